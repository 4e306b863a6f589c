/*
 * Integer code constants for the base-data location, distance units and a three-valued unit mode,
 * plus thin static wrappers over native geometry helpers. The wrappers unpack Point coordinates
 * into the native int signatures, with x passed as longitude and y as latitude.
 */
package com.ellaza.mapdal;

import android.graphics.Point;

/**
 * 常用工具类 此类用在获取数据文件的状态 encryptPoint() 通过经纬度获取加密后的点对象
 * getBaseDataState() 获取基础数据文件的状态： none, inApk, inCard
 * 
 */
public class NaviCoreUtil {
	/**
	 * 基础数据文件的状态的枚举
	 * 
	 */
	public class BaseDataState {
		/**
		 * Possible results of getBaseDataState(): no data, data inside the APK, or data on the
		 * card.
		 */
		public static final int none = 0;
		public static final int inApk = 1;
		public static final int inCard = 2;
	}

	/**
	 * GIS-TYPE单位的枚举
	 * 
	 */
	public class GisUnit {
		public static final int none = 0;
		public static final int m = 1;
		public static final int km = 2;
		public static final int mi = 3;
		public static final int ft = 4;
	}

	public class WithUnit {
		public static final int none = 0;

		public static final int normal = 1;

		public static final int cvh = 2;
	}

	/**
	 * Returns the Point built by the native side; a null position throws NullPointerException when
	 * its x is read.
	 */
	public static Point encryptPoint(Point position) {
		return nativeEncryptPoint(position.x, position.y);
	}

	public static int distance(Point from, Point to) {
		return nativeDistance(from.x, from.y, to.x, to.y);
	}

	public static native int getBaseDataState();

	private static native Point nativeEncryptPoint(int longitude, int latitude);

	private static native int nativeDistance(int lon1, int lat1, int lon2,
			int lat2);

	// 将距离格式化为字符串
	public static native DistanceStringInfo distance2String(int from, int to,
			boolean showChar);
}
