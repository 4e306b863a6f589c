/*
 * Connects Android location services to native code through static state only. One
 * LocationListener is registered on the GPS and network providers, and each Location it receives
 * is converted into the shared MapbarGpsInfo as scaled integers, while a connected flag is kept
 * and a state code is reported through setGPSState. Satellite status is copied into the Satellites
 * arrays, up to 20 entries. State changes post an empty message to the Handler made in init (close
 * posts only when asked), and the handler passes the current info and satellite arrays to native
 * callback. init must run first, and open does nothing until mUseJNaviCoreImp is set.
 */
package com.ellaza.mapdal;

import android.location.Criteria;
import android.location.GpsSatellite;
import android.location.GpsStatus;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.location.LocationProvider;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

/**
 * GPSManager提供GPS数据相关接口。包括GPS升级，打开，休眠和关闭等。
 */
public class GPSManager {
	private static final String TAG = "[GPSManager]";
	// define gps criteria
	private static final int GPS_DEFAULT_ACCURACY = 40; // 40 meters
	/**
	 * Fixes that report accuracy above this many meters are invalid, while exactly 120 still
	 * counts as valid.
	 */
	private static final int GPS_INVALID_ACCURACY = 120;
	/**
	 * Degrees are scaled to int and truncated: 116.39748 becomes 11639748.
	 */
	private static final int NATIVE_ACCURACY = 100000;
	/**
	 * Passed to requestLocationUpdates as the minimum time between updates, in milliseconds, so
	 * 1000 ms.
	 */
	private static final int THREE_SECONDS = 1000;
	private static final int TWO_MINUTES = 1000 * 60 * 2;
	/**
	 * Passed as the minimum distance between updates, so 0 meters means movement does not filter
	 * updates.
	 */
	private static final int ONE_METERS = 0;
	/**
	 * Speed in m/s is multiplied by this value and then truncated: 2.5 m/s becomes 320.
	 */
	private static final int FIXPT_SHIFT = 128;
	/**
	 * Once more than five poor fixes have been counted, later poor fixes get a default accuracy,
	 * and more than ten good fixes after that reset both counters.
	 */
	private static final int GPS_ACCURACY_COUNT_MAX = 5;
	private static final int GPS_FIX_GPS_COUNT_MAX = 10;
	private static final String GPS_PROVIDER = LocationManager.GPS_PROVIDER;
	private static final String NETWORK_PROVIDER = LocationManager.NETWORK_PROVIDER;
	private static final String GPS_MAPBAR_PROVIDER = "gpsmapbar";
	// GPS satellite information
	private static final int MAX_SATELLIT_NUMBER = 20;
	private static final int GPS_SUCCESS = 0;

	/**
	 * Codes passed to the native setGPSState to describe the last transition.
	 */
	private static final int GPS_STATE_NONE = 0;
	/**
	 * 连接成功
	 */
	private static final int GPS_STATE_CONNECTED = 1;
	private static final int GPS_STATE_CONNECTING = 2;
	private static final int GPS_STATE_NEED_UPDATE = 3;
	/**
	 * 连接断开
	 */
	private static final int GPS_STATE_DISCONNECTED = 4;
	private static final int GPS_STATE_INVALID_UPDATE = 5;

	// define gps manager
	private static LocationManager mLocationManager = null;
	private static Location currentLocation = null;
	private static Location preLocation = null;
	private static Criteria criteria = null;

	private static boolean isGPSOpened = false;// 是否已经打开GPS硬件并向系统注册位置事件的监听
	private static boolean mInited = false;
	private static boolean isConnected = false;// 是否已经连接上GPS
	// define local MapbarGpsInfo
	private static MapbarGpsInfo mGpsInfo = null;
	/**
	 * Each message posted to it makes it push the latest snapshot to native code.
	 */
	private static Handler mHandler = null;
	// define useJNaviCoreImp as false by default
	private static boolean mUseJNaviCoreImp = false;
	private static boolean mUseGpsLog = false;

	/**
	 * Counts fixes that have no accuracy or are worse than GPS_INVALID_ACCURACY, and is only reset
	 * by the recovery path in updateGPSInfo.
	 */
	private static int mAccurAcyCount = 0;
	private static int mFixGpsCount = 0;
	private static boolean mGPSIsRegisted = false;
	private static boolean mNetworkIsRegisted = false;
	/**
	 * Both are set to the count of satellites copied in the last status event, and close and sleep
	 * reset them to zero.
	 */
	private static int mSatelliteMaxNumber = 0;
	private static int mSatelliteNumber = 0;

	/**
	 * The status listener writes these arrays and the handler passes them to native code, and
	 * entries past number keep values from earlier events.
	 */
	static private class Satellites {
		public static int number = 0;
		public static short[] satId = new short[MAX_SATELLIT_NUMBER];
		public static short[] elevation = new short[MAX_SATELLIT_NUMBER];
		public static short[] azimuth = new short[MAX_SATELLIT_NUMBER];
		public static short[] SNRatio = new short[MAX_SATELLIT_NUMBER];
	}

	/**
	 * Only satellite-status events are copied, and no message is posted here, so new satellite
	 * data reaches native code with the next location or state change.
	 */
	private static final GpsStatus.Listener mStatusListener = new GpsStatus.Listener() {
		@Override
		public void onGpsStatusChanged(int supported) {
			if (supported == GpsStatus.GPS_EVENT_SATELLITE_STATUS) {
				GpsStatus status = mLocationManager.getGpsStatus(null);
				int i = 0;
				for (GpsSatellite satellite : status.getSatellites()) {
					// Copying stops at 20 satellites: with 25 visible, i ends at 20 and the rest
					// are dropped.
					if (i < MAX_SATELLIT_NUMBER) {
						Satellites.satId[i] = (short) satellite.getPrn();
						Satellites.elevation[i] = (short) satellite
								.getElevation();
						Satellites.azimuth[i] = (short) satellite.getAzimuth();
						Satellites.SNRatio[i] = (short) satellite.getSnr();
					} else {
						break;
					}
					i++;
				}

				mSatelliteNumber = i;
				mSatelliteMaxNumber = i;
				Satellites.number = i;
			}
		}
	};

	private static final GpsStatus.NmeaListener mNmeaListener = new GpsStatus.NmeaListener() {
		@Override
		public void onNmeaReceived(long timestamp, String nmea) {
		}
	};

	/**
	 * LocationListener提供GPS信号发生变化时的处理方法
	 */
	private static final LocationListener gpsListener = new LocationListener() {
		/**
		 * 当GPS状态得到改变（一般就是指不可用到可用，或者说可用到不可用之间的转换）这个函数将会被调用。
		 */
		@Override
		public void onStatusChanged(String provider, int status, Bundle extras) {
			if (provider.equalsIgnoreCase(GPS_PROVIDER)
					|| provider.equalsIgnoreCase(NETWORK_PROVIDER)
					|| provider.equalsIgnoreCase(GPS_MAPBAR_PROVIDER)) {
				switch (status) {
				case LocationProvider.OUT_OF_SERVICE:
					break;
				case LocationProvider.TEMPORARILY_UNAVAILABLE:
					break;
				case LocationProvider.AVAILABLE:
					break;
				}
			}
		}

		/**
		 * 位置信息提供者开始工作的时候会调用这个函数。
		 */
		@Override
		public void onProviderEnabled(String provider) {
			// Any of the three provider names reopens the listeners if they are closed, though
			// open still returns early unless init has run and the core implementation is on.
			if ((provider.equalsIgnoreCase(GPS_PROVIDER)
					|| provider.equalsIgnoreCase(NETWORK_PROVIDER) || provider
						.equalsIgnoreCase(GPS_MAPBAR_PROVIDER))) {
				if (!isOpened())
					open();
			}
		}

		/**
		 * GPS位置信息提供者停止工作的时候会调用这个函数。
		 */
		@Override
		public void onProviderDisabled(String provider) {
			// Only GPS or gpsmapbar being disabled marks the fix lost, network is ignored, and the
			// listeners stay registered.
			if (((provider.equalsIgnoreCase(GPS_PROVIDER) || provider
					.equalsIgnoreCase(GPS_MAPBAR_PROVIDER)))
					&& isOpened()) {
				lost();
			}
		}

		// Fixes from both providers go through the same conversion with broadcast true, so the
		// first valid one sets CONNECTED.
		@Override
		public void onLocationChanged(Location location) {
			// pass true as args
			updateGPSInfo(location, true);
		}
	};

	/**
	 * <p>
	 * 返回GPS状态是否可用。
	 * <p>
	 * 判断GPS功能是否可用
	 * 
	 * @return GPS可用标识；<br />
	 *         false: GPS不可用<br />
	 *         true: GPS可用
	 */
	public static boolean isEnabled() {
		// Reports false while the core implementation is off, without touching mLocationManager.
		if (!mUseJNaviCoreImp)
			return false;

		// Picks the best enabled provider for the fine-accuracy, low-power criteria from init, and
		// the passive provider does not count as enabled.
		String providerName = mLocationManager.getBestProvider(criteria, true);
		if (providerName == null)
			return false;

		return !providerName.equalsIgnoreCase(LocationManager.PASSIVE_PROVIDER) ? mLocationManager
				.isProviderEnabled(providerName) : false;
	}

	public static boolean isOpened() {
		return mUseJNaviCoreImp ? isGPSOpened : false;
	}

	public static MapbarGpsInfo getGpsInfo() {
		return mGpsInfo;
	}
	/**
	 * GPS打开，更新状态。
	 */
	public static void open() {
		// Requires the core implementation on, a finished init, and listeners not already opened.
		if (!mUseJNaviCoreImp || !mInited || isGPSOpened)
			return;

		// With mUseGpsLog set, no listener is registered and the manager is only marked opened.
		if (!mUseGpsLog) {
			if (mLocationManager.getProvider(GPS_PROVIDER) != null)
				requestUpdatesFromProvider(GPS_PROVIDER);
			if (mLocationManager.getProvider(NETWORK_PROVIDER) != null)
				requestUpdatesFromProvider(NETWORK_PROVIDER);

			// If neither provider registered, isGPSOpened stays false, so a later open, for
			// example from onProviderEnabled, tries again.
			if (!mGPSIsRegisted && !mNetworkIsRegisted)
				return;
			mLocationManager.addGpsStatusListener(mStatusListener);
			mLocationManager.addNmeaListener(mNmeaListener);
		}
		isGPSOpened = true;
	}

	/**
	 * 
	 * @param boardcast
	 *            GPS关闭。反注册定位服务，清空卫星信息，更新连接状态，并发消息给Native调用Java函数，更新连接状态。
	 */
	public static void close(boolean boardcast) {
		// Does nothing before init or when not opened, and with mUseGpsLog set it leaves every
		// flag unchanged.
		if (!mInited || mLocationManager == null || !isGPSOpened)
			return;
		if (!mUseGpsLog) {
			mLocationManager.removeUpdates(gpsListener);
			mLocationManager.removeGpsStatusListener(mStatusListener);
			mLocationManager.removeNmeaListener(mNmeaListener);
			mSatelliteNumber = 0;
			mSatelliteMaxNumber = 0;
			// Clearing the registration flags lets the next open register the listener again.
			mGPSIsRegisted = false;
			mNetworkIsRegisted = false;
			isGPSOpened = false;
			isConnected = false;

			setGPSState(GPS_STATE_DISCONNECTED);
			// cleanup passes false so that no message is posted during shutdown.
			if (boardcast)
				sendMessageToMainThread();
		}
	}

	/**
	 * <p>
	 * 屏蔽GPS位置消息。取消接收GPS系统位置消息的接口，但并不关闭GPS硬件。
	 * 
	 * @see android.location.LocationManager
	 */
	public static void sleep() {
		// Listeners are removed, but isGPSOpened and the registration flags stay set, so a plain
		// open afterwards returns early and wake is needed to resume.
		if (!mInited || mLocationManager == null || !isGPSOpened)
			return;
		mLocationManager.removeUpdates(gpsListener);
		mLocationManager.removeGpsStatusListener(mStatusListener);
		mLocationManager.removeNmeaListener(mNmeaListener);
		mSatelliteNumber = 0;
		mSatelliteMaxNumber = 0;
	}

	/**
	 * GPS连接断开。更新连接状态,,并发消息给Native调用Java函数，更新连接状态。
	 */
	public static void lost() {
		// Acts only while connected, and listeners stay registered, so a later valid fix
		// reconnects.
		if (mInited && isConnected) {
			isConnected = false;
			setGPSState(GPS_STATE_DISCONNECTED);
			sendMessageToMainThread();
		}
	}

	/**
	 * 更新状态为GPS无更新信息，并发消息给Native调用Java函数，更新连接状态。
	 */
	public static void invalidUpdate() {
		// Only the native state changes, and isConnected is untouched, so the next valid broadcast
		// fix reports NEED_UPDATE rather than CONNECTED.
		if (mInited) {
			setGPSState(GPS_STATE_INVALID_UPDATE);
			sendMessageToMainThread();
		}
	}

	/**
	 * <p>
	 * 恢复GPS位置消息。取消屏蔽GPS位置消息的接口。GPS硬件仍然处于打开的状态，可以直接恢复GPS位置消息。
	 * <p>
	 * 恢复由sleep()所屏蔽的GPS位置信息,同open()。
	 */
	public static void wake() {
		if (mInited) {
			// Clearing these undoes what sleep left set, so open passes its guard and
			// requestUpdatesFromProvider registers again; without this, wake after sleep would do
			// nothing.
			if (isGPSOpened && mUseJNaviCoreImp) {
				mGPSIsRegisted = false;
				mNetworkIsRegisted = false;
				isGPSOpened = false;
			}
			open();
		}
	}

	/**
	 * 更新GPS数据信息。包括连接状态，经度，纬度，方向，速度，高度。
	 * 
	 * @param info
	 *            MapbarGpsInfo提供包括连接状态，经度和纬度每个GPS定位信息
	 * @param boardcast
	 *            boardcast为true时，未连接状态下收到有效数据则设为连接成功，否则设为需要更新
	 */
	public static void updateGPSInfo(MapbarGpsInfo info, boolean boardcast) {
		if (!mInited)
			return;

		// Fields are copied, so the caller's object is not kept.
		mGpsInfo.set(info);
		// A valid fix while disconnected with broadcast gives CONNECTED and any other valid fix
		// gives NEED_UPDATE; an invalid fix while connected gives DISCONNECTED, and while
		// disconnected it changes nothing and posts nothing.
		if (mGpsInfo.mValid) {
			if (boardcast) {
				if (!isConnected) {
					isConnected = true;
					setGPSState(GPS_STATE_CONNECTED);
				} else {
					setGPSState(GPS_STATE_NEED_UPDATE);
				}
			} else {
				setGPSState(GPS_STATE_NEED_UPDATE);
			}
			sendMessageToMainThread();
		} else {
			// 无效GPS信息
			if (isConnected) {
				setGPSState(GPS_STATE_DISCONNECTED);
				isConnected = false;
				sendMessageToMainThread();
			}
		}
	}

	/**
	 * 设备GPS硬件向应用程序发送位置信息时，调用onLocationChanged方法。 <br />
	 * <li>本方法接收到onLocationChanged传来的Location新位置信息时，将之格式化为MapbarGpsInfo<br />
	 * <li>包括经/纬度/速度/方向/高度，GPS连接状态等<br />
	 * <li>连接状态为false时表示连接中断，为true时表示已连接<br />
	 * 
	 * @param location
	 *            从GPS系统获取到的Location位置信息
	 * @param broadcast
	 *            broadcast为true时，未连接状态下收到有效数据则设为连接成功，否则设为需要更新<br />
	 */
	public static void updateGPSInfo(Location location, boolean broadcast) {
		if (!mInited || location == null)
			return;

		// The fix starts valid, and only the accuracy check below can clear it.
		mGpsInfo.mValid = true;
		mGpsInfo.mLongitude = (int) (location.getLongitude() * NATIVE_ACCURACY);
		mGpsInfo.mLatitude = (int) (location.getLatitude() * NATIVE_ACCURACY);

		// Recovery mode starts after six poor fixes: a fix under 120 m counts toward reset, and
		// eleven of them set both counters to zero, while any other fix is given 40 m and so
		// passes the check below; for example, a 150 m fix in this mode is treated as valid.
		if (mAccurAcyCount > GPS_ACCURACY_COUNT_MAX) {
			if (location.hasAccuracy()
					&& location.getAccuracy() < GPS_INVALID_ACCURACY) {
				mFixGpsCount++;
				if (mFixGpsCount > GPS_FIX_GPS_COUNT_MAX) {
					mAccurAcyCount = 0;
					mFixGpsCount = 0;
				}
			} else {
				location.setAccuracy(GPS_DEFAULT_ACCURACY);
			}
		}

		mGpsInfo.mAltitude = (int) location.getAltitude(); // mAltitude
		mGpsInfo.mOri = (int) location.getBearing(); // mOrientation
		mGpsInfo.mSpeed = (int) (location.getSpeed() * FIXPT_SHIFT);// mSpeed

		// A fix is poor if it has no accuracy or more than 120 m, and each poor fix raises the
		// counter used above.
		if (!location.hasAccuracy()
				|| location.getAccuracy() > GPS_INVALID_ACCURACY) {
			mAccurAcyCount++;
			mGpsInfo.mValid = false;
		}
		// Twice the accuracy, rounded: 40 m gives 80 and 12.3 m gives 25.
		mGpsInfo.mHop = (int) (location.getAccuracy() * 2d + 0.5d); // mHop
		if (mGpsInfo.mValid) {// 当连接状态为true时
			// JNICoreImp等Orientation跟GpsRecever的orientaton相同
			if (mGpsInfo.mOri < 0)
				mGpsInfo.mOri += 360;
			else if (mGpsInfo.mOri >= 360)
				mGpsInfo.mOri -= 360;
			// For a bearing already in 0..359 this evaluates as 90 - (90 - mOri): 370.0 truncates
			// to 370, wraps to 10, and stays 10.
			mGpsInfo.mOri = 90 - (mGpsInfo.mOri < 0 ? 90 - mGpsInfo.mOri + 360
					: 90 - mGpsInfo.mOri);

			if (broadcast) {
				// 未连接时设为连接成功，已连接时设为需要更新
				if (!isConnected) {
					isConnected = true;
					setGPSState(GPS_STATE_CONNECTED);
				} else {
					setGPSState(GPS_STATE_NEED_UPDATE);
				}
			} else {
				setGPSState(GPS_STATE_NEED_UPDATE);
			}

			sendMessageToMainThread();
		} else {
			// 无效GPS信息
			if (isConnected) {
				setGPSState(GPS_STATE_DISCONNECTED);
				isConnected = false;
				sendMessageToMainThread();
			}
		}
	}

	/**
	 * <p>
	 * 初始化函数。 <br />
	 * 获取一个实例LocationManager, 用于访问GPS系统服务，其实就是获取GPS系统或者 基站系统的LocationProvider。<br />
	 * LocationManager是一个管理位置提供器的系统服务。<br />
	 * Criteria是用于Location Provider的选择，位置提供器（Location
	 * Provider）Location Provider（位置提供器），这是系统用来提供设备位置的，Android
	 * 提供了两种位置提供器：GPS 和基于蜂窝基站。GPS 较基站慢，但是准确。在调用 LocationManager 的 getProvider()
	 * 方法时，必须在它的参数里指定一个用来提供位置信息的 Provider。Android 扩展了现有的 Location
	 * Manager类，它支持两种方法来获取信息：周期性报告（n秒钟一次或者移动了d米）和到达接近警报（当设备
	 * 移动到制定的纬度和经度）。<br />
	 * 可以这样获取一个位置提供器：LocationProvider providerA = locationManager.
	 * getProvider(LocationManager.GPS_PROVIDER);
	 * 
	 * @param lm
	 *            通过 LocationManager 获取实例, getSystemService(Context.LOCATION_SERVICE);
	 */
	public static void init(LocationManager lm) {
		// Once init has succeeded, later calls are ignored, and a null manager returns before
		// mInited is set, so a later call can try again.
		if (mInited)
			return;

		// new Handler() binds to the calling thread's Looper, so init must run on a thread that
		// has one, and native callbacks arrive there; shared state is read when each message is
		// handled, so several quick posts each report the newest snapshot.
		mHandler = new Handler() {
			public void handleMessage(Message msg) {
				// receives a message, invoke native callback
				MapbarGpsInfo gpsInfo = getGpsInfo();

				callback(gpsInfo.mValid, gpsInfo.mLongitude,
						gpsInfo.mLatitude, gpsInfo.mAltitude, gpsInfo.mHop,
						gpsInfo.mOri, gpsInfo.mSpeed, mSatelliteMaxNumber,
						mSatelliteNumber, Satellites.satId,
						Satellites.elevation, Satellites.azimuth,
						Satellites.SNRatio, Satellites.number);
			}
		};

		// init gps manager
		mLocationManager = lm;
		if (mLocationManager == null)
			return;
		// init mGpsInfo
		mGpsInfo = new MapbarGpsInfo();
		// init criteria
		criteria = new Criteria();
		// These criteria are only used by isEnabled to pick a provider.
		criteria.setAccuracy(Criteria.ACCURACY_FINE);
		criteria.setCostAllowed(true);
		criteria.setAltitudeRequired(false);
		criteria.setBearingRequired(false);
		criteria.setPowerRequirement(Criteria.POWER_LOW);
		// invoke native init function
		nativeInit();
		mInited = true;
	}

	public static void cleanup() {
		if (mInited) {
			// close(false) must run while mInited is still true, or it returns early.
			close(false);
			mInited = false;
			nativeCleanup();
		}
	}

	public static void useJNaviCoreImp(boolean use) {
		mUseJNaviCoreImp = use;
	}

	public static void useGpsLog(boolean use) {
		Log.w(TAG, "It is only available in DEBUG mode!");
	}

	public static boolean isUsingGpsLog() {
		return mUseGpsLog;
	}

	/**
	 * 发生连接状态变化（即消息）时，向主线程发送消息，更新Native层连接状态。
	 */
	private static void sendMessageToMainThread() {
		// The message carries nothing, because the handler reads the current static state.
		mHandler.sendEmptyMessage(0);
	}

	/**
	 * 比较两个位置，返回更可信的一个。
	 * 
	 * @param newLocation
	 * @param currentBestLocation
	 * @return 较好的位置
	 */
	private static Location getBetterLocation(Location newLocation,
			Location currentBestLocation) {
		if (currentBestLocation == null) {
			return newLocation;
		}

		boolean isSignificantlyNewer = false;
		boolean isSignificantlyOlder = false;
		boolean isNewer = false;
		boolean isLessAccurate = false;
		boolean isMoreAccurate = false;
		boolean isVeryInaccurate = false;
		boolean isFromSameProvider = false;
		long timeDelta = newLocation.getTime() - currentBestLocation.getTime();
		int accuracyDelta = (int) (newLocation.getAccuracy() - currentBestLocation
				.getAccuracy());
		if (timeDelta > TWO_MINUTES) {
			isSignificantlyNewer = true;
		} else if (timeDelta < -TWO_MINUTES) {
			isSignificantlyOlder = true;
		}

		if (timeDelta > 0) {
			isNewer = true;
		}

		if (accuracyDelta > 0) {
			isLessAccurate = true;
		}

		if (accuracyDelta < 0) {
			isMoreAccurate = true;
		}

		if (accuracyDelta > 200) {
			isVeryInaccurate = true;
		}

		isFromSameProvider = isSameProvider(newLocation.getProvider(),
				currentBestLocation.getProvider());

		if (!isSignificantlyNewer) {
			if (isSignificantlyOlder) {
				newLocation = currentBestLocation;
			} else {
				if (!isMoreAccurate && (!isNewer || isLessAccurate)
						&& (!isNewer || isVeryInaccurate || !isFromSameProvider)) {
					newLocation = currentBestLocation;
				}
			}
		}
		return newLocation;
	}

	private static Location requestUpdatesFromProvider(String provider) {
		Location location = null;
		try {
			// The flags prevent registering the listener twice for one provider; close() and
			// wake() clear them.
			if (provider.equalsIgnoreCase(GPS_PROVIDER) && !mGPSIsRegisted) {
				// Failures such as a missing location permission throw and are logged below, and
				// the flag stays false so the next open tries again.
				mLocationManager.requestLocationUpdates(provider, THREE_SECONDS,
						ONE_METERS, gpsListener);
				mGPSIsRegisted = true;
			} else if ((provider.equalsIgnoreCase(NETWORK_PROVIDER)
					&& !mNetworkIsRegisted)) {
				mLocationManager.requestLocationUpdates(provider, THREE_SECONDS,
						ONE_METERS, gpsListener);
				mNetworkIsRegisted = true;
			}
			// Null if the provider has no last fix or a call above threw.
			location = mLocationManager.getLastKnownLocation(provider);
		} catch (Exception e) {
			Log.w(TAG, "requestUpdatesFromProvider failed: " + provider, e);
		}
		return location;
	}

	private static boolean isSameProvider(String provider1, String provider2) {
		if (provider1 == null) {
			return provider2 == null;
		}
		return provider1.equals(provider2);
	}

	private native static void nativeInit();

	private native static void nativeCleanup();

	/**
	 * Receives one of the GPS_STATE codes.
	 */
	private native static void setGPSState(int state);

	/*
	 * passes the current GPS and satellite information to native code
	 */
	private native static void callback(boolean isValid, int longitude,
			int latitude, int altitude, int hop, int ori, int speed,
			int maxSatelliteNumber, int satelliteNumber, short[] satId,
			short[] elevation, short[] azimuth, short[] snRatio,
			int tempSatelliteNumber);
}
