/*
 * Collects a complaint text, an email and a phone number and posts them as a comment to the
 * server. Nothing is sent unless all three fields are filled in. The request carries a fixed
 * webContentId and namespace. A PostData thread encodes the fields into the query and calls
 * Servlet.ServerGet. It then sends a result code to mhandler, which shows a success or failure
 * toast on the main thread.
 */
package com.meldatra.travel;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import java.net.URLEncoder;

import com.beldetec.lib.R;
import com.beldetec.util.ConnectionChangeReceiver;
import com.beldetec.util.Servlet;

// 投诉咨询
public class ToushuzixunActivity extends Activity {

	private EditText toushu;
	private EditText email;
	private EditText tel;
	private String content;
	private String emails;
	private String tels;
	private String results;

	/**
	 * These values must match the case labels 0 and 1 in mhandler.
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
				Toast.makeText(getApplicationContext(), "提交成功！", Toast.LENGTH_SHORT)
						.show();
				break;

			case 1:
				Toast.makeText(getApplicationContext(), "提交失败！", Toast.LENGTH_SHORT)
						.show();
				break;
			}
		}

	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_toushu);
		toushu = (EditText) findViewById(R.id.toushu_content);
		email = (EditText) findViewById(R.id.toushu_email);
		tel = (EditText) findViewById(R.id.toushu_tel);
	}

	public void SendMessage(View v) {
		content = toushu.getText().toString();
		emails = email.getText().toString();
		tels = tel.getText().toString();
		String Name = "Comment";
		String urlStr = "method=Comment";

		// The pairs are appended to the query in this order, followed by UrlName.
		String[][] paramS = { { "phone", tels }, { "email", emails },
				{ "webContentId", "1vtfj1g30g8he" }, { "comment", content },
				{ "namespace", "jytravel" } };

		// Each field needs at least one character; the content of the email and phone text is not
		// checked further.
		if (content.length() > 0 && emails.length() > 0 && tels.length() > 0) {
			if (ConnectionChangeReceiver.detect(ToushuzixunActivity.this)) {
				new Thread(new PostData(urlStr, Name, paramS)).start();
			}
		} else {
			Toast.makeText(getApplicationContext(), "投诉内容，手机号和邮箱不能为空！",
					Toast.LENGTH_SHORT).show();
		}
	}

	public void back(View v) {
		finish();
	}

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
					// Values are URL-encoded, so a phone "138 00" becomes "phone=138+00".
					loadurl += "&" + param[i][0] + "=" + URLEncoder.encode(param[i][1], "UTF-8");
				}

				loadurl += "&UrlName=" + urlName;
				results = Servlet.ServerGet(Servlet.travelStr, loadurl);

				// The match is exact and case-sensitive; any other reply shows the failure toast.
				if (results.equals("success")) {
					msg.what = MSG_success;
				} else {
					msg.what = MSG_ERROR;
				}
			} catch (Exception ex) {
				msg.what = MSG_ERROR;
			} finally {
				// Sent in finally, so every started submission ends in exactly one toast.
				mhandler.sendMessage(msg);
			}
		}

	}
}
