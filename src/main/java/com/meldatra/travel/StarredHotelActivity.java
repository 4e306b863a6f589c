/*
 * Shows a paged list of Msg_WebContent items fetched from the travel server for one column.
 * Getdata starts a LoadData thread that stores the reply in datacontent and messages
 * resultHandler. On the main thread ResolveData hands the reply to Parsedata once per id in Key.
 * Parsedata appends the parsed items to list and attaches or notifies the shared static adapter.
 * Pull-to-refresh clears list and fetches page 0 again, and load-more appends the next page.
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
import java.util.Map;

import me.maxwin.view.XListView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Lists the starred-hotel column, 15 items a page. Each item opens in
 * NewsInfoActivity with style 1.
 */
public class StarredHotelActivity extends Activity implements
		XListView.IXListViewListener {
	/*** 列表数据 */
	private List<Msg_WebContent> list = new ArrayList<Msg_WebContent>();
	/**
	 * Static, so one adapter reference is shared by every instance of this activity and is set to
	 * null by onDestroy.
	 */
	static LazyAdapter adapter;
	String key;
	XListView listview;
	Thread myThread;
	int pstyle;
	int page = 0;
	/*** 下拉刷新 */
	boolean refresh = true;
	Handler mHandler;
	String datacontent;
	/**
	 * Ids that ResolveData looks up in the reply; its single entry is the same id Getdata sends as
	 * webColumnIds.
	 */
	String[] Key = { "1pqs63tn3ido5" };
	static Context context;
	boolean paused = false;

	/**
	 * Passes every id in Key, so one response fills list with each column in turn.
	 */
	@SuppressLint("HandlerLeak")
	Handler resultHandler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// A failed fetch also arrives as what 0, since an obtained message starts at 0, and
			// ResolveData drops it by its "error" value.
			switch (msg.what) {
			case 0:
				ResolveData(datacontent, Key);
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
		// No progress dialog is shown; without a connection only the toast appears and nothing is
		// fetched.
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
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Position 0 is skipped; position 1 opens list.get(0).
				if (position - 1 > -1) {
					Intent intent = new Intent();
					intent.putExtra("travel", true);
					intent.putExtra("style", 1);
					Bundle bundle = new Bundle();
					bundle.putSerializable("webContent",
							(Serializable) list.get(position - 1));
					intent.putExtras(bundle);
					intent.setClass(StarredHotelActivity.this,
							NewsInfoActivity.class);
					StarredHotelActivity.this.startActivity(intent);
				}
			}

		});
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
	}

	private void Getdata(int pages) {
		// The column id is fixed here rather than taken from key; page 1 sends pageNo=1 together
		// with pageCount=15.
		String[][] paramS = {
				{
						"webColumnIds",
						"1pqs63tn3ido5" },
				{ "pageNo", "" + pages }, { "pageCount", "15" } };

		myThread = new Thread(new LoadData("method=Lists", "", paramS));
		// Started at once, whether or not the activity is paused.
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
			}
			// Reached on both paths because every Exception is caught above, so resultHandler
			// always gets a message when the fetch ends normally or throws one.
			resultHandler.sendMessage(msg);
		}
	}

	@SuppressLint("NewApi")
	private void Parsedata(String result, String key) {
		// A null, "error" or empty reply adds nothing to list.
		if (result == null || "error".equals(result) || result.isEmpty())
			return;
		try {
			JSONObject jsonObject1 = new JSONObject(result);
			// getString throws JSONException when the reply lacks this member, so that column adds
			// nothing and the adapter is left as it was.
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
				list.add(picreport);
			}

			// With refresh true, each call builds a new adapter over the same list, and the last
			// one stays set.
			if (refresh || listview.getAdapter() == null) {
				adapter = new LazyAdapter(StarredHotelActivity.this, list, 0);
				listview.setAdapter(adapter);
			} else {
				if (adapter != null)
					adapter.notifyDataSetChanged();
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	private void ResolveData(String result, String key[]) {
		// An empty reply passes this check and is stopped inside Parsedata instead.
		if ("error".equals(result))
			return;
		// For ids k1 and k2, items under k1 are appended before those under k2; with Key's single
		// entry this is one Parsedata call.
		for (int i = 0; i < key.length; i++) {
			Parsedata(result, key[i]);
		}
	}

	@Override
	public void onDestroy() {
		// Detaches the adapter and clears the static reference, which was built with this activity
		// as its context.
		listview.setAdapter(null);
		adapter = null;
		super.onDestroy();
	}

	/************ 显示在listview的刷新时间 **********************/
	@SuppressLint("SimpleDateFormat")
	private void onLoad() {
		listview.stopRefresh();
		listview.stopLoadMore();
		listview.setRefreshTime(Utility.GetlocationTime(System
				.currentTimeMillis()));
	}

	/************ 发起刷新的时候 **********************/
	@Override
	public void onRefresh() {
		// refresh stays false here and init is not called, so after page 0 is parsed the existing
		// adapter is only notified.
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				page = 0;
				refresh = false;
				// Clearing and notifying before the fetch empties the view until page 0 arrives.
				list.clear();
				if (adapter != null)
					adapter.notifyDataSetChanged();
				Getdata(page);
				// Called right after the thread starts, so the indicator stops without waiting for
				// the reply.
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
				// Each load-more asks for the next page, and its items are appended after the rows
				// already in list.
				page += 1;

				refresh = false;
				init();
				Getdata(page);
				onLoad();
			}
		}, 2000);
	}
}
