package com.ellaza.navi;

/**
 * A planned route held by the engine, known on the Java side by its native handle.
 */
public class RouteBase {
	private long mRouteBase;

	public RouteBase(long routeBase) {
		mRouteBase = routeBase;
	}

	public long getRouteBase() {
		return mRouteBase;
	}
}
