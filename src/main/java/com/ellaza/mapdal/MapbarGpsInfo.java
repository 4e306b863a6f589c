/*
 * Mutable holder for one fix as plain integers. GPSManager fills it with longitude and latitude
 * scaled by 100000, speed scaled by 128 and mHop as twice the accuracy, and it copies other
 * instances in through set.
 */
package com.ellaza.mapdal;

/*
 * MapbarGpsInfo提供GPS数据格式的封装类
 */
public class MapbarGpsInfo {
	public boolean mValid = false;
	public int mLongitude = 0;
	public int mLatitude = 0;
	public int mAltitude = 0;
	public int mHop = 0;
	public int mOri = 0;
	public int mSpeed = 0;

	public MapbarGpsInfo() {
	}

	public MapbarGpsInfo(boolean valid, int longitude, int latitude,
			int altitude, int hop, int ori, int speed) {
		set(valid, longitude, latitude, altitude, hop, ori, speed);
	}
	
	public void set(boolean valid, int longitude, int latitude, int altitude, int hop, int ori, int speed) {
		this.mValid = valid;
		this.mLongitude = longitude;
		this.mLatitude = latitude;
		this.mAltitude = altitude;
		this.mHop = hop;
		this.mOri = ori;
		this.mSpeed = speed;
	}
	
	/**
	 * Copies field by field, so this instance never shares state with other, and a null argument
	 * throws NullPointerException.
	 */
	public void set(MapbarGpsInfo other) {
		set(other.mValid, other.mLongitude, other.mLatitude,
				other.mAltitude, other.mHop, other.mOri, other.mSpeed);
	}
}
