package com.ellaza.map;

import android.graphics.Point;

/**
 * Java side of a native map mark. mHandle 0 means there is no native object: setters then do
 * nothing and getters return null, false or -1.
 */
public abstract class Mark {
    private static final String TAG = "[Mark]";

    protected long mHandle = 0L;
    /**
     * Whether this wrapper owns the native object. Only owned objects are destroyed when
     * finalized.
     */
    protected boolean mCreated = false;

    /**
     * Sets the title of this Mark.
     */
    public void setTitle(String title) {
        if (mHandle != 0) {
            nativeSetTitle(mHandle, title);
        }
    }

    /**
     * Gets the title of this Mark.
     */
    public String getTitle() {
        return mHandle != 0 ? nativeGetTitle(mHandle) : null;
    }

    /**
     * Sets the subtitle of this Mark.
     */
    public void setSubtitle(String subtitle) {
        if (mHandle != 0) {
            nativeSetSubtitle(mHandle, subtitle);
        }
    }

    /**
     * Gets the subtitle of this Mark.
     */
    public String getSubtitle() {
        return mHandle != 0 ? nativeGetSubtitle(mHandle) : null;
    }

    /**
     * Sets the location of this Mark.
     */
    public void setPosition(Point point) {
        if (mHandle != 0) {
            // point must not be null, because it is dereferenced before the call into native code.
            nativeSetPosition(mHandle, point.x, point.y);
        }
    }

    /**
     * Gets location of this Mark.
     */
    public Point getPosition() {
        return mHandle != 0 ? nativeGetPosition(mHandle) : null;
    }

    /**
     * Sets whether the user can interact with this Mark or not.
     */
    public void setClickable(boolean clickable) {
        if (mHandle != 0) {
            nativeSetClickable(mHandle, clickable);
        }
    }

    /**
     * Returns whether user can interact with this Mark.
     */
    public boolean isClickable() {
        return mHandle != 0 ? nativeIsClickable(mHandle) : false;
    }

    /**
     * Hides or shows this Mark.
     */
    public void setHidden(boolean hidden) {
        if (mHandle != 0) {
            nativeSetHidden(mHandle, hidden);
        }
    }

    /**
     * Returns whether this Mark is hidden or not.
     */
    public boolean isHidden() {
        return mHandle != 0 ? nativeIsHidden(mHandle) : false;
    }

    /**
     * Sets user defined tag for this Mark.
     */
    public void setTag(int tag) {
        if (mHandle != 0) {
            nativeSetTag(mHandle, tag);
        }
    }

    /**
     * Gets user defined tag of this Mark.
     */
    public int getTag() {
        // Returns -1 when there is no native object, which reads the same as a stored tag of -1.
        return mHandle != 0 ? nativeGetTag(mHandle) : -1;
    }

    /**
     * Returns whether this Mark is selected or not.
     */
    public boolean isSelected() {
        return mHandle != 0 ? nativeIsSelected(mHandle) : false;
    }

    /**
     * Show callout of this Mark.
     */
    public void showCallout(boolean show) {
        if (mHandle != 0) {
            nativeShowCallout(mHandle, show);
        }
    }

    /**
     * Sets callout style for this Mark.
     */
    public void setCalloutStyle(CalloutStyle style) {
        if (mHandle != 0) {
            // style and style.anchor must not be null while a native object exists. The style is
            // passed as plain values.
            nativeSetCalloutStyle(mHandle, 
                                  style.titleSize,
                                  style.subtitleSize,
                                  style.titleColor,
                                  style.subtitleColor,
                                  style.titleColorHighlighted,
                                  style.subtitleColorHighlighted,
                                  style.leftIcon,
                                  style.rightIcon,
                                  style.anchor.getX(),
                                  style.anchor.getY());
        }
    }

    /**
     * Gets callout style of this Mark.
     */
    public CalloutStyle getCalloutStyle() {
        return mHandle != 0 ? nativeGetCalloutStyle(mHandle) : null;
    }

    static private native String nativeGetTitle(long handle);
    static private native String nativeGetSubtitle(long handle);
    static private native Point nativeGetPosition(long handle);
    static private native boolean nativeIsClickable(long handle);
    static private native boolean nativeIsHidden(long handle);
    static private native boolean nativeIsSelected(long handle);
    static private native int nativeGetTag(long handle);
    static private native CalloutStyle nativeGetCalloutStyle(long handle);

    static private native void nativeSetTitle(long handle, String title);
    static private native void nativeSetSubtitle(long handle, String subtitle);
    static private native void nativeSetPosition(long handle, int x, int y);
    static private native void nativeSetClickable(long handle, boolean clickable);
    static private native void nativeSetHidden(long handle, boolean hidden);
    static private native void nativeSetTag(long handle, int tag);
    static private native void nativeShowCallout(long handle, boolean show);
    static private native void nativeSetCalloutStyle(long handle,
                                                     int titleSize,
                                                     int subtitleSize,
                                                     int titleColor,
                                                     int subtitleColor,
                                                     int titleColorHighlighted,
                                                     int subtitleColorHighlighted,
                                                     int leftIcon,
                                                     int rightIcon,
                                                     float anchorX,
                                                     float anchorY);
}
