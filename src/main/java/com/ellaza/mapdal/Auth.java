/*
 * Guards a native licensing library behind one lazily created Auth instance and a static mInited
 * flag. init must run first: it classifies the device ID, calls nativeInit and marks the class as
 * initialised. Until then, and after cleanup, every other method skips the native call and either
 * does nothing or returns a fallback (false, Error.noPermission, Error.otherError, null or an
 * empty string). Results come back as Error codes, and through the Listener's onCompletion once
 * one is registered.
 */
package com.ellaza.mapdal;

import android.text.TextUtils;

/**
 * 鉴权法
 * 
 */
public class Auth {
	private static native int nativeInit(String deviceId, int idType, String model);
	private static native void nativeCleanup();
	private static native void nativeSetListener(Listener listener);
	private static native void nativeUpdateLicense();
	private static native void nativeUpdateLicenseWithParamString(String parameter);
	private static native void nativeSetServerUrlBase(String url);
	private static native boolean nativeDataIsAvailable(String filename);
	private static native int nativeGetDataPermissionState(String filename);
	private static native int nativeGetDataInfo(String filename, DataInfo dataInfo);
	private static native DataInfo[] nativeGetAllDataInfo();
	private static native int nativeCheckLicense();
	private static native boolean nativeSetLicenseFilePath(String path);
	private static native String nativeGetLicenseUpdateTIme();

	private static final String TAG = "[Auth]";
	/**
	 * mInited is static, so the initialised state is shared at class level, not per instance.
	 */
	private static Auth mInstance = null;
	private static boolean mInited = false;
	
	public class Error {
		/** 无错误 */
		public static final int none = 0;
		/** 机器码读取失败 */
		public static final int deviceIdReaderError = 1;
		/** 读取授权文件时出错 */
		public static final int licenseIoError = 2;
		/** 授权文件格式错误 */
		public static final int licenseFormatError = 3;
		/** 授权文件不存在 */
		public static final int licenseMissing = 4;
		/** 授权文件不兼容 */
		public static final int licenseIncompatible = 5;
		/** 机器码与授权文件不匹配 */
		public static final int licenseDeviceIdMismatch = 6;
		/** 授权已过期 */
		public static final int expired = 7;
		/** 无权限 */
		public static final int noPermission = 8;
		/** 其他错误 */
		public static final int otherError = 9;
	}

	/** 鉴权监听器 */
	public interface Listener {
		/**
		 * These match the type argument passed to onCompletion.
		 */
		int SUCC = 0;
		int FAILED = 1;

		/**
		 * 鉴权回调函数
		 * @param type
		 * 	0：鉴权成功 <br>
		 *  1：鉴权失败
		 * @param arg 错误码，详见{@link Auth.Error}
		 */
		void onCompletion(int type, int arg);
	}

	private Auth() {}

	/** 获取Auth对象 */
	public static Auth getInstance() {
		// Created on the first call; later calls return the same object.
		if (mInstance == null) {
			mInstance = new Auth();
		}
		return mInstance;
	}
	
	/**
	 * 初始化。
	 * @param deviceId 设备ID。
	 * @param model 设备型号
	 * @return 错误码，详见{@link Auth.Error}
	 */
	public int init(String deviceId, String model) {
		// Type 1 is the default, and it is also used when deviceId is null; the null value is
		// still passed to nativeInit.
		int typeId = 1;
		int ret = Auth.Error.none;

		if (!mInited) {
			if (deviceId != null) {
				// 形如 xx-xxxxxx-xxxxxx 的设备ID使用类型3，其余使用类型1
				String parts[] = deviceId.split("-");
				// split drops trailing empty parts. So "ab-123456-abcdef" gives part lengths 2, 6,
				// 6 and type 3, while "ab-123456-" gives two parts and type 1.
				if (parts.length == 3 && parts[0].length() == 2 && parts[1].length() == 6 && parts[2].length() == 6) {
					typeId = 3;
				} else {
					typeId = 1;
				}
			}
			ret = nativeInit(deviceId, typeId, model);
			// Set even when nativeInit returns an error, so a second init is refused with
			// otherError until cleanup runs.
			mInited = true;
		} else {
			ret = Auth.Error.otherError;
		}

		return ret;
	}

	/** 清理 */
	public void cleanup() {
		// Calls native cleanup only once per init; repeated calls do nothing.
		if (mInited) {
			nativeCleanup();
			mInited = false;
		}
	}

	/** 设置监听器 */
	public void setListener(Listener listener) {
		if (mInited) {
			nativeSetListener(listener);
		}
	}

	/** 更新授权 */
	public void updateLicense() {
		if (mInited) {
			nativeUpdateLicense();
		}
	}

	/**
	 * 使用指定参数的授权更新
	 * @param parameter 授权参数
	 */
	public void updateLicenseWithParamString(String parameter) {
		if (mInited) {
			nativeUpdateLicenseWithParamString(parameter);
		}
	}

	/**
	 * 设置服务器地址
	 * @param url 服务器基址
	 */
	public void setServerUrlBase(String url) {
		if (mInited) {
			nativeSetServerUrlBase(url);
		}
	}

	/**
	 * 检查是否有对该数据包的使用权
	 * @param filename
	 * @return true则有数据使用权，false则没有
	 */
	public boolean dataIsAvailable(String filename) {
		return mInited ? nativeDataIsAvailable(filename) : false;
	}

	/** 查询对指定数据的权限状态 */
	public int getDataPermissionState(String filename) {
		// Before init, a permission query reports noPermission rather than reaching native code.
		return mInited ? nativeGetDataPermissionState(filename) : Error.noPermission;
	}

	/** 查询指定数据的信息 */
	public int getDataInfo(String filename, DataInfo dataInfo) {
		return mInited ? nativeGetDataInfo(filename, dataInfo) : Error.noPermission;
	}

	/**
	 * 获取所有权限单元的信息
	 * @return DataInfo[] 权限单元信息数组
	 */
	public DataInfo[] getAllDataInfo() {
		return mInited ? nativeGetAllDataInfo() : null;
	}

	/**
	 * 获取授权错误码
	 * @return 错误码，值和含义参照Error
	 */
	public int checkLicense() {
		return mInited ? nativeCheckLicense() : Error.otherError;
	}

	/** 设置license文件路径。
	 * @param path 路径
	 * @return true设置成功，false设置失败 */
	public boolean setLicenseFilePath(String path) {
		return mInited ? nativeSetLicenseFilePath(path) : false;
	}

	/** 获取授权更新时间，未初始化或为空时返回空字符串 */
	public String getLicenseUpdateTIme() {
		String time = mInited ? nativeGetLicenseUpdateTIme() : "";
		// Maps a null native result to "" so callers never receive null.
		return TextUtils.isEmpty(time) ? "" : time;
	}

}
