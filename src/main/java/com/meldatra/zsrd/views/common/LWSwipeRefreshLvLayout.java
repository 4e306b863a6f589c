/*
 * Adds load-more paging to a pull-to-refresh layout that wraps a ListView. After layout, the first
 * child is picked up if it is a ListView, and this layout becomes its scroll listener. onScroll
 * keeps the last visible position. When the scroll state changes while the final adapter item is
 * visible, the layout sets the loading flag, shows the footer and calls the callback. The caller
 * must then call setLoadmore(false) when loading ends; that hides the footer and lets the next
 * load-more trigger.
 */
package com.meldatra.zsrd.views.common;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import com.meldatra.zsrd.R;

public class LWSwipeRefreshLvLayout extends SwipeRefreshLayout implements AbsListView.OnScrollListener {
    private ListView mView;
    private boolean ISLOADINGMORE = false;// 是否正在加载更多，是则无法下拉刷新
    private boolean hasFooterView = false;// 列表里是否添加了footer 了

    private View mListViewFooter;// footer 布局
    private int lastItem;

    private OnLoadmoreCallback listener;

    public void setOnLoadmoreCallback(OnLoadmoreCallback listener) {
        this.listener = listener;
    }

    public interface OnLoadmoreCallback {
        void onLoadmore();
    }

    public LWSwipeRefreshLvLayout(Context context) {
        this(context, null);
    }

    public LWSwipeRefreshLvLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The footer is inflated once with no parent and reused for every load-more.
        mListViewFooter = LayoutInflater.from(context).inflate(R.layout.listview_footer, null,
                false);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Lookup repeats on each layout until a ListView is found; if the first child is not a
        // ListView, mView stays null.
        if (mView == null) {
            getMyView();
        }
    }

    /**
     * 获取自身的一个实例，本例只用了一个ListView，因此只获取了第一个ListView
     */
    public void getMyView()
    {
        int childs = getChildCount();
        if (childs > 0) {
            View childView = getChildAt(0);
            if (childView instanceof ListView) {
                mView = (ListView) childView;
                mView.setOnScrollListener(this);
            }
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (listener != null) {

            // For example, with 20 adapter items this fires only when position 19 is the last
            // visible one; the flag blocks repeat calls until setLoadmore(false).
            if (lastItem == view.getAdapter().getCount() - 1 && !ISLOADINGMORE) {
                ISLOADINGMORE = true;
                // The footer is added to the list only once; later loads just make it visible
                // again.
                if (!hasFooterView) {
                    hasFooterView = true;
                    mView.addFooterView(mListViewFooter);
                } else {
                    mListViewFooter.setVisibility(View.VISIBLE);
                }
                listener.onLoadmore();
            }

        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
    {
        lastItem = mView.getLastVisiblePosition();
    }

    public void setLoadmore(boolean isloadmore)
    {
        ISLOADINGMORE = isloadmore;
        // Passing true only sets the flag and leaves the footer as it is.
        if (!isloadmore && mListViewFooter != null)
            mListViewFooter.setVisibility(View.GONE);

    }
}
