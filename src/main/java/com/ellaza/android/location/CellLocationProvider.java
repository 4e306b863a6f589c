package com.ellaza.android.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * Replacement for the map SDK's location provider (not to be had), written on Android's
 * LocationManager: fixes of the network provider go to onLocationChangedByCell, GPS fixes to
 * onLocationChangedByGPS of every added listener, on the thread that enabled them.
 */
public class CellLocationProvider {
	private static final long MIN_TIME = 5000;		// 两次定位的最小间隔(毫秒)
	private static final float MIN_DISTANCE = 10;	// 两次定位的最小距离(米)

	private LocationManager mLocationManager;
	private List<LocationListener> mListeners = new ArrayList<LocationListener>();

	private android.location.LocationListener mCellListener = new ProviderListener(false);
	private android.location.LocationListener mGpsListener = new ProviderListener(true);

	/**
	 * @param key key of the maker's online cell-location service; positions here come from the
	 *            device, so it is not used.
	 */
	public CellLocationProvider(Context context, String key) {
		mLocationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
	}

	public void addLocationListener(LocationListener listener) {
		mListeners.add(listener);
	}

	public void clearLocationListener() {
		mListeners.clear();
	}

	// 开启基站/网络定位
	public void enableLocation() {
		mLocationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, MIN_TIME,
				MIN_DISTANCE, mCellListener);
	}

	// 开启GPS定位
	public void enableGPS() {
		mLocationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, MIN_TIME,
				MIN_DISTANCE, mGpsListener);
	}

	// 停止所有定位
	public void disableLocation() {
		mLocationManager.removeUpdates(mCellListener);
		mLocationManager.removeUpdates(mGpsListener);
	}

	private class ProviderListener implements android.location.LocationListener {
		private boolean mGps;

		ProviderListener(boolean gps) {
			mGps = gps;
		}

		@Override
		public void onLocationChanged(Location location) {
			for (LocationListener listener : new ArrayList<LocationListener>(mListeners)) {
				if (mGps) {
					listener.onLocationChangedByGPS(location);
				} else {
					listener.onLocationChangedByCell(location);
				}
			}
		}

		@Override
		public void onStatusChanged(String provider, int status, Bundle extras) {
		}

		@Override
		public void onProviderEnabled(String provider) {
		}

		@Override
		public void onProviderDisabled(String provider) {
		}
	}
}
