/*
 * Paged, pull-to-refresh list of fee entries for one entity, loaded five at a time on a background
 * thread. The caller passes either a department id or a keyword, and loadData uses this to choose
 * the department fee query or the fast search. The list view's tag is the paging state: 3 while a
 * request runs, 1 when more may follow, and 0 after a short last page. The footer click and the
 * scroll-to-end listener load the next page only at state 1. A Handler on the main thread merges
 * the results into items, which the adapter also holds.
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
import com.beldetec.adapter.PriceListAdapter;
import com.beldetec.entity.PriceAdmin;
import com.beldetec.lib.R;
import com.beldetec.util.AppException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PriceList extends Activity {
	
	private ImageButton imgBtn;
	private TextView txt_title;
	
	private PullToRefreshListView pListView;
	private PriceListAdapter adapter;
	private List<PriceAdmin> items = new ArrayList<PriceAdmin>();
	private View list_footer;
	private TextView list_more;
	private ProgressBar list_progress;
	
	/**
	 * Comes from the "title" extra, which PriceFastQuery sets to the category label.
	 */
	private String title;
	private String entityName="";
	private String keyWord = "";
	private String deptId = "";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);	
		setContentView(R.layout.price_list);
		
		// Unlike PriceLawActivity, the extras are read without a null check, so this screen needs
		// an intent that carries extras.
		entityName = getIntent().getExtras().getString("entityName");
		// Either deptId or keyWord is set from the extras, and the other stays an empty string.
		if (!getIntent().getExtras().containsKey("keyword")) {
			deptId = getIntent().getExtras().getString("deptID");
		}
		else {
			keyWord = getIntent().getExtras().getString("keyword");
		}
		title = getIntent().getExtras().getString("title");
		imgBtn = (ImageButton)findViewById(R.id.price_back);
		imgBtn.setVisibility(ImageButton.VISIBLE);
		txt_title = (TextView)findViewById(R.id.price_title);
		txt_title.setText(title);
		pListView = (PullToRefreshListView)findViewById(R.id.price_list);
		adapter = new PriceListAdapter(this,items,R.layout.price_list_item);
		// 初始化底部追加布局
		list_footer = getLayoutInflater().inflate(R.layout.listview_footerold, null);
		list_more = (TextView) list_footer.findViewById(R.id.listview_foot_more);
		list_progress = (ProgressBar) list_footer.findViewById(R.id.listview_foot_progress);
		pListView.addFooterView(list_footer);// 添加底部视图 必须在setAdapter前
		pListView.setAdapter(adapter);	
		pListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> apadter, View v, int pos,
					long id) {
				// Row 0 is the refresh header, so data rows are read at pos - 1.
				if (pos == 0) {
					return;
				}
			// 点击底部栏时加载下一页
				if (v == list_footer) {
					int state = Integer.parseInt(pListView.getTag().toString());
					if (state == 1) {
						list_more.setText(R.string.load_ing);// 加载中
						list_progress.setVisibility(View.VISIBLE);// 显示进度条
						// Five rows per page: with 5 rows loaded this requests page 5 / 5 + 1 = 2.
						int pageNow = items.size() / 5 + 1;
						loadData(pageNow, 1);
					}
				} else {
					Intent intentDetail = new Intent();
					intentDetail.setClass(PriceList.this,
							PriceAdminItem.class);
					intentDetail.putExtra("feeId", items.get(pos - 1).getFeeId());
					// The entity name goes on to the detail screen with the fee id so that it can
					// query the same entity.
					intentDetail.putExtra("entityName", entityName);
					startActivity(intentDetail);
				}
		}
		});
		
		pListView.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				pListView.onScrollStateChanged(view, scrollState);
				if (!items.isEmpty()) {
					boolean scrolEnd = false;
					try {
						// Only a visible footer in the last position counts as reaching the end;
						// any exception from the lookup counts as not reaching it.
						if (view.getPositionForView(list_footer) == view.getLastVisiblePosition())
							scrolEnd = true;
					} catch (Exception e) {
						scrolEnd = false;
					}
					int state = Integer.parseInt(pListView.getTag().toString());
					// Loading only at state 1 keeps a running request (3) or a finished list (0)
					// from being fetched again.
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
				loadData(0, 2);
			}
		});
		loadData(0,2);
	}
	public void loadData(final int pageNow,final int action) {
		// State 3 stays until the handler answers, which blocks further page requests.
		pListView.setTag(3);
		new Thread(){
			@Override
			public void run() {
			Message msg = new Message();
			List<PriceAdmin> list = new ArrayList<PriceAdmin>();
			try {
				Map<String, Object> params = new HashMap<String, Object>();
				params.put("pageNo", pageNow);
				params.put("entityName",entityName);
				params.put("version", "2");
				// "deptId" is sent only when one was given, and the same check chooses the
				// endpoint: the department fee query when it is set, the fast search when it is
				// empty.
				if (!deptId.equals("")) {
					params.put("deptId", deptId);
				}
				params.put("keyword",keyWord);
				if (!deptId.equals("")) {
				list = ApiClient.getExtWjjFee(params);
				}
				else {
					list = ApiClient.getFastSearch(params);
				}
				msg.what = 0;
				msg.obj = list;
				msg.arg1 = action;
				// The row count in arg2 drives both the end-of-data check and where the list stops
				// after an append.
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
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 0) {			
				// Action 2 (first load or refresh) replaces all rows; action 1 appends a page.
				if (msg.arg1 == 2) {
					items.clear();// 先清除原有数据
					items.addAll((List<PriceAdmin>) msg.obj);
					pListView.onRefreshComplete();
					pListView.setSelection(0);// 返回顶部
				} else {
					items.addAll((List<PriceAdmin>) msg.obj);
					pListView.onRefreshComplete();
					// This selects the position of the first appended item's count back from the
					// end: 5 old rows plus 5 new rows gives setSelection(10 - 5 = 5).
					pListView.setSelection(items.size() - msg.arg2);// 停在新加载的数据附近
				}
				// Fewer than five rows ends paging: for example 2 rows sets the tag to 0 and shows
				// the "all loaded" text.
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
				((AppException) msg.obj).makeToast(PriceList.this);
				pListView.onRefreshComplete();
				list_progress.setVisibility(View.GONE);// 隐藏加载进度条
				list_more.setText(R.string.load_more);// 显示加载更多
				pListView.setTag(1);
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
