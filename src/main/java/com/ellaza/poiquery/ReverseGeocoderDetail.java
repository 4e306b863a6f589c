/*
 * Holds one reverse-geocoding result as public fields: the position and navigation position as
 * Points, two distances, a road type, and text for the region, the nearby POI and the road.
 */
package com.ellaza.poiquery;

import android.graphics.Point;

public class ReverseGeocoderDetail {
	public Point pos;
	public int distance; // 距我的距离，用于沿途搜
	public int roadDistance;
	public Point naviPos; // 导航坐标
	public int type; // 道路类型
	public String province;// 省份
	public String city;// 城市
	public String area;// 区
	public String typeName; // POI 类型
	public String poiDirection; // POI 与道路位置关系
	public String poiArea; // POI 所在地区
	public String poiCity; // POI 所在城市
	public String poiName; // POI名称
	public String poiAddress; // POI 地址
	public String roadName; // 道路名
	public String roadDirection; // 道路朝向
	public String roadLevel; // 道路等级

	/**
	 * Each coordinate pair becomes a new Point, so posX 100 and posY 200 give pos (100, 200). All
	 * other arguments are stored unchanged, and strings may be null because no check is made.
	 */
	public ReverseGeocoderDetail(int posX, int posY, int distance,
			int roadDistance, int naviPosX, int naviPosY, int type,
			String province, String city, String area, String typeName,
			String poiDirection, String poiArea, String poiCity,
			String poiName, String poiAddress, String roadName,
			String roadDirection, String roadLevel) {
		super();
		this.pos = new Point(posX, posY);
		this.distance = distance;
		this.roadDistance = roadDistance;
		this.naviPos = new Point(naviPosX, naviPosY);
		this.type = type;
		this.province = province;
		this.city = city;
		this.area = area;
		this.typeName = typeName;
		this.poiDirection = poiDirection;
		this.poiArea = poiArea;
		this.poiCity = poiCity;
		this.poiName = poiName;
		this.poiAddress = poiAddress;
		this.roadName = roadName;
		this.roadDirection = roadDirection;
		this.roadLevel = roadLevel;
	}

}
