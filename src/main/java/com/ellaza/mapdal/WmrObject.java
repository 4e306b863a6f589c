/*
 * Wraps one node of a native region tree identified by an integer id. A valid id is handed, along
 * with this object, to nativeCreate at construction. The navigation methods return the ids of the
 * parent, first child or next sibling, which a caller wraps in new WmrObject instances to walk the
 * tree. Every accessor checks for INVALID_ID first and then returns INVALID_ID, 0 or null without
 * calling native code.
 */
package com.ellaza.mapdal;

import android.graphics.Point;
import android.graphics.Rect;

public class WmrObject {
    static private final String TAG = "[WmrObject]";
    public final static int INVALID_ID = -1;
    /**
     * Stays INVALID_ID when the constructor receives INVALID_ID; nativeCreate is then skipped and
     * the public fields keep their Java defaults.
     */
    private int mWmrObjId = INVALID_ID;

    public Point pos;
    public short level;

    public String chsName;
    public String adminCode;
    public Rect area; /* 对象所占区域，当此为城市对象时，可能会有退化，即 top == bottom或left == right */
    public boolean isVirtualObj; /* 是否虚对象 */
    public boolean specialAdmin; /* 特殊行政区 */

    public WmrObject(int wmrId) {
        if (wmrId != INVALID_ID) {
            mWmrObjId = wmrId;
            // The boolean result of nativeCreate is ignored, so the id is stored even if the
            // native call reports false.
            nativeCreate(mWmrObjId, this);
        }
    }

    public int getId() {
        return mWmrObjId;
    }

    public int getNextSiblingId() {
        return mWmrObjId != INVALID_ID ? nativeGetNextSibling(mWmrObjId) : INVALID_ID;
    }

    public int getFirstChildId() {
        return mWmrObjId != INVALID_ID ? nativeGetFirstChild(mWmrObjId) : INVALID_ID;
    }

    public int getFirstChildIdWithVisualNode(boolean isPed) {
        return mWmrObjId != INVALID_ID ? nativeGetFirstChildWithVisualNode(mWmrObjId, isPed)
                : INVALID_ID;
    }

    public int getParentId() {
        return mWmrObjId != INVALID_ID ? nativeGetParent(mWmrObjId) : INVALID_ID;
    }

    /** 获得本node_org_id的行政区划信息* */
    public int getAdminCode() {
        // Returns the native numeric code, unlike the String field adminCode; an invalid object
        // gets INVALID_ID (-1) here.
        return mWmrObjId != INVALID_ID ? nativeGetAdminCodeByWmrId(mWmrObjId) : INVALID_ID;
    }

    public int getChildIdByName(String name) {
        return mWmrObjId != INVALID_ID ? nativeFindChild(mWmrObjId, name) : INVALID_ID;
    }

    public int getChildrenNumber() {
        // Counts fall back to 0 rather than INVALID_ID, so an invalid object reads as having no
        // children.
        return mWmrObjId != INVALID_ID ? nativeGetChildrenNumber(mWmrObjId) : 0;
    }

    public int getChildrenNumberWithVisualNode(boolean isPed) {
        return mWmrObjId != INVALID_ID ? nativeGetChildrenNumberWithVisualNode(mWmrObjId, isPed)
                : 0;
    }

    public AdminBorder getAdminBorder() {
        return mWmrObjId != INVALID_ID ? nativeGetBorderById(mWmrObjId) : null;
    }

    public String getRegionName(int level) {
        return mWmrObjId != INVALID_ID ? nativeGetRegionNameById(mWmrObjId, level) : null;
    }

    private static native boolean nativeCreate(int wmrId, WmrObject obj);

    private static native int nativeFindChild(int wmrId, String name);

    private static native int nativeGetChildrenNumber(int wmrId);

    private static native int nativeGetChildrenNumberWithVisualNode(int wmrId, boolean isPed);

    private static native int nativeGetFirstChild(int wmrId);

    private static native int nativeGetFirstChildWithVisualNode(int wmrId, boolean isPed);

    private static native int nativeGetParent(int wmrId);

    private static native int nativeGetNextSibling(int wmrId);

    private static native int nativeGetAdminCodeByWmrId(int wmrId);

    private static native String nativeGetRegionNameById(int wmrId, int level);

    private static native AdminBorder nativeGetBorderById(int wmrId);
}
