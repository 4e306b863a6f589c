/*
 * Holds one walking leg of a transfer plan. The setters store the given list and station as they
 * are.
 */
package com.beldetec.entity;

import android.graphics.Point;

import java.util.List;

/**
 * 换乘方案中的一段步行：距离（米）、轨迹点（经纬度乘以100000）、步行到达的站点
 */
public class WalkRoute {
	private double distance;
	/**
	 * Coordinates are integers: a longitude of 113.5 degrees is stored as 11350000.
	 */
	private List<Point> points;
	private Station destination;

	public double getDistance() {
		return distance;
	}

	public void setDistance(double distance) {
		this.distance = distance;
	}

	public List<Point> getPoints() {
		return points;
	}

	public void setPoints(List<Point> points) {
		this.points = points;
	}

	public Station getDestination() {
		return destination;
	}

	public void setDestination(Station destination) {
		this.destination = destination;
	}
}
