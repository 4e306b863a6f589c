/*
 * Shows a pull-to-refresh list of news fetched through ApiClient on a background thread and
 * delivered to the UI thread through handler. When opened with intent extras, it fetches the news
 * for one route and station in a single call; otherwise it pages through the general list ten
 * items at a time. loadData posts a Message whose what is 0 on success or -1 on failure, whose
 * arg1 is the action (2 for refresh, 1 for load more) and whose arg2 is the number of items
 * returned. The list view's tag holds 1 while more pages may be loaded and 0 otherwise, and both
 * the scroll listener and the handler read and write it.
 */
package com.meldatra.zsgj;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.meldatra.ggfl.view.PullToRefreshListView;
import com.meldatra.zsgj.api.ApiClient;
import com.beldetec.SysApplication;
import com.beldetec.adapter.BusNewsAdapter;
import com.beldetec.entity.BusNews;
import com.beldetec.lib.R;
import com.beldetec.util.AppException;
import com.beldetec.util.UIHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BusNewsActivity extends BusActivity {

	private ImageButton imgbutton;
	private TextView txt_title;
	private PullToRefreshListView listView;
	private List<BusNews> items = new ArrayList<BusNews>();
	private BusNewsAdapter adapter = null;
	private String routeId;
	private String stationId;
	/**
	 * True when the screen was opened with extras, showing news for one route and station; in that
	 * mode the list never offers more pages.
	 */
	private Boolean flag;
	private View list_footer;
	private TextView list_more;
	private ProgressBar list_progress;

	/**
	 * Handles messages on the main thread, so every change to items, the adapter and the footer
	 * happens there rather than on the loader thread.
	 */
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			if (msg.what == 0) {
				// arg1 == 2: refresh, otherwise load more
				if (msg.arg1==2) {
					// A refresh replaces the list and jumps to the top, while a load-more only
					// appends.
					items.clear();//先清除原有数据
					//将新的数据添加到LISTVIEW中
					items.addAll((List<BusNews>) msg.obj);
					listView.onRefreshComplete();
					listView.setSelection(0);
				}else{
					items.addAll((List<BusNews>) msg.obj);
					listView.onRefreshComplete();
				}
				// A result shorter than ten items, or any by-ID result, means nothing more can be
				// loaded, so the tag becomes 0 and the footer shows load_full. For example, a page
				// of 7 items stops paging.
				if(flag || msg.arg2 < 10){
					list_more.setText(R.string.load_full);
					list_progress.setVisibility(View.GONE);
					listView.setTag(0);
				}else{
					list_progress.setVisibility(View.GONE);
					list_more.setText(R.string.load_more);
					listView.setTag(1);
				}
				adapter.notifyDataSetChanged();
				list_progress.setVisibility(View.GONE);
			} else {
				AppException app = (AppException) msg.obj;
				app.makeToast(BusNewsActivity.this);
				listView.onRefreshComplete();
				list_progress.setVisibility(View.GONE);
				// After a failed load-more, the tag goes back to 1 so reaching the bottom retries,
				// because the scroll listener set it to 0 before loading.
				if (msg.arg1 == 1) listView.setTag(1);
				list_more.setText(Integer.valueOf(0).equals(listView.getTag()) ? R.string.load_full : R.string.load_more);
			}
		};
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bus_news);
		txt_title = (TextView) findViewById(R.id.head_title);
		txt_title.setGravity(Gravity.CENTER);
		txt_title.setText("资讯信息");
		imgbutton = (ImageButton) findViewById(R.id.title_back);
		imgbutton.setVisibility(View.VISIBLE);

		if (getIntent().getExtras() != null) {
			routeId = getIntent().getExtras().getString("routeID");
			stationId = getIntent().getExtras().getString("stationID");
			flag = true;
		} else {
			flag = false;
		}

		// 绑定Listview，设置Item样式
		listView = (PullToRefreshListView) findViewById(R.id.news_list);
		
		adapter = new BusNewsAdapter(this, items, R.layout.bus_news_item,true);
		/** 底部导航页面*/
		list_footer=getLayoutInflater().inflate(R.layout.listview_footerold, null);
		list_more=(TextView)list_footer.findViewById(R.id.listview_foot_more);
		list_progress=(ProgressBar)list_footer.findViewById(R.id.listview_foot_progress);
		
		listView.addFooterView(list_footer);
		listView.setAdapter(adapter);
		/*去掉listview顶部分割线*/
		listView.setHeaderDividersEnabled(false);
		
		//点击新闻跳转
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View view, int position,
					long arg3) {
				// Position 0 is ignored. A tap on the footer loads the next page unless the footer
				// already shows the all-loaded text.
				if (position==0);
				else{
				if(view == list_footer){
					if(!list_more.getText().equals("已加载全部")){
						list_more.setText(R.string.load_ing);
		            	list_progress.setVisibility(View.VISIBLE);
		            	//当前pageIndex
						int pageIndex = items.size()/10+1;
						// The page index comes from the loaded count at ten per page, so 20 items
						// gives page 3, and so does 25.
						loadData(pageIndex,1);
					}
				} else{
					TextView title = (TextView)view.findViewById(R.id.news_title);
		            BusNews news = (BusNews) title.getTag();
		            view.findViewById(R.id.news_icon).setVisibility(View.GONE);
		            // The item is marked read and its new-item icon hidden before the BusNews is
		            // handed to the details screen through the shared parameter.
		            news.setNew(false);
		            SysApplication.getInstance().setParam(news);
			        Intent intent = new Intent();
					intent.setClass(BusNewsActivity.this, BusNewsDetails.class);
					startActivity(intent);
				}
				}
			}
		});
		
		listView.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
		        listView.onScrollStateChanged(view, scrollState);
				//数据为空--不用继续下面代码了
		        if(items.isEmpty()) return;
		        //判断是否滚动到底部
		        boolean scrollEnd = false;
		        try {
		        	// The bottom counts as reached when the footer is the last visible row; if
		        	// getPositionForView throws, the list is treated as not at the end.
		        	if(view.getPositionForView(list_footer) == view.getLastVisiblePosition())
		        		scrollEnd = true;
		        } catch(Exception e) {}
		        
		        int action = Integer.parseInt(listView.getTag().toString());
		        if(scrollEnd && action==1){
		         	list_more.setText(R.string.load_ing);
		        	list_progress.setVisibility(View.VISIBLE);
		        	//当前pageIndex
					int pageIndex = items.size()/10+1;
					// Setting the tag to 0 before loading stops further scroll events from
					// starting a second load until the handler sets it again.
					listView.setTag(0);
					loadData(pageIndex,1);
		        }
			}
			public void onScroll(AbsListView view, int firstVisibleItem,int visibleItemCount, int totalItemCount) {
				listView.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
			}
		});

		listView.setOnRefreshListener(new PullToRefreshListView.OnRefreshListener() {
			@Override
			public void onRefresh() {
				loadData(1,2);
			}
		});
		// The first load runs as a refresh (action 2), so it clears items and scrolls to the top.
		loadData(1, 2);
		onItemListener = new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View view, int position,
					long arg3) {
				switch(position){
				case 0:
					Map<String, Object> params = new HashMap<String, Object>();
					params.put("suggest", "新闻资讯");
					UIHelper.startActivity(BusNewsActivity.this, BusFeedBackActivity.class, params);
					break;
				}
			}
		};
	}

	/**
	 * 加载更多新闻列表信息
	 * 
	 * @param pageNow
	 *            当前页面索引
	 * @param action
	 *            当前对列表处理标识
	 */
	public void loadData(final int pageNow, final int action) {
		// 异步请求远程数据
		new Thread() {
			// The ApiClient call runs off the main thread, and an AppException is sent to the
			// handler instead of being thrown.
			public void run() {
				Message msg = new Message();
				try {
					List<BusNews> list;
					if (flag) {
						list = ApiClient.getNewsListByID(BusNewsActivity.this,
								routeId, stationId);
					} else {
						list = ApiClient
								.getNewsList(BusNewsActivity.this, pageNow);
					}
					msg.what = 0;
					msg.obj = list;
					msg.arg1 = action;
					// arg2 lets the handler tell whether a full page of ten arrived.
					msg.arg2 = list.size();
				} catch (AppException e) {
					msg.what = -1;
					msg.obj = e;
					msg.arg1 = action;
				}
				handler.sendMessage(msg);
			}
		}.start();
	}

	@Override
	public void back(View v) {
		this.finish();
	}
}
