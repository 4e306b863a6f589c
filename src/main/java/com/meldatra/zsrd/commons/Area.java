/*
 * Keeps a rectangle as left, top, width and height. Right and bottom are computed on each call, so
 * setLeft moves the whole rectangle while setWidth moves only its right edge.
 */
package com.meldatra.zsrd.commons;

import android.graphics.Rect;
import android.view.MotionEvent;

/**
 * 一块矩形区域：左、上、宽、高
 */
public class Area {
	private int l, t, w, h;

	public Area(int l, int t, int w, int h) {
		set(l, t, w, h);
	}

	public void set(int l, int t, int w, int h) {
		this.l = l;
		this.t = t;
		this.w = w;
		this.h = h;
	}

	public int L() {
		return l;
	}

	public int T() {
		return t;
	}

	public int R() {
		return l + w;
	}

	public int B() {
		return t + h;
	}

	public int W() {
		return w;
	}

	public void setLeft(int l) {
		this.l = l;
	}

	public void setWidth(int w) {
		this.w = w;
	}

	public Rect Rect() {
		return new Rect(l, t, l + w, t + h);
	}

	/**
	 * 触摸点是否在区域内
	 */
	public boolean isin(MotionEvent event) {
		float x = event.getX(), y = event.getY();
		// The left and top edges count as inside; the right and bottom edges do not. For
		// Area(0,0,10,10), x 9.5 is inside and x 10 is outside.
		return x >= l && x < l + w && y >= t && y < t + h;
	}

	public Area clone() {
		return new Area(l, t, w, h);
	}
}
