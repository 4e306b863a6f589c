/*
 * Keeps a static map from tag to a DataCacheImp that stores keyed byte arrays on disk. init must
 * run before any other call: it creates the map and registers one entry per existing subdirectory
 * of the cache root. put creates a tag entry on demand, get drops entries whose cacheLimit has
 * passed, and the destroy methods ask each entry to delete its files. All exceptions are swallowed
 * and reported only as false or null.
 */
package com.ellaza.mapdal;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.io.FileFilter;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * 数据缓存管理。缓存数据按tag分组，以key区分。
 * 
 */
public class DataCache {
	private static final String TAG = "[DataCache]";
	private static Map<String, DataCacheImp> mDataCacheMap = null;

	public static Object SynObject = new Object();
	// 缓存限制时间
	private static final long CACHE_LIMIT = 604800;

	public static void init(Context parent) {
		mDataCacheMap = new HashMap<String, DataCacheImp>();
		File rootFile = new File(DataCacheEnvironment.getCacheRoot());
		// 判断路径是不是存在
		if (!rootFile.exists()) {
			// 创建路径
			rootFile.mkdirs();
		} else {
			// 取子目录
			File[] tagFiles = rootFile.listFiles(new FileFilter() {
				public boolean accept(File name) {
					return name.isDirectory();
				}

			});

			// 加入到缓存中
			for (int i = 0; i < tagFiles.length; i++) {
				String tag = tagFiles[i].getName();
				// The base directory is chosen per tag: the storage root when DataCacheEnvironment
				// reports MEDIA_MOUNTED, otherwise the context's cache directory.
				if (DataCacheEnvironment.getExternalStorageState().equals(
						Environment.MEDIA_MOUNTED)) {
					mDataCacheMap.put(tag, new DataCacheImp(
							DataCacheEnvironment.getExternalStorageDirectory(), tag));
				} else {
					mDataCacheMap.put(tag,
							new DataCacheImp(parent.getCacheDir(), tag));
				}

			}
		}
	}

	/**
	 * 清理所有缓存
	 */
	public static void cleanup() {
		try {
			Iterator<DataCacheImp> iter = mDataCacheMap.values().iterator();
			while (iter.hasNext()) {
				DataCacheImp cImpl = iter.next();
				cImpl.clear();
			}
		} catch (Exception e) {
		}
		// If init never ran, the iterator call above throws and the exception is swallowed, and
		// this check then skips clear. Afterwards the map is null until init runs again.
		if (mDataCacheMap != null) {
			mDataCacheMap.clear();
		}
		mDataCacheMap = null;
	}

	public static boolean put(String tag, String key, byte[] data, long expire) {
		boolean succ = false;
		try {
			DataCacheImp cImp = mDataCacheMap.get(tag);
			if (cImp == null) {
				// A new tag always uses the storage root, whatever the storage state, unlike the
				// choice made in init.
				cImp = new DataCacheImp(DataCacheEnvironment
						.getExternalStorageDirectory(), tag);
				mDataCacheMap.put(tag, cImp);
			}

			cImp.saveFile(key, data, expire);
			succ = true;
		} catch (Exception e) {
		}
		return succ;
	}

	public static boolean remove(String tag, String key) {
		boolean succ = false;
		try {
			DataCacheImp cImpl = mDataCacheMap.get(tag);
			if (cImpl != null) {
				cImpl.deleteFile(key);
			}
			succ = true;
		} catch (Exception e) {
		}
		return succ;
	}

	public static byte[] get(String tag, String key) {
		DataCacheImp.CacheData cd = null;
		try {
			DataCacheImp cImp = mDataCacheMap.get(tag);
			if (cImp != null) {
				cd = cImp.getContent(key);
				if (cd != null) {

					// Expiry is compared in whole seconds since the epoch. With cacheLimit 1000, a
					// read at 1000 keeps the entry, while a read at 1001 deletes it and returns
					// null.
					long currentTime = System.currentTimeMillis() / 1000;

					if (cd.cacheLimit < currentTime) {

						cImp.deleteFile(key);
						cd = null;
					}
				}
			}
		} catch (Exception e) {
		}
		return cd == null ? null : cd.data;
	}

	// 清除所有缓存数据
	public static void destroy() {
		try {
			Iterator<DataCacheImp> iter = mDataCacheMap.values().iterator();
			while (iter.hasNext()) {
				DataCacheImp cImpl = iter.next();
				cImpl.deleteAllFiles();
			}
		} catch (Exception e) {
		}
	}

	// 销毁超过缓存时间的数据
	public static void destroyOldCache() {
		// Runs on a new thread so the caller returns at once; the first exception ends the scan
		// silently.
		new Thread(new Runnable() {

			@Override
			public void run() {

				try {
					Iterator<DataCacheImp> iter = mDataCacheMap.values().iterator();
					while (iter.hasNext()) {
						DataCacheImp cImpl = iter.next();
						cImpl.deleteOldFiles(CACHE_LIMIT);
					}
				} catch (Exception e) {
				}

			}
		}).start();

	}

	public static void destroy(String tag) {
		try {
			DataCacheImp cImpl = mDataCacheMap.get(tag);
			if (cImpl != null) {
				cImpl.deleteAllFiles();
			}
		} catch (Exception e) {
		}
	}

}
