package com.ellaza.mapdal;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * Fetches URLs for the native engine when it does not use its own network code. Each fetch is a
 * URLTask, which registers itself here while it runs so cleanup() can stop it.
 */
public class MapURLDownloader {
	private static MapURLDownloader mInstance = null;
	private final List<URLTask> mTasks = new ArrayList<URLTask>();

	private MapURLDownloader() {
	}

	public static void init(Context context) {
		if (mInstance == null) {
			mInstance = new MapURLDownloader();
		}
	}

	/**
	 * Tells the engine whether it fetches with its own network code (true) or through this class
	 * (false).
	 */
	public static void enableNaviCoreNet(boolean enable) {
		nativeEnableNaviCoreNet(enable);
	}

	/**
	 * Stops every running task, so none calls back into the engine afterwards.
	 */
	public static void cleanup() {
		if (mInstance != null) {
			synchronized (mInstance.mTasks) {
				for (URLTask task : mInstance.mTasks) {
					task.stop();
				}
				mInstance.mTasks.clear();
			}
			mInstance = null;
		}
	}

	public void addDownloadingTask(URLTask task) {
		synchronized (mTasks) {
			mTasks.add(task);
		}
	}

	public void removeDownloadingTask(URLTask task) {
		synchronized (mTasks) {
			mTasks.remove(task);
		}
	}

	private static native void nativeEnableNaviCoreNet(boolean enable);
}
