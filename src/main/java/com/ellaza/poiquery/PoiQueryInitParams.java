package com.ellaza.poiquery;

/**
 * Settings handed to the search engine by PoiQuery.init. The defaults suit a city map: ten
 * results a page, searched within 5 km of the centre.
 */
public class PoiQueryInitParams {
	public int desiredMemorySize = 2 * 1024 * 1024;	// 离线搜索内存(字节)
	public int maxResultNumber = 200;
	public int searchRange = 5000;					// 搜索范围(米)
	public int mode = PoiQuery.Mode.online;
	public PoiQuery.EventHandler callback = null;
	public int pageSize = 10;
	public int maxOrthogonalDistance = 500;		// 沿途搜离路线的最大距离(米)
	public int maxQueryDistance = 50000;			// 沿途搜的最大距离(米)
}
