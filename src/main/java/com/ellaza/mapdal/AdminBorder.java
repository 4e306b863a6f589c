package com.ellaza.mapdal;

import android.graphics.Point;

/** 复合面 */
public class AdminBorder {

	/** id */
	public int id;
	/** 边(线)的条数 */
	public int edgeNum;
	/** 各条线的点个数 */
	public int[] edgePointNum;
	/** 各点 */
	public Point[] points;

	/**
	 * @param ps 各点坐标组成的一维数组 x1, y1, x2, y2, ... xn, yn
	 */
	public AdminBorder(int id, int edgeNum, int[] edgePointNum, int[] ps) {
		this.id = id;
		this.edgeNum = edgeNum;
		this.edgePointNum = edgePointNum;
		// Odd-length input drops the last value: 5 ints give 2 points. edgeNum and edgePointNum
		// are stored unchecked against the point count.
		points = new Point[ps.length / 2];
		for (int i = 0; i + 1 < ps.length; i+=2) {
			points[i / 2] = new Point(ps[i], ps[i + 1]);
		}

	}
}
