/*
 * Lets the user submit a report, made of a title and a content text, to the server and shows the
 * outcome as a toast. Send checks both fields and starts a PostData thread. That thread builds a
 * URL-encoded query, calls Servlet.ServerGet and posts the result code to mhandler. The toast is
 * then shown on the main thread. Only the exact reply "success" counts as success; any other reply
 * or any exception is reported as failure.
 */
package com.meldatra.travel;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import java.net.URLEncoder;

import com.beldetec.lib.R;
import com.beldetec.util.ConnectionChangeReceiver;
import com.beldetec.util.Servlet;

public class TougaoActivity extends Activity {

	private EditText title;
	private EditText content;
	String titles;
	String contents;
	String xml;
	/**
	 * These codes must match the case labels 0 and 1 in mhandler, which compares literal values
	 * rather than these fields.
	 */
	int MSG_success = 0;
	int MSG_ERROR = 1;

	@SuppressLint("HandlerLeak")
	Handler mhandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 0:
				Toast.makeText(getApplicationContext(), "投稿成功！",
						Toast.LENGTH_LONG).show();
				break;

			case 1:
				Toast.makeText(getApplicationContext(), "投稿失败了！",
						Toast.LENGTH_LONG).show();
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_tougao);
		title = (EditText) findViewById(R.id.tougao_title);
		content = (EditText) findViewById(R.id.tougao_content);
	}

	public void Send(View v) {
		titles = title.getText().toString();
		contents = content.getText().toString();
		// Both fields need at least one character; whitespace-only text passes this check.
		if (titles.length() > 0 && contents.length() > 0) {
			String Name = "ReportInfo";
			String urlStr = "method=ReportInfo";

			String[][] paramS = { { "title", titles },
					{ "transshipTo", "" }, { "deptFrom", "" },
					{ "content", contents }, { "namespace", "jytravel" } };
			// When detect returns false, nothing is sent and this method shows no message.
			if (ConnectionChangeReceiver.detect(TougaoActivity.this)) {
				new Thread(new PostData(urlStr, Name, paramS)).start();
			}
		} else {
			Toast.makeText(getApplicationContext(), "请输入内容！", Toast.LENGTH_LONG)
					.show();
		}
	}

	public void back(View v) {
		finish();
	}

	// 提交投稿
	class PostData implements Runnable {
		private String loadurl;
		String[][] param;
		String urlName;

		public PostData(String loadurl, String urlName, String[][] param) {
			this.loadurl = loadurl;
			this.param = param;
			this.urlName = urlName;
		}

		@Override
		public void run() {
			Message msg = mhandler.obtainMessage();
			try {
				for (int i = 0; i < param.length; i++) {
					// Each value is URL-encoded, so a title "a b" adds "&title=a+b". Empty values
					// still add their key, giving for example "&transshipTo=".
					loadurl = loadurl + "&" + param[i][0] + "=" + URLEncoder.encode(param[i][1], "UTF-8");
				}

				loadurl += "&UrlName=" + urlName;

				// The reply is stored in the activity field xml and compared below.
				xml = Servlet.ServerGet(Servlet.travelStr, loadurl);
				Log.i("tougao", xml);
				if (xml.equals("success")) {
					msg.what = MSG_success;
				} else {
					msg.what = MSG_ERROR;
				}
			} catch (Exception ex) {
				msg.what = MSG_ERROR;
			} finally {
				// Sending in finally means every started request produces exactly one toast,
				// whether it succeeds or fails.
				mhandler.sendMessage(msg);
			}
		}
	}
}
