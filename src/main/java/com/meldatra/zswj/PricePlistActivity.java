/*
 * Shows a paged list of price items for the column id passed in the intent, loading ten rows per
 * request on a background thread. The list view's tag holds the loading state that gates requests:
 * 3 while a request runs, 1 when another page may exist, and 0 once a short page has arrived. The
 * first load and pull to refresh replace the list from page 0, while a footer tap or a scroll to
 * the footer appends the next page. The Handler applies every result on the main thread, and
 * tapping a row opens its detail screen with that row's id and title.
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
import android.widget.ProgressBar;
import android.widget.TextView;

import com.meldatra.ggfl.view.PullToRefreshListView;
import com.meldatra.zsgj.api.ApiClient;
import com.beldetec.adapter.PricePeoAdapter;
import com.beldetec.entity.PricePeople;
import com.beldetec.lib.R;
import com.beldetec.util.AppException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PricePlistActivity extends Activity {
	private PullToRefreshListView pListView;
	private PricePeoAdapter adapter;
	/**
	 * Backing list shared with the adapter; only the handler changes it, on the main thread, and
	 * it then calls notifyDataSetChanged.
	 */
	private List<PricePeople> list = new ArrayList<PricePeople>();
	private View list_footer;
	private TextView list_more;
	private ProgressBar list_progress;
	private String columnId;
	private String id_2,title;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.smk_news);
		columnId = getIntent().getExtras().getString("columnId");
		pListView = (PullToRefreshListView) findViewById(R.id.smk_listview);
		adapter = new PricePeoAdapter(list, this, R.layout.smk_news_item);
		list_footer = getLayoutInflater().inflate(
				R.layout.listview_footerold, null);
		list_more = (TextView) list_footer
				.findViewById(R.id.listview_foot_more);
		list_progress = (ProgressBar) list_footer
				.findViewById(R.id.listview_foot_progress);
		pListView.addFooterView(list_footer);// 添加底部视图 必须在setAdapter前
		pListView.setAdapter(adapter);
		pListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			public void onItemClick(AdapterView<?> arg0, View view, int position,
					long arg3) {
				// Position 0 is the pull-to-refresh header, so data rows sit at position - 1.
				if (position != 0) {
					if (view == list_footer) {
						int state = Integer.parseInt(pListView.getTag().toString());
						// Only state 1 starts a request; 3 blocks a second load while one runs,
						// and 0 means the last page came back short.
						if (state == 1) {
							list_more.setText(R.string.load_ing);
							list_progress.setVisibility(View.VISIBLE);
							// 当前pageIndex
							int pageNow = list.size() / 10;

							// Pages count from 0 in steps of ten, so with 20 rows held, page 2 is
							// requested.
							loadData(pageNow, 1);
						}
					} else {
						id_2 = list.get(position - 1).getId();
						title = list.get(position - 1).getTitle();
						Intent intent = new Intent();
						intent.setClass(PricePlistActivity.this,
								PricePeoDetail.class);
						intent.putExtra("id", id_2);
						intent.putExtra("title", title);
						startActivity(intent);

					}
				}
			}
		});
		pListView.setOnScrollListener(new AbsListView.OnScrollListener() {
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				pListView.onScrollStateChanged(view, scrollState);
				// Nothing is appended before the first page has loaded.
				if (list.isEmpty())
					return;

				boolean scrollEnd = false;
				try {
					if (view.getPositionForView(list_footer) == view
							.getLastVisiblePosition())
						scrollEnd = true;
				} catch (Exception e) {
					scrollEnd = false;
				}

				int state = Integer.parseInt(pListView.getTag().toString());
				if (scrollEnd && state == 1) {
					list_more.setText(R.string.load_ing);
					list_progress.setVisibility(View.VISIBLE);
					// 当前pageIndex
					int pageNow = list.size() / 10;

					loadData(pageNow, 1);
				}
			}

			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				pListView.onScroll(view, firstVisibleItem, visibleItemCount,
						totalItemCount);
			}
		});
		pListView.setOnRefreshListener(new PullToRefreshListView.OnRefreshListener() {
			public void onRefresh() {
				loadData(0, 2);
			}
		});

		loadData(0, 2);
	}

	/**
	 * Setting the tag to 3 before the thread starts stops the scroll and footer handlers from
	 * sending a duplicate request for the same page.
	 */
	public void loadData(final int pageNow, final int action) {
		// 更新按钮状态
		pListView.setTag(3);
		// 线程获取数据
		new Thread() {
			public void run() {
				Message msg = new Message();
				// This local list shadows the field, so the worker thread never touches the
				// adapter's data and hands its rows over only through msg.obj.
				List<PricePeople> list = new ArrayList<PricePeople>();
				try {

					Map<String, Object> params = new HashMap<String, Object>();
					params.put("columnId", columnId);
					params.put("pageNo", pageNow);
					params.put("pageCount", 10);

					list = ApiClient.getPlist(params);
					msg.what = 0;
					msg.obj = list;
					msg.arg1 = action;
					msg.arg2 = list.size();
				} catch (AppException e) {
					// On failure the handler resets the tag to 1, so scroll and footer loading can
					// retry.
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

					list.clear();
					list.addAll((List<PricePeople>) msg.obj);
					pListView.onRefreshComplete();
					pListView.setSelection(0);
				}
				// 追加数据
				else {

					list.addAll((List<PricePeople>) msg.obj);
					pListView.onRefreshComplete();
				}

				// 按钮状态
				if (msg.arg2 < 10) {
					// A page shorter than ten rows is taken as the last: 7 rows set tag 0 and show
					// the full message, while exactly 10 keep tag 1 and the next request decides.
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
				pListView.onRefreshComplete();
				list_progress.setVisibility(View.GONE);
				list_more.setText(R.string.load_more);
				pListView.setTag(1);
				((AppException) msg.obj).makeToast(PricePlistActivity.this);
			}
		}

	};
}
