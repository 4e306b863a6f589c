/*
 * Shows a menu of buttons, each starting a separate screen, and keeps the header title in step
 * with a news broadcast. onCreate wires every button and registers UpdateTitleBroadcast, and
 * onDestroy unregisters it, so the two calls must stay paired. The receiver writes the broadcast
 * news title into the header and tags the header view with a BusNews built from the broadcast
 * extras. gotoNews later reads a clicked view's tag, puts it into the SysApplication shared
 * parameter and opens the news details screen.
 */
package com.meldatra.zsgj;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.beldetec.SysApplication;
import com.beldetec.entity.BusNews;
import com.beldetec.lib.R;
import com.beldetec.util.UIHelper;

public class BusMoreActivity extends BusActivity {
	
	private Button btn_lost;
	private Button btn_news;
	private Button btn_feedback;
	private Button my_collect;
	private Button btn_tips;
	private Button btn_setting;
	private TextView txt_title;
	/**
	 * Created and registered in onCreate and unregistered in onDestroy; the same instance must
	 * reach both calls or unregistering fails.
	 */
	private UpdateTitleBroadcast updateTitle;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bus_more);
		txt_title = (TextView)findViewById(R.id.head_title);
		btn_lost = (Button)findViewById(R.id.btn_lost);
		btn_news = (Button)findViewById(R.id.btn_news);
		btn_feedback = (Button)findViewById(R.id.btn_feedback);
		my_collect = (Button)findViewById(R.id.btn_mycollect);
		btn_tips = (Button)findViewById(R.id.btn_tips);
		btn_setting = (Button)findViewById(R.id.btn_setting);
		
		btn_lost.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(BusMoreActivity.this, LostGoods.class);
				startActivity(intent);
			}
		});
		
		//资讯
		btn_news.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(BusMoreActivity.this, BusNewsActivity.class);
				startActivity(intent);
			}
		});
		
		btn_feedback.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(BusMoreActivity.this, BusFeedBackActivity.class);
				startActivity(intent);
			}
		});
		
		my_collect.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(BusMoreActivity.this, BusMyCollect.class);
				startActivity(intent);
			}
		});
		
		btn_tips.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(BusMoreActivity.this, BusTipsActivity.class);
				// The tips screen gets the resource id of the tipsMore string array under the key
				// res, the same key BusMyCollect uses with a different array.
				intent.putExtra("res", R.array.tipsMore);
				startActivity(intent);
			}
		});
		
		btn_setting.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(BusMoreActivity.this, BusSettingActivity.class);
				startActivity(intent);
			}
		});	
		
		// Registering here means title updates arrive only between onCreate and onDestroy of this
		// activity.
		updateTitle = new UpdateTitleBroadcast();
		registerReceiver(updateTitle, new IntentFilter(
				"com.lingwu.zsgj.titlenews"));
	}

	@Override
	protected void onDestroy() {
		unregisterReceiver(updateTitle);
		super.onDestroy();
	}
	
	/**
	 * Does nothing while the view has no tag, which is the case until a broadcast has arrived. The
	 * news object travels through the shared SysApplication parameter rather than the intent, so
	 * it must be set right before the start call.
	 */
	public void gotoNews(View v){
		if(v.getTag()!=null){
			SysApplication.getInstance().setParam(v.getTag());
			UIHelper.startActivity(BusMoreActivity.this, BusNewsDetails.class, null);
		}
	}

	class UpdateTitleBroadcast extends BroadcastReceiver {
        public void onReceive(Context content, Intent intent) {            
            	String title = intent.getExtras().getString("news_title");
            	String content_desc = intent.getExtras().getString("content");
            	String date = intent.getExtras().getString("date");
                txt_title.setText(title);
                // The BusNews stored as the title view's tag is what gotoNews hands to the details
                // screen, so a click always opens the most recently broadcast news.
                BusNews news = new BusNews();
                news.setContent(content_desc);
                news.setTitle(title);
                news.setDate(date);
                txt_title.setTag(news);
            }
        }
}
