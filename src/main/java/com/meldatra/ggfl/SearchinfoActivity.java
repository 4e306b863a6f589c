/*
 * Shows a paged list of news entries for one of four categories, picked by the "index" intent
 * extra. init sends that category and the current page to LoadData on a worker thread, which
 * builds the query, calls Servlet.ServerGet and posts the reply to mhandler on the main thread.
 * getjsondata then turns the JSON array into newsentity items appended to list, which NewsAdapter
 * shares. Pull-to-refresh resets page to 0 and clears list, load-more advances page, and both run
 * through mHandler after a delay. Tapping a row opens NewsInfoActivity with that entry's id and
 * the category index.
 */
package com.meldatra.ggfl;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mobstat.StatService;
import com.beldetec.SysApplication;
import com.beldetec.adapter.NewsAdapter;
import com.beldetec.entity.newsentity;
import com.beldetec.lib.R;
import com.beldetec.util.ConnectionChangeReceiver;
import com.beldetec.util.Servlet;
import com.beldetec.util.Utility;

import java.util.ArrayList;

import me.maxwin.view.XListView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint({ "HandlerLeak", "SimpleDateFormat" })
public class SearchinfoActivity extends Activity implements XListView.IXListViewListener{

	// Message codes that mhandler tells apart; LoadData sends MSG_success or MSG_ERROR, and
	// getjsondata sends MSG_ERROR when parsing fails.
	private static int MSG_success = 0;
	private static int MSG_LOAD = 2;
	private static int MSG_TOOMORE = 3;
	private static int MSG_ERROR = 4;
	// Backing list shared with mAdapter; getjsondata appends each page to it and onRefresh empties
	// it, so its order is the row order below the list header.
	private ArrayList<newsentity> list = new ArrayList<newsentity>();
	XListView mListView;
	private String URLName;
	NewsAdapter mAdapter;
	// Page number sent as pageNo; it starts at 0, onRefresh resets it and onLoadMore increments it
	// before calling init.
	int page;
	private String xml = null;
	private String urlStr;
	private String[][] param = new String[][] {};

	private String[] titles;
	private String[] publishdate = null;

	// Category from the intent, 1 to 4; any other value sets no title and makes init fetch
	// nothing.
	int index = 0;
	TextView title;
	@Override
	protected void onResume() {
		super.onResume();
		StatService.onResume(this);
	}
	@Override
	protected void onPause() {
		super.onPause();
		StatService.onPause(this);
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_news);
		SysApplication.getInstance().addActivity(this);
		title = (TextView)findViewById(R.id.information_news_title_tx);
		mListView = (XListView) findViewById(R.id.news_listview);
		mListView.setPullLoadEnable(true);
		mListView.setXListViewListener(this);
		mAdapter = new NewsAdapter(list, this);
		mListView.setAdapter(mAdapter);
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				// Position 0 is the list's header row, so rows are offset by one: tapping position
				// 3 opens list.get(2), and position 0 does nothing.
				if ((arg2 - 1) > -1) {
					mAdapter.setSelectedPosition(arg2 - 1);
					mAdapter.notifyDataSetInvalidated();
					Intent i = new Intent(SearchinfoActivity.this,
							NewsInfoActivity.class);
					i.putExtra("id", list.get(arg2 - 1).getId());
					i.putExtra("index", index);
					startActivity(i);
				}
			}

		});
		urlStr = "method=purchase.Lists";
		URLName = "purchase";
		index = getIntent().getIntExtra("index", 0);
		if(index==1){
			title.setText("文化活动");
		}else if(index==2){
			title.setText("停电停水通知");
		}else if(index==3){
			title.setText("公交线路调整");
		}else if(index==4){
			title.setText("教育信息");
		}
		// Without a network neither init nor the dialog runs, so the list stays empty until a
		// refresh.
		if (!ConnectionChangeReceiver.detect(SearchinfoActivity.this)) {
			Toast.makeText(getApplicationContext(), "网络不可用！", Toast.LENGTH_SHORT)
					.show();
		} else {
			init();
			// The reply reaches mhandler on the main thread only after onCreate returns, so
			// pdialog is already set when getjsondata or MSG_ERROR cancels it.
			pdialog = new ProgressDialog(SearchinfoActivity.this);
			pdialog.setMessage("加载中......");
			pdialog.setCancelable(true);
			pdialog.show();
		}
	}

	// Each category sends its own flag value with the current page, and the chosen flag can differ
	// from the title shown.
	private void init() {

		if(index==1){
			param = new String[][] {{ "pageNo", page + "" },{"flag","文化视点"}};
			title.setText("文化活动");
			new Thread(new LoadData(urlStr, URLName, param)).start();
		}else if(index==2){
			param = new String[][] {{ "pageNo", page + "" },{"flag","停水停电通知"}};
			title.setText("停电停水通知");
			new Thread(new LoadData(urlStr, URLName, param)).start();
		}else if(index==3){
			param = new String[][] {{ "pageNo", page + "" },{"flag","公交线路调整"}};
			title.setText("公交线路调整");
			new Thread(new LoadData(urlStr, URLName, param)).start();
		}else if(index==4){
			param = new String[][] {{ "pageNo", page + "" },{"flag","教育信息"}};
			title.setText("教育信息");
			new Thread(new LoadData(urlStr, URLName, param)).start();
		}
	}
	
	/*
	 * 分类消息列表加载
	 */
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
			Message msg = mhandler.obtainMessage();
			try {
				for (int i = 0; i < param.length; i++) {
					// For index 3 and page 0 the query becomes
					// "method=purchase.Lists&pageNo=0&flag=…&UrlName=purchase".
					loadurl += "&" + param[i][0] + "=" + param[i][1];
				}
				loadurl += "&" + "UrlName=" + urlName;
				// The response is carried in the message itself. The handler reads it only after
				// MSG_success arrives.
				String result = Servlet.ServerGet(Servlet.urlStr, loadurl);
				msg.obj = result;
				// If ServerGet returns null, the equals call throws, and the catch turns it into
				// MSG_ERROR.
				if (!result.equals("error")) {
					msg.what = MSG_success;
				} else {
					msg.what = MSG_ERROR;
				}
			} catch (Exception ex) {
				msg.what = MSG_ERROR;
			} finally {
				// Sending from finally means every path, failure included, reaches the handler and
				// can close the dialog.
				mhandler.sendMessage(msg);
			}
		}
	}

	private void getjsondata(String result) {
		if (pdialog != null && pdialog.isShowing()) {
			pdialog.cancel();
		}
		// "[]" means the server had no entries for this page; any other non-array text throws
		// JSONException and takes the error path.
		if (!result.equals("[]")) {
			try {
				JSONArray jsonArray = new JSONArray(result);
				// These arrays hold only the latest page, while list keeps growing across pages.
				titles = new String[jsonArray.length()];
				publishdate = new String[jsonArray.length()];
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject jsonObject = (JSONObject) jsonArray.get(i);
					newsentity news = new newsentity();
					news.setId(jsonObject.getString("id") + "");
					news.setTitle(jsonObject.getString("title") + "");
					titles[i] = jsonObject.getString("title");
					news.setPublishDate(jsonObject.getString("publishDate") + "");
					publishdate[i] = jsonObject.getString("publishDate");
					list.add(news);
				}
				mAdapter.notifyDataSetChanged();
			} catch (JSONException e) {
				// Entries parsed before the failure stay in list, and the adapter is notified
				// of them.
				mAdapter.notifyDataSetChanged();
				mhandler.sendEmptyMessage(MSG_ERROR);
			}
		} else {
			Toast.makeText(getApplicationContext(), "没有更多数据",
					Toast.LENGTH_SHORT).show();
		}
	}

	// Used only to delay the refresh and load-more work; mhandler below carries the network
	// replies.
	Handler mHandler = new Handler();
	ProgressDialog pdialog = null;
	private Handler mhandler = new Handler() {

		@SuppressLint("HandlerLeak")
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (msg.what == MSG_TOOMORE) {
				Toast.makeText(getApplicationContext(), "没有更多数据",
						Toast.LENGTH_SHORT).show();
			} else if (msg.what == MSG_ERROR) {
				if (pdialog != null && pdialog.isShowing()) {
					pdialog.cancel();
				}
				Toast.makeText(getApplicationContext(), "获取数据出错",
						Toast.LENGTH_SHORT).show();
			} else if (msg.what == MSG_success) {
				// For MSG_success, LoadData always put the server's String in obj.
				getjsondata((String) msg.obj);
			}
		}
	};

	// Stops the pull header and footer animations and stamps the refresh time; it runs as soon as
	// the fetch starts, not when data arrives.
	private void onLoad() {
		mListView.stopRefresh();
		mListView.stopLoadMore();
		mListView.setRefreshTime(Utility.GetlocationTime((System
				.currentTimeMillis())));
	}

	@Override
	public void onRefresh() {
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				// Clearing before init makes page 0 replace the old rows instead of being appended
				// after them.
				list.clear();
				mAdapter.notifyDataSetChanged();
				page = 0;
				init();
				onLoad();
			}
		}, 2000);
	}

	@Override
	public void onLoadMore() {
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				// Incrementing first makes the request ask for the next page: from page 0 it sends
				// pageNo=1.
				page++;
				init();
				onLoad();
			}
		}, 2000);
	}
	
	// Finishes only when the tapped view is button1.
	public void back(View v){
		int id = v.getId();
		if (id == R.id.button1) {
			finish();
		}
	}

}
