/*
 * Shows a paged list of PriceComp rows with pull-to-refresh, and loads more rows when the user
 * scrolls to the footer. loadData fetches a page from ApiClient.getWjj12345 on a new thread and
 * posts either the list or the AppException to the handler. The handler runs on the thread that
 * created the fragment and updates items, the footer text and the paging tag. Action 2 replaces
 * items and any other action appends to them. The list view's tag carries the paging state that
 * the scroll listener and the handler share.
 */
package com.meldatra.zswj.transform.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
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

public class PriceTszxFragment extends Fragment {
	private PullToRefreshListView pListView;
	private List<PriceComp> items = new ArrayList<>();
	private View list_footer;
	private TextView list_more;
	private ProgressBar list_progress;
	private PriceCompAdapter adapter;
	private View view;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The inflated view is kept across calls. Removing it from its old parent lets the same
		// view be returned again, because a view can have only one parent.
		if (view == null) {
			view = inflater.inflate(R.layout.fragment_common_lv, container,
					false);
		}
		pListView = (PullToRefreshListView) view.findViewById(R.id.lv);
		ViewGroup parent = (ViewGroup) view.getParent();
		if (parent != null) {
			parent.removeView(view);
		}
		// initView runs on every onCreateView: it builds a new adapter around the same items list
		// and starts a refresh.
		initView();
		return view;
	}

	private void initView() {
		adapter = new PriceCompAdapter(getActivity(), items,
				R.layout.price_comp_item);
		// The footer is inflated and added only once per fragment, so repeated initView calls do
		// not stack footers.
		if (list_footer == null) {
			list_footer = getActivity().getLayoutInflater().inflate(
					R.layout.listview_footerold, null);
			list_more = (TextView) list_footer.findViewById(R.id.listview_foot_more);
			list_progress = (ProgressBar) list_footer
					.findViewById(R.id.listview_foot_progress);
			pListView.addFooterView(list_footer);
		}
		pListView.setAdapter(adapter);
		pListView.setHeaderDividersEnabled(false);
		pListView
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> arg0, View view,
							int position, long arg3) {
						if (position == 0 || view == list_footer)
							return;
					}
				});

		pListView.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// The list's own handler is called first so its pull state keeps tracking the
				// scroll.
				pListView.onScrollStateChanged(view, scrollState);
				if (items.isEmpty())
					return;
				boolean scrollEnd = false;
				try {
					// The scroll counts as reaching the end only when the footer is the last
					// visible row. Any exception here is treated as not at the end.
					if (view.getPositionForView(list_footer) == view
							.getLastVisiblePosition())
						scrollEnd = true;
				} catch (Exception e) {
					scrollEnd = false;
				}
				// The tag holds the paging state: 1 means more pages may follow, 2 means a page is
				// loading and 0 means all are loaded. Items are only added in the handler, which
				// also sets the tag, so the
				// empty-list return above keeps the tag from being read before it is set.
				int lvDataState = Integer
						.parseInt(pListView.getTag().toString());
				if (scrollEnd && lvDataState == 1) {
					pListView.setTag(2);
					list_more.setText(R.string.load_ing);
					list_progress.setVisibility(View.VISIBLE);
					// Derives the page from the count so far at 10 rows per page. For example, 20
					// items give 20/10+1 = 3, and 25 items also give 3. Action 1 makes the handler
					// append.
					int pageSize = items.size() / 10 + 1;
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

		pListView
				.setOnRefreshListener(new PullToRefreshListView.OnRefreshListener() {

					@Override
					public void onRefresh() {
						// A pull refresh asks for page 0 with action 2, so the result replaces the
						// list.
						loadData(0, 2);
					}
				});
		loadData(0, 2);
	}

	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 0) {
				// Refresh results replace items and jump back to the top; load-more results are
				// appended.
				if (msg.arg1 == 2) {
					items.clear();
					items.addAll((List<PriceComp>) msg.obj);
					pListView.onRefreshComplete();
					pListView.setSelection(0);
				} else {
					items.addAll((List<PriceComp>) msg.obj);
					pListView.onRefreshComplete();
				}
				// A page of fewer than 10 rows ends paging with tag 0. Otherwise tag 1 lets the
				// next scroll to the footer load more.
				if (msg.arg2 < 10) {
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
				// After a failed load-more, tag 1 and the footer text are restored so the next
				// scroll to the footer retries. A failed refresh leaves the paging state as it
				// was.
				if (msg.arg1 != 2) {
					list_more.setText(R.string.load_more);
					pListView.setTag(1);
				}
				@SuppressWarnings("static-access")
				AppException e = (AppException) msg.obj;
				e.makeToast(getActivity());
			}
		}
	};

	@SuppressWarnings("unchecked")
	public void loadData(final int pageNow, final int action) {
		new Thread() {
			@Override
			public void run() {
				Message msg = new Message();
				@SuppressWarnings("rawtypes")
				List newslist = new ArrayList();
				try {
					Map<String, Object> params = new HashMap<>();
					params.put("pageNo", pageNow);
					newslist = ApiClient.getWjj12345(params);
					msg.what = 0;
					msg.obj = newslist;
					msg.arg1 = action;
					msg.arg2 = newslist.size();
				} catch (AppException e) {
					msg.what = -1;
					msg.obj = e;
					msg.arg1 = action;
				}
				// Results travel through the handler, so items and the views are changed only on
				// the handler's thread.
				handler.sendMessage(msg);
			}
		}.start();
	}

}
