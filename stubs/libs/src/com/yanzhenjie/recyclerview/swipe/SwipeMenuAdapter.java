// Replacement for the swipe-menu RecyclerView library's SwipeMenuAdapter (the served 1.1.4 no longer
// has it): a RecyclerView adapter whose rows are made in two steps, the content view
// (onCreateContentView) and then the holder around it (onCompatCreateViewHolder). No swipe menu is
// attached, since the app defines none.
package com.yanzhenjie.recyclerview.swipe;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

public abstract class SwipeMenuAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

	public abstract View onCreateContentView(ViewGroup parent, int viewType);

	public abstract VH onCompatCreateViewHolder(View realContentView, int viewType);

	@Override
	public final VH onCreateViewHolder(ViewGroup parent, int viewType) {
		return onCompatCreateViewHolder(onCreateContentView(parent, viewType), viewType);
	}
}
