/*
 * Loads a paged list of image entries, one server request per page. Getdata starts a LoadData
 * thread that stores the reply in datacontent and messages resultHandler, which calls ResolveData
 * on the main thread. ResolveData runs Parsedata once for each entry of Key over that same reply.
 * Each pass appends that column's entries to list and either binds or notifies a LazyAdapter.
 * Pulls are delayed through mHandler: refresh resets the page and clears list, and load-more moves
 * to the next page. Tapping an entry opens NewsInfoActivity with it.
 */
package com.meldatra.travel;

import android.annotation.SuppressLint;
import android.app.Activity;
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

import me.maxwin.view.XListView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Lists food entries with images: one request asks for four columns, and the keys in Key are
 * parsed from the reply.
 */
public class FoodActivity extends Activity implements XListView.IXListViewListener {
	XListView listview;
	private List<Msg_WebContent> list = new ArrayList<Msg_WebContent>();
	int page = 0;
	boolean refresh = true;
	String key;
	String datacontent;
	Thread myThread;
	/**
	 * Only posts the delayed pull callbacks. Results arrive through resultHandler.
	 */
	Handler mHandler;
	/**
	 * Parsing follows this array's order, so within each page the rows appear grouped by column in
	 * this order.
	 */
	String[] Key = { "18fciadqtdeee", "1c8zl8m74md2e", "j8x5sqfqsaql", "o3cm3volb8wb" };
	static LazyAdapter adapter;
	static Context context;
	int pstyle;

	@SuppressLint("HandlerLeak")
	Handler resultHandler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 0:
				ResolveData(datacontent, Key);
				break;

			}
		};
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_piccontent);
		listview = (XListView) findViewById(R.id.piccontent_list);
		listview.setPullLoadEnable(true);
		listview.setXListViewListener(this);
		// Must exist before the first pull callback, because onRefresh and onLoadMore post through
		// it.
		mHandler = new Handler();
		init();

		if (ConnectionChangeReceiver.detect(this)) {
			Getdata(page);
		} else {
			Toast.makeText(getApplicationContext(), "没有网络！", Toast.LENGTH_SHORT)
					.show();
		}
	}

	
	private void init() {
		key = "18fciadqtdeee,1c8zl8m74md2e,j8x5sqfqsaql,o3cm3volb8wb";
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				// Position 0 is the list header, so position n maps to list index n-1.
				if (arg2 - 1 > -1) {
					Intent intent = new Intent();
					intent.putExtra("travel", true);
					intent.putExtra("style", 1);
					Bundle bundle = new Bundle();
					bundle.putSerializable("webContent",
							(Serializable) list.get(arg2 - 1));
					intent.putExtras(bundle);
					intent.setClass(FoodActivity.this, NewsInfoActivity.class);
					startActivity(intent);
				}
			}
		});

	}

	protected void onPause() {
		paused = true;
		super.onPause();
	}

	boolean paused = false;

	protected void onResume() {
		super.onResume();
		paused = false;
	}

	private void Getdata(int pages) {
		String[][] paramS = {
				{ "webColumnIds", "18fciadqtdeee,1c8zl8m74md2e,j8x5sqfqsaql,o3cm3volb8wb" },
				{ "pageNo", pages + "" }, { "pageCount", "15" } };
		myThread = new Thread(new LoadData("method=Lists", "", paramS));
		myThread.start();
	}

	@SuppressLint("NewApi")
	private void Parsedata(String result, String key) {

		// Besides the failure marker, a null or empty reply is skipped before any JSON parsing.
		if (result != null && !"error".equals(result) && !result.isEmpty()) {
			try {
				JSONObject jsonObject = new JSONObject(result);
				String dataString = jsonObject.getString(key);
				JSONArray jsonArray = new JSONArray(dataString);
				for (int i = 0; i < jsonArray.length(); i++) {
					Msg_WebContent picreport = null;
					JSONObject json = jsonArray.getJSONObject(i);
					picreport = new Msg_WebContent();
					picreport.setTitle(json.optString("title"));
					picreport.setContent(json.optString("content"));
					// The indexs text is converted by Utility.parseStr and stored as the entry's
					// map. headImg is a path appended to Servlet.travelurl, so an empty headImg
					// leaves just the base URL.
					picreport.setMap(Utility.parseStr(json.optString("indexs")));
					String url = Servlet.travelurl
							+ json.optString("headImg");
					picreport.setHeadImg(url);
					list.add(picreport);
				}
				// A new adapter is built while refresh is true or when none is bound yet. Later
				// parses only notify, since the list is changed in place.
				if (refresh || listview.getAdapter() == null) {
					adapter = new LazyAdapter(FoodActivity.this, list, 0);
					listview.setAdapter(adapter);
				} else {
					if (adapter != null)
						adapter.notifyDataSetChanged();
				}

			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

	}

	private void ResolveData(String result, String[] Key) {
		if (!"error".equals(result)) {
			// Each key is parsed on its own, so with four keys one reply is parsed four times. A
			// column missing from the reply throws only in its own pass, and the other columns are
			// still added.
			for (int i = 0; i < Key.length; i++) {
				Parsedata(result, Key[i]);
			}
		}
	}

	@Override
	public void onDestroy() {
		listview.setAdapter(null);
		adapter = null;
		super.onDestroy();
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
			Message msg = resultHandler.obtainMessage();
			try {
				for (int i = 0; i < param.length; i++) {
					// For page 1 the result is "method=Lists&webColumnIds=<the four keys joined by
					// commas>&pageNo=1&pageCount=15&UrlName=".
					loadurl += "&" + param[i][0] + "=" + param[i][1];
				}
				loadurl += "&" + "UrlName" + "=" + urlName;
				datacontent = Servlet.ServerGet(Servlet.travelStr, loadurl);
				msg.what = 0;
			} catch (Exception e) {
				e.printStackTrace();
				// The marker makes ResolveData skip parsing, and the list stays as it was.
				datacontent = "error";
			}

			resultHandler.sendMessage(msg);

		}

	}

	/**
	 * 结束刷新与加载，并更新刷新时间
	 */
	@SuppressLint("SimpleDateFormat")
	private void onLoad() {
		listview.stopRefresh();
		listview.stopLoadMore();
		listview.setRefreshTime(Utility.GetlocationTime(System
				.currentTimeMillis()));
	}

	// 刷新数据
	@Override
	public void onRefresh() {

		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				page = 0;
				// The adapter is still bound and refresh is false, so the new page 0 is shown by
				// notifying the existing adapter rather than by building a new one.
				refresh = false;
				// Clearing the list and notifying the adapter empties the rows before the fetch
				// starts.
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
				// The next page's entries for all four columns are appended after the rows already
				// shown.
				page += 1;
				refresh = false;
				init();
				Getdata(page);
				onLoad();
			}
		}, 2000);

	}

}
