/*
 * Wraps a native POI search library behind a lazily created singleton whose methods forward to
 * static native calls. init must succeed first, because it sets the static mInited flag. Every
 * instance method checks that flag and returns a fixed default (null, 0, false or -1) without
 * touching native code when the flag is clear. Queries are started with opaque userData objects,
 * and results, paging, sorting and reverse-geocode output are then read back through getters,
 * because no Java field holds any result. cleanup clears the flag, and calls fall back to their
 * defaults until init runs again.
 */
package com.ellaza.poiquery;

import android.graphics.Point;
import android.text.TextUtils;

import com.ellaza.mapdal.NativeEnv;
import com.ellaza.mapdal.PoiFavorite;

public class PoiQuery {
	private static final String TAG = "[PoiQuery]";

	/**
	 * Plain int codes that no Java code here checks. EventHandler.onPoiQuery receives its event
	 * and error as ints in the same form.
	 */
	public class Event {
		public static final int none = 0;
		public static final int start = 1;
		public static final int failed = 2;
		public static final int queryFinished = 3;
		public static final int pageLoaded = 4;
		public static final int reverseGeocodeStart = 5;
		public static final int reverseGeocodeSucc = 6;
		public static final int reverseGeocodeFailed = 7;
		public static final int pageFailed = 8;
	}

	/**
	 * Plain int codes as well, with no validation on the Java side.
	 */
	public class Error {
		public static final int none = 0;
		public static final int canceled = 1;
		public static final int noResult = 2;
		public static final int noData = 3;
		public static final int notSupport = 4;
		public static final int netError = 5;
	}

	public class KeywordType {
		public static final int normal = 0;
		public static final int nearby = 1;
	}

	/**
	 * getMode returns 0 before init, which equals online here, so an engine that is not
	 * initialised reads as online mode.
	 */
	public class Mode {
		public static final int online = 0;
		public static final int offline = 1;
	}

	/**
	 * setQueryParams forwards any int type and value to native code without checking them. Offline
	 * and online keys share one numbering that runs from 2 to 18.
	 */
	public class PoiQueryParamsType {
		public static final int pageSize = 1;

		public static final int offlineMemorySize = 2;
		public static final int offlineMaxResultNumber = 3;
		public static final int offlineRange = 4;
		public static final int offlineMaxOrthogonalDistance = 5;
		public static final int offlineMaxQueryDistance = 6;

		public static final int onlineRange = 7;
		public static final int onlineMg = 8;
		public static final int onlinePp = 9;
		public static final int onlineVer = 10;
		public static final int onlineMe = 11;
		public static final int onlineSbp = 12;
		public static final int onlineQas = 13;
		public static final int onlineSs = 14;
		public static final int onlineIsf = 15;
		public static final int onlineNavipoi = 16;
		public static final int onlineAddress = 17;
		public static final int onlineStr = 18;
	}

	/**
	 * setHostUrl and getHostUrl forward their int name unchanged, and these two values are the
	 * ones defined here.
	 */
	public class HostType {
		public static final int query = 1;
		public static final int reverseGeocoder = 2;
	}

	/**
	 * queryNearby forwards poiType with no mapping, so these values reach native code exactly as
	 * written and must be kept as they stand.
	 */
	public class NearbyType {
		public static final int station = 32896;
		public static final int toilet = 30848;
		public static final int atm = 41369;
		public static final int highSpeedEntrance = 33536;
		public static final int toll = 33792;

		public static final int gasStation = 16512;
		public static final int cnpc = 16513;
		public static final int sinopec = 16514;
		public static final int shell = 16515;
		public static final int mobil = 16516;
		public static final int bp = 16517;

		public static final int parking = 16640;
	}

	/**
	 * A handler reaches native code either through params.callback at init or later through
	 * setCallback.
	 */
	public interface EventHandler {
		public void onPoiQuery(int event, int error, final Object queryer);
	}

	/**
	 * Created lazily by getInstance; the instance itself holds no state.
	 */
	private static PoiQuery mInstance = null;

	/**
	 * Static, so it is shared by the singleton and by the static init and cleanup. Every instance
	 * method tests it before any native call.
	 */
	private static boolean mInited = false;

	private PoiQuery() {
	}

	/**
	 * Creating the instance does not initialise the engine, so init must run before any other
	 * method does real work.
	 */
	public static PoiQuery getInstance() {
		if (mInstance == null) {
			mInstance = new PoiQuery();
		}
		return mInstance;
	}

	/**
	 * nativeInit runs only when NativeEnv.check("search") returns true and the engine is not
	 * already inited. If the check fails, mInited stays false and every later call quietly returns
	 * its default. The flag is set only after nativeInit returns, so an exception leaves it false
	 * and init can be retried.
	 */
	public static void init(PoiQueryInitParams params) throws Exception {
		if (NativeEnv.check("search") && !mInited) {
			nativeInit(params.desiredMemorySize, params.maxResultNumber, params.searchRange, params.mode,
					params.callback, params.pageSize, params.maxOrthogonalDistance, params.maxQueryDistance);
			mInited = true;
		}
	}

	/**
	 * Does nothing when not inited, so repeated calls reach nativeCleanup once per successful
	 * init.
	 */
	public static void cleanup() {
		if (!mInited) {
			return;
		}
		nativeCleanup();
		mInited = false;
	}
	
	public boolean isInited(){
		return mInited;
	}

	/**
	 * Has no effect before init; the handler given to init goes through nativeInit instead.
	 */
	public void setCallback(EventHandler callback) {
		if (!mInited) {
			return;
		}
		nativeSetCallback(callback);
	}

	public void setQueryParams(int type, int value) {
		if (!mInited) {
			return;
		}
		nativeSetQueryParams(type, value);
	}

	public void setHostUrl(int name, String url) {
		if (!mInited) {
			return;
		}
		nativeSetHostUrl(name, url);
	}

	/**
	 * An empty native string is turned into null, so callers only need to test for null.
	 */
	public String getHostUrl(int name) {
		if (!mInited) {
			return null;
		}
		String url = nativeGetHostUrl(name);
		if (url == null || TextUtils.isEmpty(url)) {
			url = null;
		}
		return url;
	}

	public void setMode(int mode) {
		if (!mInited) {
			return;
		}
		nativeSetMode(mode);
	}

	public int getMode() {
		if (!mInited) {
			return 0;
		}
		return nativeGetMode();
	}

	/**
	 * Returns false before init, so a paging loop stops at once.
	 */
	public boolean hasNextPage() {
		if (!mInited) {
			return false;
		}
		return nativeHasNextPage();
	}

	/**
	 * next is opaque user data passed straight to native code; Java never reads it.
	 */
	public void loadNextPage(final Object next) {
		if (!mInited) {
			return;
		}
		nativeLoadNextPage(next);
	}

	public void loadPreviousPage(final Object previous) {
		if (!mInited) {
			return;
		}
		nativeLoadPreviousePage(previous);
	}

	public int getCurrentPageFirstResultIndex() {
		if (!mInited) {
			return 0;
		}
		return nativeGetCurrentPageFirstResultIndex();
	}

	public int getCurrentPageLastResultIndex() {
		if (!mInited) {
			return 0;
		}
		return nativeGetCurrentPageLastResultIndex();
	}

	public int getCurrentPageIndex() {
		if (!mInited) {
			return 0;
		}
		return nativeGetCurrentPageIndex();
	}

	public void cancel() {
		if (!mInited) {
			return;
		}
		nativeCancel();
	}

	public void cancelReverseGeocode() {
		if (!mInited) {
			return;
		}
		nativeCancelReverseGeocode();
	}

	/**
	 * Returns false both before init and whenever nativeSetWmrId returns false.
	 */
	public boolean setWmrId(int id) {
		if (!mInited) {
			return false;
		}
		return nativeSetWmrId(id);
	}

	public void setWmrNationWide() {
		if (!mInited) {
			return;
		}
		nativeSetWmrNationWide();
	}

	/**
	 * Returns -1 rather than 0 when not inited, unlike the other int getters here.
	 */
	public int getWmrId() {
		if (!mInited) {
			return -1;
		}
		return nativeGetWmrId();
	}

	/**
	 * pt must be non-null, because its x and y are read and passed as two ints.
	 */
	public void reverseGeocode(Point pt, final Object reverseGeocodeUserdata) {
		if (!mInited) {
			return;
		}
		nativeReverseGeocode(pt.x, pt.y, reverseGeocodeUserdata);
	}

	/**
	 * Returns 0 when not inited, the same value as KeywordType.normal.
	 */
	public int classifyKeyword(final String keyword,
			final Object classifyUserdata) {
		if (!mInited) {
			return 0;
		}
		return nativeClassifyKeyword(keyword, classifyUserdata);
	}

	/**
	 * A null center selects the query without a centre. For example, queryByKeyword("x", null, d)
	 * calls nativeQueryByKeywordWithoutCenter("x", d), while a Point(10, 20) passes 10 and 20 as
	 * cntX and cntY.
	 */
	public void queryByKeyword(final String keyword, Point center,
			final Object userData) {
		if (!mInited) {
			return;
		}
		if (center == null) {
			nativeQueryByKeywordWithoutCenter(keyword, userData);
		} else {
			nativeQueryByKeyword(keyword, center.x, center.y, userData);
		}
	}

	/**
	 * Here center is dereferenced directly, so a null center throws NullPointerException. The same
	 * holds for queryNearby, queryByInitial, queryByAddress, queryCrossRoads and queryBusStations.
	 */
	public void queryNearbyKeyword(final String keyword, Point center,
			final Object userData) {
		if (!mInited) {
			return;
		}
		nativeQueryNearbyKeyword(keyword, center.x, center.y, userData);
	}

	public void queryNearby(Point center, int poiType, final Object userData) {
		if (!mInited) {
			return;
		}
		nativeQueryNearby(center.x, center.y, poiType, userData);
	}

	public void queryByInitial(final String initial, Point center,
			final Object userData) {
		if (!mInited) {
			return;
		}
		nativeQueryByInitial(initial, center.x, center.y, userData);
	}

	public void queryByAddress(final String keyword, Point center,
			final Object userData) {
		if (!mInited) {
			return;
		}
		nativeQueryByAddress(keyword, center.x, center.y, userData);
	}

	public void queryCrossRoads(final String keyword, Point center,
			final Object userData) {
		if (!mInited) {
			return;
		}
		nativeQueryCrossRoads(keyword, center.x, center.y, userData);
	}

	public void queryBusStations(final String keyword, Point center,
			final Object userData) {
		if (!mInited) {
			return;
		}
		nativeQueryBusStations(keyword, center.x, center.y, userData);
	}

	/**
	 * carPos must be non-null, and poiType is forwarded as the native poiTypeIndex argument.
	 */
	public void queryByCurrrentRoute(int poiType, Point carPos,
			final Object userData) {
		if (!mInited) {
			return;
		}
		nativeQueryByRoute(poiType, carPos.x, carPos.y, userData);
	}

	public void clearResult() {
		if (!mInited) {
			return;
		}
		nativeClearResult();
	}

	public int getTotalResultNumber() {
		if (!mInited) {
			return 0;
		}
		return nativeGetTotalResultNumber();
	}

	public int getResultNumber() {
		if (!mInited) {
			return 0;
		}
		return nativeGetResultNumber();
	}

	/**
	 * An entry whose fav.name is null or empty is reported as null. Callers therefore get null
	 * both before init and when there is no named special result.
	 */
	public PoiFavoriteInfo getOnlineSpecialResult() {
		if (!mInited) {
			return null;
		}
		PoiFavoriteInfo pfi = nativeGetOnlineSpecialResult();
		if (TextUtils.isEmpty(pfi.fav.name)) {
			pfi = null;
		}
		return pfi;
	}

	/**
	 * order goes to native code with no range check in Java.
	 */
	public PoiFavoriteInfo getResultAsPoiFavoriteInfo(int order) {
		if (!mInited) {
			return null;
		}
		return nativeGetResultAsPoiFavoriteInfo(order);
	}

	/**
	 * Null before init; otherwise the native result is returned unchanged.
	 */
	public PoiFavorite getReverseGeocoderResult() {
		if (!mInited) {
			return null;
		}
		return nativeGetReverseGeocoderResult();
	}

	public ReverseGeocoderDetail getReverseGeocoderDetail() {
		if (!mInited) {
			return null;
		}

		return nativeGetReverseGeocoderDetail();
	}

	/**
	 * Builds a SideInfo from the first two ints of the native array, and a null or shorter array
	 * yields null. For example, {7, 1} gives new SideInfo(7, 1), and any further elements are
	 * ignored.
	 */
	public SideInfo getResultRoutePosition(int order) {
		if (!mInited) {
			return null;
		}
		SideInfo sideInfo = null;
		int[] result = nativeGetResultRoutePosition(order);
		if (result != null && result.length >= 2) {
			sideInfo = new SideInfo(result[0], result[1]);
		}
		return sideInfo;
	}

	public void sortByDistance() {
		if (!mInited) {
			return;
		}
		nativeSortByDistance();
	}

	public void sortByDefault() {
		if (!mInited) {
			return;
		}
		nativeSortByDefault();
	}

	/**
	 * Every native entry point is static, so query results, paging position and sort order live in
	 * the native library and are shared by every caller of the singleton.
	 */
	private static native int nativeClassifyKeyword(final String keyword,
			final Object classifyUserdata);

	private static native void nativeInit(int desiredMemorySize,
			int maxResultNumber, int searchRange, int mode,
			EventHandler callbackEntry, int pageSize,
			int maxOrthogonalDistance, int maxQueryDistance);

	private static native void nativeCleanup();

	private static native void nativeSetCallback(EventHandler callbackEntry);

	private static native void nativeSetQueryParams(int type, int value);

	private static native void nativeSetHostUrl(int name, String url);

	private static native String nativeGetHostUrl(int name);

	private static native void nativeSetMode(int mode);

	private static native int nativeGetMode();

	private static native void nativeSetWmrNationWide();

	private static native boolean nativeSetWmrId(final int wmrId);

	private static native int nativeGetWmrId();

	private static native boolean nativeHasNextPage();

	private static native void nativeLoadNextPage(final Object next);

	/**
	 * loadPreviousPage calls this name with its spelling as it stands. The JNI binding follows the
	 * Java method name, so renaming it breaks the link to native code.
	 */
	private static native void nativeLoadPreviousePage(final Object previous);

	private static native int nativeGetCurrentPageFirstResultIndex();

	private static native int nativeGetCurrentPageLastResultIndex();

	private static native int nativeGetCurrentPageIndex();

	private static native void nativeCancel();

	private static native void nativeCancelReverseGeocode();

	private static native void nativeReverseGeocode(int x, int y,
			final Object reverseGeocodeUserdata);

	private static native void nativeQueryByKeywordWithoutCenter(
			final String keyword, final Object userData);

	private static native void nativeQueryByKeyword(final String keyword,
			int cntX, int cntY, final Object userData);

	private static native void nativeQueryNearbyKeyword(final String keyword,
			int cntX, int cntY, final Object userData);

	private static native void nativeQueryNearby(int cntX, int cntY,
			int poiType, final Object userData);

	private static native void nativeQueryByInitial(final String initial,
			int cntX, int cntY, final Object userData);

	private static native void nativeQueryByAddress(final String keyword,
			int cntX, int cntY, final Object userData);

	private static native boolean nativeQueryCrossRoads(final String keyword,
			int cntX, int cntY, final Object userData);

	private static native boolean nativeQueryBusStations(
			final String trainStation, int cntX, int cntY, final Object userData);

	private static native void nativeQueryByRoute(int poiTypeIndex, int cntX,
			int cntY, final Object userData);

	private static native void nativeClearResult();

	private static native int nativeGetTotalResultNumber();

	private static native int nativeGetResultNumber();

	private static native PoiFavoriteInfo nativeGetOnlineSpecialResult();

	private static native PoiFavoriteInfo nativeGetResultAsPoiFavoriteInfo(
			int order);

	private static native PoiFavorite nativeGetReverseGeocoderResult();

	private static native ReverseGeocoderDetail nativeGetReverseGeocoderDetail();

	private static native int[] nativeGetResultRoutePosition(int order);

	private static native void nativeSortByDistance();

	private static native void nativeSortByDefault();

}
