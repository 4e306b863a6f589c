/*
 * Shows one column, chosen by the "pcontent" intent extra, as a paged list of web content items; a
 * tapped item opens in NewsInfoActivity. Getdata builds the query and starts a LoadData thread.
 * The thread's reply reaches Parsedata on the main thread through resultHandler. Parsedata turns
 * the reply into Msg_WebContent items appended to list, shown through the shared static adapter.
 * Pull-to-refresh clears list and reloads page 0, while load-more moves to the next page and
 * appends.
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
import com.beldetec.adapter.LazyAdapter;
import com.beldetec.entity.Msg_WebContent;
import com.beldetec.lib.R;
import com.beldetec.util.ConnectionChangeReceiver;
import com.beldetec.util.Servlet;
import com.beldetec.util.Utility;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import me.maxwin.view.XListView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PicContextActivity extends Activity implements XListView.IXListViewListener {
	/*** 列表数据 */
	private List<Msg_WebContent> list = new ArrayList<Msg_WebContent>();
	/**
	 * Static, so one adapter reference is shared by every instance of this activity; Parsedata
	 * replaces it on a refresh and onDestroy sets it to null.
	 */
	static LazyAdapter adapter;
	/**
	 * Passed to LazyAdapter as its third argument; pstyle 3 leaves it at its previous value, 0 on
	 * the first call.
	 */
	int index = 0;
	/**
	 * Column id sent as webColumnIds and also the JSON member Parsedata reads; it stays null when
	 * pstyle is not 1 to 6.
	 */
	String key;
	XListView listview;
	Thread myThread;
	int pstyle;
	/**
	 * Sent as pageNo; onRefresh resets it to 0 and each onLoadMore adds 1.
	 */
	int page = 0;
	/*** 下拉刷新 */
	boolean refresh = true;
	boolean paused = false;
	Handler mHandler;
	ProgressDialog pdialog = null;
	/**
	 * Written by the LoadData worker thread and read by resultHandler on the main thread once the
	 * message arrives.
	 */
	String datacontent;
	static Context context;
	int style;

	@SuppressLint("HandlerLeak")
	Handler resultHandler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// LoadData's message has what 0 even when the fetch fails, because an obtained Message
			// starts at 0, so the dialog is closed either way and Parsedata sees "error".
			switch (msg.what) {
			case 0:
				if (pdialog != null && pdialog.isShowing()) {
					pdialog.dismiss();
				}
				Parsedata(datacontent, key);
				break;
			}
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_piccontent);
		listview = (XListView) findViewById(R.id.piccontent_list);
		listview.setPullLoadEnable(true);
		listview.setXListViewListener(this);
		mHandler = new Handler();

		init();

		// init must run first because it sets key from the intent; without a connection nothing is
		// fetched and the list stays empty.
		if (ConnectionChangeReceiver.detect(this)) {
			pdialog = ProgressDialog.show(this, "", "加载中...", false, true);
			Getdata(key, page);
		} else {
			Toast.makeText(getApplicationContext(), "没有网络！", Toast.LENGTH_SHORT)
					.show();
		}
	}

	@Override
	protected void onPause() {
		paused = true;
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		paused = false;
		// Thread.start throws if called twice, so only a thread still in NEW, created by Getdata
		// while paused, is started here.
		if (myThread != null && myThread.getState() == Thread.State.NEW)
			myThread.start();
	}

	private void init() {
		// A missing extra gives 0, which matches no case, so key stays null and style stays 0.
		pstyle = this.getIntent().getIntExtra("pcontent", 0);
		switch (pstyle) {
		case 1:
			index = 1;
			key = "1g2krlwz3xwhm";
			style = 3;
			break;
		case 2:
			index = 2;
			key = "1poi3mazwpdfm";
			style = 2;
			break;
		case 3:
			key = "1qc7jj9dlhhje";
			style = 2;
			break;
		case 4:
			index = 3;
			key = "1qnv6pczbabyf";
			style = 2;
			break;
		case 5:
			index = 4;
			key = "150owkrfgi5tt";
			style = 2;
			break;
		case 6:
			index = 4;
			key = "n38hwvvgz79";
			style = 2;
			break;
		}

		// init runs again on each refresh and load-more, replacing this listener with an equal
		// one.
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Positions are offset by one from list: position 0 is skipped and position 3
				// opens list.get(2).
				if (position - 1 > -1) {
					Intent intent = new Intent();
					intent.putExtra("travel", true);
					intent.putExtra("style", style);
					Bundle bundle = new Bundle();
					bundle.putSerializable("webContent",
							(Serializable) list.get(position - 1));
					intent.putExtras(bundle);
					intent.setClass(PicContextActivity.this,
							NewsInfoActivity.class);
					PicContextActivity.this.startActivity(intent);
				}
			}

		});
	}

	private void Getdata(String key, int pages) {
		// Example: key k and pages 2 make LoadData request
		// method=Lists&webColumnIds=k&pageNo=2&pageCount=10&UrlName=.
		String[][] paramS = {
				{ "webColumnIds", key},
				{ "pageNo", "" + pages },
				{ "pageCount", "10" } };
		myThread = new Thread(new LoadData("method=Lists", "", paramS));
		// While paused the thread is created but not started; onResume starts it.
		if (!paused)
			myThread.start();
	}

	class LoadData implements Runnable {
		String param[][];
		private String loadurl;
		String urlName;

		public LoadData(String loadurl, String urlName, String param[][]) {
			this.loadurl = loadurl;
			this.param = param;
			this.urlName = urlName;
		}

		@Override
		public void run() {
			Message msg = resultHandler.obtainMessage();
			try {
				for (int i = 0; i < param.length; i++) {
					loadurl = loadurl + "&" + param[i][0] + "=" + param[i][1];
				}
				loadurl = loadurl + "&UrlName=" + urlName;
				datacontent = Servlet.ServerGet(Servlet.travelStr, loadurl);
				msg.what = 0;
			} catch (Exception e) {
				e.printStackTrace();
				datacontent = "error";
			} finally {
				// Sent in finally, so resultHandler runs and the progress dialog closes even when
				// ServerGet throws.
				resultHandler.sendMessage(msg);
			}
		}
	}

	@SuppressLint("NewApi")
	private void Parsedata(String result, String key) {
		if ("error".equals(result) || result.isEmpty())
			return;
		try {
			JSONObject jsonObject1 = new JSONObject(result);
			// The member named by key holds the item array as a string, hence getString followed
			// by new JSONArray.
			String dataString = jsonObject1.getString(key);
			JSONArray jsonArray = new JSONArray(dataString);
			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject json = jsonArray.getJSONObject(i);
				Msg_WebContent picreport = new Msg_WebContent();
				picreport.setTitle(json.optString("title"));
				picreport.setContent(json.optString("content"));
				Map<String, String> map = Utility.parseStr(json
						.optString("indexs"));
				picreport.setMap(map);
				String url = Servlet.travelurl + json.optString("headImg");
				picreport.setHeadImg(url);
				// Items are appended, so load-more pages accumulate; only onRefresh clears list.
				list.add(picreport);
			}

			// If parsing throws midway, items already added stay in list but the adapter is
			// neither rebuilt nor notified.
			if (refresh) {
				adapter = new LazyAdapter(PicContextActivity.this, list, index);
				listview.setAdapter(adapter);
			} else {
				if (adapter != null)
					adapter.notifyDataSetChanged();
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onDestroy() {
		listview.setAdapter(null);
		adapter = null;
		super.onDestroy();
	}

	/************ 显示在listview的刷新时间 **********************/
	@SuppressLint("SimpleDateFormat")
	private void onLoad() {
		// Stops both the refresh and load-more indicators and shows the current time as the last
		// refresh time.
		listview.stopRefresh();
		listview.stopLoadMore();
		listview.setRefreshTime(Utility.GetlocationTime(System
				.currentTimeMillis()));
	}

	/************ 发起刷新的时候 **********************/
	@Override
	public void onRefresh() {
		// The 2000 ms delay runs on the main thread through mHandler; onLoad is called right after
		// the request starts, so the indicator stops before the data arrives.
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				page = 0;
				refresh = true;
				// Clearing and notifying first makes the old rows disappear before page 0 is
				// fetched again.
				list.clear();
				if (adapter != null)
					adapter.notifyDataSetChanged();

				init();
				Getdata(key, page);
				onLoad();

			}
		}, 2000);
	}

	/************ 当listView滚动到底的时候 *********************/
	@Override
	public void onLoadMore() {
		mHandler.postDelayed(new Runnable() {

			@Override
			public void run() {
				page+=1;
				// With refresh false, Parsedata appends to list and notifies the existing adapter
				// instead of replacing it.
				refresh = false;
				
				init();
				Getdata(key, page);
				onLoad();
			}
		}, 2000);
	}
}
