/*
 * Wraps a native polygon drawn on the map. The point-based constructors copy Point coordinates
 * into parallel x and y arrays, create the native object with a style from Style, pass the
 * returned long to Overlay, then call setLayer(0) and set mCreated. Each getter and setter only
 * forwards mHandle to its native counterpart, so the native side holds all style and border state.
 */
package com.ellaza.map;

import android.graphics.Point;

/**
 * 多边形图层
 * 
 */
public class PolygonOverlay extends Overlay {

	private static final String TAG = "[PolygonOverlay]";

	/**
	 * Each binding after nativeCreate takes the overlay's handle as id; style values come from
	 * Style, and border style values from LineStyle.
	 */
	private static native long nativeCreate(int [] x, int [] y, int style);
	private static native void nativeSetStyle(long id, int style);
	private static native int nativeGetStyle(long id);
	private static native void nativeSetBorderColor(long id, int color);
	private static native int nativeGetBorderColor(long id);
	private static native void nativeSetBorderWidth(long id, float width);
	private static native float nativeGetBorderWidth(long id);
	private static native void nativeSetBorderStyle(long id, int style);
	private static native int nativeGetBorderStyle(long id);


	public class Style {
		/** 仅显示面 */
		public static final int areaOnly = 1;
		/** 仅显示边框 */
		public static final int borderOnly = 2;
		/** 边框面都显示 */
		public static final int both = 3;
	}

	/**
	 * Index i of x and y together hold points[i], so {(10,20),(30,40)} yields x={10,30} and
	 * y={20,40}. A null array or null element throws NullPointerException before any native call.
	 */
	private static long create(Point[] points, int style) {

		int [] x = new int[points.length];
		int [] y = new int[points.length];

		for (int i=0;i<points.length;i++) {
			x[i]=points[i].x;
			y[i]=points[i].y;
		}

		return nativeCreate(x, y, style);
	}

	/**
	 * Wraps an existing native handle without calling setLayer or setting mCreated.
	 */
	public PolygonOverlay(long handle) {
		super(handle);
	}

	/**
	 * 以给定的点构造一个新的多边形图层对象。首次建立时图层style自动设为Style.areaOnly。
	 * @param points
	 */
	public PolygonOverlay(Point[] points) {
		super(create(points, Style.areaOnly));
		setLayer(0);
		mCreated = true;
	}

	/**
	 * 以给定的点构造一个新多边形图层对象，并指定图层样式
	 * @param points
	 * @param style 见{@link Style}
	 */
	public PolygonOverlay(Point[] points, int style) {
		super(create(points, style));
		setLayer(0);
		mCreated = true;
	}

	/**
	 * 设置多边形风格
	 * @param style 见{@link Style}
	 */
	public void setStyle(int style) {
		nativeSetStyle(mHandle, style);
	}

	/**
	 * 获取多边形风格
	 * @return {@link Style}
	 */
	public int getStyle() {
		return nativeGetStyle(mHandle);
	}

	/**
	 * 设置多边形边框颜色
	 * @param color 颜色，ARGB形式。
	 */
	public void setBorderColor(int color) {
		nativeSetBorderColor(mHandle, color);
	}

	/**
	 * 获取多边形边框颜色
	 * @return 颜色，ARGB形式
	 */
	public int getBorderColor() {
		return nativeGetBorderColor(mHandle);
	}

	/**
	 * 设置多边形边框宽度，按当前视图比例尺为像素单位
	 * @param widthInPixel
	 */
	public void setBorderWidth(float widthInPixel){
		nativeSetBorderWidth(mHandle, widthInPixel);
	}

	/**
	 * 获取多边形边框宽度，按当前视图比例尺为像素单位
	 * @return 宽度
	 */
	public float getBorderWidth(){
		return nativeGetBorderWidth(mHandle);
	}

	/**
	 * 设置边框风格
	 * @param style {@link LineStyle}
	 */
	public void setBorderStyle(int style){
		nativeSetBorderStyle(mHandle, style);
	}

	/**
	 * 获取边框风格
	 * @return {@link LineStyle}
	 */
	public int getBorderStyle(){
		return nativeGetBorderStyle(mHandle);
	}
}
