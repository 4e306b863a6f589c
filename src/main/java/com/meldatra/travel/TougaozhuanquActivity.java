/*
 * Shows a paged list of submitted reports, ten per page, with pull-to-refresh and load-more.
 * LoadData runs on a worker thread and stores the raw reply in datacontent. It then signals
 * mHandler, which parses the reply on the main thread into the shared list. The fields page and
 * refresh are set by the delayed refresh and load-more runnables and read by the handler. Together
 * they decide whether a failed page is rolled back and whether the adapter is rebuilt or only
 * notified. Tapping a row opens NewsInfoActivity with that row's Msg_Report.
 */
package com.meldatra.travel;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;

import com.meldatra.ggfl.NewsInfoActivity;
import com.beldetec.adapter.TougaoAdapter;
import com.beldetec.entity.Msg_Report;
import com.beldetec.lib.R;
import com.beldetec.util.ConnectionChangeReceiver;
import com.beldetec.util.Servlet;
import com.beldetec.util.Utility;

import java.io.Serializable;
import java.util.ArrayList;

import me.maxwin.view.XListView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TougaozhuanquActivity extends Activity implements XListView.IXListViewListener {

	private XListView listview;
	private TougaoAdapter adapter;
	private ArrayList<Msg_Report> list = new ArrayList<Msg_Report>();
	String datacontent;
	int pstyle;
	int page = 0;
	/**
	 * Marks whether the latest request was a full reload (true) or an appended page (false).
	 */
	boolean refresh = true;

	ProgressDialog pdialog = null;

	@SuppressLint("HandlerLeak")
	Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 0:
				// datacontent is written by the worker before sendMessage, so here it holds this
				// request's reply.
				Parsedata(datacontent);
				break;
			case 1:
				// A failed request is not parsed; a failed load-more gives its page back.
				if (!refresh && page > 0)
					page--;
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_tougaozhuanqu);
		listview = (XListView) findViewById(R.id.tougao_listview);

		listview.setPullLoadEnable(true);
		listview.setXListViewListener(this);

		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				Intent intent = new Intent();
				intent.putExtra("travel", true);
				intent.putExtra("style", 4);
				Bundle bundle = new Bundle();
				// The view's position counts one row ahead of list, so one is subtracted to index
				// the data.
				bundle.putSerializable("Msg_Report", (Serializable) list.get(arg2 - 1));
				intent.putExtras(bundle);
				intent.setClass(TougaozhuanquActivity.this,
						NewsInfoActivity.class);
				startActivity(intent);
			}
		});

		if (ConnectionChangeReceiver.detect(TougaozhuanquActivity.this)) {
			// The dialog is shown only when a connection is detected, and the user can cancel it.
			pdialog = ProgressDialog.show(TougaozhuanquActivity.this, "", "加载中...", false, true);
			Getdata(page);
		}
	}

	// 加载数据
	private void Getdata(int pages) {
		String Name = "ReportList";
		String urlStr = "method=ReportLists";
		// After one load-more, page is 1 and the query becomes
		// "method=ReportLists&pageNo=1&pageCount=10&UrlName=ReportList".
		String[][] paramS = { { "pageNo", "" + pages }, { "pageCount", "10" } };
		new Thread(new LoadData(urlStr, Name, paramS)).start();
	}

	@SuppressLint("NewApi")
	private void Parsedata(String result) {
		// A null, empty or "error" reply leaves the list as it was.
		if (result != null && !"error".equals(result) && !result.isEmpty()) {
			try {
				JSONObject jsonObject = new JSONObject(result);
				String dataString = jsonObject.getString("Msg_Reports");
				JSONArray jsonArray = new JSONArray(dataString);
				// Rows are appended; a refresh has already cleared list, so its rows replace the
				// old ones.
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject json = jsonArray.getJSONObject(i);
					Msg_Report picreport = new Msg_Report();
					picreport.setTitle(json.optString("title"));
					picreport.setContent(json.optString("content"));
					// The date arrives as a string and is converted to a Long.
					picreport.setDate(Long.valueOf(json.optString("date")));
					picreport.setDeptFrom(json.optString("deptFrom"));
					list.add(picreport);
				}
				// A refresh, or the first successful load, builds a new adapter. A load-more
				// reuses the adapter and only notifies it, because it shares the same list object.
				if (refresh || adapter == null) {
					adapter = new TougaoAdapter(this, list);
					listview.setAdapter(adapter);
				} else {
					adapter.notifyDataSetChanged();
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void onDestroy() {
		listview.setAdapter(null);

		super.onDestroy();
	}

	@SuppressLint("SimpleDateFormat")
	private void onLoad() {
		// This runs right after the request thread starts, so the indicators stop before the reply
		// arrives.
		listview.stopRefresh();
		listview.stopLoadMore();
		listview.setRefreshTime(Utility
				.GetlocationTime(System.currentTimeMillis()));
	}

	@Override
	public void onRefresh() {
		// The 2000 ms delay goes through mHandler, so the reset and the request start both happen
		// on the main thread.
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				page = 0;
				refresh = true;
				// Clearing and notifying before the request removes old rows at once, so they
				// don't linger until the reply.
				list.clear();
				if (adapter != null)
					adapter.notifyDataSetChanged();
				Getdata(page);
				onLoad();
			}
		}, 2000);
	}

	@Override
	public void onLoadMore() {
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				// page is advanced before the request is sent; a failed load gives it back, so the
				// next load retries the same page.
				page++;
				refresh = false;
				Getdata(page);
				onLoad();
			}
		}, 2000);
	}

	public void Opentougao(View v) {
		Intent i = new Intent(TougaozhuanquActivity.this, TougaoActivity.class);
		startActivity(i);
	}

	public void back(View v) {
		finish();
	}

	// 数据加载
	class LoadData implements Runnable {
		private String loadurl;
		String[][] param;
		String urlName;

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
					loadurl = loadurl + "&" + param[i][0] + "=" + param[i][1];
				}

				loadurl += "&UrlName=" + urlName;

				datacontent = Servlet.ServerGet(Servlet.travelStr, loadurl);
				msg.what = 0;
			} catch (Exception ex) {
				ex.printStackTrace();
				// Code 1 makes the handler roll page back after a failed load-more.
				msg.what = 1;
			} finally {
				mHandler.sendMessage(msg);
				// The dialog is closed once the request ends, whatever its outcome; later loads
				// find it no longer showing.
				if (pdialog != null && pdialog.isShowing()) {
					pdialog.cancel();
				}
			}
		}

	}
}
