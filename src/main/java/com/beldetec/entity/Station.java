/*
 * Bus station record with fields for route, realtime and map data, plus two parsers from JSON
 * reply text. parse reads an array of station objects and parse_station a single one; each sets
 * only stationID, stationName and originPoint (parse also sets memo), storing the coordinates as
 * the text "longitude,latitude". Any JSONException is printed and rethrown as AppException.json,
 * so callers get either a complete result or an exception. lng, lat, point and the realtime fields
 * are left for other code to set.
 */
package com.beldetec.entity;

import android.graphics.Point;

import com.beldetec.util.AppException;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Station {
    private String stationID;
    private String stationName;
    private String busName;
    /**
     * Realtime entries of the type built by StationRealtime.parse; the parsers here leave it null.
     */
    private List<StationRealtime> realInfos;
    private String realtimeInfo;
    private String realtimeDist;
    /**
     * arrNum and stopNum default to 0 and isNews to false, since no parser here sets them.
     */
    private int arrNum;
    private boolean isNews;
    private int stopNum;
    private String memo;
    private String originPoint;
    private String destPoint;
    private String endStaInfo;
    private String firstLastInfo;
    
    //经纬度
    private String lng;
    private String lat;

    private Point point;

    public String getStationID() {
        return stationID;
    }

    public void setStationID(String stationID) {
        this.stationID = stationID;
    }

    public String getLng() {
        return lng;
    }

    public void setLng(String lng) {
        this.lng = lng;
    }

    public String getLat() {
        return lat;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public String getEndStaInfo() {
        return endStaInfo;
    }

    public void setEndStaInfo(String endStaInfo) {
        this.endStaInfo = endStaInfo;
    }

    public String getFirstLastInfo() {
        return firstLastInfo;
    }

    public void setFirstLastInfo(String firstLastInfo) {
        this.firstLastInfo = firstLastInfo;
    }

    public List<StationRealtime> getRealInfos() {
        return realInfos;
    }

    public void setRealInfos(List<StationRealtime> realInfos) {
        this.realInfos = realInfos;
    }

    public String getStationName() {
        return stationName;
    }

    public void setStationName(String stationName) {
        this.stationName = stationName;
    }

    public String getBusName() {
        return busName;
    }

    public void setBusName(String busName) {
        this.busName = busName;
    }

    public String getRealtimeInfo() {
        return realtimeInfo;
    }

    public void setRealtimeInfo(String realtimeInfo) {
        this.realtimeInfo = realtimeInfo;
    }

    public String getRealtimeDist() {
        return realtimeDist;
    }

    public void setRealtimeDist(String realtimeDist) {
        this.realtimeDist = realtimeDist;
    }

    public int getArrNum() {
        return arrNum;
    }

    public void setArrNum(int arrNum) {
        this.arrNum = arrNum;
    }

    public boolean isNews() {
        return isNews;
    }

    public void setNews(boolean isNews) {
        this.isNews = isNews;
    }

    public int getStopNum() {
        return stopNum;
    }

    public void setStopNum(int stopNum) {
        this.stopNum = stopNum;
    }

    public String getMemo() {
        return memo;
    }

    public void setMemo(String memo) {
        this.memo = memo;
    }

    public String getOriginPoint() {
        return originPoint;
    }

    public void setOriginPoint(String originPoint) {
        this.originPoint = originPoint;
    }

    public String getDestPoint() {
        return destPoint;
    }

    public void setDestPoint(String destPoint) {
        this.destPoint = destPoint;
    }

    public Point getPoint() {
        return point;
    }

    public void setPoint(Point point) {
        this.point = point;
    }

    /**
     * Parses a top-level JSON array; one element missing a key or holding a non-numeric coordinate
     * fails the whole call, so no partial list is returned.
     */
    public static List<Station> parse(String jsonString) throws AppException {
        try {
            List<Station> list = new ArrayList<Station>();
            JSONArray jsons = new JSONArray(jsonString);
            for (int i = 0; i < jsons.length(); i++) {
                JSONObject busStation = jsons.getJSONObject(i);

                Station station = new Station();
                station.setStationID(busStation.getString("StationID"));
                station.setStationName(busStation.getString("StationName"));
                station.setMemo(busStation.getString("StationMemo"));
                // Read as doubles and joined with a comma, so Java's double formatting applies:
                // longitude 120 and latitude 30.25 give "120.0,30.25".
                double Lng = busStation.getDouble("Longitude");
                double Lat = busStation.getDouble("Latitude");
                station.setOriginPoint(Lng + "," + Lat);
                list.add(station);
            }
            return list;
        } catch (JSONException e) {
            e.printStackTrace();
            throw AppException.json(e);
        }
    }

    /**
     * Parses one station object. Coordinates are read with getString and joined as text, so their
     * form can differ from the double formatting parse uses for the same values; StationMemo is
     * not read here.
     */
    public static Station parse_station(String jsonString) throws AppException {
        try {
            Station station = new Station();
            JSONObject busStation = new JSONObject(jsonString);

                station.setStationID(busStation.getString("StationID"));
                station.setStationName(busStation.getString("StationName"));
                String originPoint = busStation.getString("Longitude") + ","
                        + busStation.getString("Latitude");
                station.setOriginPoint(originPoint);
            return station;
        } catch (JSONException e) {
            e.printStackTrace();
            throw AppException.json(e);
        }
    }

}
