package com.meldatra.ggfl.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 滚轮视图。
 * Shows the WheelAdapter's items as a vertical wheel: the current item in the middle with its
 * neighbours above and below. Dragging turns the wheel one item per item height; the scroll
 * listeners hear when a drag starts and ends, the changed listeners each change of the current
 * item.
 */
public class WheelView extends View {

	/** Items shown above and below the current one. */
	private static final int SIDE_ITEMS = 2;

	private WheelAdapter adapter;
	private int currentItem;
	private final List<OnWheelChangedListener> changingListeners = new ArrayList<OnWheelChangedListener>();
	private final List<OnWheelScrollListener> scrollingListeners = new ArrayList<OnWheelScrollListener>();
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private float lastY;
	private float dragged;

	public WheelView(Context context) {
		this(context, null);
	}

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setTextAlign(Paint.Align.CENTER);
		paint.setTextSize(18 * context.getResources().getDisplayMetrics().scaledDensity);
	}

	public void setAdapter(WheelAdapter adapter) {
		this.adapter = adapter;
		invalidate();
	}

	public int getCurrentItem() {
		return currentItem;
	}

	/** Moves to the item at index (clamped to the adapter's range) and tells the changed listeners. */
	public void setCurrentItem(int index) {
		if (adapter == null || adapter.getItemsCount() == 0)
			return;
		index = Math.max(0, Math.min(index, adapter.getItemsCount() - 1));
		if (index != currentItem) {
			int old = currentItem;
			currentItem = index;
			for (OnWheelChangedListener listener : changingListeners)
				listener.onChanged(this, old, currentItem);
			invalidate();
		}
	}

	public void addChangingListener(OnWheelChangedListener listener) {
		changingListeners.add(listener);
	}

	public void addScrollingListener(OnWheelScrollListener listener) {
		scrollingListeners.add(listener);
	}

	private float itemHeight() {
		return paint.getFontSpacing() * 1.5f;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int chars = adapter == null ? 0 : adapter.getMaximumLength();
		int width = (int) (paint.measureText("0") * Math.max(chars, 1) * 2) + getPaddingLeft() + getPaddingRight();
		int height = (int) (itemHeight() * (SIDE_ITEMS * 2 + 1)) + getPaddingTop() + getPaddingBottom();
		setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (adapter == null)
			return;
		float h = itemHeight();
		float centerY = getHeight() / 2f;
		float baseline = centerY - (paint.ascent() + paint.descent()) / 2;
		for (int i = -SIDE_ITEMS; i <= SIDE_ITEMS; i++) {
			int index = currentItem + i;
			if (index < 0 || index >= adapter.getItemsCount())
				continue;
			String item = adapter.getItem(index);
			if (item == null)
				continue;
			paint.setColor(i == 0 ? Color.BLACK : Color.GRAY);
			canvas.drawText(item, getWidth() / 2f, baseline + i * h, paint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (adapter == null)
			return false;
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			lastY = event.getY();
			dragged = 0;
			for (OnWheelScrollListener listener : scrollingListeners)
				listener.onScrollingStarted(this);
			break;
		case MotionEvent.ACTION_MOVE:
			// Dragging up brings the following items to the middle.
			dragged += lastY - event.getY();
			lastY = event.getY();
			int steps = (int) (dragged / itemHeight());
			if (steps != 0) {
				dragged -= steps * itemHeight();
				setCurrentItem(currentItem + steps);
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			for (OnWheelScrollListener listener : scrollingListeners)
				listener.onScrollingFinished(this);
			break;
		}
		return true;
	}
}
