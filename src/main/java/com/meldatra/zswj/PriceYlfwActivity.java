/*
 * Lists priced service items for one department, whose id and name come from the intent, with pull
 * to refresh and paging through a footer. Requests run on a background thread, and the Handler
 * merges each result into items on the main thread, replacing the list on refresh and appending
 * otherwise. Tapping a row opens its detail screen and passes that row's getText5 value as the id.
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
 * Same tag protocol as the other price lists: 1 more, 0 none left, 3 loading. Requests ask for 20
 * rows, and the page index and the end test use the same 20.
 */
public class PriceYlfwActivity extends Activity {
	private ImageButton imgBtn;
	private PullToRefreshListView pListView;
	private PriceDrugsAdapter adapter;
	/**
	 * Backing list held by the adapter; only the handler changes it, and it then calls
	 * notifyDataSetChanged.
	 */
	private List<PriceAdmin> items = new ArrayList<PriceAdmin>();
	/**
	 * Both come from the intent extras in onCreate, which must be present; deptName becomes the
	 * screen title.
	 */
	private String deptID, deptName;
	private TextView txt_title;
	private View list_footer;
	private TextView list_more;
	private ProgressBar list_progress;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.price_drugs);
		deptID = this.getIntent().getExtras().getString("deptID");
		deptName = this.getIntent().getExtras().getString("deptName");
		txt_title = (TextView) findViewById(R.id.price_title);
		txt_title.setText(deptName);
		imgBtn = (ImageButton) findViewById(R.id.price_back);
		imgBtn.setVisibility(View.VISIBLE);

		pListView = (PullToRefreshListView) findViewById(R.id.admin_list);
		adapter = new PriceDrugsAdapter(this, items, R.layout.price_ylfw_item);
		list_footer = getLayoutInflater().inflate(R.layout.listview_footerold,
				null);
		list_more = (TextView) list_footer
				.findViewById(R.id.listview_foot_more);
		list_progress = (ProgressBar) list_footer
				.findViewById(R.id.listview_foot_progress);
		pListView.addFooterView(list_footer);// 添加底部视图 必须在setAdapter前
		pListView.setAdapter(adapter);

		pListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			public void onItemClick(AdapterView<?> arg0, View view,
					int position, long arg3) {
				// Position 0 is the pull-to-refresh header, so the tapped row is
				// items.get(position - 1).
				if (position != 0) {
					if (view == list_footer) {
						int state = Integer.parseInt(pListView.getTag()
								.toString());
						// Only tag 1 starts a load; while tag 3 is set, a request is already
						// running.
						if (state == 1) {
							list_more.setText(R.string.load_ing);
							list_progress.setVisibility(View.VISIBLE);
							// 当前pageIndex
							int pageNow = items.size() / 20 + 1;

							// The page index is items.size() / 20 + 1, so 20 rows held request
							// page 2 and 40 rows request page 3.
							loadData(pageNow, 1);
						}
					} else {
						Intent intent = new Intent();
						intent.setClass(PriceYlfwActivity.this,
								PriceYlfwDetail.class);
						intent.putExtra("id", items.get(position - 1)
								.getText5());
						startActivity(intent);
					}
				}
			}
		});
		pListView.setOnScrollListener(new AbsListView.OnScrollListener() {
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				pListView.onScrollStateChanged(view, scrollState);
				// No paging happens before the first load has filled the list.
				if (items.isEmpty())
					return;

				boolean scrollEnd = false;
				try {
					// The footer counts as reached when it is the last visible position; if the
					// lookup throws, scrollEnd stays false and nothing loads.
					if (view.getPositionForView(list_footer) == view
							.getLastVisiblePosition())
						scrollEnd = true;
				} catch (Exception e) {
				}

				int state = Integer.parseInt(pListView.getTag().toString());
				if (scrollEnd && state == 1) {
					list_more.setText(R.string.load_ing);
					list_progress.setVisibility(View.VISIBLE);
					// 当前pageIndex
					int pageNow = items.size() / 20 + 1;

					loadData(pageNow, 1);
				}
			}

			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				pListView.onScroll(view, firstVisibleItem, visibleItemCount,
						totalItemCount);
			}
		});
		pListView
				.setOnRefreshListener(new PullToRefreshListView.OnRefreshListener() {
					public void onRefresh() {
						loadData(0, 2);
					}
				});

		loadData(0, 2);
	}

	/**
	 * Tag 3 is set on the calling thread before the worker starts, so further scroll or footer
	 * events skip loading until the handler sets 0 or 1.
	 */
	public void loadData(final int pageNow, final int action) {
		// 更新按钮状态
		pListView.setTag(3);
		// 线程获取数据
		new Thread() {
			public void run() {
				Message msg = new Message();
				List<PriceAdmin> list = new ArrayList<PriceAdmin>();
				try {

					Map<String, Object> params = new HashMap<String, Object>();
					params.put("deptId", deptID);
					params.put("pageNo", pageNow);
					params.put("pageCount", 20);
					// Runs off the main thread; the result travels back in msg.obj, with the
					// action in arg1 and the row count in arg2.
					list = ApiClient.getYlfw(params);
					msg.what = 0;
					msg.obj = list;
					msg.arg1 = action;
					msg.arg2 = list.size();
				} catch (AppException e) {
					// On failure the handler resets the tag to 1, so more loading can be
					// retried.
					msg.what = -1;
					msg.obj = e;
				}
				handler.sendMessage(msg);
			}
		}.start();
	}

	Handler handler = new Handler() {

		public void handleMessage(Message msg) {
			if (msg.what == 0) {
				// 刷新数据
				if (msg.arg1 == 2) {

					items.clear();
					items.addAll((List<PriceAdmin>) msg.obj);
					pListView.onRefreshComplete();
					pListView.setSelection(0);
				}
				// 追加数据
				else {

					items.addAll((List<PriceAdmin>) msg.obj);
					pListView.onRefreshComplete();
					// Keeps the first visible row in place so that appending rows does not make
					// the list jump.
					pListView.setSelection(pListView.getFirstVisiblePosition());
				}

				// 按钮状态
				if (msg.arg2 < 20) {
					// Fewer than 20 rows marks the end: 15 rows set tag 0 and the full message,
					// while a full 20 leave tag 1, so one more request checks for more.
					list_more.setText(R.string.load_full);
					list_progress.setVisibility(View.GONE);
					pListView.setTag(0);
				} else {
					list_progress.setVisibility(View.GONE);
					list_more.setText(R.string.load_more);
					pListView.setTag(1);
				}
				adapter.notifyDataSetChanged();
				list_progress.setVisibility(View.GONE);
			} else {
				// Ends the pull-to-refresh indicator on failure too, so the header does not stay
				// in its refreshing state.
				pListView.onRefreshComplete();
				list_progress.setVisibility(View.GONE);
				list_more.setText(R.string.load_more);
				pListView.setTag(1);
				((AppException) msg.obj).makeToast(PriceYlfwActivity.this);
			}
		}

	};

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	public void back(View v) {
		this.finish();

	}
}
