/*
 * Shows a paged list of text entries for one fixed column. Getdata starts a LoadData thread that
 * stores the server reply in datacontent and messages mHandler. On the main thread, mHandler
 * dismisses the progress dialog and passes the reply to Parsedata, which appends entries to list.
 * Parsedata then binds a new NoticeAdapter when refresh is set, or otherwise notifies the existing
 * one. Pulls are delayed by two seconds; refresh restarts at page 0 with an empty list, and
 * load-more fetches the next page. A tap opens NewsInfoActivity with the entry.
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

public class Gongjiaoactivity extends Activity implements XListView.IXListViewListener {
	String key;
	XListView mAdapterView;
	private List<Msg_WebContent> list = new ArrayList<Msg_WebContent>();
	int page = 0;
	boolean refresh = true;
	/**
	 * Set by the worker thread and read on the main thread by mHandler; it holds null after a
	 * failed fetch.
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
			switch (msg.what) {
			// obtainMessage leaves what at 0, so this case runs after every fetch attempt,
			// including a failed one, which leaves datacontent null so nothing is parsed.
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

		// init must run first because it sets key, which Getdata sends as webColumnIds.
		init();
		if (ConnectionChangeReceiver.detect(this)) {
			// The dialog is cancelable; mHandler dismisses it once the fetch finishes, whether or
			// not it succeeded.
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
		key = "x14rckqqnw8w";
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
					intent.setClass(Gongjiaoactivity.this, NewsInfoActivity.class);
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
				for (int i = 0; i < param.length; i++) {
					// For Getdata(key, 1) the query becomes
					// "method=Lists&webColumnIds=<key>&pageNo=1&pageCount=10&UrlName=", because
					// urlName is empty.
					loadurl += "&" + param[i][0] + "=" + param[i][1];
				}
				loadurl += "&" + "UrlName" + "=" + urlName;
				datacontent = Servlet.ServerGet(Servlet.travelStr, loadurl);
				msg.what = 0;
			} catch (Exception e) {
				e.printStackTrace();
				datacontent = null;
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
		if (result != null && !"error".equals(result)) {
			try {
				// The value under key is JSON text, so it is read with getString and parsed a
				// second time as an array.
				JSONObject jsonObject = new JSONObject(result);
				String dataString = jsonObject.getString(key);
				JSONArray jsonArray = new JSONArray(dataString);
				for (int i = 0; i < jsonArray.length(); i++) {
					Msg_WebContent picreport = null;
					JSONObject json = jsonArray.getJSONObject(i);
					picreport = new Msg_WebContent();
					picreport.setTitle(json.optString("title"));
					// optString returns an empty string for a missing field, so an entry without a
					// title or content is still added.
					picreport.setContent(json.optString("content"));
					list.add(picreport);
				}
				if (refresh) {
					noticeadapter = new NoticeAdapter(Gongjiaoactivity.this,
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
		// Ends both indicators right after the fetch has been started, not when its data arrives.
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
				// Emptying the list and notifying the adapter clears the visible rows before page
				// 0 is fetched again.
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
				// refresh false makes Parsedata append this page to list and notify the existing
				// adapter.
				page += 1;
				refresh = false;
				init();
				Getdata(key, page);
				onLoad();
			}
		}, 2000);

	}
}
