/*
 * Shows one article in a WebView and picks its source from the integer "style" extra read in
 * initweb. Styles 1–4 use serialized entities from the intent, style 5 uses plain title and
 * content extras, and style 6 or any other value fetches JSON on a background thread. Fetch
 * results come back through handler.post to the UI thread, where getzcfgdetail or getjsondata turn
 * the JSON into HTML. Each path wraps the title in a centered paragraph and hands the string to
 * loadDataWithBaseURL. The fetch paths show a progress dialog, which MyWebViewClient closes when
 * the page finishes and showLoadError closes on failure.
 */
package com.meldatra.ggfl;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.beldetec.entity.Msg_Report;
import com.beldetec.entity.Msg_WebContent;
import com.beldetec.lib.R;
import com.beldetec.util.Servlet;
import com.beldetec.util.Utility;

import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("SetJavaScriptEnabled")
@TargetApi(Build.VERSION_CODES.GINGERBREAD)
public class NewsInfoActivity extends Activity {

	WebView webview;
	Msg_WebContent webContent;
	WebSettings webSettings;
	private ProgressDialog progressBar;
	private AlertDialog alertDialog;
	DisplayMetrics dm;
	String catename, title, publishdate, source, content, url, username, id_2;
	TextView catename_tx, sources_tx, title_tx, content_tx;
	Button loadbtn;
	/**
	 * Written on the worker thread just before handler.post, so the posted runnable reads the
	 * response set for that request.
	 */
	String result = null;
	String attach = null;
	Servlet ut = new Servlet();
	/**
	 * Starts empty because style 2 in Showdata appends map lines to it rather than assigning it.
	 */
	String indexs = "";
	Msg_Report msg_Report;
	int style = 0;
	boolean zhengwu;
	Handler handler;

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_newsinfo);
		catename_tx = (TextView) findViewById(R.id.news_catename);
		loadbtn = (Button) findViewById(R.id.newsinfo_btn);
		webview = (WebView) findViewById(R.id.info_webview);
		dm = this.getResources().getDisplayMetrics();// 获取分辨率
		// Created on the main thread before initweb, so runnables posted from the fetch threads
		// run on the UI thread and can touch views.
		handler = new Handler();
		initweb();
	}

	/**
	 * 初始化进入哪种页面 style 为页面类型
	 */
	@SuppressLint("NewApi")
	private void initweb() {
		// Only exact densities are matched: 240 dpi gives FAR, 160 dpi gives MEDIUM, and any other
		// value, such as 120 or 320, gives CLOSE.
		if (dm.densityDpi == 240) {
			webview.getSettings().setDefaultZoom(WebSettings.ZoomDensity.FAR);
		} else if (dm.densityDpi == 160) {
			webview.getSettings().setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);
		} else {
			webview.getSettings().setDefaultZoom(WebSettings.ZoomDensity.CLOSE);
		}
		webview.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
		webview.setHorizontalScrollbarOverlay(false);
		webview.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
		// Zero alpha makes the WebView transparent so the layout behind it shows through.
		webview.setBackgroundColor(0x00000000);
		webSettings = webview.getSettings();
		webSettings.setAllowFileAccess(true);
		webSettings.setBuiltInZoomControls(true);
		webSettings.setJavaScriptEnabled(true);
		webSettings.setSupportZoom(true);
		webSettings.setTextSize(WebSettings.TextSize.NORMAL);

		// Only getjsondata reads this flag, to decide whether the publish date goes under the
		// title.
		zhengwu = getIntent().getBooleanExtra("zhengwu", false);
		style = getIntent().getIntExtra("style", 0);
		// Any style not matched here, including the default 0 when the extra is absent, falls
		// through to zhengwudata.
		if (style == 4) {
			ShowTougao();
		} else if (style == 6) {
			catename_tx.setText("政策法规");
			Zhengcefagui();
		} else if (style == 1 || style == 2 || style == 3) {
			Showdata(style);
		} else if (style == 5) {
			catename_tx.setText("公交线路");
			String title = getIntent().getStringExtra("title");
			String content = getIntent().getStringExtra("content");
			// The content is indented with eight non-breaking spaces, and unlike the other paths
			// its img tags are not widened.
			indexs = "<p align=\"center\"><font size=5>" + title + "</font></p>" + "<br /> &nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;" + content;
			webview.loadDataWithBaseURL(null, indexs, "text/html", "utf-8", null);
		} else {
			zhengwudata();
		}
	}

	/**
	 * 显示投稿的文章
	 */
	private void ShowTougao() {
		catename_tx.setText("投 稿");
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			msg_Report = (Msg_Report) bundle.getSerializable("Msg_Report");
			indexs = msg_Report.getContent();
			indexs = "<p align=\"center\"><font size=5>" + msg_Report.getTitle() + "</font></p>" + "<p align=\"center\"><font size=3>" + Utility.GetlocationTime(msg_Report.getDate()) + "</font></p>" + indexs;
			// replaceAll matches the lowercase "<img" literally, so every lowercase image tag gets
			// a full-width attribute and uppercase tags are left as they are.
			indexs = indexs.replaceAll("<img", "<img width='100%'");
			webview.loadDataWithBaseURL(null, indexs, "text/html", "utf-8", null);
		}
	}

	/**
	 * 获取政策法规详情
	 */
	private void Zhengcefagui() {
		id_2 = getIntent().getStringExtra("id");
		// The query string is built by concatenation, so a missing "id" extra becomes the text
		// "id=null".
		url = "id=" + id_2;
		// Must be created before MyWebViewClient is installed, because onReceivedError fills in
		// and shows this dialog.
		alertDialog = new AlertDialog.Builder(this).create();
		progressBar = ProgressDialog.show(this, null,
				"正在加载中，请稍后…");
		// Cancelling only hides the dialog; the worker thread still runs and posts its result.
		progressBar.setCancelable(true);
		webview.setWebViewClient(new MyWebViewClient());// 通过new这个类来加载网页显示到WebView上
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					// Any exception from the request, whether network or otherwise, is routed to
					// showLoadError on the UI thread instead of rendering.
					result = Servlet.ServerGet(Servlet.zcfgdetail, url);
					handler.post(new Runnable() {
						public void run() {
							getzcfgdetail(result);
						}
					});
				} catch (Exception e) {
					e.printStackTrace();
					handler.post(new Runnable() {
						public void run() {
							showLoadError();
						}
					});
				}
			}
		}).start();
	}

	/**
	 * 政务公开数据获取
	 */
	private void zhengwudata() {
		id_2 = getIntent().getStringExtra("id");
		// Same flow as Zhengcefagui, but against Servlet.urlStr with a "method" parameter, and the
		// response is parsed by getjsondata.
		url = "method=purchase.detail&id=" + id_2;
		alertDialog = new AlertDialog.Builder(this).create();
		progressBar = ProgressDialog.show(this, null,
				"正在加载中，请稍后…");
		progressBar.setCancelable(true);
		webview.setWebViewClient(new MyWebViewClient());// 通过new这个类来加载网页显示到WebView上
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					result = Servlet.ServerGet(Servlet.urlStr, url);
					handler.post(new Runnable() {
						public void run() {
							getjsondata(result);
						}
					});
				} catch (Exception e) {
					e.printStackTrace();
					handler.post(new Runnable() {
						public void run() {
							showLoadError();
						}
					});
				}
			}
		}).start();
	}

	/**
	 * 显示从intent中传过来的数据
	 * 
	 * @param style
	 *            类型
	 */
	private void Showdata(int style) {
		catename_tx.setText("掌上旅游");
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			webContent = (Msg_WebContent) bundle.getSerializable("webContent");
			if (style == 2) {
				// Each entry becomes "key:value<br />" with the angle brackets stripped from the
				// key, so "<地址>" with the value "X" becomes "地址:X<br />". Null or empty values are
				// dropped.
				Map<String, String> map = webContent.getMap();
				Set<String> keys = map.keySet();
				Iterator<String> it = keys.iterator();
				while (it.hasNext()) {
					String key = it.next();
					// 跳过星级级别1
					if (!"<星级级别1>".equals(key)) {
						if (map.get(key) != null && !map.get(key).equals("")) {
							indexs = indexs + key.replaceAll("<", "").replaceAll(">", "") + ":" + map.get(key) + "<br />";
						}
					}
				}
				indexs = indexs.replaceAll("w8c1vdwgdhsi", "推荐").replaceAll("k4u5fhl3wiad", "经典").replaceAll("12g4wgob3yx1y", "新开");
				String img = webContent.getHeadImg();
				// The header image height is half the screen width in pixels, for example 540 on a
				// 1080-pixel screen. The uppercase <IMG keeps the later "<img" rewrite from adding
				// a second width.
				String imgurl = "<HTML><p align=\"center\"><font size=5>" + webContent.getTitle() + "</font></p>" + "<IMG src=" + "\"" + img + "\"" + " width=100%" + " height=" + dm.widthPixels / 2 + " />";
				// Every "/upload" substring is prefixed with Servlet.travelurl, so relative image
				// paths resolve even though the base URL is null.
				indexs = imgurl + indexs + "<br />" + webContent.getContent().replaceAll("/upload", Servlet.travelurl + "/upload");
				Log.i("index", indexs);
			} else if (style == 3) {
				indexs = "<p align=\"center\"><font size=5>" + webContent.getTitle() + "</font></p>";
				indexs = indexs + webContent.getContent().replaceAll("/upload", Servlet.travelurl + "/upload");
			} else if (style == 1) {
				webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
				indexs = "<p align=\"center\"><font size=5>" + webContent.getTitle() + "</font></p>";
				indexs = indexs + webContent.getContent().replaceAll("/upload", Servlet.travelurl + "/upload");
			}
			indexs = indexs.replaceAll("<img", "<img width='100%'");
			webview.loadDataWithBaseURL(null, indexs, "text/html", "utf-8", null);
		}
	}

	/**
	 * 获取政策法规详情处理
	 */
	private void getzcfgdetail(String result) {
		try {
			// A literal "error" response is skipped without rendering anything.
			if (!result.equals("error")) {
				JSONObject json = new JSONObject(result);
				// getJSONObject throws JSONException when "data" is missing, which leads to
				// showLoadError. optString yields "" for a missing title or content.
				JSONObject jsonobject = json.getJSONObject("data");
				indexs = "<p align=\"center\"><font size=5>" + jsonobject.optString("title") + "</font></p>";
				String str = indexs + jsonobject.optString("content");
				str = str.replaceAll("<img", "<img width='100%'");
				webview.loadDataWithBaseURL(null, str, "text/html", "utf-8", null);
				webview.getSettings().setJavaScriptEnabled(true);
				webview.setWebChromeClient(new WebChromeClient());
			}
		} catch (JSONException e) {
			e.printStackTrace();
			showLoadError();
		}
	}

	/**
	 * 处理政务公开详情数据
	 */
	@SuppressLint("SetJavaScriptEnabled")
	private void getjsondata(String result) {
		if (!result.equals("error")) {
			try {
				Log.e("--->", result);
				JSONObject jsonObject = new JSONObject(result);
				catename_tx.setText(jsonObject.optString("cateName"));
				String title = "<p align=\"center\"><font size=5>" + jsonObject.optString("title") + "</font></p>";
				if (zhengwu) {
					String date = "<p align=\"center\"><font size=3>" + jsonObject.optString("publishDate") + "</font></p>";
					title += date;
				}
				attach = jsonObject.optString("attach");
				// optString returns "" when "attach" is absent, so the download button stays as
				// the layout defines it.
				if (!attach.equals("")) {
					// The label shows the last path segment, so "/upload/a/b.pdf" shows "b.pdf".
					String[] attachs = attach.split("[/]");
					loadbtn.setText("点击下载：" + attachs[attachs.length - 1]);
					loadbtn.setVisibility(View.VISIBLE);
					loadbtn.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							Intent intent = new Intent();
							intent.setAction("android.intent.action.VIEW");
							String btnurl = Servlet.newsUrl + attach;
							// Drops one trailing comma, so ".../b.pdf," opens ".../b.pdf".
							if (btnurl.endsWith(",")) {
								btnurl = btnurl.substring(0, btnurl.length() - 1);
							}
							Uri content_url = Uri.parse(btnurl);
							intent.setData(content_url);
							startActivity(intent);
						}
					});
				}
				String body = jsonObject.optString("content");
				String content = title + body;
				// With an empty body only a placeholder text is shown and the title is left out.
				if (!body.equals("")) {
					content = content.replaceAll("/upload", Servlet.newsUrl + "/upload");
					content = content.replaceAll("<img", "<img width='100%'");
					webview.loadDataWithBaseURL(null, content, "text/html", "utf-8", null);
					webview.getSettings().setJavaScriptEnabled(true);
					webview.setWebChromeClient(new WebChromeClient());
				} else {
					webview.loadDataWithBaseURL(null, "无正文信息", "text/html", "utf-8", null);
				}
			} catch (JSONException e) {
				e.printStackTrace();
				showLoadError();
			}
		}
	}

	class MyWebViewClient extends WebViewClient {
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// Loads tapped links in this same WebView; returning true tells the WebView the
			// navigation is handled.
			view.loadUrl(url);
			return true;
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			// This client is installed only on the fetch paths, where progressBar has already been
			// created.
			if (progressBar.isShowing()) {
				progressBar.dismiss();
			}
		}

		@Override
		public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
			Toast.makeText(NewsInfoActivity.this, "信息加载出错！", Toast.LENGTH_LONG).show();
			alertDialog.setTitle("提示");
			// Shows the WebView's own error description; the button only closes the dialog.
			alertDialog.setMessage(description);
			alertDialog.setButton("知道了",
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(
								DialogInterface dialog,
								int which) {
						}
					});
			alertDialog.show();
		}
	}

	private void showLoadError() {
		// The null check covers failures reported before any progress dialog exists.
		if (progressBar != null && progressBar.isShowing()) {
			progressBar.dismiss();
		}
		Toast.makeText(NewsInfoActivity.this, "信息加载出错！", Toast.LENGTH_LONG).show();
	}

	/**
	 * Takes a View so it can serve as a click handler.
	 */
	public void back(View v) {
		finish();
	}
}
