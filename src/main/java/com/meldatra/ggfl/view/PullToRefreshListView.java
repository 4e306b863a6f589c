package com.meldatra.ggfl.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.beldetec.lib.R;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 下拉刷新的ListView。
 * The header (list position 0) shows the pull state. Pulling the list down from its top past the
 * header's height and releasing calls OnRefreshListener.onRefresh; onRefreshComplete hides the
 * header again. A caller that sets its own OnScrollListener forwards onScroll and
 * onScrollStateChanged to this list.
 */
public class PullToRefreshListView extends ListView implements AbsListView.OnScrollListener {

	/** 下拉刷新监听 */
	public interface OnRefreshListener {
		void onRefresh();
	}

	private static final int DONE = 0;
	private static final int PULL_TO_REFRESH = 1;
	private static final int RELEASE_TO_REFRESH = 2;
	private static final int REFRESHING = 3;
	/** The header moves by a third of the finger's travel. */
	private static final int RATIO = 3;

	private View headView;
	private ProgressBar headProgress;
	private TextView headTips;
	private TextView headLastUpdated;
	private int headHeight;

	private int state = DONE;
	private int firstItemIndex;
	private boolean recording;
	private int startY;
	private OnRefreshListener refreshListener;

	public PullToRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		headView = LayoutInflater.from(context).inflate(R.layout.pull_to_refresh_head, this, false);
		headProgress = (ProgressBar) headView.findViewById(R.id.head_progress);
		headTips = (TextView) headView.findViewById(R.id.head_tips);
		headLastUpdated = (TextView) headView.findViewById(R.id.head_last_updated);
		headLastUpdated.setVisibility(View.GONE);

		// The header stays in the list, pushed up out of sight by its own height.
		headView.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
				MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
		headHeight = headView.getMeasuredHeight();
		headView.setPadding(0, -headHeight, 0, 0);
		addHeaderView(headView, null, false);

		super.setOnScrollListener(this);
	}

	public void setOnRefreshListener(OnRefreshListener refreshListener) {
		this.refreshListener = refreshListener;
	}

	/** 刷新完成: hides the header and shows the time of this refresh in it. */
	public void onRefreshComplete() {
		headLastUpdated.setText(getContext().getString(R.string.pull_to_refresh_updated,
				new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date())));
		headLastUpdated.setVisibility(View.VISIBLE);
		headView.setPadding(0, 0, 0, 0);
		headView.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
				MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
		headHeight = headView.getMeasuredHeight();
		setState(DONE);
		headView.setPadding(0, -headHeight, 0, 0);
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
			int totalItemCount) {
		// A pull can start only while the header's row is the first one shown.
		firstItemIndex = firstVisibleItem;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// Nothing to do: the pull is followed through touch events and onScroll.
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// Without a listener there is nothing to refresh, so the list only scrolls.
		if (refreshListener != null) {
			int y = (int) ev.getY();
			switch (ev.getAction()) {
			case MotionEvent.ACTION_DOWN:
				if (firstItemIndex == 0) {
					recording = true;
					startY = y;
				}
				break;
			case MotionEvent.ACTION_MOVE:
				if (!recording && firstItemIndex == 0) {
					recording = true;
					startY = y;
				}
				if (recording && state != REFRESHING) {
					int pull = (y - startY) / RATIO;
					if (pull > 0) {
						setState(pull >= headHeight ? RELEASE_TO_REFRESH : PULL_TO_REFRESH);
						headView.setPadding(0, pull - headHeight, 0, 0);
						setSelection(0);
					} else if (state != DONE) {
						setState(DONE);
					}
				}
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				recording = false;
				if (state == RELEASE_TO_REFRESH) {
					setState(REFRESHING);
					refreshListener.onRefresh();
				} else if (state == PULL_TO_REFRESH) {
					setState(DONE);
				}
				break;
			}
		}
		return super.onTouchEvent(ev);
	}

	private void setState(int newState) {
		if (state == newState)
			return;
		state = newState;
		switch (state) {
		case PULL_TO_REFRESH:
			headProgress.setVisibility(View.GONE);
			headTips.setText(R.string.pull_to_refresh_pull);
			break;
		case RELEASE_TO_REFRESH:
			headProgress.setVisibility(View.GONE);
			headTips.setText(R.string.pull_to_refresh_release);
			break;
		case REFRESHING:
			headProgress.setVisibility(View.VISIBLE);
			headTips.setText(R.string.pull_to_refresh_refreshing);
			headView.setPadding(0, 0, 0, 0);
			break;
		default:
			headProgress.setVisibility(View.GONE);
			headTips.setText(R.string.pull_to_refresh_pull);
			headView.setPadding(0, -headHeight, 0, 0);
			break;
		}
	}
}
