/*
 * Shows the fee details for one item. onCreate takes feeId and entityName from the extras, and
 * loadData sends both to ApiClient.getListDetail on a background thread. The reply reaches handler
 * on the main thread, which loads its text as HTML into the WebView or shows the AppException as a
 * toast.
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
import com.beldetec.lib.R;
import com.beldetec.util.AppException;

import java.util.HashMap;
import java.util.Map;

/**
 * 收费项目详情：extras feeId 和 entityName（收费项目的实体名），服务器返回的 HTML 显示在 WebView 中。
 */
public class PriceAdminItem extends Activity {
	private WebView wView;
	private String feeId, entityName;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.price_people_detail);
		feeId = getIntent().getExtras().getString("feeId");
		// Both extras go into the request unchanged; a missing one is sent as null.
		entityName = getIntent().getExtras().getString("entityName");
		((TextView) findViewById(R.id.price_title)).setText("收费详情");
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
				params.put("feeId", feeId);
				params.put("entityName", entityName);
				try {
					// The result is used only through toString(), so whatever object is returned
					// is rendered as its text.
					msg.obj = ApiClient.getListDetail(params);
					msg.what = 0;
				} catch (AppException e) {
					msg.what = -1;
					msg.obj = e;
				}
				handler.sendMessage(msg);
			}
		}.start();
	}

	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 0) {
				// With a null base URL, relative links and image paths in the returned HTML do not
				// resolve to any server.
				wView.loadDataWithBaseURL(null, msg.obj.toString(), "text/html", "utf-8", null);
			} else {
				((AppException) msg.obj).makeToast(PriceAdminItem.this);
			}
		}
	};

	public void back(View view) {
		finish();
	}
}
