/*
 * Wraps a native overlay handle, adding colour, layer, index, type, hit testing, selection and
 * bounding box to Mark's title and position accessors. Every accessor checks for a non-zero
 * handle; with a zero handle, getters return 0 or null, and setters do nothing except setColor,
 * which logs an error. finalize destroys the native object only when mCreated is true, and this
 * constructor sets it false.
 */
package com.ellaza.map;

import android.graphics.Point;
import android.graphics.Rect;
import android.util.Log;

public abstract class Overlay extends Mark {
    private static final String TAG = "[Overlay]";

    /**
     * Int constants grouped by kind; the nested classes hold only constants.
     */
    public class Type {
        public static final int unknow = 0;
        public static final int circle = 1;
        public static final int icon = 2;
        public static final int polyline = 3;
        public static final int polygon = 4;
        public static final int route = 5;
        public static final int track = 6;
    };

    public class Layer {
        public static final int aboveBase = 0;
        public static final int abovePoi = 1;
        public static final int aboveBuilding = 2;
        public static final int aboveAnnotation = 3;
    };

    public class StrokeStyle {
        public static final int solid = 0;
        public static final int solidWithButt = 1;
        public static final int l10 = 2;
        public static final int l63 = 3;
        public static final int railway = 4;
        public static final int route = 5;
        public static final int unknown = 6;
    };

    /**
     * Raw native handle; 0 means no native object is attached.
     */
    public long getOverlay() {
        return this.mHandle;
    }

    /**
     * Constructs a new Overlay wrapping the given native handle.
     */
    public Overlay(long overlay) {
        // mCreated is set to false, so finalize never destroys a handle passed in here; the handle
        // is only borrowed.
        this.mHandle = overlay;
        this.mCreated = false;
    }

    public void setColor(int color) {
        if (mHandle != 0) {
            nativeSetColor(mHandle, color);
        } else {
            Log.e(TAG, "[setColor] -> Native Object is null!");
        }
    }

    public int getColor() {
        return mHandle != 0 ? nativeGetColor(mHandle) : 0;
    }

    public int getLayer() {
        return mHandle != 0 ? nativeGetLayer(mHandle) : 0;
    }

    public void setLayer(int layer) {
        if (mHandle != 0) {
            nativeSetLayer(mHandle, layer);
        }
    }

    /**
     * Gets the index of this overlay.
     */
    public int getIndex() {
        return mHandle != 0 ? nativeGetIndex(mHandle) : 0;
    }

    /**
     * Returns 0 without a handle; otherwise screenPoint must be non-null, and grabbedPoint is
     * passed to the native call along with it.
     */
    public int hitTest(Point screenPoint, Point grabbedPoint) {
        return mHandle != 0 ? nativeHitTest(mHandle, screenPoint.x, screenPoint.y, grabbedPoint) : 0;
    }

    public int getType() {
        return mHandle != 0 ? nativeGetType(mHandle) : 0;
    }

    /**
     * Returns the Point given by the native call, or null when there is no handle.
     */
    public Point setSelected(boolean selected) {
        return mHandle != 0 ? nativeSetSelected(mHandle, selected) : null;
    }

    public Rect getBoundingBox() {
        return mHandle != 0 ? nativeGetBoundingBox(mHandle) : null;
    }

    @Override
    public void finalize() {
        // Destroys only handles this object owns, then zeroes the handle so any later call becomes
        // a no-op.
        if (mHandle != 0) {
            if (mCreated == true) {
                nativeDestroy(mHandle);                
                mCreated = false;
            }
            mHandle = 0;
        }
    }

    static private native int nativeGetColor(long handle);
    static private native int nativeGetLayer(long handle);
    static private native int nativeGetIndex(long handle);
    static private native int nativeGetType(long handle);
    static private native Rect nativeGetBoundingBox(long handle);
    static private native int nativeHitTest(long handle, int x, int y, Point grabbedPoint);

    static private native void nativeSetColor(long handle, int color);
    static private native void nativeSetLayer(long handle, int layer);
    static private native Point nativeSetSelected(long handle, boolean selected);

    static private native void nativeDestroy(long handle);
}
