/*
 * Wraps a native arrow overlay, with both constructors creating the native object and marking it
 * as created here: one from an ArrowInfo's native point data and count, the other from a Point
 * array that create splits into x and y arrays. Width is then read and set through the stored
 * handle.
 */
package com.ellaza.map;

import android.graphics.Point;

import com.ellaza.navi.ArrowInfo;

public class ArrowOverlay extends Overlay
{
	/**
	 * @param arrow_info new arrow
	 */
    public ArrowOverlay(ArrowInfo arrow_info)
    {
        super(nativeCreate(arrow_info.getPoints(), arrow_info.getPointNumber()));
        mCreated = true;
    }
    
    /**
	 * create arrow overlay
     * @param  array point array
     */
    public ArrowOverlay(Point[] array)
    {
        super(create(array));
        mCreated = true;
    }

    public void setWidth(float width) {
		nativeSetWidth (mHandle, width);
	}

	public float getWidth() {
		return nativeGetWidth (mHandle);
	}

	// -------------------------------------------------------------------------
	// native APIs
	// -------------------------------------------------------------------------
	private static native long nativeCreate(long arrowHandle, int pointNum);
	private static native long nativeCreateWithPoints(int[] xArray, int[] yArray);
	private static native float nativeGetWidth(long lHandle);
	private static native void nativeSetWidth(long lHandle, float width);

	private static long create(Point[] pointItems)
    {
        int[] xItems = new int[pointItems.length];
        int[] yItems = new int[pointItems.length];
        // Index i in both arrays is the same point, so [(1,2),(3,4)] becomes xItems {1,3} and
        // yItems {2,4}.
        for (int i = 0; i < pointItems.length; ++i)
        {
            xItems[i] = pointItems[i].x;
            yItems[i] = pointItems[i].y;
        }
        return nativeCreateWithPoints(xItems, yItems);
    }
	
}
