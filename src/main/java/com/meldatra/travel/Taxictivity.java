/*
 * Shows a list of text notices from one server column, headed by a fixed hotline entry, and opens
 * a tapped entry in NewsInfoActivity with style 3. Getdata starts a LoadData thread whose result
 * comes back to mHandler as a what 0 message. The handler closes the progress dialog and calls
 * Parsedata, which appends title and content pairs to list behind the hotline entry. mHandler also
 * runs the delayed refresh and load-more tasks. A refresh clears list and restarts at page 0 with
 * the hotline entry restored.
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

public class Taxictivity extends Activity implements XListView.IXListViewListener {

	/*** ListView相关 */
	private List<Msg_WebContent> list = new ArrayList<Msg_WebContent>();
	/**
	 * Static, so one adapter reference is shared by every instance of this activity and is set to
	 * null by onDestroy.
	 */
	static NoticeAdapter noticeadapter;
	String key;
	XListView listview;
	Thread myThread;
	int pstyle;
	int page = 0;
	/**
	 * True makes the next parse build a new NoticeAdapter; onLoadMore sets it false so pages are
	 * appended and the adapter only notified.
	 */
	boolean refresh = true;
	ProgressDialog pdialog = null;
	String datacontent;
	static Context context;
	@SuppressLint("HandlerLeak")
	Handler mHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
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
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_piccontent);
		listview = (XListView) findViewById(R.id.piccontent_list);
		listview.setPullLoadEnable(true);
		listview.setXListViewListener(this);

		// init runs before the fetch, so the hotline entry is list.get(0) ahead of any fetched
		// items.
		init();
		if (ConnectionChangeReceiver.detect(this)) {
			pdialog = ProgressDialog.show(this, "", "加载中...", false, true);

			Getdata(key, page);
		} else {

			Toast.makeText(this, "没有网络！", Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	private void init() {

		// Added when the list is empty, ahead of any items fetched by that request. It carries only
		// a title and content.
		Msg_WebContent picreport = new Msg_WebContent();
		picreport.setTitle("出租车叫车热线");
		picreport.setContent("江阴出租车叫车热线：962022");
		if (list.isEmpty())
			list.add(picreport);
		// Column id sent as webColumnIds and also the member Parsedata reads from the reply.
		key = "w484rcydr2ji";

		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// position 0 is the list header
				if (position - 1 > -1) {
					Intent intent = new Intent();
					intent.putExtra("travel", true);
					intent.putExtra("style", 3);
					Bundle bundle = new Bundle();
					// Tapping position 1 passes the hotline entry, list.get(0).
					bundle.putSerializable("webContent", (Serializable) list.get(position - 1));
					intent.putExtras(bundle);
					intent.setClass(Taxictivity.this, NewsInfoActivity.class);
					Taxictivity.this.startActivity(intent);
				}
			}

		});

	}

	private void Getdata(String key, int pages) {
		// Page 0 sends pageNo=0 and pageCount=10 for the column in key.
		String param[][] = {{ "webColumnIds", key},{ "pageNo", pages + "" }, { "pageCount", "10" } };
		myThread = new Thread(new LoadData("method=Lists", "", param));
		myThread.start();
	}

	
	private void Parsedata(String result, String key) {
		// A failed fetch returns here, leaving list and the hotline entry as they were.
		if ("error".equals(result))
			return;
		try {
			JSONObject jsonObject1 = new JSONObject(result);
			// The item array is stored as a string under the key member, so it is read with
			// getString and parsed again.
			String dataString = jsonObject1.getString(key);
			JSONArray jsonArray = new JSONArray(dataString);
			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject json = jsonArray.getJSONObject(i);

				Msg_WebContent hotel = new Msg_WebContent();
				hotel.setTitle(json.optString("title"));
				hotel.setContent(json.optString("content"));
				// Only title and content are copied; items join the end of list after the hotline
				// entry and any earlier pages.
				list.add(hotel);

			}
			if (refresh) {
				noticeadapter = new NoticeAdapter(this, list);
				listview.setAdapter(noticeadapter);
			} else {
				if (noticeadapter != null)
					noticeadapter.notifyDataSetChanged();
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
	}


	@Override
	public void onDestroy() {
		listview.setAdapter(null);
		noticeadapter = null;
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
		mHandler.postDelayed(new Runnable() {

			@Override
			public void run() {
				page = 0;
				refresh = true;
				// Clearing list makes the following init add the hotline entry again, and
				// notifying before the fetch shows that entry alone until page 0 arrives.
				list.clear();

				init();
				if (noticeadapter != null)
					noticeadapter.notifyDataSetChanged();
				Getdata(key, page);
				// Called right after the thread starts, so the refresh indicator stops without
				// waiting for the reply.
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
				page = page + 1;
				refresh = false;
				// list is not empty here, so init adds no second hotline entry; it only resets key
				// and the click listener.
				init();
				Getdata(key, page);
				onLoad();
			}
		}, 2000);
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
			// An obtained message has what 0, so the result is delivered as what 0 even after the
			// catch sets "error".
			Message msg = mHandler.obtainMessage();
			try {
				for (int i = 0; i < param.length; i++) {
					loadurl = loadurl + "&" + param[i][0] + "=" + param[i][1];
				}
				loadurl = loadurl + "&UrlName=" + urlName;
				datacontent = Servlet.ServerGet(Servlet.travelStr, loadurl);
				msg.what = 0;
			} catch (Exception e) {
				datacontent = "error";
				e.printStackTrace();
			}
			// Reached after success and after any caught Exception, so the progress dialog is
			// dismissed either way.
			mHandler.sendMessage(msg);
		}

	}
}
