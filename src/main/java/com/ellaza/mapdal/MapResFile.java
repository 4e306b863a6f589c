package com.ellaza.mapdal;

/**
 * One engine resource packed in the APK's assets: its asset path and where its bytes lie inside
 * the APK file (see NativeEnv.updateResFiles).
 */
public class MapResFile {
	public String fileName;
	public long offset;
	public long length;
}
