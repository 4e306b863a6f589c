/*
 * Shows a pull-to-refresh, paged list of price fee entries fetched from ApiClient.getExtWjjFee,
 * filtered by department or keyword taken from the launching Intent. loadData runs the request on
 * a new thread and hands the result to handler. The handler either replaces (action 2) or appends
 * (action 1) the items and updates the footer. The list's tag holds the paging state: 3 while a
 * request runs, 1 when more can be loaded, 0 once a page returns fewer than five entries. Rows
 * open PriceAdminItem, and the clickListener given to the adapter opens PriceAdminDetail.
 */
package com.meldatra.zswj;

import android.app.Activity;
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
import android.widget.Toast;

import com.meldatra.ggfl.view.PullToRefreshListView;
import com.meldatra.zsgj.api.ApiClient;
import com.beldetec.adapter.PriceAdminAdapter;
import com.beldetec.entity.PriceAdmin;
import com.beldetec.lib.R;
import com.beldetec.util.AppException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PriceAdminActivity extends Activity {

	private List<PriceAdmin> items = new ArrayList<PriceAdmin>();
	private PullToRefreshListView pListView;
	private PriceAdminAdapter adapter;
	private View list_footer;
	private TextView list_more;
	private ProgressBar list_progress;
	private ImageButton imgBtn;
	private TextView txt_title;
	private String deptId = "";
	private String entityName = "";
	private String deptName = "";
	private String keyWord = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.price_admin);

		txt_title = (TextView) findViewById(R.id.price_title);
		// With extras, a "keyword" entry selects a keyword search and leaves deptId empty;
		// otherwise the department id is used. Without extras all filters stay empty and the
		// default title is shown.
		if (getIntent().getExtras() != null) {
			deptName = getIntent().getExtras().getString("deptName");
			if (getIntent().getExtras().containsKey("keyword")) {
				keyWord = getIntent().getExtras().getString("keyword");
			} else {
				deptId = getIntent().getExtras().getString("deptID");
			}
			txt_title.setText(deptName);
			entityName = getIntent().getExtras().getString("entityName");
		} else {
			txt_title.setText("现行主要价费");
		}
		imgBtn = (ImageButton) findViewById(R.id.price_back);
		imgBtn.setVisibility(View.VISIBLE);

		pListView = (PullToRefreshListView) findViewById(R.id.admin_list);
		adapter = new PriceAdminAdapter(this, items, R.layout.price_admin_item,
				clickListener, entityName);

		list_footer = getLayoutInflater().inflate(
				R.layout.listview_footerold, null);
		list_more = (TextView) list_footer
				.findViewById(R.id.listview_foot_more);
		list_progress = (ProgressBar) list_footer
				.findViewById(R.id.listview_foot_progress);

		// The footer is added before setAdapter and serves as both the load-more button and the
		// status line.
		pListView.addFooterView(list_footer);
		pListView.setAdapter(adapter);
		pListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View view,
					int position, long arg3) {
				// The first row is skipped, and every later row maps to items at position - 1.
				if (position == 0) {
					return;
				}
				if (view == list_footer) { // 点击了加载更多的列表项
					// The next page loads only when the tag is 1; while a request runs the tag is
					// 3, so taps are ignored.
					int state = Integer
							.parseInt(pListView.getTag().toString());
					if (state == 1) {
						list_more.setText(R.string.load_ing);
						list_progress.setVisibility(View.VISIBLE);
						// Pages hold five entries, so the next page number is the item count
						// divided by 5: with 10 items this requests page 2.
						int pageSize = items.size() / 5;
						loadData(pageSize, 1);
					}

				} else {
					Intent intent = new Intent();
					intent.setClass(PriceAdminActivity.this,
							PriceAdminItem.class);
					intent.putExtra("feeId", items.get(position-1).getFeeId());
					intent.putExtra("entityName", entityName);
					startActivity(intent);
				}
			}
		});

		pListView.setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// Forwards to the list's own handler first, so the pull-to-refresh list still sees
				// every scroll-state change.
				pListView.onScrollStateChanged(view, scrollState);
				if (items.isEmpty()) {
					return;
				}
				boolean isEnd = false;
				// isEnd is true when the footer is the last visible row; if the position lookup
				// throws, it stays false and nothing loads.
				try {
					isEnd = view.getPositionForView(list_footer) == view
							.getLastVisiblePosition();
				} catch (Exception e) {
				}
				int state = Integer.parseInt(pListView.getTag().toString());
				if (isEnd && state == 1) {

					list_more.setText(R.string.load_ing);
					list_progress.setVisibility(View.VISIBLE);
					int pageSize = items.size() / 5;

					loadData(pageSize, 1);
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
				// Action 2 requests page 0 and replaces the current items.
				loadData(0, 2);
			}
		});
		// The first load uses the same replace action as a pull-to-refresh.
		loadData(0, 2);
	}

	View.OnClickListener clickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			Intent intent = new Intent();
			intent.setClass(PriceAdminActivity.this, PriceAdminDetail.class);
			// A view with a file id in its tag opens the detail screen; a view without one gets a
			// centred toast instead. The title extra is the clicked view's text, so a tagged v
			// must be a TextView.
			if (v.getTag() == null) {
				Toast toast = Toast.makeText(getApplicationContext(), "暂无该文件详情信息！", Toast.LENGTH_SHORT);   
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
			} else {
				intent.putExtra("fileId", v.getTag().toString());
				intent.putExtra("title", ((TextView) v).getText());
				startActivity(intent);
			}
		}
	};

	public void loadData(final int pageNow, final int action) {
		// Tag 3 marks a request in flight, which blocks footer and scroll loading until the
		// handler sets 0 or 1.
		pListView.setTag(3);

		new Thread() {
			public void run() {
				// The result goes back through handler, so items and views are changed only on the
				// thread that created it, not on this worker.
				Message msg = new Message();
				List<PriceAdmin> newsList = new ArrayList<PriceAdmin>();
				try {
					Map<String, Object> params = new HashMap<String, Object>();
					params.put("pageNo", pageNow);
					params.put("deptId", deptId);
					params.put("entityName", entityName);
					params.put("keyword", keyWord);
					params.put("version", "2");
					newsList = ApiClient.getExtWjjFee(params);

					msg.what = 0;
					msg.obj = newsList;
					msg.arg1 = action;
					msg.arg2 = newsList.size();
				} catch (AppException e) {
					// On failure the handler resets the tag to 1, so footer and scroll loading can
					// be retried.
					msg.what = -1;
					msg.obj = e;
				}
				handler.sendMessage(msg);
			}
		}.start();
	}

	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			// what 0 means success; arg1 carries the action and arg2 the number of entries
			// returned.
			if (msg.what == 0) {
				// Action 2 (refresh) replaces the list and jumps back to the top; any other action
				// appends.
				if (msg.arg1 == 2) {
					items.clear();// 先清除原有数据
					items.addAll((List<PriceAdmin>) msg.obj);
					pListView.onRefreshComplete();
					pListView.setSelection(0);
				} else {
					items.addAll((List<PriceAdmin>) msg.obj);
					pListView.onRefreshComplete();
				}

				// Fewer than five entries means the last page was reached: with 3 returned, the
				// tag becomes 0 and the full-load text shows, so no further page is requested.
				if (msg.arg2 < 5) {
					list_more.setText(R.string.load_full);
					list_progress.setVisibility(View.GONE);
					pListView.setTag(0);
				} else {
					list_progress.setVisibility(View.GONE);
					list_more.setText(R.string.load_more);
					pListView.setTag(1);
				}

				// Tells the adapter that items changed in place, so the rows redraw.
				adapter.notifyDataSetChanged();
				list_progress.setVisibility(View.GONE);
			} else {
				// On failure the refresh indicator is closed and the footer returns to the
				// load-more state before the exception shows its own toast.
				pListView.onRefreshComplete();
				list_progress.setVisibility(View.GONE);
				list_more.setText(R.string.load_more);
				pListView.setTag(1);
				((AppException) msg.obj).makeToast(PriceAdminActivity.this);
			}
		}
	};

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	public void back(View v) {
		finish();
	}

}
