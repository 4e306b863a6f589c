// Stand-in for the MuPDF renderer's document view (com.artifex.mupdf), which no registry serves:
// shows one page of its adapter at a time; a tap on the right half turns to the next page, on the
// left half to the previous one. Subclasses hear of each move and of the page settling.
package com.artifex.mupdf;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;

public class ReaderView extends AdapterView<Adapter> {
	private Adapter adapter;
	private View page;
	private int current;

	public ReaderView(Context context) {
		super(context);
	}

	/** Called when page i becomes the one shown. */
	protected void onMoveToChild(int i) {
	}

	/** Called when a page has come to rest on the screen. */
	protected void onSettle(View v) {
	}

	/** Called when the page at rest is about to leave the screen. */
	protected void onUnsettle(View v) {
	}

	@Override
	public Adapter getAdapter() {
		return adapter;
	}

	@Override
	public void setAdapter(Adapter adapter) {
		this.adapter = adapter;
		page = null;
		removeAllViewsInLayout();
		if (adapter.getCount() > 0)
			setSelection(0);
	}

	@Override
	public View getSelectedView() {
		return page;
	}

	@Override
	public void setSelection(int position) {
		if (position < 0 || position >= adapter.getCount())
			return;
		if (page != null) {
			onUnsettle(page);
			removeViewInLayout(page);
		}
		current = position;
		page = adapter.getView(position, null, this);
		addViewInLayout(page, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		requestLayout();
		onMoveToChild(position);
		onSettle(page);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_UP && adapter != null)
			setSelection(ev.getX() > getWidth() / 2 ? current + 1 : current - 1);
		return true;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		if (page != null)
			page.measure(MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY),
					MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.EXACTLY));
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		if (page != null)
			page.layout(0, 0, right - left, bottom - top);
	}
}
