// Replacement for LRecyclerView (a RecyclerView with pull-to-refresh): the app only switches its
// pull refresh off (it refreshes with a SwipeRefreshLayout), so this is a plain RecyclerView that
// keeps that setting.
package com.github.jdsjlzx.recyclerview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

public class LRecyclerView extends RecyclerView {
	private boolean pullRefreshEnabled = true;

	public LRecyclerView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setPullRefreshEnabled(boolean enabled) {
		pullRefreshEnabled = enabled;
	}
}
