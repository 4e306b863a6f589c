/*
 * Draws a navigation route by passing the route's native value from RouteBase.getRouteBase to
 * nativeCreate and handing the returned long to Overlay. Unlike the polygon and polyline overlays,
 * construction sets mCreated but does not call setLayer(0). All appearance settings are kept
 * natively and reached through mHandle, so a getter returns whatever the native side currently
 * holds. These settings are width, outline colour, direction arrows with their colour and spacing
 * factor, and TMC traffic colouring with its TmcStyle.
 */
package com.ellaza.map;

import com.ellaza.navi.RouteBase;

/**
 * 路线图层
 * 
 */
public class RouteOverlay extends Overlay {

	/**
	 * nativeCreate takes the RouteBase's native value; every other binding takes the overlay's
	 * handle as id.
	 */
	private static native long nativeCreate(long routeBase);
	private static native void nativeSetWidth(long id, float width);
	private static native float nativeGetWidth(long id);
	private static native void nativeSetOutlineColor(long id, int color);
	private static native int nativeGetOutlineColor(long id);
	private static native void nativeEnableArrow(long id, boolean enable);
	private static native boolean nativeIsArrowEnabled(long id);
	private static native void nativeSetArrowColor(long id, int color);
	private static native int nativeGetArrowColor(long id);
	private static native void nativeSetArrowIntervalFactor(long id, float factor);
	private static native float nativeGetArrowIntervalFactor(long id);
	private static native void nativeEnableTmcColors(long id, boolean enable);
	private static native boolean nativeIsTmcColorsEnabled(long id);
	private static native void nativeSetTmcStyle(long id, int style);
	private static native int nativeGetTmcStyle(long id);

	/**
	 * TMC色彩风格
	 * 
	 */
	public class TmcStyle {
		/** 标准色彩风格 */
		public static final int normal = 1;

		/** 较弱的色彩风格 */
		public static final int weaker = 2;
	}

	/**
	 * Wraps an existing native handle; mCreated stays unset here.
	 */
	public RouteOverlay(long handle) {
		super(handle);
	}

	/**
	 * 构造一个新的路径图层对象。
	 * @param route 路线
	 */
	public RouteOverlay(RouteBase route) {
		// A null route throws NullPointerException before any native object is made.
		super(nativeCreate(route.getRouteBase()));
		mCreated = true;
	}

	/**
	 * 设置路线宽度。
	 * @param width 宽度
	 */
	public void setWidth(float width) {
		nativeSetWidth(mHandle, width);
	}

	/**
	 * 获取路线宽度
	 * @return 宽度
	 */
	public float getWidth() {
		return nativeGetWidth(mHandle);
	}

	/**
	 * 设置路线边框颜色
	 * @param color 颜色，ARGB形式。
	 */
	public void setOutlineColor(int color) {
		nativeSetOutlineColor(mHandle, color);
	}

	/**
	 * 获取路线边框颜色
	 * @return 颜色，ARGB形式
	 */
	public int getOutlineColor() {
		return nativeGetOutlineColor(mHandle);
	}

	/**
	 * 设置是否显示方向箭头
	 * @param enable 如果为true，显示路线方向箭头
	 */
	public void enableArrow(boolean enable) {
		nativeEnableArrow(mHandle, enable);
	}

	/**
	 * 查询是否显示方向箭头
	 * @return 是否显示
	 */
	public boolean isArrowEnabled() {
		return nativeIsArrowEnabled(mHandle);
	}

	/**
	 * 设置方向箭头颜色
	 * @param color 颜色，ARGB形式。
	 */
	public void setArrowColor(int color) {
		nativeSetArrowColor(mHandle, color);
	}

	/**
	 * 获取方向箭头颜色
	 * @return 颜色，ARGB形式
	 */
	public int getArrowColor() {
		return nativeGetArrowColor(mHandle);
	}

	/**
	 * 设置箭头间隔系数。
	 * @param factor 间隔系数
	 */
	public void setArrowIntervalFactor(float factor) {
		// The factor goes straight to native code with no range check in Java.
		nativeSetArrowIntervalFactor(mHandle, factor);
	}

	/**
	 * 获取箭头间隔系数。
	 * @return 间隔系数
	 */
	public float getArrowIntervalFactor() {
		return nativeGetArrowIntervalFactor(mHandle);
	}

	/**
	 * 设置是否使用TMC交通态势着色
	 * @param enable 是否着色
	 */
	public void enableTmcColors(boolean enable) {
		// Enabling TMC colouring and choosing its TmcStyle are separate native settings.
		nativeEnableTmcColors(mHandle, enable);
	}

	/**
	 * 是否使用TMC交通态势着色
	 * @return 是否着色
	 */
	public boolean isTmcColorsEnabled() {
		return nativeIsTmcColorsEnabled(mHandle);
	}

	/**
	 * 设置TMC着色风格
	 * @param style {@link TmcStyle}
	 */
	public void setTmcStyle(int style) {
		// style takes TmcStyle.normal (1) or TmcStyle.weaker (2), passed through unchecked.
		nativeSetTmcStyle(mHandle, style);
	}

	/**
	 * 获取TMC着色风格
	 * @return{@link TmcStyle}
	 */
	public int getTmcStyle() {
		return nativeGetTmcStyle(mHandle);
	}
}
