/*
 * Shows every field of one lost-and-found entry as labelled text and offers the same share and
 * feedback menu as the list screen. The entry is not sent in the intent but read from the app-wide
 * param slot, which LostGoods fills just before starting this screen. The screen therefore depends
 * on that call order and on the slot still holding a lost-goods entity.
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
import com.beldetec.lib.R;
import com.beldetec.util.UIHelper;

import java.util.HashMap;
import java.util.Map;

/**
 * 失物招领详情
 */
public class LostGoodsDetails extends BusActivity{
	private TextView goodsName;
	private TextView routeName;
	private TextView goodsDescribe;
	private TextView lostTime;
	private TextView contactPerson;
	private TextView telephone;
	private TextView address;
	private TextView txt_title;
	private ImageButton imgbutton;
	private AlertDialog shareDialog;
	/**
	 * Set once in onCreate from the param slot and only read after that.
	 */
	com.beldetec.entity.LostGoods goods=null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bus_lostgoods_details);
		
		txt_title=(TextView)findViewById(R.id.head_title);
		txt_title.setGravity(Gravity.CENTER);
		txt_title.setText("物品详细");
		
		imgbutton=(ImageButton)findViewById(R.id.title_back);
		imgbutton.setVisibility(View.VISIBLE);
		
		SysApplication app = SysApplication.getInstance();
		// The cast requires the param slot to hold the lost-goods entity that LostGoods stores
		// just before starting this activity.
		goods=(com.beldetec.entity.LostGoods)app.getParam();
		
		goodsName = (TextView) findViewById(R.id.goodsname_detail);
		routeName = (TextView) findViewById(R.id.routename_detail);
		goodsDescribe = (TextView) findViewById(R.id.goodsdescribe_detail);
		lostTime = (TextView) findViewById(R.id.losttime_detail);
		contactPerson = (TextView) findViewById(R.id.contactperson_detail);
		telephone = (TextView) findViewById(R.id.telephone_detail);
		address = (TextView) findViewById(R.id.address_detail);
		TextView isGet=(TextView)findViewById(R.id.isGet_detail);
		
		// Each line is a fixed label prefix followed by the entity's value joined as text.
		goodsName.setText("物品名称："+goods.getGoodsName());
		routeName.setText("拾取路线："+goods.getRouteName());
		goodsDescribe.setText("物品描述："+goods.getGoodsDescribe());
		lostTime.setText("拾取日期："+goods.getLostTime());
		contactPerson.setText("拾取人："+goods.getContactPerson());
		telephone.setText("联系方式："+goods.getTelephone());
		address.setText("联系地址："+goods.getAddress());
		// Only the exact string "1" shows the claimed label, and any other value shows the
		// unclaimed one.
		isGet.setText("是否领取："+(goods.getIsGet().equals("1")?"已领取":"未领取"));
		
        //right_top menu点击监听
        onItemListener =new AdapterView.OnItemClickListener(){
			@Override
			public void onItemClick(AdapterView<?> arg0, View view, int position, long arg3) {
				// Position 0 dismisses popWin and opens the share dialog, whose title option
				// shares fixed text and whose picture option shares a capture of the decor view;
				// position 1 opens feedback, and other positions are ignored.
				switch (position) {
				case 0:
	            	popWin.dismiss();
					shareDialog = UIHelper.shareDialog(LostGoodsDetails.this, new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// 屏幕截图
							WindowManager window = LostGoodsDetails.this.getWindowManager();
							View view = LostGoodsDetails.this.getWindow().getDecorView();
							
							ShareToSNS my_share = new ShareToSNS();
							int id = v.getId();
							if(id == R.id.share_title){
								startActivity(Intent.createChooser(my_share.getIntentShareText("发送到编辑框的文本内容"), "分享"));
							}else if(id == R.id.share_pic){
								startActivity(Intent.createChooser(my_share.getIntentSharePhoto(my_share.GetandSaveCurrentImage(window, view)), "分享"));
							}
							// The dialog is closed through the field, which is assigned before any
							// click can reach this handler.
							shareDialog.cancel();
						}
					});
					break;
				case 1:
					Map<String, Object> params = new HashMap<String, Object>();
            		params.put("suggest", "失误招领");
            		UIHelper.startActivity(LostGoodsDetails.this, BusFeedBackActivity.class, params);
					break;
				default:
					break;
				}
			}
        };
	}

	@Override
	public void back(View v) {
		// Back closes this screen and returns to the activity that started it.
		finish();
	}
}
