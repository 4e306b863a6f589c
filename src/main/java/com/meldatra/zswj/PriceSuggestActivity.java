/*
 * Collects a complaint or inquiry with name, phone, optional email, title and content, checks it,
 * and posts it through ApiClient on a background thread. suggest runs the checks and calls submit
 * only when all of them pass. The Handler then reports the outcome on the main thread.
 */
package com.meldatra.zswj;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.meldatra.zsgj.api.ApiClient;
import com.beldetec.SysApplication;
import com.beldetec.lib.R;
import com.beldetec.util.AppException;

import java.util.HashMap;
import java.util.Map;

public class PriceSuggestActivity extends Activity {
	private TextView txt_title;
	private ImageButton imgBack;
	private Button imgBtn;

	private EditText name, phoneNum, eMail, title, content;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.price_suggest);
		txt_title = (TextView) findViewById(R.id.price_title);
		txt_title.setText("投诉咨询");
		imgBack = (ImageButton) findViewById(R.id.price_back);
		imgBack.setVisibility(View.VISIBLE);
		imgBtn = (Button) findViewById(R.id.price_image);
		name = (EditText) findViewById(R.id.suggest_name);
		phoneNum = (EditText) findViewById(R.id.suggest_num);
		eMail = (EditText) findViewById(R.id.suggest_email);
		title = (EditText) findViewById(R.id.suggest_title);
		content = (EditText) findViewById(R.id.suggest_content);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	public void back(View v) {
		this.finish();
	}

	public void suggest(View v) {
		// The checks run in order and only the first one that fails shows a toast; a logged-in
		// account id is required before any field is looked at, and the email field is never
		// checked.
		if (SysApplication.getInstance().getAccountId12345() == null) {
			Toast.makeText(this, "请登录掌上江阴账号...", Toast.LENGTH_SHORT).show();
		} else if (name.getText().toString().trim().equals("")) {
			Toast.makeText(this, "请输入姓名", Toast.LENGTH_SHORT).show();
		} else if (phoneNum.getText().toString().trim().equals("")) {
			Toast.makeText(this, "请输入联系电话", Toast.LENGTH_SHORT).show();
		} else if (title.getText().toString().trim().equals("")) {
			Toast.makeText(this, "请输入标题", Toast.LENGTH_SHORT).show();
		} else if (content.getText().toString().trim().equals("")) {
			Toast.makeText(this, "请输入内容", Toast.LENGTH_SHORT).show();
		} else {
			submit();
		}
	}

	public void submit() {
		new Thread() {
			public void run() {
				// A what of 0 carries the server's reply string in obj, and -1 carries the
				// AppException.
				Message msg = new Message();

				Map<String, Object> params = new HashMap<String, Object>();
				try {

					params.put("title", title.getText());
					params.put("name", name.getText());
					params.put("email", eMail.getText());
					params.put("phone", phoneNum.getText());
					params.put("content", content.getText());
					Log.e("asdasd", SysApplication.getInstance()
							.getAccountId12345());
					// The account id checked in suggest is sent as userId, which ties the
					// submission to the logged-in user.
					params.put("userId", SysApplication.getInstance()
							.getAccountId12345());
					String response = ApiClient.add12345(params);
					msg.obj = response;
					msg.what = 0;

				} catch (AppException e) {
					msg.what = -1;
					msg.obj = e;
				}
				handler.sendMessage(msg);
			}
		}.start();
	}

	/**
	 * Created as a field on the main thread, so handleMessage runs there and can show toasts.
	 */
	Handler handler = new Handler() {

		public void handleMessage(Message msg) {
			if (msg.what == 0) {
				// Only a reply of exactly "1" gives a success toast; any other reply shows
				// nothing.
				if (msg.obj.toString().equals("1")) {
					Toast.makeText(PriceSuggestActivity.this, "提交成功", Toast.LENGTH_SHORT).show();
				}
			} else {
				((AppException) msg.obj).makeToast(PriceSuggestActivity.this);
			}
		}

	};
}
