/*
 * A point of interest with an id, name, address and map point, plus three parsers for JSON arrays
 * from different sources. The three parsers differ only in their key names: stations, bike hire
 * points and IC card top-up points. Each converts the nested Longitude and Latitude to an int
 * Point scaled by 100000, and any JSON failure is printed and rethrown as AppException.json, so a
 * partly built list is never returned. Only the station parser sets the id.
 */
package com.beldetec.entity;

import android.graphics.Point;

import com.beldetec.util.AppException;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 兴趣点实体
 * 
 */
public class Poi {
	private String id;// 站点时的站点id
	private String name;
	private String address;
	/**
	 * x holds longitude and y latitude, both multiplied by 100000 and truncated to int.
	 */
	private Point point;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public Point getPoint() {
		return point;
	}

	public void setPoint(Point point) {
		this.point = point;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	/**
	 * 解析站点
	 */
	public static List<Poi> sta_parse(String jsonString)
			throws AppException {
		JSONArray poisJsonArray;
		JSONObject aStationsJsonObject;
		JSONObject stationPostionJsonObject;
		double x, y;
		Poi aPoi;
		// Created before the try, so an empty JSON array yields an empty list rather than null.
		List<Poi> pois = new ArrayList<Poi>();
		try {
			poisJsonArray = new JSONArray(jsonString);
			for (int i = 0; i < poisJsonArray.length(); i++) {
				aStationsJsonObject = poisJsonArray.getJSONObject(i);
				aPoi = new Poi();
				aPoi.setName(aStationsJsonObject.getString("StationName"));
				aPoi.setAddress(aStationsJsonObject.getString("StationMemo"));
				stationPostionJsonObject = aStationsJsonObject.getJSONObject("StationPostion");
				// For example Longitude 120.5 and Latitude 30.25 become Point(12050000, 3025000)
				// after the casts below.
				x = stationPostionJsonObject.getDouble("Longitude") * 100000;
				y = stationPostionJsonObject.getDouble("Latitude") * 100000;
				// The station parser is the only one that sets the id; the other two leave it
				// null.
				aPoi.setId(aStationsJsonObject.getString("StationID"));
				Point point = new Point((int) x, (int) y);
				aPoi.setPoint(point);
				pois.add(aPoi);
			}
		} catch (JSONException e) {
			e.printStackTrace();
			throw AppException.json(e);
		}
		return pois;
	}

	/**
	 * 解析借车点
	 */
	public static List<Poi> hirecycle_parse(String jsonString)
			throws AppException {
		JSONArray poisJsonArray;
		JSONObject aStationsJsonObject;
		JSONObject stationPostionJsonObject;
		double x, y;
		Poi aPoi;
		List<Poi> pois = new ArrayList<Poi>();
		try {
			poisJsonArray = new JSONArray(jsonString);
			for (int i = 0; i < poisJsonArray.length(); i++) {
				aStationsJsonObject = poisJsonArray.getJSONObject(i);
				aPoi = new Poi();
				// Bike hire points store Address as the address and have no id.
				aPoi.setName(aStationsJsonObject.getString("HireCycleName"));
				aPoi.setAddress(aStationsJsonObject.getString("Address"));
				stationPostionJsonObject = aStationsJsonObject.getJSONObject("HireCyclePosition");
				x = stationPostionJsonObject.getDouble("Longitude") * 100000;
				y = stationPostionJsonObject.getDouble("Latitude") * 100000;
				Point point = new Point((int) x, (int) y);
				aPoi.setPoint(point);
				pois.add(aPoi);
			}
		} catch (JSONException e) {
			e.printStackTrace();
			throw AppException.json(e);
		}
		return pois;
	}

	/**
	 * 解析IC卡充值点
	 */
	public static List<Poi> ic_parse(String jsonString) throws AppException {
		JSONArray poisJsonArray;
		JSONObject aStationsJsonObject;
		JSONObject stationPostionJsonObject;
		double x, y;
		Poi aPoi;
		List<Poi> pois = new ArrayList<Poi>();
		try {
			poisJsonArray = new JSONArray(jsonString);
			for (int i = 0; i < poisJsonArray.length(); i++) {
				aStationsJsonObject = poisJsonArray.getJSONObject(i);
				aPoi = new Poi();
				// IC top-up points use ICPosName and ICPosition, with the same coordinate scaling
				// as the other two parsers.
				aPoi.setName(aStationsJsonObject.getString("ICPosName"));
				aPoi.setAddress(aStationsJsonObject.getString("Address"));
				stationPostionJsonObject = aStationsJsonObject.getJSONObject("ICPosition");
				x = stationPostionJsonObject.getDouble("Longitude") * 100000;
				y = stationPostionJsonObject.getDouble("Latitude") * 100000;
				Point point = new Point((int) x, (int) y);
				aPoi.setPoint(point);
				pois.add(aPoi);
			}
		} catch (JSONException e) {
			e.printStackTrace();
			throw AppException.json(e);
		}
		return pois;
	}

}
