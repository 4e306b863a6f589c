/*
 * Shows a paged, pull-to-refresh list of entries from ApiClient.getWjj12345, with a footer that
 * reports paging state. loadData fetches one page on a worker thread and posts it to handler, with
 * arg1 choosing replace (2) or append (1). The handler updates items and the footer and sets the
 * list's tag, which the scroll listener reads to decide whether to request the next page. The tag
 * moves through 1, then 2 while a page loads, then back to 1 or 0, and this keeps more than one
 * next-page request from being in flight at once.
 */
package com.meldatra.zswj;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.meldatra.ggfl.view.PullToRefreshListView;
import com.meldatra.zsgj.api.ApiClient;
import com.beldetec.adapter.PriceCompAdapter;
import com.beldetec.entity.PriceComp;
import com.beldetec.lib.R;
import com.beldetec.util.AppException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** 
 * @ClassName: PriceCompActivity 
 * @Description: 投诉咨询
 */
public class PriceCompActivity extends Activity{

	private TextView txt_title;
	private ImageButton imgBack,imgBtn;
	private PullToRefreshListView pListView;
	private PriceCompAdapter adapter;
	/**
	 * Backs the adapter and is changed only in handler on the main thread; its size also gives the
	 * next page number.
	 */
	private List<PriceComp> items=new ArrayList<PriceComp>();
	/**
	 * Added as a footer; the click and scroll checks compare views against this exact instance.
	 */
	private View list_footer;
	private TextView list_more;
	private ProgressBar list_progress;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.price_comp);
		txt_title = (TextView) this.findViewById(R.id.price_title);
        txt_title.setText("投诉咨询");
		imgBack = (ImageButton) this.findViewById(R.id.price_back);
		imgBack.setVisibility(View.VISIBLE);		
		imgBtn = (ImageButton) this.findViewById(R.id.price_image);
		imgBtn.setBackgroundResource(R.drawable.write);
		pListView = (PullToRefreshListView) this.findViewById(R.id.comp_list);
		adapter = new PriceCompAdapter(this, items,R.layout.price_comp_item);
		list_footer = getLayoutInflater().inflate(R.layout.listview_footerold, null);
		list_more = (TextView) list_footer.findViewById(R.id.listview_foot_more);
		list_progress = (ProgressBar) list_footer.findViewById(R.id.listview_foot_progress);
		pListView.addFooterView(list_footer); // 添加底部视图 必须在setAdapter前
		pListView.setAdapter(adapter);
		pListView.setHeaderDividersEnabled(false);
		pListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View view, int position, long arg3) {
				// Tapping a row does nothing: position 0 and the footer return early, and other
				// rows fall through with no action.
				if (position == 0 || view == list_footer)
					return;
			}
		});
		pListView.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// Forwards the scroll state to the list's own onScrollStateChanged before the
				// paging check below.
				pListView.onScrollStateChanged(view, scrollState);
				// 数据为空--不用继续下面代码了
				if (!items.isEmpty()) {
					boolean loadMore = false;
					try {
						// getPositionForView returns AdapterView.INVALID_POSITION when the footer
						// is not attached; any exception is ignored and loadMore stays false.
						if(view.getPositionForView(list_footer)==view.getLastVisiblePosition())
							loadMore = true;
					} catch (Exception e) {}
					// The tag holds the paging state: 1 means more pages, 2 means a page is loading, 0 means the end was
					// reached. items is only non-empty after a successful response, which always
					// sets the tag, so getTag() is not null here.
					int state = Integer.parseInt(pListView.getTag().toString());
					if (loadMore && state == 1) {
						list_more.setText(R.string.load_ing);
						list_progress.setVisibility(View.VISIBLE);
						// 当前pageIndex
						int pageIndex = items.size() / 10 + 1;
						// Set before the thread starts, so later scroll events see state 2 and
						// start no second request.
						pListView.setTag(2);
						loadData(pageIndex,1);
					}
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				pListView.onScroll(view, firstVisibleItem, visibleItemCount,
						totalItemCount);
			}
		});
		pListView.setOnRefreshListener(new PullToRefreshListView.OnRefreshListener() {
			@Override
			public void onRefresh() {
				// A pull reloads page 0 in replace mode; its result clears items before adding the
				// new rows.
				loadData(0,2);
			}
		});
		loadData(0,2);
	}
	
	Handler handler = new Handler() {
		@SuppressWarnings("unchecked")
		public void handleMessage(Message msg) {
			if (msg.what == 0) {
				if (msg.arg1 == 2) {// 添加模式 刷新、更新
					items.clear();
					items.addAll((List<PriceComp>) msg.obj);
					pListView.onRefreshComplete();
					pListView.setSelection(0);
				} else {// 添加、跳转'上拉'
					items.addAll((List<PriceComp>) msg.obj);
					pListView.onRefreshComplete();
					// Keeps the current scroll position while the appended rows appear below it.
					pListView.setSelection(pListView.getFirstVisiblePosition());
				}
				// 更新listview 底部
				if (msg.arg2 < 10) {// 少于10个
					list_more.setText(R.string.load_full);
					list_progress.setVisibility(View.GONE);
					pListView.setTag(0);			
				} else {// 多于10
					list_progress.setVisibility(View.GONE);
					list_more.setText(R.string.load_more);
					pListView.setTag(1);
				}
				adapter.notifyDataSetChanged();
				list_progress.setVisibility(View.GONE);
			} else {
				pListView.onRefreshComplete();
				list_progress.setVisibility(View.GONE);
				// setTag(2) stored a boxed Integer, so equals matches it. Only a failed next-page
				// load is reset to 1; a failed refresh leaves tag 0 or 1, or no tag if nothing has
				// loaded yet.
				if (Integer.valueOf(2).equals(pListView.getTag())) {
					list_more.setText(R.string.load_more);
					pListView.setTag(1);
				}
				((AppException) msg.obj).makeToast(PriceCompActivity.this);
			}
		}
	};
	
	//数据加载
	public void loadData(final int pageNow,final int action){
		new Thread() {
			public void run() {
				Message msg = new Message();
				List<PriceComp> list = new ArrayList<PriceComp>();
				try {	
					Map<String, Object> map=new HashMap<String, Object>();
					// Only the page number is sent; no page size is given.
					map.put("pageNo", pageNow);
					list = ApiClient.getWjj12345(map);					
					msg.what = 0;
					msg.obj = list;
					msg.arg1 = action; 
					msg.arg2 = list.size();
				} catch (AppException e) {
					msg.what = -1;
					msg.obj = e;
				}
				// A failed request sends what = -1 with the exception, items keep their values and
				// a loading tag goes back to 1.
				handler.sendMessage(msg);
			}
		}.start();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	
	public void back(View v){
		finish();
	}
	
	/**
	 * Opens PriceSuggestActivity without extras.
	 */
	public void suggest(View v){
		Intent intent=new Intent();
		intent.setClass(PriceCompActivity.this, PriceSuggestActivity.class);
		startActivity(intent);
	}
}
