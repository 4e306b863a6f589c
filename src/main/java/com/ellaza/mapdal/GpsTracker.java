/*
 * Static front end over GPSManager and native tracker functions. init must be called first: it
 * initializes GPSManager, passes on the core-implementation flag and starts the native side. Until
 * then every other method does nothing or returns false or null. Location and status events from
 * the app are passed into GPSManager, while info, logging and listener calls go straight to native
 * code.
 */
package com.ellaza.mapdal;

import android.location.Location;
import android.location.LocationManager;
import android.location.LocationProvider;
import android.os.Bundle;

/*包装JNC GPS*/
public class GpsTracker {
	private static final String TAG = "[GpsTracker]";
	private static boolean mInited = false;
	private static boolean mUseJNaviCoreImp = false;

	public class GPSEvent {
		public static final int connected = 0;
		public static final int disconnected = 1;
		public static final int infoupdated = 2;
	}
	
	public interface GPSEventHandler {
		void onGPSEvent(int nEvent, Object dwParam);
	}
	

	// GPS
	private static native void nativeInit(boolean isDebug);
	private static native void nativeCleanup();
	private static native MapbarGpsInfo nativeGetGpsInfo();
	private static native void nativeRegisterGpsTrackerListener(GPSEventHandler handler, Object dwParam);
	private static native void nativeUnregisterGpsTrackerListener();
	private static native boolean nativeStartLogging(String sFileName);
	private static native boolean nativeStopLogging();

	// location settings see LocationManager
	public static void init(LocationManager locatoinManager, boolean useJNaviCoreImp, boolean isDebug) {
		if (mInited)
			return;
		
		// GPSManager.init does not read the core flag, so setting it afterwards is enough, and
		// open checks it later.
		GPSManager.init(locatoinManager);		
		mUseJNaviCoreImp = useJNaviCoreImp;
		GPSManager.useJNaviCoreImp(mUseJNaviCoreImp);
		if(isDebug)
			GPSManager.useGpsLog(true);
		
		nativeInit(isDebug);
		mInited = true;
	}
	public static void cleanup() {
		if (mInited) {
			// The native side shuts down before GPSManager removes its listeners.
			nativeCleanup();
			GPSManager.cleanup();
			mInited = false;
		}
	}
	public static boolean startLogging(String sFileName) {
		return mInited ? nativeStartLogging(sFileName) : false;
	}
	public boolean stopLogging() {
		return mInited ? nativeStopLogging() : false;
	}
	public static void registerGpsTrackerListener(
			GPSEventHandler pfnEventHandler, Object dwParam) {
		if (mInited)
			nativeRegisterGpsTrackerListener(pfnEventHandler, dwParam);
	}
	public static void unregisterGpsTrackerListener() {
		if (mInited)
			nativeUnregisterGpsTrackerListener();
	}
	public static boolean isGpsProviderEnabled() {
		// Also requires the core flag, since GPSManager.isEnabled reports false without it.
		return mInited && mUseJNaviCoreImp ? GPSManager.isEnabled() : false;
	}
	public static void onLocationChanged(Location location, boolean broadcast) {
		if (mInited)
			GPSManager.updateGPSInfo(location, broadcast);
	}
	public static void onInvalidLocationChanged() {
		if (mInited)
			GPSManager.invalidUpdate();
	}
	public static void onStatusChanged(String provider, int status, Bundle extras) {
		// Only GPS provider events count: out-of-service drops the connection, available reopens
		// listeners if they are closed, and a temporary loss is ignored.
		if (!mInited || !provider.equalsIgnoreCase(LocationManager.GPS_PROVIDER))
			return;
		switch (status) {
		case LocationProvider.OUT_OF_SERVICE:
			GPSManager.lost();
			break;
		case LocationProvider.TEMPORARILY_UNAVAILABLE:
			break;
		case LocationProvider.AVAILABLE:
			if (!GPSManager.isOpened())
				GPSManager.open();
			break;
		}
	}
	

	// gps
	public static MapbarGpsInfo getGpsInfo() {
		// Comes from native code rather than from GPSManager.getGpsInfo, and is null before init.
		return mInited ? nativeGetGpsInfo() : null;
	}
}
