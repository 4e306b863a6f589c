/*
 * Shows a paged, pull-to-refresh list of drug prices from ApiClient.getDrugs, 20 rows per request,
 * and opens PriceDrugsDetail when a row is tapped. loadData marks the list busy through its tag,
 * fetches on a worker thread, and posts to handler, with arg1 choosing replace (2) or append (1).
 * The handler sets the tag to 1 or 0 from the row count, or to 1 on failure. Both the footer tap
 * and scrolling to the footer start the next page only while the tag is 1.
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
import com.beldetec.adapter.PriceDrugsAdapter;
import com.beldetec.entity.PriceAdmin;
import com.beldetec.lib.R;
import com.beldetec.util.AppException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** 
 * @ClassName: PriceDrugsActivity 
 * @Description: 药品价格
 */
public class PriceDrugsActivity extends Activity{

	private TextView txt_title;
	private ImageButton imgBtn,search;
	private PullToRefreshListView pListView;
	private PriceDrugsAdapter adapter;
	/**
	 * Backs the adapter; it is offset by one from list positions because position 0 is skipped.
	 */
	private List<PriceAdmin> items=new ArrayList<PriceAdmin>();
	private View list_footer;
	private TextView list_more;
	private ProgressBar list_progress;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.price_drugs);
		txt_title = (TextView) this.findViewById(R.id.price_title);	
		txt_title.setText("药品价格");
		
		search = (ImageButton) this.findViewById(R.id.price_search);
		search.setVisibility(View.VISIBLE);
		imgBtn = (ImageButton) this.findViewById(R.id.price_back);
		imgBtn.setVisibility(View.VISIBLE);
		
		pListView = (PullToRefreshListView) this.findViewById(R.id.admin_list);
		adapter = new PriceDrugsAdapter(this, items,R.layout.price_drugs_item);
		list_footer = getLayoutInflater().inflate(R.layout.listview_footerold, null);
		list_more = (TextView) list_footer.findViewById(R.id.listview_foot_more);
		list_progress = (ProgressBar) list_footer.findViewById(R.id.listview_foot_progress);
		pListView.addFooterView(list_footer); // 添加底部视图 必须在setAdapter前
		pListView.setAdapter(adapter);
		pListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View view, int position, long arg3) {
				// Position 0 is not a data row, which is why data rows are read at position-1.
				if (position == 0)	return;
				if (view == list_footer) {
					// Never null here: onCreate's first loadData sets tag 3 before any tap can
					// arrive.
					int state = Integer.parseInt(pListView.getTag().toString());
					if (state == 1) {
						list_more.setText(R.string.load_ing);
						list_progress.setVisibility(View.VISIBLE);
						// 当前pageIndex
						int pageIndex = items.size() / 20 + 1;
						loadData(pageIndex,1);
					}
				}else {
					Intent intent=new Intent();
					intent.setClass(PriceDrugsActivity.this, PriceDrugsDetail.class);
					// Passes the entry's getText5 value as the "id" extra of the detail screen.
					intent.putExtra("id", items.get(position-1).getText5());
					startActivity(intent);
				}
			}
		});
		pListView.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				pListView.onScrollStateChanged(view, scrollState);
				// 数据为空--不用继续下面代码了
				if (!items.isEmpty()) {
					boolean loadMore = false;
					try {
						// The next page is requested only when the footer is the last visible
						// position; any lookup exception leaves loadMore false.
						if(view.getPositionForView(list_footer)==view.getLastVisiblePosition())
							loadMore = true;
					} catch (Exception e) {}
					// The first loadData sets tag 3 before any scroll, so the tag is not null
					// here.
					int state = Integer.parseInt(pListView.getTag().toString());
					if (loadMore && state == 1) {
						list_more.setText(R.string.load_ing);
						list_progress.setVisibility(View.VISIBLE);
						// 当前pageIndex
						int pageIndex = items.size() / 20 + 1;
						loadData(pageIndex,1);
					}
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,int visibleItemCount, int totalItemCount) {
				pListView.onScroll(view, firstVisibleItem, visibleItemCount,totalItemCount);
			}
		});
		pListView.setOnRefreshListener(new PullToRefreshListView.OnRefreshListener() {
			@Override
			public void onRefresh() {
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
					items.addAll((List<PriceAdmin>) msg.obj);
					pListView.onRefreshComplete();
					pListView.setSelection(0);
				} else {// 添加、跳转'上拉'
					items.addAll((List<PriceAdmin>) msg.obj);
					pListView.onRefreshComplete();
					// Scrolls to the first appended row. For example, adding 20 rows to 20 gives
					// 40-20+1 = 21, the list position of item index 20 once the row at position 0
					// is counted.
					pListView.setSelection(items.size() - msg.arg2 + 1);
				}
				// 更新listview 底部
				if (msg.arg2 < 20) {// 少于20个
					list_more.setText(R.string.load_full);
					list_progress.setVisibility(View.GONE);
					pListView.setTag(0);			
				} else {// 多于20
					list_progress.setVisibility(View.GONE);
					list_more.setText(R.string.load_more);
					pListView.setTag(1);
				}
				adapter.notifyDataSetChanged();
				list_progress.setVisibility(View.GONE);
			} else {
				pListView.onRefreshComplete();
				list_progress.setVisibility(View.GONE);
				// Every failure, after a refresh or a next page, sets the tag to 1, so the footer
				// offers another try.
				list_more.setText(R.string.load_more);
				pListView.setTag(1);
				((AppException) msg.obj).makeToast(PriceDrugsActivity.this);
			}
		}
	};
	
	//数据加载
	public void loadData(final int pageNow,final int action){
		// Tag 3 matches neither paging state, so both load-more paths stay idle until a response
		// resets it to 0 or 1. After a failure the handler sets it back to 1.
		pListView.setTag(3);//保证数据加载过程中无操作
		// Only AppException is caught; the handler gets either the list with its size or the
		// exception.
		new Thread() {
			public void run() {
				Message msg = new Message();
				List<PriceAdmin> list = new ArrayList<PriceAdmin>();
				try {					
					Map<String, Object> map=new HashMap<String, Object>();
					map.put("pageNo", pageNow);
					// The request asks for 20 rows, and the end-of-list check in the handler
					// counts fewer than 20.
					map.put("pageCount", 20);
					list = ApiClient.getDrugs(map);//药品价格
					msg.what = 0;
					msg.obj = list;
					msg.arg1 = action; 
					msg.arg2 = list.size();//判断返回数据条数（用于加载更多判断）
				} catch (AppException e) {
					msg.what = -1;
					msg.obj = e;
				}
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
	 * Opens PriceFastQuery without extras.
	 */
	public void search(View v){
		Intent intent=new Intent();
		intent.setClass(PriceDrugsActivity.this, PriceFastQuery.class);
		startActivity(intent);
	}
}
