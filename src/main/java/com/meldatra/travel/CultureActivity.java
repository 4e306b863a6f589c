/*
 * Shows a paged list of text entries for one column, chosen in init from the "culture" intent
 * extra. Getdata starts a LoadData thread that stores the server reply in datacontent and then
 * messages mHandler. On the main thread, mHandler dismisses the progress dialog and hands the
 * reply to Parsedata. Parsedata appends the entries to list and either binds a new NoticeAdapter
 * or notifies the bound one, depending on refresh. A pull restarts from page 0 with an empty list,
 * load-more asks for the next page, and tapping an entry opens NewsInfoActivity with it.
 */
package com.meldatra.travel;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.meldatra.ggfl.NewsInfoActivity;
import com.beldetec.adapter.NoticeAdapter;
import com.beldetec.entity.Msg_WebContent;
import com.beldetec.lib.R;
import com.beldetec.util.ConnectionChangeReceiver;
import com.beldetec.util.Servlet;
import com.beldetec.util.Utility;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import me.maxwin.view.XListView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CultureActivity extends Activity implements XListView.IXListViewListener {
	String key;
	XListView mAdapterView;
	private List<Msg_WebContent> list = new ArrayList<Msg_WebContent>();
	int page = 0;
	/**
	 * When true, Parsedata binds a fresh adapter to the list; when false it only notifies the
	 * existing adapter that entries were appended.
	 */
	boolean refresh = true;
	/**
	 * Written by the LoadData thread and read on the main thread by mHandler once the message
	 * arrives.
	 */
	String datacontent;
	Thread myThread;
	static NoticeAdapter noticeadapter;
	static Context context;
	ProgressDialog pdialog = null;
	int pstyle;

	@SuppressLint("HandlerLeak")
	Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// obtainMessage leaves what at 0, so this case runs after every fetch attempt,
			// including one that threw, which leaves datacontent "error" so nothing is parsed.
			switch (msg.what) {
			case 0:
				if (pdialog != null && pdialog.isShowing()) {
					pdialog.dismiss();
				}
				Parsedata(datacontent, key);
				break;

			}
		};
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_piccontent);

		mAdapterView = (XListView) findViewById(R.id.piccontent_list);

		mAdapterView.setPullLoadEnable(true);

		mAdapterView.setXListViewListener(this);

		init();
		if (ConnectionChangeReceiver.detect(this)) {
			pdialog = ProgressDialog.show(this, "", "加载中...", false, true);
			Getdata(key, page);
		} else {
			Toast.makeText(this, "没有网络！", Toast.LENGTH_SHORT).show();
		}
	}

	protected void onPause() {
		super.onPause();
	}

	protected void onResume() {
		super.onResume();
	}

	private void init() {
		// Any value other than 0 or 1 leaves key as it was, so on the first call it stays null.
		int style = getIntent().getIntExtra("culture", 0);
		if (style == 0) {
			key = "ekc4cu1ip5df";
		} else if (style == 1) {
			key = "1qc7jj9dlhhje";
		}
		mAdapterView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// position 0 is the list header
				if (position - 1 > -1) {
					Intent intent = new Intent();
					intent.putExtra("travel", true);
					intent.putExtra("style", 3);
					Bundle bundle = new Bundle();
					bundle.putSerializable("webContent", (Serializable) list
							.get(position - 1));
					intent.putExtras(bundle);
					intent.setClass(CultureActivity.this, NewsInfoActivity.class);
					startActivity(intent);
				}
			}
		});
	}

	/**
	 * 
	 * 获取数据的线程
	 * 
	 */

	class LoadData implements Runnable {
		private String loadurl;
		String urlName;
		String[][] param;

		public LoadData(String loadurl, String urlName, String[][] param) {
			this.loadurl = loadurl;
			this.param = param;
			this.urlName = urlName;
		}

		@Override
		public void run() {
			Message msg = mHandler.obtainMessage();
			try {
				// Appends each parameter pair to the base query. For Getdata(key, 2) the result is
				// "method=Lists&webColumnIds=<key>&pageNo=2&pageCount=10&UrlName=", because
				// urlName is empty.
				for (int i = 0; i < param.length; i++) {
					loadurl += "&" + param[i][0] + "=" + param[i][1];
				}
				loadurl += "&" + "UrlName" + "=" + urlName;
				datacontent = Servlet.ServerGet(Servlet.travelStr, loadurl);
				msg.what = 0;
			} catch (Exception e) {
				e.printStackTrace();
				datacontent = "error";
			}

			mHandler.sendMessage(msg);

		}

	}

	private void Getdata(String key, int pages) {
		String[][] paramS = { { "webColumnIds", key },
				{ "pageNo", pages + "" }, { "pageCount", "10" } };
		myThread = new Thread(new LoadData("method=Lists", "", paramS));
		myThread.start();
	}

	private void Parsedata(String result, String key) {
		if (!"error".equals(result)) {
			try {
				// The reply is a JSON object whose value under key is itself JSON text, so it is
				// read with getString and then parsed again as an array.
				JSONObject jsonObject = new JSONObject(result);
				String dataString = jsonObject.getString(key);
				JSONArray jsonArray = new JSONArray(dataString);
				for (int i = 0; i < jsonArray.length(); i++) {
					Msg_WebContent picreport = null;
					JSONObject json = jsonArray.getJSONObject(i);
					picreport = new Msg_WebContent();
					picreport.setTitle(json.optString("title"));
					picreport.setContent(json.optString("content"));
					list.add(picreport);
				}
				if (refresh) {
					noticeadapter = new NoticeAdapter(CultureActivity.this,
							list);
					mAdapterView.setAdapter(noticeadapter);
				} else {
					if (noticeadapter != null)
						noticeadapter.notifyDataSetChanged();
				}

			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void onDestroy() {
		mAdapterView.setAdapter(null);
		noticeadapter = null;
		super.onDestroy();
	}

	/**
	 * 结束刷新与加载，并更新刷新时间
	 */

	@SuppressLint("SimpleDateFormat")
	private void onLoad() {
		// Stops both indicators because either kind of pull ends here. It runs as soon as the
		// fetch has started, not when the data arrives.
		mAdapterView.stopRefresh();
		mAdapterView.stopLoadMore();
		mAdapterView.setRefreshTime(Utility.GetlocationTime(System
				.currentTimeMillis()));
	}

	// 刷新数据
	@Override
	public void onRefresh() {
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				page = 0;
				refresh = true;
				// Clearing the list and notifying the adapter first empties the visible rows, so
				// the new page 0 replaces the old entries instead of being appended to them.
				list.clear();
				if (noticeadapter != null)
					noticeadapter.notifyDataSetChanged();
				init();
				Getdata(key, page);
				onLoad();
			}
		}, 2000);

	}

	@Override
	public void onLoadMore() {

		mHandler.postDelayed(new Runnable() {

			@Override
			public void run() {
				// With refresh false, Parsedata appends this page to list and notifies the
				// existing adapter.
				page += 1;
				refresh = false;
				init();
				Getdata(key, page);
				onLoad();
			}
		}, 2000);

	}
}
