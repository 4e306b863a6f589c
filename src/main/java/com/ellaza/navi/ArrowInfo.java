package com.ellaza.navi;

/**
 * A turn arrow as the engine hands it out: a native pointer to its points and their number.
 */
public class ArrowInfo {
	private long mPoints;
	private int mPointNumber;

	public ArrowInfo(long points, int pointNumber) {
		mPoints = points;
		mPointNumber = pointNumber;
	}

	public long getPoints() {
		return mPoints;
	}

	public int getPointNumber() {
		return mPointNumber;
	}
}
