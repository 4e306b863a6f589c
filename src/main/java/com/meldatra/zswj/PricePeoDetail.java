/*
 * Detail screen that fetches one HTML document by the "id" extra on a background thread and shows
 * it in a WebView titled by the "title" extra. The worker thread posts the result or the
 * AppException to a Handler created on the main thread. That handler either loads the HTML into
 * the WebView or shows the error as a toast.
 */
package com.meldatra.zswj;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.TextView;

import com.meldatra.zsgj.api.ApiClient;
import com.beldetec.lib.R;
import com.beldetec.util.AppException;

import java.util.HashMap;
import java.util.Map;

public class PricePeoDetail extends Activity{
	private WebView wView;
	private String title;
	private String detailId;
	private TextView txtTitle;
	private ImageButton imgBtn;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.price_people_detail);
		detailId = getIntent().getExtras().getString("id");
		title = getIntent().getExtras().getString("title");
		txtTitle = (TextView)findViewById(R.id.price_title);
		txtTitle.setText(title);
		imgBtn = (ImageButton)findViewById(R.id.price_back);
		imgBtn.setVisibility(ImageButton.VISIBLE);
		wView = (WebView)findViewById(R.id.price_content);
		WebSettings wSet = wView.getSettings();
		// JavaScript, a larger default font, single-column layout and built-in zoom controls are
		// set before any content loads.
		wSet.setJavaScriptEnabled(true);
		wSet.setDefaultTextEncodingName("gbk");
		wSet.setDefaultFontSize(18);
		wSet.setDefaultZoom(WebSettings.ZoomDensity.FAR);
		wSet.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		wSet.setBuiltInZoomControls(true);
		loadData();
		
	}
	public void loadData()
	{
		new Thread(){
			@Override
			public void run() {
				Message msg = new Message();
				Map<String,Object> params = new HashMap<String,Object>();
				params.put("id", detailId);
				try {
					// The network call runs off the main thread; only the Handler touches the
					// WebView.
					String str = ApiClient.getPeoDetail(params);
					msg.what = 0;
					msg.obj = str;
				} catch (AppException e) {
					// what = -1 tells the handler that obj holds an AppException rather than the
					// HTML string.
					msg.what=-1;
					msg.obj = e;
				}
				handler.sendMessage(msg);
			};
		}.start();
	}
	/**
	 * Created on the main thread, so handleMessage runs there and may update the WebView.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 0) {
				String str = msg.obj.toString();
				// The HTML is passed inline, and its encoding is declared as UTF-8.
				wView.loadDataWithBaseURL(null, str, "text/html", "UTF-8", null);
			} else {
				((AppException) msg.obj).makeToast(PricePeoDetail.this);
			}
		}
	};
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	public void back(View view)
	{
		finish();
	}
}
