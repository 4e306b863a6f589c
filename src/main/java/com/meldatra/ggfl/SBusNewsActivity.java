/*
 * Shows a paged, pull-to-refresh list of bus-line news and opens a tapped item in NewsInfoActivity
 * with style 5. loadData fetches one page on a background thread and sends a Message to handler:
 * what 0 carries the list with the action in arg1, and what -1 carries an AppException. The list
 * view's tag records whether more pages can be loaded (1) or not (0); the scroll listener and the
 * footer click read it before asking for the next page. items is shared by the adapter and the
 * click listener and is changed only in handleMessage on the UI thread.
 */
package com.meldatra.ggfl;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.meldatra.ggfl.view.PullToRefreshListView;
import com.meldatra.zsgj.BusActivity;
import com.meldatra.zsgj.api.ApiClient;
import com.beldetec.SysApplication;
import com.beldetec.adapter.BusNewsAdapter;
import com.beldetec.entity.BusNews;
import com.beldetec.lib.R;
import com.beldetec.util.AppException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SBusNewsActivity extends BusActivity{
	private TextView txt_title;
	
	private PullToRefreshListView listView;
	
	private BusNewsAdapter adapter = null;
	
	private List<BusNews> items = new ArrayList<BusNews>();

	private View list_footer;

	private TextView list_more;

	private ProgressBar list_progress;

	// 异步处理
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 0) {
				// A refresh (action 2) replaces the list and scrolls to the top; any other action
				// appends the page.
				if (msg.arg1 == 2) {// 刷新
					items.clear();
					items.addAll((List<BusNews>) msg.obj);
					listView.onRefreshComplete();
					listView.setSelection(0);
				} else {
					items.addAll((List<BusNews>) msg.obj);
					listView.onRefreshComplete();
				}
				// A page with fewer than 5 rows counts as the last one: 3 rows sets the tag to 0
				// and shows load_full, while 10 rows sets it to 1 and shows load_more.
				if (msg.arg2 < 5) {
					list_more.setText(R.string.load_full);
					list_progress.setVisibility(View.GONE);
					listView.setTag(0);
				} else {
					list_progress.setVisibility(View.GONE);
					list_more.setText(R.string.load_more);
					listView.setTag(1);
				}
				// 更新adapter数据
				adapter.notifyDataSetChanged();
				list_progress.setVisibility(View.GONE);
			} else {
				AppException app = (AppException) msg.obj;
				app.makeToast(SBusNewsActivity.this);
				listView.onRefreshComplete();
				list_progress.setVisibility(View.GONE);
				// On failure the footer text is restored from the tag left by the last successful
				// load.
				list_more.setText(Integer.valueOf(0).equals(listView.getTag()) ? R.string.load_full : R.string.load_more);
			}
		}
	};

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
		setContentView(R.layout.activity_busnews);
		
		txt_title = (TextView) findViewById(R.id.head_title);
		txt_title.setGravity(Gravity.CENTER);
		txt_title.setText("公交线路");
		
		listView = (PullToRefreshListView) findViewById(R.id.news_list);
		adapter = new BusNewsAdapter(this, items, R.layout.bus_news_item2,
				false);
		list_footer = getLayoutInflater().inflate(R.layout.listview_footerold,
				null);
		list_more = (TextView) list_footer
				.findViewById(R.id.listview_foot_more);
		list_progress = (ProgressBar) list_footer
				.findViewById(R.id.listview_foot_progress);
		listView.addFooterView(list_footer);// 添加底部视图
		listView.setAdapter(adapter);
		listView.setHeaderDividersEnabled(false);
		
		// 监听事件
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Position 0 is the pull-to-refresh header, so the item at position p is
				// items.get(p - 1).
				if (position == 0) {
					return;
				}
				if (view == list_footer) {// 如果底部被点击
					list_more.setText(R.string.load_ing);
					list_progress.setVisibility(View.VISIBLE);
					// With PAGE_COUNT 10, 20 loaded items gives the next page number 20 / 10 + 1 =
					// 3.
					int pageSize = items.size() / PAGE_COUNT + 1;
					loadData(pageSize, 1);
				} else {
					TextView newsTitle = (TextView) view
							.findViewById(R.id.news_title);
					final BusNews news = (BusNews) newsTitle.getTag();
					// Marks the item as read and stores it on the application object before
					// opening the detail screen.
					news.setNew(false);
					SysApplication.getInstance().setParam(news);
					Intent intent = new Intent(SBusNewsActivity.this,
							NewsInfoActivity.class);
					if(position>0){
					intent.putExtra("style", 5);
					intent.putExtra("content", items.get(position-1).getContent());
					intent.putExtra("title", items.get(position-1).getTitle());
					intent.putExtra("time", items.get(position-1).getDate());
					startActivity(intent);}
				}
			}
		});
		listView.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// Forwarded so PullToRefreshListView can track its header state while the list
				// scrolls.
				listView.onScrollStateChanged(view, scrollState);
				if (items.isEmpty()) {
					return;
				}
				boolean scrollEnd = false;// 数据是否滚动到最后
				try {
					// Any exception from the position lookup is swallowed, which leaves scrollEnd
					// false.
					if (view.getPositionForView(list_footer) == view
							.getLastVisiblePosition()) {
						scrollEnd = true;
					}
				} catch (Exception e) {
				}
				// items becomes non-empty only through a successful message, and every such
				// message sets the tag, so the tag is non-null here.
				int lvDataState = Integer.parseInt(listView.getTag().toString());
				if (scrollEnd && lvDataState == 1) {
					list_more.setText(R.string.load_ing);
					list_progress.setVisibility(View.VISIBLE);
					int pageSize = items.size() / PAGE_COUNT + 1;
					loadData(pageSize, 1);
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				listView.onScroll(view, firstVisibleItem, visibleItemCount,
						totalItemCount);
			}
		});
		//下拉列表刷新
		listView.setOnRefreshListener(new PullToRefreshListView.OnRefreshListener() {
			public void onRefresh() {
				loadData(1, 2);
			}
		});
		// 加载消息数据
		loadData(1, 2);
		onItemListener = new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1,
					int position, long arg3) {
				Map<String,Object> map = new HashMap<String,Object>();
				switch(position){
				case 0:
					map.put("suggest", "新闻资讯");
					return;
				}
			}
		};
	}

	private static final int PAGE_COUNT = 10;

	/**
	 * pageNow is 1-based; action is passed back unchanged in arg1 so handleMessage can tell a
	 * refresh from an append.
	 */
	public void loadData(final int pageNow, final int action) {
		new Thread() {
			public void run() {
				Message msg = new Message();
				try {
					List<BusNews> infos = ApiClient.getNewsList(
							SBusNewsActivity.this, pageNow);
					msg.what = 0;// 成功
					msg.obj = infos;
					msg.arg1 = action;
					msg.arg2 = infos.size();
				} catch (AppException e) {
					msg.what = -1;// 失败
					msg.obj = e;
				}
				// handler was created on the main thread, so handleMessage runs on the UI thread
				// even though this runs on the worker.
				handler.sendMessage(msg);// 发送消息
			}
		}.start();
	}

	@Override
	public void back(View v) {
		finish();
	}
}
