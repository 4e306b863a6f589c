/*
 * Wraps a native polyline. The point constructor splits the Points into parallel x and y arrays,
 * creates the native line with the closed flag, then sets layer 0 and mCreated, while the handle
 * constructor only wraps an existing native object. Stroke style, outline colour and width live on
 * the native side and are read and written through mHandle.
 */
package com.ellaza.map;

import android.graphics.Point;

/**
 * 线图层
 *
 */
public class PolylineOverlay extends Overlay {

	private static native long nativeCreate(int [] x, int [] y, boolean closed);
	private static native void nativeSetStrokeStyle(long id, int style);
	private static native int nativeGetStrokeStyle(long id);
	private static native void nativeSetOutlineColor(long id, int color);
	private static native int nativeGetOutlineColor(long id);
	private static native void nativeSetWidth(long id, float width);
	private static native float nativeGetWidth(long id);

	/**
	 * Copies points[i].x and points[i].y into x[i] and y[i]. An empty array yields two empty
	 * arrays, and a null array or null element throws before nativeCreate runs.
	 */
	private static long create(Point[] points, boolean closed) {
		int [] x = new int[points.length];
		int [] y = new int[points.length];

		for (int i=0; i<points.length; i++) {
			x[i]=points[i].x;
			y[i]=points[i].y;
		}

		return nativeCreate(x, y, closed);
	}

	public PolylineOverlay(long handle) {
		super(handle);
	}

	/**
	 * 以给定的点构造一个新的图层对象。
	 * @param points 点列表
	 * @param closed 是否将首尾点相连，true代表相连，false代表不相连
	 */
	public PolylineOverlay(Point[] points, boolean closed) {
		super(create(points, closed));
		setLayer(0);
		mCreated = true;
	}

	/**
	 * 设置线条风格
	 * @param style {@link LineStyle}
	 */
	public void setStrokeStyle(int style) {
		// style takes LineStyle values and is passed through unchecked.
		nativeSetStrokeStyle(mHandle, style);
	}

	/**
	 * 获取当前风格
	 * @return {@link LineStyle}
	 */
	public int getStrokeStyle() {
		return nativeGetStrokeStyle(mHandle);
	}

	/**
	 * 设置线条边框颜色
	 * @param color 颜色，ARGB形式
	 */
	public void setOutlineColor(int color) {
		nativeSetOutlineColor(mHandle, color);
	}

	/**
	 * 获取线条边框颜色
	 * @return 颜色，ARGB形式
	 */
	public int getOutlineColor() {
		return nativeGetOutlineColor(mHandle);
	}

	/**
	 * 设置线宽
	 * @param width 线宽
	 */
	public void setWidth(float width) {
		nativeSetWidth(mHandle, width);
	}

	/**
	 * 获取线宽
	 * @return 线宽
	 */
	public float getWidth() {
		return nativeGetWidth(mHandle);
	}
}
