package com.ellaza.map;

import android.graphics.Bitmap;
import android.graphics.Point;

/**
 * Annotation whose icon comes from a caller-supplied Bitmap instead of only a predefined icon
 * index.
 */
public class CustomAnnotation extends Annotation {
	/**
	  *  Creates a custom annotation.
	  *
	  * @param escapeLine The z level of the annotation.
	  * @param coord coordinate of the annotation's origin.
	  * @param iconId The icon index of this annotation.
	  * @param iconPivotPercent The pivot point of this annotation's icon.
	  * @param icon The custom icon bitmap.
	  */
	public CustomAnnotation(int escapeLine, Point coord, int iconId, Vector2D iconPivotPercent,
			Bitmap icon) {
		// The new handle goes through Annotation(long), which sets mCreated false.
		super(nativeCreate(escapeLine, coord.x, coord.y, iconId, iconPivotPercent.getX(), iconPivotPercent.getY(), icon));
		// Must follow super, because it marks the handle as owned so freeNativeMemeory destroys
		// it.
		mCreated = true;
	}

	//-------------------------------------------------------------------------
	// native APIs
	//
    private static native long nativeCreate(int escapeLine, int x, int y, int iconId,
    		float ipx, float ipy, Bitmap icon);
    private static native void nativeSetCustomIcon(long handle, float ipx, float ipy, Bitmap icon);

	//-------------------------------------------------------------------------
	// public APIs
	//
    /**
     * Sets the custom icon of this annotation.
     *
     * @param iconPivotPercent The pivot point of the annotation's custom icon.
     * @param icon The custom icon object.
     */
    public void setCustomIcon(Vector2D iconPivotPercent, Bitmap icon) {
    	nativeSetCustomIcon(mHandle, iconPivotPercent.getX(), iconPivotPercent.getY(), icon);
    }
}
