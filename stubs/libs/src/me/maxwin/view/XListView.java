// Replacement for the outside XListView library (me.maxwin.view), which no registry serves:
// a ListView with pull-down refresh and load more, written from what the app's screens call.
package me.maxwin.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

/**
 * The header (list position 0) shows the pull state and the last refresh time. Pulling the list
 * down from its top past the header's height and releasing calls onRefresh until stopRefresh.
 * The footer (after the last row) reads 查看更多: a click on it, or pulling the list up past its
 * end, calls onLoadMore until stopLoadMore. Both work only while enabled.
 */
public class XListView extends ListView {

	public interface IXListViewListener {
		void onRefresh();

		void onLoadMore();
	}

	/** The header follows the finger at a third of its travel. */
	private static final int RATIO = 3;

	private TextView header;
	private TextView footer;
	private int headerHeight;
	private String time = "";

	private boolean pullRefresh = true;
	private boolean pullLoad;
	private boolean refreshing;
	private boolean loading;
	private boolean footerAdded;
	private float lastY = -1;
	private int pullDown;
	private int pullUp;
	private IXListViewListener listener;

	public XListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		headerHeight = (int) (60 * context.getResources().getDisplayMetrics().density);
		header = new TextView(context);
		header.setGravity(Gravity.CENTER);
		header.setTextColor(Color.DKGRAY);
		setHeaderHeight(0);
		addHeaderView(header, null, false);

		footer = new TextView(context);
		footer.setGravity(Gravity.CENTER);
		footer.setTextColor(Color.DKGRAY);
		footer.setMinHeight(headerHeight * 2 / 3);
		footer.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				startLoadMore();
			}
		});
		showFooter();
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		// the footer goes in once, below the rows
		if (!footerAdded) {
			footerAdded = true;
			addFooterView(footer, null, false);
		}
		super.setAdapter(adapter);
	}

	public void setPullRefreshEnable(boolean enable) {
		pullRefresh = enable;
		if (!enable)
			setHeaderHeight(0);
	}

	public void setPullLoadEnable(boolean enable) {
		pullLoad = enable;
		showFooter();
	}

	public void setXListViewListener(IXListViewListener l) {
		listener = l;
	}

	/** The time shown in the header as the last refresh. */
	public void setRefreshTime(String time) {
		this.time = time;
	}

	public void stopRefresh() {
		refreshing = false;
		setHeaderHeight(0);
	}

	public void stopLoadMore() {
		loading = false;
		showFooter();
	}

	private void startLoadMore() {
		if (!pullLoad || loading || listener == null)
			return;
		loading = true;
		showFooter();
		listener.onLoadMore();
	}

	private void setHeaderHeight(int height) {
		header.setHeight(height);
		if (refreshing)
			header.setText("正在刷新...");
		else if (height >= headerHeight)
			header.setText("松开刷新数据\n最近更新: " + time);
		else
			header.setText("下拉刷新\n最近更新: " + time);
	}

	private void showFooter() {
		footer.setVisibility(pullLoad ? View.VISIBLE : View.GONE);
		footer.setText(loading ? "正在加载..." : "查看更多");
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			lastY = ev.getRawY();
			pullDown = 0;
			pullUp = 0;
			break;
		case MotionEvent.ACTION_MOVE:
			if (lastY < 0)
				lastY = ev.getRawY();
			float dy = ev.getRawY() - lastY;
			lastY = ev.getRawY();
			if (pullRefresh && !refreshing && getFirstVisiblePosition() == 0
					&& (dy > 0 || pullDown > 0)) {
				pullDown = Math.max(0, pullDown + (int) dy);
				setHeaderHeight(pullDown / RATIO);
				setSelection(0);
			} else if (pullLoad && getLastVisiblePosition() == getCount() - 1 && dy < 0) {
				pullUp -= (int) dy;
			}
			break;
		default:
			lastY = -1;
			if (pullDown / RATIO >= headerHeight && listener != null) {
				refreshing = true;
				setHeaderHeight(headerHeight);
				listener.onRefresh();
			} else if (!refreshing) {
				setHeaderHeight(0);
			}
			if (pullUp / RATIO >= headerHeight)
				startLoadMore();
			pullDown = 0;
			pullUp = 0;
			break;
		}
		return super.onTouchEvent(ev);
	}
}
