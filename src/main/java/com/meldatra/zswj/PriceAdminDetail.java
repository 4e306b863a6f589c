/*
 * Shows one price file. onCreate reads the fileId and title extras, then loadData fetches the file
 * on a background thread and posts the result to handler. handler runs on the main thread and puts
 * the title and the HTML body into the WebView. On failure, the AppException is shown as a toast.
 */
package com.meldatra.zswj;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.TextView;

import com.meldatra.zsgj.api.ApiClient;
import com.beldetec.entity.FileDetail;
import com.beldetec.lib.R;
import com.beldetec.util.AppException;

import java.util.HashMap;
import java.util.Map;

/**
 * 价格文件详情：extras fileId 和 title，文件正文（HTML）显示在 WebView 中。
 */
public class PriceAdminDetail extends Activity {
	private WebView wView;
	private String fileId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.price_people_detail);
		// Callers must pass extras; without them getExtras() returns null and this line throws.
		fileId = getIntent().getExtras().getString("fileId");
		// callers pass the title as the tapped TextView's text, so it may be any CharSequence
		((TextView) findViewById(R.id.price_title)).setText(getIntent().getCharSequenceExtra("title"));
		((ImageButton) findViewById(R.id.price_back)).setVisibility(View.VISIBLE);
		wView = (WebView) findViewById(R.id.price_content);
		loadData();
	}

	public void loadData() {
		new Thread() {
			@Override
			public void run() {
				Message msg = new Message();
				Map<String, Object> params = new HashMap<String, Object>();
				params.put("fileId", fileId);
				try {
					msg.obj = ApiClient.getFile(params);
					// what 0 marks success and -1 marks failure; handleMessage branches on it and
					// casts obj to match.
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
	 * Created while the activity is constructed on the main thread, so it runs on the main looper
	 * and may update views.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 0) {
				FileDetail file = (FileDetail) msg.obj;
				// The file title becomes an h3 heading above the body HTML.
				wView.loadDataWithBaseURL(null, "<h3>" + file.getTitle() + "</h3>" + file.getContent(),
						"text/html", "utf-8", null);
			} else {
				((AppException) msg.obj).makeToast(PriceAdminDetail.this);
			}
		}
	};

	public void back(View view) {
		finish();
	}
}
