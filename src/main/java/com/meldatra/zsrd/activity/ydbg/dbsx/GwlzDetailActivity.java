/*
 * Shows one document-flow form in a WebView loaded from the server with the app's session cookie,
 * and lets the user sign areas of it and send it on to the next step. Page script calls the
 * "mAndroid" bridge; showSign and sendFormInfo hand their work to mHandler, which opens the
 * rich-text signing dialog or starts submission. The signing callbacks (subOfHandWrite,
 * subOfWrite, sub, autoGraph) upload the signature image and call the page's showimg. For a single
 * route, submission runs getFormInfo in the page, then sendFormInfo, then user selection, then a
 * confirm dialog, then loadData with CODE_SUB. For several routes it goes to NextnodeActivity, and
 * a result of 500 closes this screen too.
 */
package com.meldatra.zsrd.activity.ydbg.dbsx;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ListView;
import android.widget.TextView;

import com.meldatra.zsrd.Action;
import com.meldatra.zsrd.GlobalConstant;
import com.meldatra.zsrd.GlobalVariables;
import com.meldatra.zsrd.R;
import com.meldatra.zsrd.URLs;
import com.meldatra.zsrd.activity.BaseAppCompatActivity;
import com.meldatra.zsrd.activity.ydbg.fqlc.FqlcUploadActivity;
import com.meldatra.zsrd.adapter.FlowProcessAdapter;
import com.meldatra.zsrd.api.LWHttpUtil;
import com.meldatra.zsrd.entity.DUser;
import com.meldatra.zsrd.entity.FlowProcess;
import com.meldatra.zsrd.entity.WorkFlowNode;
import com.meldatra.zsrd.fragment.RichTextFragment;
import com.meldatra.zsrd.utils.LWDownLoadUtil;
import com.meldatra.zsrd.views.Loading;
import com.meldatra.zsrd.views.SelectUsersDialog;
import com.meldatra.zsrd.views.WUser;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * @说明: 公文流转详情界面
 */
@ContentView(R.layout.activity_gwlz_detail)
public class GwlzDetailActivity extends BaseAppCompatActivity implements
		AnnotationFragment.WriteCallBack, RichTextFragment.RichtextCallback {
	/**
	 * Request code for the final submission sent by openConfirmDialog; onApiSuccess and onApiFail
	 * switch on it.
	 */
	private static final int CODE_SUB = 199213;
	@ViewInject(R.id.loading)
	private Loading loading;
	@ViewInject(R.id.toolbar)
	private Toolbar toolbar;
	@ViewInject(R.id.tv_title)
	private TextView tv_title;
	@ViewInject(R.id.webview)
	private WebView webView;
	/**
	 * Becomes true once any signature upload succeeds, so the home button then asks before
	 * leaving.
	 */
	private boolean isSure = false;
	/**
	 * Request code for every signature upload; those uploads use inline callbacks, so nothing
	 * dispatches on this value.
	 */
	private static final int CODE_UPLOADFILE = 0x000;
	/**
	 * Message codes for mHandler: MSG_SUB starts single-route submission, MSG_SHOWSIGN_NEW opens
	 * the signing dialog.
	 */
	private static final int MSG_SUB = 2;
	private static final int MSG_SHOWSIGN_NEW = 3;
	private static final int REQUESTCODE_SHOWSIGN_NEW = 4;
	private String firstUrl = "";
	/**
	 * Remaining-rows count per signing area, recorded the first time the page asks to sign that
	 * area; later requests for the same area reuse it.
	 */
	HashMap<String, Integer> remainRowsMap = new HashMap<String, Integer>();
	/**
	 * Previous image URL per signing area, recorded together with remainRowsMap on the first
	 * request for that area.
	 */
	HashMap<String, String> remainUrlsMap = new HashMap<String, String>();
	/**
	 * JSON text of the form's field values as sent by the page; openConfirmDialog copies its keys
	 * into the submit request. Because it is static, every instance of this activity shares one
	 * value.
	 */
	public static String formInfo;
	/**
	 * Set by onAttachFragment and by mHandler; the signing callbacks dismiss whichever instance
	 * these fields hold.
	 */
	private AnnotationFragment annotationFragment;
	private RichTextFragment richTextFragment;
	private String[] select;
	private GetFormInfoReceiver receiver;
	private String user_id;
	private String namespace;
	private ListView processListView;
	private List<FlowProcess> processList;
	private FlowProcessAdapter processAdapter;
	private View processDialogView;
	private AlertDialog processDialog;
	private String flowId;
	private String attach;
	private String mainNote;
	private String flowTitle;
	private String pdfPath;
	public String getFirstUrl() {
		return firstUrl;
	}

	public void setFirstUrl(String firstUrl) {
		this.firstUrl = firstUrl;
	}

	/**
	 * Only result code 500 is acted on, whatever the request code; NextnodeActivity is started
	 * with request 500. This does the same as a successful direct submit in onApiSuccess:
	 * broadcast a count refresh, pass 500 up to the caller and close.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == 500) {
			Intent intent = new Intent();
			intent.setAction(Action.RORUM_REFRESH_COUNT);
			sendBroadcast(intent);
			setResult(500);
			finish();
		}
	}

	/**
	 * Handwriting result from RichTextFragment. It first clears the area's typed text in the page,
	 * then uploads the image at bitmapByView together with its row counts. On success the page
	 * shows the image at the path the server returns.
	 */
	@Override
	public void subOfHandWrite(String areaName, String oldUrl,int lines_left,int lastLines,int total, String bitmapByView) {
		// 清空当前区域的书写内容
		webView.loadUrl("javascript:setWriteContent('" + areaName + "','')");

		HashMap<String, String> map = new HashMap<String, String>();
		ArrayList<File> files = new ArrayList<File>();
		progressDialog.setMessage("正在生成签名...");
		progressDialog.show();
		// Counts travel as decimal strings, so lines_left 3 is sent as "3".
		map.put("usedNum", lines_left + "");
		map.put("lastUsedNum", lastLines + "");
		map.put("totalNum",total + "");
		files.add( new File(bitmapByView));
		map.put("workEffortId", workEffortId);
		map.put("areaName", areaName);
		map.put("dataType", "json");
		
		LWHttpUtil.open(URLs.GWLZ_UPLOADFILE, CODE_UPLOADFILE, map, files,
				false, new LWHttpUtil.HttpRequestCallBack() {
					@Override
					public void onSuccess(String result, int code) {
						progressDialog.dismiss();
						JSONObject jobj;
						try {
							jobj = new JSONObject(result);
							// An "error" value of false means the upload worked and "path" holds
							// the image location. A missing key throws JSONException, which is
							// only printed, so the page stays unchanged.
							if (!jobj.getBoolean("error")) {
								webView.loadUrl("javascript:showimg('"
										+ areaName + "','"
										+ jobj.getString("path") + "')");
								isSure = true;
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onFinish(int code) {
					}

					@Override
					public void onFail(String message, int code) {
						showToast("网络异常，请您重新提交签名。");
						progressDialog.dismiss();
					}
				});

		// Runs right after the request is queued, so the dialog closes before the upload result is
		// known.
		richTextFragment.dismiss();
	}

	
	/**
	 * Typed-text result. JSONObject.quote turns the content into a valid script string literal,
	 * escaping quotes and newlines, and the area's earlier image is shown again. No server call is
	 * made.
	 */
	@Override
	public void subOfWrite(String areaName,String oldUrl,String content) {
		webView.loadUrl("javascript:setWriteContent('" + areaName + "',"
				+ JSONObject.quote(content) + ")");
		webView.loadUrl("javascript:showimg('" + areaName + "','"
				+ oldUrl + "')");
		richTextFragment.dismiss();
	}

	/**
	 * Each missing extra becomes "", so later equals() calls and URL or title concatenation never
	 * meet null.
	 */
	@Override
	protected void initVariables() {
		Intent intent = getIntent();
		gwlzName = intent.getStringExtra("name") == null ? "" : intent
				.getStringExtra("name");
		roleTypeId = intent.getStringExtra("roleTypeId") == null ? "" : intent
				.getStringExtra("roleTypeId");
		fromDate = intent.getStringExtra("fromDate") == null ? "" : intent
				.getStringExtra("fromDate");
		workEffortId = intent.getStringExtra("workEffortId") == null ? ""
				: intent.getStringExtra("workEffortId");
		user_id = intent.getStringExtra("user_id") == null ? "" : intent
				.getStringExtra("user_id");
		namespace = intent.getStringExtra("namespace") == null ? "" : intent
				.getStringExtra("namespace");
		flowId = intent.getStringExtra("flowId") == null ? "" : intent
				.getStringExtra("flowId");
		mainNote = intent.getStringExtra("mainNote") == null ? "" : intent
				.getStringExtra("mainNote");
		flowTitle = intent.getStringExtra("flowTitle") == null ? "" : intent
				.getStringExtra("flowTitle");
		formSn = intent.getStringExtra("formSn") == null ? "" : intent
				.getStringExtra("formSn");
		attach = intent.getStringExtra("attach") == null ? "" : intent
				.getStringExtra("attach");
		pdfPath = intent.getStringExtra("pdfPath") == null ? "" : intent
				.getStringExtra("pdfPath");
	}

	/**
	 * The title is set twice; gwlzName wins because it is set last.
	 */
	@SuppressLint("JavascriptInterface")
	@Override
	protected void initViews(Bundle savedInstanceState) {
		tv_title.setText(flowTitle);
		toolbar.setTitle("");
		setSupportActionBar(toolbar);
		
		initBack();
		tv_title.setText(gwlzName);

		webView.setVerticalScrollBarEnabled(false);
		// The loading overlay is visible from page start to page finish. A load error swaps in the
		// bundled error page.
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public void onPageFinished(WebView view, String url) {
				loading.setVisibility(View.GONE);
			};

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				loading.setVisibility(View.VISIBLE);
			}

			@Override
			public void onReceivedError(WebView view, int errorCode,
					String description, String failingUrl) {
				super.onReceivedError(view, errorCode, description, failingUrl);
				loading.setVisibility(View.GONE);
				// Loading the error page fires onPageStarted again, so the overlay shows until
				// that page finishes.
				webView.loadUrl("file:///android_asset/errorWeb/weberror.html");
			};
		});
		WebSettings settings = webView.getSettings();
		settings.setSupportZoom(true);
		settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		settings.setBuiltInZoomControls(true); // 展示缩放按钮
		settings.setUseWideViewPort(true);
		settings.setLoadWithOverviewMode(true);
		settings.setJavaScriptEnabled(true); // 使用javascript
		// The cache is bypassed so each load fetches the form's current state from the server.
		settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
		// Page script calls these methods on a WebView background thread, not the UI thread, so
		// showSign and sendFormInfo post to mHandler instead of touching views.
		webView.addJavascriptInterface(new Object() {
					@SuppressWarnings("all")
					@JavascriptInterface
					public void showSign(String bl, String total, String n,
							String areaName, String width, String oldUrl) {
						Message message = new Message();
						message.what = MSG_SHOWSIGN_NEW;
						Integer areaNameNum = remainRowsMap.get(areaName);
						String remainUrl = remainUrlsMap.get(areaName);
						
						if (areaNameNum == null) {
							remainUrl = oldUrl;
							message.obj = new NewSignClass(Float.parseFloat(bl),
									Integer.parseInt(total), Integer
											.parseInt(n), areaName,
									Integer.parseInt(width),remainUrl);
							remainRowsMap.put(areaName, Integer.parseInt(n));
							remainUrlsMap.put(areaName, oldUrl);
						} else {
							message.obj = new NewSignClass(Float.parseFloat(bl),
									Integer.parseInt(total), areaNameNum,
									areaName, Integer.parseInt(width),remainUrl);
						}
						mHandler.sendMessage(message);

					}

					@JavascriptInterface
					public void showToast(String str) {
						// Qualified with the outer class so the call reaches the activity's toast
						// and not this bridge method again.
						GwlzDetailActivity.this.showToast(str);
					}

					@JavascriptInterface
					public void showToastAndFinish(String str) {
						GwlzDetailActivity.this.showToast(str);

						Intent intent = new Intent(Action.GET_FORMINFO2);
						intent.putExtra("needFinish", true);

						sendBroadcast(intent);
					}

					@JavascriptInterface
					public void sendFormInfo(String formInfo) {
						if (!TextUtils.isEmpty(formSn)) {
							if (formSn.split("\\|").length == 1) {
								if (!"false".equals(formInfo)) {
									GwlzDetailActivity.this.formInfo = formInfo;
									mHandler.sendEmptyMessage(MSG_SUB);
								}
							} else {
								if (!"false".equals(formInfo)) {
									GwlzDetailActivity.this.formInfo = formInfo;
									Intent intent = new Intent();
									intent.setAction(Action.GET_FORMINFO2);
									sendBroadcast(intent);
								}
							}
						}
					}

				}, "mAndroid");
		// Builds the flow-process dialog up front, so lookFlowProcess only has to refill its list.
		initinfo();

		// Lets other components run script in this page by sending a local GET_FORMINFO broadcast
		// with a "js" extra; onDestroy unregisters it.
		receiver = new GetFormInfoReceiver();
		IntentFilter filter = new IntentFilter();
		filter.addAction(Action.GET_FORMINFO);
		LocalBroadcastManager.getInstance(this).registerReceiver(receiver, filter);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver);
	}

	@Override
	protected void loadData() {
		// The namespace comes from the logged-in user, not from the "namespace" extra.
		String url = URLs.URL_API_HOST + URLs.GWLZ_DETAIL + "?id="
				+ workEffortId + "&roleTypeId=" + roleTypeId
				+ "&sourceReferenceId=null&fromDate=" + fromDate
				+ "&namespace="
				+ GlobalVariables.getInstance().getUser().getNamespace();

		// Copies LWHttpUtil's session cookie into the WebView's cookie store before loading, so
		// the page opens in the same server session as the app's API calls.
		CookieSyncManager.createInstance(GwlzDetailActivity.this);
		CookieManager cookieManager = CookieManager.getInstance();
		cookieManager.setAcceptCookie(true);
		cookieManager.setCookie(url, LWHttpUtil.cookie2String());
		CookieSyncManager.getInstance().sync();

		webView.loadUrl(url);
	}

	@Override
	protected void onApiCookieExpired(int code, Object obj) {
	}

	/**
	 * The file last written by saveBitmap; every call reuses the same path.
	 */
	private File saveBitmapFile;

	/**
	 * Signature bitmap from AnnotationFragment. It is written to the shared temp file and
	 * uploaded. On success the annotation dialog closes and the page shows the returned image.
	 */
	@Override
	public void sub(Bitmap bitmap, String name) {
		progressDialog.setMessage("正在生成签名...");
		progressDialog.show();
		saveBitmapFile = saveBitmap(bitmap);
		final String areaname = name;
		final Bitmap mbitmap = bitmap;
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("workEffortId", workEffortId);
		map.put("areaName", name);
		map.put("dataType", "json");
		ArrayList<File> files = new ArrayList<File>();
		files.add(saveBitmapFile);
		LWHttpUtil.open(URLs.GWLZ_UPLOADFILE, CODE_UPLOADFILE, map, files,
				false, new LWHttpUtil.HttpRequestCallBack() {
					@Override
					public void onSuccess(String result, int code) {
						progressDialog.dismiss();
						JSONObject jobj;
						try {
							jobj = new JSONObject(result);
							if (!jobj.getBoolean("error")) {
								annotationFragment.dismiss();
								webView.loadUrl("javascript:showimg('"
										+ areaname + "','"
										+ jobj.getString("path") + "')");
								isSure = true;
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onFinish(int code) {
						// The bitmap is recycled only after the request ends, because saveBitmap
						// has already written it and nothing reads it afterwards.
						if (mbitmap != null && !mbitmap.isRecycled()) {
							mbitmap.recycle();
							System.gc();
						}
					}

					@Override
					public void onFail(String message, int code) {
						showToast("网络异常，请您重新提交签名。");
						progressDialog.dismiss();
					}
				});
	}

	@Override
	public void reset(String name) {
		annotationFragment.dismiss();
	}

	/**
	 * The dialogs shown here, also those the system shows again after a rotation, are the ones
	 * that the callbacks dismiss.
	 */
	@Override
	public void onAttachFragment(Fragment fragment) {
		super.onAttachFragment(fragment);
		if (fragment instanceof AnnotationFragment) {
			annotationFragment = (AnnotationFragment) fragment;
		} else if (fragment instanceof RichTextFragment) {
			richTextFragment = (RichTextFragment) fragment;
		}
	}

	/**
	 * Same upload path as sub, used for the auto-signature bitmap from AnnotationFragment.
	 */
	@Override
	public void autoGraph(Bitmap bitmap, String name) {
		progressDialog.setMessage("正在生成签名...");
		progressDialog.show();
		saveBitmapFile = saveBitmap(bitmap);
		final String areaname = name;
		final Bitmap mbitmap = bitmap;
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("workEffortId", workEffortId);
		map.put("areaName", name);
		map.put("dataType", "json");
		ArrayList<File> files = new ArrayList<File>();
		files.add(saveBitmapFile);
		
		LWHttpUtil.open(URLs.GWLZ_UPLOADFILE, CODE_UPLOADFILE, map, files,
				false, new LWHttpUtil.HttpRequestCallBack() {
					@Override
					public void onSuccess(String result, int code) {
						progressDialog.dismiss();
						JSONObject jobj;
						try {
							jobj = new JSONObject(result);
							if (!jobj.getBoolean("error")) {
								annotationFragment.dismiss();
								webView.loadUrl("javascript:showimg('"
										+ areaname + "','"
										+ jobj.getString("path") + "')");
								isSure = true;
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onFinish(int code) {
						if (mbitmap != null && !mbitmap.isRecycled()) {
							mbitmap.recycle();
							System.gc();
						}
					}

					@Override
					public void onFail(String message, int code) {
						showToast("网络异常，请您重新提交签名。");
						progressDialog.dismiss();
					}
				});

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.menu_dbsx_work, menu);
		return true;
	}
	/**
	 * Main-text item is visible when pdfPath or mainNote is non-empty. Attachment item is visible
	 * only for a non-empty attach.
	 */
	@Override
	public boolean onMenuOpened(int featureId, Menu menu) {
		if(pdfPath.equals("")){
			if(mainNote.equals("")){
				menu.findItem(R.id.action_zhengwen).setVisible(false);
			}else{
				menu.findItem(R.id.action_zhengwen).setVisible(true);
			}
		}else{
			menu.findItem(R.id.action_zhengwen).setVisible(true);
		}

		if(attach!=null) {
			if (attach.equals("")) {
				menu.findItem(R.id.action_fujian).setVisible(false);
			} else {
				menu.findItem(R.id.action_fujian).setVisible(true);
			}
		}else{
			menu.findItem(R.id.action_fujian).setVisible(false);
		}
		return super.onMenuOpened(featureId, menu);
	}
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			case android.R.id.home:
				// Leaving after a signature was uploaded asks for confirmation; otherwise the
				// screen closes at once.
				if(isSure){
					makeSure("是否放弃本次签批?",new DialogOnclickListener() {
						@Override
						public void onPositiveClick(DialogInterface dialog) {
							dialog.dismiss();
							finish();
						}
						@Override
						public void onNegativeClick(DialogInterface dialog) {
							dialog.dismiss();
						}
					});
				}else{
					finish();
				}
				break;
			case R.id.action_zhengwen:
				// pdfPath takes precedence over mainNote; both are paths relative to URL_API_HOST.
				if(pdfPath.equals("")){
					if(mainNote.equals("")){
						showToast("正文为空");
					} else{
						LWDownLoadUtil.DownAndOpenFile(this, URLs.URL_API_HOST+mainNote);
					}
				}else{
					LWDownLoadUtil.DownAndOpenFile(this, URLs.URL_API_HOST+pdfPath);
				}
						break;
			case R.id.action_fujian:
				if (attach!=null){
					if(attach.equals("")){
						showToast("附件为空");
					}else{
						// attach is a comma-separated list of relative paths. One entry opens
						// directly. Several are offered by their last path segment, so
						// "a/b/x.doc,a/c/y.pdf" lists "x.doc" and "y.pdf", and choosing index 1
						// opens the full second path.
						final String[] split = attach.split(",");
						if(split.length==1){
							LWDownLoadUtil.DownAndOpenFile(this, URLs.URL_API_HOST+split[0]);
						}else{
							String[] items = new String[split.length];
							for(int i=0;i<items.length;i++){
								String []split2 = split[i].split("/");
								items[i] = split2[split2.length-1];
							}
							new AlertDialog.Builder(this)
							        .setItems(items, new DialogInterface.OnClickListener() {
										@Override
										public void onClick(DialogInterface dialog, int which) {
											LWDownLoadUtil.DownAndOpenFile(GwlzDetailActivity.this, URLs.URL_API_HOST+split[which]);
										}
									}).show();
						}
					}
				}else{
					showToast("附件为空");
				}
				break;
			case  R.id.action_liucheng:
				lookFlowProcess();
				break;
			case R.id.action_sub:
				// An empty formSn does nothing. With one route "auto,t1,Next" the page is asked
				// getFormInfo('android','t1') and replies through sendFormInfo. With several
				// routes NextnodeActivity takes over, using extras read straight from the launch
				// intent except fromDate.
				if (!TextUtils.isEmpty(formSn)) {
					if (formSn.split("\\|").length == 1) {
						webView.loadUrl("javascript:getFormInfo('android','"
								+ formSn.split("\\|")[0].split(",")[1] + "')");
					} else {
						Intent intent = new Intent(GwlzDetailActivity.this,
								NextnodeActivity.class);
						intent.putExtra("formSn", getIntent().getStringExtra(
								"formSn"));
	
						intent.putExtra("workEffortId", getIntent()
								.getStringExtra("workEffortId"));
						intent.putExtra("roleTypeId", getIntent()
								.getStringExtra("roleTypeId"));
						intent.putExtra("fromDate", fromDate);
						intent.putExtra("flowId", getIntent()
								.getStringExtra("flowId"));
						startActivityForResult(intent, 500);
					}
				}
				break;
			case R.id.action_upload:
				Intent intent = new Intent(this,FqlcUploadActivity.class);
				startActivity(intent);
				break;
		}
		// The superclass still sees every item, including handled ones.
		return super.onOptionsItemSelected(item);

	}

	/**
	 * Created with the no-argument constructor while the activity is built on the main thread, so
	 * its messages run on the UI thread.
	 */
	Handler mHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			if (msg.what == MSG_SUB) {
				if (formSn != null) {
					// A single route has three comma fields: type, transId and transName. An
					// "auto" type skips user selection and goes straight to the confirm dialog.
					String[] split = formSn.split("\\|");
					if (split.length == 1) {
						for (String f : split) {
							WorkFlowNode w = new WorkFlowNode();

							String[] split2 = f.split(",");
							w.setType(split2[0]);
							w.setTransId(split2[1]);
							w.setTransName(split2[2]);

							if (split.length == 1) { // 如果转发路线长度为1，则直接下发任务

								if ("auto".equals(w.getType())) {
									openConfirmDialog(w);
								} else {
									openUsersDialog(w);
								}
								return;
							}
						}

					} else {
						Intent intent = new Intent(GwlzDetailActivity.this,
								NextnodeActivity.class);
						intent.putExtra("formSn", getIntent().getStringExtra(
								"formSn"));
						intent.putExtra("formInfo", formInfo);
						intent.putExtra("workEffortId", getIntent()
								.getStringExtra("workEffortId"));
						intent.putExtra("roleTypeId", getIntent()
								.getStringExtra("roleTypeId"));
						intent.putExtra("fromDate", fromDate);
						intent.putExtra("flowId", getIntent()
								.getStringExtra("flowId"));
						startActivityForResult(intent, 500);
					}
				}
			} else if (msg.what == MSG_SHOWSIGN_NEW) {
				// 显示富文本签批对话框
				NewSignClass signClass = (NewSignClass) msg.obj;
				// A new dialog is built only when none is currently showing, so a repeated request
				// while one is open keeps the open one.
				if (richTextFragment == null
						|| richTextFragment.getDialog() == null
						|| !richTextFragment.getDialog().isShowing()) {
					richTextFragment = new RichTextFragment(
							GwlzDetailActivity.this, signClass.getBl(),
							signClass.getN(), signClass.getTotal(), signClass
									.getAreaName(), signClass.getWidth(),signClass.getOldUrl());
					// The dialog can't be dismissed by Back or an outside tap; it closes through
					// the activity's callbacks.
					richTextFragment.setCancelable(false);
				}
				// getDialog() stays null until the fragment has been shown, so a freshly built
				// fragment passes this check and is shown once.
				if (richTextFragment == null
						|| richTextFragment.getDialog() == null
						|| !richTextFragment.getDialog().isShowing()) {
					richTextFragment.show(getSupportFragmentManager(), "");
				}
			}
		};
	};

	private void initinfo() {
		processList = new ArrayList<FlowProcess>();
		processDialogView = getLayoutInflater().inflate(
				R.layout.dialog_flow_process, null);
		processListView = (ListView) processDialogView
				.findViewById(R.id.processList);
		processAdapter = new FlowProcessAdapter(processList,
				GwlzDetailActivity.this);
		processListView.setAdapter(processAdapter);

		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("流程");
		builder.setView(processDialogView);
		processDialog = builder.create();
	}

	/**
	 * Asks the server for the flow history of this work item as a JSON array, then shows it in the
	 * prebuilt dialog. A parse failure or network failure shows a toast instead.
	 */
	private void lookFlowProcess() {
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("workEffortId", workEffortId);
		map.put("method", "rorum.WorkFlowProcess");
		map.put("dataType", "json");
		map.put("namespace", namespace);
		LWHttpUtil.open("/mobile/login.jsp", 0, map, null, false,new LWHttpUtil.HttpRequestCallBack() {

			@Override
			public void onSuccess(String result, int code) {
				try {
					JSONArray jsonArray = new JSONArray(result);
					ArrayList<FlowProcess> parseJson = parseJson(jsonArray);
					processList.clear();
					processList.addAll(parseJson);
					// The shared processList is refilled in place, because the adapter holds that
					// same list.
					processAdapter.notifyDataSetInvalidated();
					if (!processDialog.isShowing())
						processDialog.show();
				} catch (JSONException e) {
					e.printStackTrace();
					showToast("获取流程失败");
				}

			}

			@Override
			public void onFinish(int code) {

			}

			@Override
			public void onFail(String message, int code) {
				showToast("获取流程失败");
			}
		});
	}

	/**
	 * Each element becomes one row. For example, xh "2", workEffortName "Review" and zbUser "U"
	 * give "步骤2：Review，由U办理". An element missing a key is skipped and the others are kept.
	 */
	private ArrayList<FlowProcess> parseJson(JSONArray flows) {
		ArrayList<FlowProcess> processs = new ArrayList<FlowProcess>();

		for (int i = 0; i < flows.length(); i++) {
			try {
				JSONObject jsonObject = flows.getJSONObject(i);
				FlowProcess r = new FlowProcess();

				r.setDoTime(jsonObject.getString("tDate"));
				r.setDoUser(jsonObject.getString("zbUser"));

				StringBuffer step = new StringBuffer("步骤");
				step.append(jsonObject.getString("xh"));
				step.append("：" + jsonObject.getString("workEffortName")
						+ "，由" + jsonObject.getString("zbUser") + "办理");
				r.setStepName(step.toString());
				r.setStatus(jsonObject.getString("description"));

				processs.add(r);

			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		return processs;
	}

	/**
	 * Writes a fresh PNG to one fixed temp path, replacing any earlier file; PNG is lossless, so
	 * the quality 90 is ignored. If writing fails the path is still returned.
	 */
	public File saveBitmap(Bitmap bitmap) {
		File f = new File(GlobalConstant.TEMP_FOLDER_IMG + "gwlzqp.png");
		if (!f.getParentFile().exists()) {
			f.getParentFile().mkdirs();
		}
		if (f.exists()) {
			f.delete();
		}
		try {
			FileOutputStream out = new FileOutputStream(f);
			bitmap.compress(Bitmap.CompressFormat.PNG, 90, out);
			out.flush();
			out.close();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return f;
	}

	private String user_s;
	private String gwlzName;
	private String fromDate;
	private String roleTypeId;
	private String user_name = "";
	private String freedomUsers;
	/**
	 * Handles the submission sent with CODE_SUB. "success" true refreshes counts, returns 500 to
	 * the caller and closes; otherwise the server's "msg" is shown.
	 */
	@Override
	protected void onApiSuccess(String result, int code, Object obj) {
		switch (code) {
		case CODE_SUB:

			try {
				JSONObject jsonObject = new JSONObject(result);
				if (jsonObject.getBoolean("success")) {
					Intent intent = new Intent();
					intent.setAction(Action.RORUM_REFRESH_COUNT);

					sendBroadcast(intent);
					setResult(500);
					finish();
				} else {
					showToast(jsonObject.getString("msg"));
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected void onApiFail(String message, int code, Object obj) {
		switch (code) {
		case CODE_SUB:
			showToast("流程处理失败，请重试");
			break;
		default:
			break;
		}
	}

	@Override
	protected void onApiFinish(int code) {
	}

	/**
	 * Cancel clears the chosen names. OK needs at least one user. Picking ids 7 and 9 named A and
	 * B gives userids "7,9," with its trailing comma kept, and user_name "A、B". freedomUsers is
	 * filled only for the handOut route.
	 */
	private void openUsersDialog(final WorkFlowNode w) {
		final SelectUsersDialog dialog = new SelectUsersDialog(this,
				workEffortId, w.getType());
		dialog.show();
		dialog.setcancelListener(new com.meldatra.zsrd.views.SelectUsersDialog.OnSelectUserListener() {

			@Override
			public void onSelect(SelectUsersDialog dialog, View v,
					WUser selectedWUser, List<DUser> selectedDUsers) {
				user_name = "";
				dialog.cancel();
			}
		});
		dialog.setselectoklistener(new com.meldatra.zsrd.views.SelectUsersDialog.OnSelectUserListener() {

			@Override
			public void onSelect(SelectUsersDialog dialog, View v,
					WUser selectedWUser, List<DUser> selectedDUsers) {
				if (selectedDUsers != null && selectedDUsers.size() != 0) {
					user_s = "";
					user_name = "";
					for (DUser user : selectedDUsers) {
						user_s += user.id + ",";
						user_name += user.name + "、";
					}
					if (user_name.length() != 0) {
						user_name = user_name.substring(0,
								user_name.length() - 1);
					}
					userids = user_s;
					dialog.cancel();
					if ("handOut".equals(w.getTransId())) {
						freedomUsers = "".equals(userids) ? "" : userids;
					} else {
						freedomUsers = "";
					}
					openConfirmDialog(w);
				} else {
					showToast("请选择办理人员");
				}
			}

		});
	}

	private String userids = "";

	/**
	 * Shows for example "是否确认提交给A、B" followed by the route name. Confirm copies every key of
	 * formInfo into the request. It replaces the three route keys with the chosen route, so with
	 * type "user" and userids "7,9," xloaFormUsers becomes "user|7,9,".
	 */
	private void openConfirmDialog(final WorkFlowNode w) {
		final android.app.AlertDialog.Builder confirmDIalog = new android.app.AlertDialog.Builder(
				GwlzDetailActivity.this);
		confirmDIalog.setMessage("是否确认"
				+ (user_name.equals("") ? "" : ("提交给" + user_name))
				+ w.getTransName() + "？");
		confirmDIalog.setPositiveButton("确认",
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						progressDialog.setMessage("请稍等...");
						progressDialog.show();
						HashMap<String, String> map = new HashMap<String, String>();
						map.put("method", "rorum.NewManage");
						map.put("dataType", "json");
						try {
							JSONObject jobj = new JSONObject(formInfo);
							Iterator it = jobj.keys();

							while (it.hasNext()) {
								String next = it.next().toString();

								switch (next) {
								case "xloaFormRoute":
									map.put("xloaFormRoute", w.getTransId());
									break;
								case "xloaFormRouteName":
									map.put("xloaFormRouteName", w.getTransName());
									break;
								case "xloaFormUsers":
									map.put(
											"xloaFormUsers",
											"".equals(userids) ? "" : w.getType()
													+ "|" + userids);
									break;
								default:
									map.put(next, jobj.getString(next));
									break;
								}

							}
						} catch (JSONException e) {
							e.printStackTrace();
						}

						// These keys are set after the copy loop, so they override any form field
						// with the same name.
						map.put("bid", w.getTransId());
						map.put("user_id", GlobalVariables.getInstance()
								.getUser().getUserId());
						map.put("xloaFormAlert", "toUndoCash");
						map.put("freedomUsers", freedomUsers);

						// The base class delivers the reply to onApiSuccess or onApiFail tagged
						// CODE_SUB.
						loadData(URLs.URL_API_HOST + "/mobile/login.jsp",
								map, CODE_SUB);
					}
				});
		confirmDIalog.setNegativeButton("取消",
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.cancel();
					}
				});
		confirmDIalog.show();
	}

	private String formSn;// 流转路线：type,transId,transName，多条以|分隔
	private String workEffortId;

	class GetFormInfoReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			// The extra is loaded as a URL, so it is expected to be a full "javascript:" string.
			String js = intent.getStringExtra("js");
			webView.loadUrl(js);

		}
	}

	/**
	 * Carries one signing request from the bridge thread to mHandler. getBl returns the ratio and
	 * getN the remaining rows.
	 */
	private class NewSignClass {
		float ratio;
		int remainRows;
		int total;
		String areaName;
		int width;
		String oldUrl;
		public NewSignClass(float ratio, int total, int remainRows,
				String areaName, int width,String oldUrl) {
			this.ratio = ratio;
			this.remainRows = remainRows;
			this.total = total;
			this.areaName = areaName;
			this.width = width;
			this.oldUrl = oldUrl;
		}
		public String getOldUrl() {
			return oldUrl;
		}
		public int getWidth() {
			return width;
		}
		public int getTotal() {
			return total;
		}
		public float getBl() {
			return ratio;
		}
		public int getN() {
			return remainRows;
		}
		public String getAreaName() {
			return areaName;
		}
	}

}
