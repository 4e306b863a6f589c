/*
 * Wraps a native track layer built from a track file path, or wraps an existing native handle.
 */
package com.ellaza.map;

/**
 * 轨迹图层
 * 
 */
public class TrackOverlay extends Overlay {

	private static native long nativeCreate(String filePath);

	public TrackOverlay(long handle) {
		super(handle);
	}

	/**
	 * 根据轨迹文件构造一个新的轨迹图层对象
	 * @param filePath 轨迹文件路径
	 */
	public TrackOverlay(String filePath) {
		super(nativeCreate(filePath));
		mCreated = true;
	}
}
