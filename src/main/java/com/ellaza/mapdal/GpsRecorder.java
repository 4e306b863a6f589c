/*
 * Records raw Location fixes to a text file through static state. open creates a file under
 * NativeEnv's root directory, named from the current time in milliseconds plus ".orig", and writes
 * a header line. write appends one comma-separated line per fix and flushes it, and close releases
 * the stream so the next open starts a new file.
 */
package com.ellaza.mapdal;

import android.location.Location;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

class GpsRecorder {
	private static final String TAG = "[GpsRecorder]";
	
	private static final String FORMAT = "valid,dateTime,longitude,latitude,[hasAltitude,]altitude,[hasBearing,]bearing,hasAccuracy,accuracy,time\n";
	private static final String SUFFIX = ".orig";
	private static File mFile = null;
	private static FileOutputStream mOutputStream = null;

	public static void open() {
		// A second open while a file is set does nothing.
		if (mFile != null)
			return;

		long time = System.currentTimeMillis();

		mFile = new File(NativeEnv.getRootDirectory() + "/" + time + SUFFIX);
		if (!mFile.exists()) {
			try {
				mFile.createNewFile();
			} catch (IOException e) {
			}
		}
		
		try {
			mOutputStream = new FileOutputStream(mFile);
			mOutputStream.write(FORMAT.getBytes());
		} catch (IOException e) {
		}
	}
	
	public static void write(Location location) {
		// Fixes are dropped before open has made a stream and after close.
		if (location == null || mFile == null || mOutputStream == null)
			return;

		StringBuffer sb = new StringBuffer();

		if (location != null) {
			sb.append(location.getLongitude()).append(", ")
					.append(location.getLatitude()).append(", ")
					.append(location.hasAltitude()).append(", ")
					.append(location.getAltitude()).append(", ")
					.append(location.hasSpeed()).append(", ")
					.append(location.getSpeed()).append(", ")
					.append(location.hasBearing()).append(", ")
					.append(location.getBearing()).append(", ")
					.append(location.hasAccuracy()).append(", ")
					.append(location.getAccuracy()).append(", ")
					.append(location.getTime());

			sb.append("\n");

			try {
				mOutputStream.write(sb.toString().getBytes());
				// Flushing each line keeps written fixes on disk even if the stream is never
				// closed.
				mOutputStream.flush();
			} catch (IOException e) {
			}
		}
	}

	public static void close() {
		if (mFile == null || mOutputStream == null)
			return;

		try {
			mOutputStream.close();
		} catch (IOException e) {
		}

		// Resetting both fields lets the next open create a fresh file.
		mFile = null;
		mOutputStream = null;
	}
}
