/*
 * Paged, pull-to-refresh list of fee documents fetched in pages of five on a background thread.
 * The list view's tag is the paging state: loadData sets it to 3 while a request runs, and the
 * handler sets it to 1 when more pages may exist or to 0 when the last page arrived. The footer
 * click and the scroll-to-end listener both load the next page only when the tag is 1. Refresh and
 * the first load use action 2 to replace the rows, and next-page loads use action 1 to append.
 * Results come back through a Handler created on the main thread, so the list and adapter are only
 * touched there.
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
import com.beldetec.adapter.PriceLawAdapter;
import com.beldetec.entity.PriceLaw;
import com.beldetec.lib.R;
import com.beldetec.util.AppException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PriceLawActivity extends Activity{
	
	private ImageButton imgBtn;
	private TextView txt_title;
	private PullToRefreshListView pListView;
	private PriceLawAdapter adapter;
	/**
	 * Backing list shared with the adapter; the handler fills it and then notifies the adapter.
	 */
	private List<PriceLaw> items = new ArrayList<PriceLaw>();
	private View list_footer;
	private TextView list_more;
	private ProgressBar list_progress;
	/**
	 * Sent as "deptId" on every request; it stays empty when the caller passed a keyword instead
	 * of "deptID".
	 */
	private String deptId ="";
	private String entityName = "";
	private String deptName = "";
	
	private String keyWord = "";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.price_law);	
		txt_title = (TextView)findViewById(R.id.price_title);
		// With a "keyword" extra the screen lists search results, otherwise it lists a
		// department's files; both cases show deptName as the title.
		if (getIntent().getExtras() != null) {
			deptName = getIntent().getExtras().getString("deptName");
			if (!getIntent().getExtras().containsKey("keyword")) {
				deptId = getIntent().getExtras().getString("deptID");
				txt_title.setText(deptName);
			}
			else {
				keyWord = getIntent().getExtras().getString("keyword");
				txt_title.setText(deptName);
			}
			//对应文件的实体名
			entityName = getIntent().getExtras().getString("entityName");
		}
		else {
			// Without extras, deptId, entityName and keyWord all stay empty strings.
			txt_title.setText("行政事业型收费");
		}
		imgBtn = (ImageButton)findViewById(R.id.price_back);
		imgBtn.setVisibility(ImageButton.VISIBLE);
		pListView = (PullToRefreshListView)findViewById(R.id.law_list);
		// The adapter holds the same list object as items, so later changes only need
		// notifyDataSetChanged.
		adapter = new PriceLawAdapter(this,items,R.layout.price_law_item);
		// 初始化底部追加布局
		list_footer = getLayoutInflater().inflate(R.layout.listview_footerold, null);
		list_more = (TextView) list_footer.findViewById(R.id.listview_foot_more);
		list_progress = (ProgressBar) list_footer.findViewById(R.id.listview_foot_progress);
		pListView.addFooterView(list_footer);// 添加底部视图 必须在setAdapter前
		pListView.setAdapter(adapter);	
		pListView.setHeaderDividersEnabled(false);
		pListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> apadter, View v, int pos,
					long id) {
				// Position 0 is the pull-to-refresh header, so rows start at 1 and items are read
				// at pos - 1.
				if (pos == 0) {
					return;
				}
				// 点击底部栏时加载下一页
				if (v == list_footer) {
					// The tag is never null here because loadData at the end of onCreate sets it
					// before any click can arrive.
					int state = Integer.parseInt(pListView.getTag().toString());
					if (state == 1) {
						list_more.setText(R.string.load_ing);// 加载中
						list_progress.setVisibility(View.VISIBLE);// 显示进度条
						// Pages hold five rows, so the next page number comes from the loaded
						// count: with 10 rows, 10 / 5 + 1 = 3.
						int pageNow = items.size() / 5 + 1;
						loadData(pageNow, 1);
					}
				} else {
					Intent intentDetail = new Intent();
					intentDetail.setClass(PriceLawActivity.this,
							PriceAdminDetail.class);
					intentDetail.putExtra("fileId", items.get(pos - 1).getId());
					intentDetail.putExtra("title", items.get(pos - 1).getLawName());
					startActivity(intentDetail);
				}
		}
		});
		
		pListView.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				pListView.onScrollStateChanged(view, scrollState);
				// Nothing is loaded by scrolling while the list is empty; the first load or a
				// refresh fills it.
				if (!items.isEmpty()) {
					boolean scrolEnd = false;
					try {
						// The end counts as reached only when the footer is the last visible
						// position; any exception leaves scrolEnd false.
						if (view.getPositionForView(list_footer) == view.getLastVisiblePosition())
							scrolEnd = true;
					} catch (Exception e) {
						scrolEnd = false;
					}
					int state = Integer.parseInt(pListView.getTag().toString());
					// A tag of 3 (request running) or 0 (all loaded) blocks a second request, so
					// the same page is not fetched twice.
					if (scrolEnd && state == 1) {
						list_more.setText(R.string.load_ing);// 加载中
						list_progress.setVisibility(View.VISIBLE);// 显示进度条
						// 加载页面数
						int pageNow = items.size() / 5 + 1;
						loadData(pageNow, 1);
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
				// Action 2 re-fetches from page 0 and replaces the current rows.
				loadData(0, 2);
			}
		});
		loadData(0,2);
	}
	public void loadData(final int pageNow,final int action) {
		// Marks a request as running; the scroll and click paths check for 1, so they do nothing
		// until the handler resets the tag.
		pListView.setTag(3);
		new Thread(){
			@Override
			public void run() {
			Message msg = new Message();
			List<PriceLaw> list = new ArrayList<PriceLaw>();
			try {
				Map<String, Object> params = new HashMap<String, Object>();
				params.put("pageNo", pageNow);
				params.put("deptId",deptId);
				// The incoming entity name goes under "deptEntity", while "entityName" is always
				// "ExtWjjFeeFile".
				params.put("deptEntity", entityName);
				params.put("entityName","ExtWjjFeeFile");
				params.put("keyword", keyWord);
				list = ApiClient.getLaw(params);
				msg.what = 0;
				msg.obj = list;
				msg.arg1 = action;
				// arg2 carries the page size so the handler can tell whether another page may
				// follow.
				msg.arg2 = list.size();
			} catch (AppException e) {
				// On failure the handler resets the footer and the tag so loading can be retried.
				msg.what = -1;
				msg.obj = e;
			}
			handler.sendMessage(msg);
			}
		}.start();
	}
	/**
	 * Created on the main thread, so handleMessage runs there and may change views that the worker
	 * thread must not touch.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 0) {			
				// Action 2 replaces the rows and jumps to the top; action 1 appends to the end
				// without moving the list.
				if (msg.arg1 == 2) {
					items.clear();// 先清除原有数据
					items.addAll((List<PriceLaw>) msg.obj);
					pListView.onRefreshComplete();
					pListView.setSelection(0);// 返回顶部
				} else {
					items.addAll((List<PriceLaw>) msg.obj);
					pListView.onRefreshComplete();
				}
				// Fewer than five rows means the last page: for example 3 rows sets the tag to 0
				// and shows the "all loaded" text.
				if (msg.arg2 < 5) {// 判断是否有下一页
					list_more.setText(R.string.load_full);// 数据全部加载完毕
					list_progress.setVisibility(View.GONE);// 隐藏加载进度条
					pListView.setTag(0);
				} else {
					list_progress.setVisibility(View.GONE);
					list_more.setText(R.string.load_more);// 显示加载更多
					pListView.setTag(1);
				}
				adapter.notifyDataSetChanged();// 通知列表数据已变化
				list_progress.setVisibility(View.GONE);// 隐藏加载进度条
			} else {
				pListView.onRefreshComplete();
				list_progress.setVisibility(View.GONE);
				list_more.setText(R.string.load_more);
				// After a failure the tag goes back to 1, so a later scroll or footer click can
				// retry.
				pListView.setTag(1);
				((AppException) msg.obj).makeToast(PriceLawActivity.this);
			}
		}
	};
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	public void back(View view)
	{
		finish();
	}
}
