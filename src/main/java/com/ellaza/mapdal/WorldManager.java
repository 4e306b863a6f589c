/*
 * Single entry point to the native region data. getInstance creates the instance on first use, and
 * init must run before any query: while mInited is false every query returns a fallback (-1, null
 * or false) without touching native code. cleanup releases the native side and drops the instance,
 * so the next getInstance builds a fresh one that needs init again. Most queries return ids that
 * can be wrapped in WmrObject.
 */
package com.ellaza.mapdal;

import android.graphics.Point;
import android.graphics.Rect;

public class WorldManager {
    private static final String TAG = "[WorldManager]";
    /**
     * Bit flags that can be combined with OR; all sets the low eight bits, so it includes
     * pedAdmin.
     */
    public class DistrictLevel {
        public final static int province = 0x00000001;
        public final static int city = 0x00000002;
        public final static int village = 0x00000004;
        public final static int pedAdmin = 0x00000008;
        public final static int all = 0XFF;
    }
    private static WorldManager mWorldManager = null;
    /**
     * Static, so it is shared by every instance, including one a caller kept after cleanup.
     */
    private static boolean mInited = false;

    private WorldManager() {
    }

    public static WorldManager getInstance() {
        if (mWorldManager == null) {
            mWorldManager = new WorldManager();
        }
        return mWorldManager;
    }

    public void init() {
        // Repeated calls are no-ops until cleanup clears the flag.
        if (!mInited) {
            nativeInit();
            mInited = true;
        }
    }

    public void cleanup() {
        if (mInited) {
            nativeCleanup();
            // An old reference held by a caller still sees the static flag as false, so its
            // queries return fallbacks until init is called again.
            mWorldManager = null;
            mInited = false;
        }
    }

    public int getRoot() {
        return mInited ? nativeGetRoot() : -1;
    }

    public int getIdByAdminCode(int adminCode) {
        return mInited ? nativeGetIdByAdminCode(adminCode) : -1;
    }

    /**
     * The rectangle is dereferenced only when initialized, and its edges are passed in left, top,
     * right, bottom order.
     */
    public int[] queryAvfObjectIds(Rect area, int maxCount) {
        return mInited ? nativeQueryAvfObjects(area.left, area.top, area.right, area.bottom,
                maxCount) : null;
    }

    public int[] queryPoiObjectIds(Rect area, int maxCount) {
        return mInited ? nativeQueryPoiObjects(area.left, area.top, area.right, area.bottom,
                maxCount) : null;
    }
    
    /**
     * flag is passed in the position that the native declaration names radwius.
     */
    public PoiWmrObj[] queryPoiWmrObj(Point pos, int flag, int maxCount) {
        return mInited ? nativeQueryPoiWmrObj(pos.x, pos.y, flag,
                maxCount) : null;
    }

    public String getCompleteRegionName(Point pos, int level) {
        return mInited ? nativeGetCompleteRegionName(pos.x, pos.y, level) : null;
    }

    public String getDataFileWithoutExt(int id) {
        return mInited ? nativeGetDataFileWithoutExt(id) : null;
    }

    public Rect getWorldBound() {
        return mInited ? nativeGetWorldBound() : null;
    }

    public int getIdByPosition(Point pos) {
        return mInited ? nativeGetIdByPosition(pos.x, pos.y) : -1;
    }

    public boolean dataExist(int id) {
        return mInited ? nativeDataExits(id) : false;
    }
    
    /**
     * Returns the native int directly; -1 means not initialized.
     */
    public int has0achinaNode() {
        return mInited ? nativeHas0achinaNode() : -1;
    }

    public int[] queryByKeywordOrPY(int parentId, String keyword, int queryType, int level) {
        return mInited ? nativeQueryByKeywordOrPY(parentId, keyword, queryType, level) : null;
    }

    public String getRegionNameByPosition(Point pos, int nLevel) {
		if (mInited) {
			// The pedAdmin bit takes priority over the others: with nLevel = city|pedAdmin = 0x0A,
			// 0x0A & 0x08 is 0x08, so the ped path runs and the city bit is ignored; all (0xFF)
			// also takes this path.
			if ((nLevel & DistrictLevel.pedAdmin) == DistrictLevel.pedAdmin) {
				return nativeGetPedAdminRegionName(pos.x, pos.y);
			}
			return nativeGetRegionName(pos.x, pos.y, nLevel);
		}
        return null;
    }
    
    /**
     * The id is passed to the native parameter named adminCode.
     */
    public DistrictInfo getPedObjArray(int wmrId) {
        return mInited ? nativeGetPedObjArray(wmrId) : null;
    }
    public int getPedIdByPosition(Point pos) {
        return mInited ? nativeGetPedIdByPosition(pos.x, pos.y) : -1;
    }
    
    public int getIdByAdminCodeStr(String adminCode) {
        return mInited ? nativeGetWmrIdByAdminCodeStr(adminCode) : -1;
    }

    private static native void nativeInit();

    private static native void nativeCleanup();

    private static native int nativeGetRoot();

    private static native DistrictInfo nativeGetPedObjArray(int adminCode);
    private static native int nativeGetPedIdByPosition(int x, int y);

    private static native int nativeGetIdByAdminCode(int adminCode);

    private static native int[] nativeQueryAvfObjects(int left, int top, int right, int bottom,
            int maxCount);

    private static native int[] nativeQueryPoiObjects(int left, int top, int right, int bottom,
            int maxCount);
    
    private static native PoiWmrObj[] nativeQueryPoiWmrObj(int lngCx, int latCy, int radwius,
            int maxCount);
    private static native String nativeGetCompleteRegionName(int lng, int lat, int level);

    private static native String nativeGetDataFileWithoutExt(int wmrId);

    private static native Rect nativeGetWorldBound();

    private static native int nativeGetIdByPosition(int lng, int lat);

    private static native boolean nativeDataExits(int wmrId);
    
    private static native int nativeHas0achinaNode();

    private static native int[] nativeQueryByKeywordOrPY(int parentId, String keyWord, int queryType, int level);

    private static native String nativeGetRegionName(int lng, int lat, int flag);
    
    private static native String nativeGetPedAdminRegionName(int lng, int lat);

    private static native int nativeGetWmrIdByAdminCodeStr(String adminCode);
}
