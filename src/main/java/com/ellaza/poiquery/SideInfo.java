package com.ellaza.poiquery;

/**
 * Where a search result lies relative to the current route (PoiQuery.getResultRoutePosition):
 * the two values the engine reports, in its order.
 */
public class SideInfo {
	public int side;
	public int distance;

	public SideInfo(int side, int distance) {
		this.side = side;
		this.distance = distance;
	}
}
