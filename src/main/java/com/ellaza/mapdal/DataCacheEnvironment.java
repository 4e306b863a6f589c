/*
 * Resolves where the cache lives and whether it is usable. A value set through the setters wins,
 * otherwise the native root directory is used, and failing that the platform's external storage;
 * getCacheRoot then appends "/" and the prefix.
 */
package com.ellaza.mapdal;

import android.os.Environment;

import java.io.File;

/**
 * Extends Environment to reach its MEDIA_ constants unqualified. The static methods here hide the
 * platform ones, which are still reached through the Environment qualifier.
 */
public class DataCacheEnvironment extends Environment {

	private static String mStatus = null;
	private static String mRootDirectory = null;
	private static String mPrefix = ".mbcache";
	
	/* 返回缓存使用的根目录 */
	public static File getExternalStorageDirectory() {
		File ret = null;
		if(null == mRootDirectory)
		{
			String rootDirectory = NativeEnv.getRootDirectory();
			if(rootDirectory.equals("")) // 未正常初始化情况下返回的为空字符串，改为使用Android API查询
			{
				File root = Environment.getExternalStorageDirectory();
				ret = new File(root.getAbsolutePath());
			}
			else
			{
				ret = new File(rootDirectory);
			}
		}
		else
		{
			ret = new File(mRootDirectory);
		}
		
		return ret;
	}
	
	public static String getExternalStorageState() {
		String ret = "";
		if(null == mStatus)
		{
			String rootDirectory = NativeEnv.getRootDirectory();
			if(rootDirectory.equals("")) // 未正常初始化情况下返回的为空字符串，改为使用Android API查询
			{
				ret = Environment.getExternalStorageState();
			}
			else
			{
				File fl = new File(rootDirectory);
				// Writable maps to MEDIA_MOUNTED, readable only to MEDIA_MOUNTED_READ_ONLY, and
				// anything else to MEDIA_UNMOUNTED.
				if (fl.canWrite())
					ret =  MEDIA_MOUNTED;
				else if (fl.canRead())
					ret = MEDIA_MOUNTED_READ_ONLY;
				else
					ret = MEDIA_UNMOUNTED;
			}
			
		}
		else
		{
			ret = mStatus;
		}
		return ret;
	}
	
	public static void setExternalStorageState(String status) {
		mStatus = status;
	}
	
	public static void setExternalStorageDirectory(String rootDirectory) {
		mRootDirectory = rootDirectory;
	}
	
	public static String getPrefix() {
		return mPrefix;
	}
	
	public static String getCacheRoot()
	{	
		// For example, root /data/x gives /data/x/.mbcache.
		StringBuilder sb = new StringBuilder(getExternalStorageDirectory().getAbsolutePath());
		sb.append("/");
		sb.append(mPrefix);
		return sb.toString();
	}
}
