package com.ellaza.map;

import android.graphics.Point;

/**
 * mStyle and mCenter are Java-side caches. getStyle and getCenter read them, never native state,
 * so they stay right only if changes go through setStyle and setCenter.
 */
public class CircleOverlay extends Overlay
{
	private int mStyle;
	private Point mCenter;

	/**
	 * Wrapping an existing handle fills no cache: getStyle returns 0 and getCenter returns null,
	 * and setCenter requires a constructor that takes a center.
	 */
	public CircleOverlay(long existHandle)
	{
		super(existHandle);
	}

	public CircleOverlay(Point center, float radius)
	{
		super(nativeCreate(center.x, center.y, radius, Style.both));
		// Both creating constructors put the circle on layer 0.
		this.setLayer(0);
		mCreated = true;
		mStyle = Style.both;
		// Copied so later changes to the caller's Point do not alter the cache.
		mCenter = new Point(center.x, center.y);
	}

	public CircleOverlay(Point center, float radius, int style)
	{
		super(nativeCreate(center.x, center.y, radius, style));
		this.setLayer(0);
		mCreated = true;
		mStyle = style;
		mCenter = new Point(center.x, center.y);
	}

	/**
	 * @param style New set style.
	 */
	public void setStyle(int style)
	{
		// The native call is skipped when the style is unchanged, which relies on mStyle matching
		// the native value.
		if (style != mStyle)
		{
			nativeSetStyle(mHandle, style);
			mStyle = style;
		}
	}

	/**
	 * @return Returns the circle's style,
	 *         including <tt>Style.{areaOnly, borderOnly, both}</tt>.
	 */
	public int getStyle()
	{
		return mStyle;
	}

	/**
	 * @param color Set border color.
	 */
	public void setBorderColor(int color)
	{
		nativeSetBorderColor(mHandle, color);
	}

	/**
	 * @return Returns the border color.
	 */
	public int getBorderColor()
	{
		return nativeGetBorderColor(mHandle);
	}

	/**
	 * @param widthInPixel New set border width in pixel.
	 */	
	public void setBorderWidth(float widthInPixel)
	{
		nativeSetBorderWidth(mHandle, widthInPixel);
	}

	/**
	 * @return Returns the border width.
	 */
	public float getBorderWidth()
	{
		return nativeGetBorderWidth(mHandle);
	}

	/**
	 * @param radius New set radius.
	 */	
	public void setRadius(float radius)
	{
		nativeSetRadius(mHandle, radius);
	}

	/**
	 * @param coord New set center.
	 */
	public void setCenter(Point coord)
	{
		// Compares against the cache so an unchanged center skips the native call.
		if (!coord.equals(mCenter.x, mCenter.y))
		{
			nativeSetCenter(mHandle, coord.x, coord.y);
			mCenter.set(coord.x, coord.y);
		}
	}

	/**
	 * @return Gets the circle's center coordinate.
	 */
	public Point getCenter()
	{
		// Returns the cached instance itself, not a copy.
		return mCenter;
	}

	/**
	 * @return Gets the circle's radius.
	 */
	public float getRadius()
	{
		return nativeGetRadius(mHandle);
	}
	
	
	/**
	 * @param style  the style of border 
	 */
	public void setBorderStyle(int style)
	{
		nativeSetBorderStyle(mHandle, style);
	}
	
	/**
	 * @return get the style of border  
	 */
	public int getBorderStyle(){
		return nativeGetBorderStyle(mHandle);
	}

	// -------------------------------------------------------------------------
	// native APIs
	// -------------------------------------------------------------------------
	private static native long nativeCreate(int x, int y, float radius, int style);
	private static native void nativeSetStyle(long handle, int style);
	private static native int nativeGetBorderColor(long handle);
	private static native void nativeSetBorderColor(long handle, int color);
	private static native void nativeSetBorderWidth(long handle, float widthInPixel);
	private static native float nativeGetBorderWidth(long handle);
	private static native float nativeGetRadius(long handle);
	private static native void nativeSetRadius(long handle, float radius);
	private static native void nativeSetCenter(long handle, int x, int y);
	private static native int nativeGetBorderStyle(long handle);
	private static native void nativeSetBorderStyle(long handle, int style);
	
	/**
	 * Defines some styles for the circle.
	 */
	public class Style
	{
		/**
		 * Only the area is drawn.
		 */
		public final static int areaOnly = 1;

		/**
		 * Only the border is drawn.
		 */
		public final static int borderOnly = 2;

		/**
		 * Both the area and the border are drawn.
		 */
		public final static int both = 3;
	}
}
