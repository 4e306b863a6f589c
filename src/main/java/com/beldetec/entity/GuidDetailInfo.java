/*
 * Plain data holder for one step of a travel guide: origin and destination names with their points
 * kept as strings, a walking distance, the Route used together with two Station values and the
 * route's stations as one string, a station count and an index. It has no logic; every value is
 * only written and read through its accessors, so any consistency between fields is up to the
 * caller.
 */
package com.beldetec.entity;

public class GuidDetailInfo {
	private String originName;
	private String originPoint;
	private String destName;
	private String destPoint;
	/**
	 * The unit is not fixed by this class; it holds whatever the caller stores.
	 */
	private double walkDistance;
	
	
	private Route route;
	/**
	 * Kept as a single string, separate from the Route and Station objects, so nothing here keeps
	 * the two in step.
	 */
	private String routeStation;
	private Station upStation;
	private Station downStation;
	private int stationNum;
	/**
	 * No range is enforced; the meaning of the position is defined by whoever sets it.
	 */
	private int index;
	
	public String getOriginName() {
		return originName;
	}

	public void setOriginName(String originName) {
		this.originName = originName;
	}

	public String getOriginPoint() {
		return originPoint;
	}

	public void setOriginPoint(String originPoint) {
		this.originPoint = originPoint;
	}

	public String getDestName() {
		return destName;
	}

	public void setDestName(String destName) {
		this.destName = destName;
	}

	public String getDestPoint() {
		return destPoint;
	}

	public void setDestPoint(String destPoint) {
		this.destPoint = destPoint;
	}

	public double getWalkDistance() {
		return walkDistance;
	}

	public void setWalkDistance(double walkDistance) {
		this.walkDistance = walkDistance;
	}

	public Route getRoute() {
		return route;
	}

	public void setRoute(Route route) {
		this.route = route;
	}

	public Station getUpStation() {
		return upStation;
	}

	public void setUpStation(Station upStation) {
		this.upStation = upStation;
	}

	public Station getDownStation() {
		return downStation;
	}

	public void setDownStation(Station downStation) {
		this.downStation = downStation;
	}

	public int getStationNum() {
		return stationNum;
	}

	public void setStationNum(int stationNum) {
		this.stationNum = stationNum;
	}

	public int getIndex() {
		return index;
	}

	public void setIndex(int index) {
		this.index = index;
	}

	public String getRouteStation() {
		return routeStation;
	}

	public void setRouteStation(String routeStation) {
		this.routeStation = routeStation;
	}
}
