/*
 * Shows one priced item in detail. onCreate reads the "id" extra and binds the title and eight
 * text views. loadData then fetches the record on a worker thread and hands it to handler, which
 * fills the views on the main thread. Only a message with what 0 changes the screen.
 */
package com.meldatra.zswj;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.meldatra.zsgj.api.ApiClient;
import com.beldetec.entity.PriceAdmin;
import com.beldetec.lib.R;
import com.beldetec.util.AppException;

import java.util.HashMap;
import java.util.Map;

public class PriceYlfwDetail extends Activity{
	TextView txt_title;
	private TextView text1,text2,text3,text4,text5,text6,text7,text8;
	private ImageButton imgBtn;
	private String detailId;
	protected void onCreate(android.os.Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.price_ylfw_detail);
		// getExtras() is used without a check, so the starting intent must carry extras. The "id"
		// string becomes the request's only parameter.
		detailId = this.getIntent().getExtras().getString("id");
		txt_title=(TextView)findViewById(R.id.price_title);
		
		imgBtn=(ImageButton)findViewById(R.id.price_back);
		imgBtn.setVisibility(View.VISIBLE);
		text1 = (TextView)findViewById(R.id.text1);
		text2 = (TextView)findViewById(R.id.text2);
		text3 = (TextView)findViewById(R.id.text3);
		text4 = (TextView)findViewById(R.id.text4);
		text5 = (TextView)findViewById(R.id.text5);
		text6 = (TextView)findViewById(R.id.text6);
		text7 = (TextView)findViewById(R.id.text7);
		text8 = (TextView)findViewById(R.id.text8);
		// Runs after every view is bound, since handler writes into these fields.
		loadData();
	};
	/**
	 * Created with the activity on the main thread, so handleMessage runs there and may touch
	 * views.
	 */
	Handler handler = new Handler(){
		public void handleMessage(Message msg) {
			if(msg.what==0){
				PriceAdmin administrator = (PriceAdmin) msg.obj;
				// The title repeats the first field's text.
				txt_title.setText(administrator.getText1());
				text1.setText(administrator.getText1());
				text2.setText(administrator.getText2());
				text3.setText(administrator.getText3());
				text4.setText(administrator.getText4());
				text5.setText(administrator.getText5());
				text6.setText(administrator.getText6());
				text7.setText(administrator.getText7());
				text8.setText(administrator.getText8());
			}
		};
	};
	
	public void loadData(){
		new Thread(){
			public void run() {
				Message msg = new Message();
				PriceAdmin administrator = new PriceAdmin();
				try {
					Map<String, Object> params = new HashMap<String, Object>();
					params.put("id", detailId);
					administrator = ApiClient.getYlfwDetail(params);
					msg.what = 0;
					msg.obj = administrator;
				} catch (AppException e) {
					// A failure travels as what -1 with the exception attached, and the handler
					// leaves the views as they are.
					msg.what = -1;
					msg.obj = e;
				}
				handler.sendMessage(msg);
			};
		}.start();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	public void back(View view) {
		finish();
	}
}
