package com.meldatra.zsrd.utils.handwriter;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * The handwriting pad of the rich-text comment: a Slate whose pen width follows the finger's
 * pressure within the pressure range seen so far (the range widens as harder or lighter presses
 * come), and which remembers the leftmost and rightmost x written since the last clear, so the
 * written character can be cut out.
 */
public class NewSlate extends Slate {

	public interface OnWriteFinish2 {
		void onWriteFinish(int x, int y, NewSlate slate);
	}

	private float minPressure = 0f;
	private float maxPressure = .25f;
	private int x0 = Integer.MAX_VALUE, x1 = 0;
	private OnWriteFinish2 fragment;

	public NewSlate(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setFragment(OnWriteFinish2 fragment) {
		this.fragment = fragment;
	}

	public float getMinPressure() {
		return minPressure;
	}

	public void setMinPressure(float minPressure) {
		this.minPressure = minPressure;
	}

	public float getMaxPressure() {
		return maxPressure;
	}

	public void setMaxPressure(float maxPressure) {
		this.maxPressure = maxPressure;
	}

	public int getX0() {
		return x0 == Integer.MAX_VALUE ? 0 : x0;
	}

	public int getX1() {
		return x1;
	}

	@Override
	protected float width(MotionEvent event, float x, float y, long time) {
		x0 = Math.min(x0, (int) x);
		x1 = Math.max(x1, (int) x);
		float p = event.getPressure();
		if (p > maxPressure) {
			maxPressure = p;
		}
		if (p < minPressure) {
			minPressure = p;
		}
		float t = maxPressure > minPressure ? (p - minPressure) / (maxPressure - minPressure) : 1f;
		return penMin + (penMax - penMin) * t;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			// Slate tells only its own listener of the first down; this pad's listener is held here.
			if (isIsFirstDown() && fragment instanceof OnFirstDownCallback) {
				((OnFirstDownCallback) fragment).onFirstDown();
			}
			x0 = Math.min(x0, (int) event.getX());
			x1 = Math.max(x1, (int) event.getX());
		}
		return super.onTouchEvent(event);
	}

	@Override
	protected void onCleared() {
		x0 = Integer.MAX_VALUE;
		x1 = 0;
	}

	@Override
	protected void onFinish(int x, int y) {
		if (fragment != null) {
			fragment.onWriteFinish(x, y, this);
		}
	}
}
