/*
 * Holds a POI id, the rectangle built from its four edge coordinates, and a distance value.
 */
package com.ellaza.mapdal;

import android.graphics.Rect;

public class PoiWmrObj {
	public int id; // Poi的id
	public Rect area; // Poi所在的矩形区域
	public int distance; // 距离

	public PoiWmrObj(int id, int left, int top, int right, int bottom,
			int distance) {
		this.id = id;
		this.area = new Rect(left, top, right, bottom);
		this.distance = distance;
	}
}
