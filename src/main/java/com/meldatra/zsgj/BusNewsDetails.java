/*
 * Shows one news item handed over through the application-wide parameter slot and sets up a
 * three-entry menu for it. onCreate reads the BusNews and fills the title, date and content views.
 * It then installs the menu listener for share, feedback and favourite. Last, it stores the item
 * in the local database with type 1 as a view record. Both database writes use the same BusNews
 * object, so each one sets the type just before it inserts.
 */
package com.meldatra.zsgj;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.TextView;

import com.beldetec.SysApplication;
import com.beldetec.entity.BusNews;
import com.beldetec.lib.R;
import com.beldetec.util.DatabaseUtil;
import com.beldetec.util.UIHelper;

import java.util.HashMap;
import java.util.Map;

public class BusNewsDetails extends BusActivity{
	private TextView txt_title;
	private ImageButton imgbutton;
	private AlertDialog shareDialog;
	BusNews news=null;
	private TextView news_title,news_date,news_content;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bus_news_details);
		txt_title=(TextView)findViewById(R.id.head_title);
		txt_title.setGravity(Gravity.CENTER);
		txt_title.setText("资讯详情");
		imgbutton=(ImageButton)findViewById(R.id.title_back);
		imgbutton.setVisibility(View.VISIBLE);
		// The cast expects the caller to have put a BusNews in the parameter slot before starting
		// this screen, as gotoNews in the map screen does.
		news=(BusNews) SysApplication.getInstance().getParam();
		news_title=(TextView) findViewById(R.id.newstitle_detail);
		news_date=(TextView) findViewById(R.id.newsdate_detail);
		news_content=(TextView) findViewById(R.id.newscontent_detail);
		news_title.setText(news.getTitle());
		news_date.setText(news.getDate());
		news_content.setText(news.getContent());
		onItemListener=new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, final  View view, int position,
					long id) {
				switch (position) {
				case 0:
					popWin.dismiss();
					shareDialog=UIHelper.shareDialog(BusNewsDetails.this,new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							WindowManager windowManager = getWindowManager();
					        View decorview = getWindow().getDecorView();
							ShareToSNS my_share=new ShareToSNS();
							int vid=v.getId();
							// The dialog's share_title button shares fixed text, and share_pic
							// captures the current window through its decor view and shares that
							// image; in both cases the dialog is cancelled afterwards.
							if(vid==R.id.share_title)
								startActivity(Intent.createChooser(my_share.getIntentShareText("发送到编辑框的文本内容"),"分享"));
							else if(vid==R.id.share_pic)
								startActivity(Intent.createChooser(my_share.getIntentSharePhoto(my_share.GetandSaveCurrentImage(windowManager, decorview)),"分享"));
							shareDialog.cancel();
						}
					});
					break;

				case 1:
					Map<String,Object> params=new HashMap<String, Object>();
					// The news title prefills the feedback screen under the "suggest" key.
					params.put("suggest", news.getTitle());
					
					UIHelper.startActivity(BusNewsDetails.this, BusFeedBackActivity.class, params);
					break;
				case 2:
					DatabaseUtil dbUtil=new DatabaseUtil(BusNewsDetails.this);
					dbUtil.open();
					// Type 0 marks a favourite, and an insert result of -1 is reported to the user
					// as already favourited.
					news.setType(0);
			        long ev=dbUtil.insertNews(news);
			        if(ev==-1){
			        	showToast("该资讯已经被收藏！");
			        }else{
			        	showToast("资讯收藏成功！");
			        }
					dbUtil.close();
				}
			}
		};
		//浏览笔数
		DatabaseUtil dbUtil=new DatabaseUtil(this);
		dbUtil.open();
		// The view record uses type 1, and its insert result is not used.
		news.setType(1);
		@SuppressWarnings("unused")
		long ev=dbUtil.insertNews(news);
		dbUtil.close();
	}

	@Override
	public void back(View v) {
		finish();
	}
}
