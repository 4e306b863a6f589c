package com.ellaza.map;

import android.graphics.Point;
import android.graphics.Rect;

/**
 * Annotation that wraps a native handle. mCreated records whether this object owns that handle,
 * and only an owned handle is destroyed by freeNativeMemeory.
 */
public class Annotation extends Mark
{
	private static final String TAG = "[Annotation]";
    /**
     * Constructs an Annotation object that uses a predefined icon.
     *
     * @param escapeLine The z level of the annotation.
     * @param coord coordinate of the annotation's origin.
     * @param iconId The icon index of this annotation.
     * @param iconPivotPercent The pivot point of the annotation's icon.
     */
   public Annotation(int escapeLine, Point coord, int iconId, Vector2D iconPivotPercent)
    {
    	// The pivot is passed as two floats. The handle returned here is owned by this object.
    	mHandle = nativeCreate(escapeLine, coord.x, coord.y, iconId, iconPivotPercent.getX(), iconPivotPercent.getY());
    	mCreated = true;
    }

   /**
    * Constructs an Annotation object from the native object wrapped by existHandle.
    * @param existHandle An object of the native Annotation pointer.
    */
    public Annotation(long existHandle)
    {
        // The wrapped handle is owned elsewhere, so freeNativeMemeory clears it without destroying
        // it.
        mHandle = existHandle;
        mCreated = false;
    }

    /**
     * Gets the native Annotation object associated with this object.
     * @return Pointer of native Annotation object.
     */
    public long getAnnotation()
    {
    	return mHandle;
    }

    /**
     * Sets the icon of the annotation.
     * @param iconId A predefined icon's index.
     * @param iconPivotPercent The pivot point of this annotation.
     */
    public void setIcon(int iconId, Vector2D iconPivotPercent)
    {
    	// A handle of 0 means freed or never set; the setters then do nothing instead of calling
    	// native code.
    	if (mHandle != 0)
    		nativeSetIcon(mHandle, iconId, iconPivotPercent.getX(), iconPivotPercent.getY());
    }

    /**
     * Sets the title of this annotation.
     * @param text The text string.
     * @param textColor The text color.
     * @param textAnchorPercent The anchor point of the text block.
     */
    public void setIconText(String text, int textColor, Vector2D textAnchorPercent)
    {
    	if (mHandle != 0)
    		nativeSetIconText(mHandle, text, textColor, textAnchorPercent.getX(), textAnchorPercent.getY());
    }

    /**
     * Sets the size of the annotation's text.
     *
     * @param size The size.
     */
    public void setIconTextSize(int size)
    {
    	if (mHandle != 0)
    		nativeSetIconTextSize(mHandle, size);
    }

    /**
     * Hit-test the annotation.
     *
     * @param clickArea The rectangle click area.
     * @return Returns <TT>Area</TT>'s field's value specifying the area of the annotation ,
     *         the possible area is one of: <TT>Annotation.Area.{none, icon, leftButton, middleButton, rightButton}</TT>.
     */
    public int hitTest(Rect clickArea)
    {
    	// Without a handle, 0 is returned, which is Area.none.
    	if (mHandle != 0)
    		return nativeHitTest(mHandle, clickArea.left, clickArea.top, clickArea.right, clickArea.bottom);
    	else
    		return 0;
    }

    /**
     * Marks the annotation as being selected.
     *
     * @param isSelected The selected flag.
     */
    public void setSelected(boolean isSelected)
    {
    	if (mHandle != 0)
    		nativeSetSelected(mHandle, isSelected);
    }

    /**
     * Releases the native annotation if this object created it. A second call finds mHandle 0 and
     * does nothing.
     */
    public void freeNativeMemeory() 
    {
		if(mHandle != 0)
		{
			// A handle from Annotation(long) is only dropped here, never destroyed.
			if(mCreated)
				nativeDestroy(mHandle);

			mCreated = false;
			// Zeroing the handle turns every later guarded call into a no-op.
			mHandle = 0;
		}
    }


    /**
     * Defines the area of the annotation.
     */
    public class Area
    {
    	 /**
         * No area.
         */
    	public final static int none = 0;
    	
    	/**
    	 * The icon.
    	 */
    	public final static int icon = 1;
        

        /**
         * The left button.
         */
        public final static int leftButton = 2;
        

        /**
         * The middle button.
         */
        public final static int middleButton = 3;
        
        /**
         * The right button.
         */
        public final static int rightButton = 4;
    }

   


    //-------------------------------------------------------------------------
    // native APIs
    //-------------------------------------------------------------------------
    private static native long nativeCreate(int escapeLine, int x, int y, int iconId, float px, float py);
    private static native void nativeDestroy(long handle);
    private static native void nativeSetIcon(long handle, int iconId, float px, float py);
    private static native void nativeSetIconText(long handle, String text, int textColor, float px, float py);
    private static native void nativeSetIconTextSize(long handle, int size);
    private static native int nativeHitTest(long handle, int x1, int y1, int x2, int y2);
    private static native void nativeSetSelected(long handle, boolean isSelected);
}
