/*
 * Models a bus route and turns several kinds of JSON replies into routes, station lists, track
 * points or timetable maps. Each static parser walks its array with the org.json getters, so any
 * missing key raises JSONException, which is printed and rethrown via AppException.json.
 * parse_linemomentNP alone falls back to a reduced parse instead of throwing. Coordinates are
 * stored as Point values with longitude on x and latitude on y, each in degrees times 100000
 * truncated to int, the same scale RealBus uses.
 */
package com.beldetec.entity;

import android.graphics.Point;

import com.beldetec.util.AppException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 路线的实体类
 */
public class Route{
	
	private int routeID;
	private String routeName;
	private String describe;
	/**
	 * Filled by parse, where each Station starts with an empty realtime list.
	 */
	private List<Station> stations;
	
	private String segmentID;
	private String routeType;
	private String segmentName;
	private String firstTime;
	private String lastTime;
	/**
	 * No parser here sets this; parse stores the RoutePrice key into price instead.
	 */
	private String routePrice;
	private String firstLastInfo;
	private String price; // 路线的最新票价
	/**
	 * A single station filled only by parse_pai, carrying first and last shift info and the end
	 * station text.
	 */
	private Station station;
	private List<Point> points;
	
	public String getPrice() {
		return price;
	}
	public void setPrice(String price) {
		this.price = price;
	}
	public int getRouteID() {
		return routeID;
	}
	public void setRouteID(int routeID) {
		this.routeID = routeID;
	}
	public String getRouteName() {
		return routeName;
	}
	public void setRouteName(String routeName) {
		this.routeName = routeName;
	}
	public String getDescribe() {
		return describe;
	}
	public void setDescribe(String describe) {
		this.describe = describe;
	}
	
	
	public List<Station> getStations() {
		return stations;
	}
	public void setStations(List<Station> stations) {
		this.stations = stations;
	}
	
	
	public String getRouteType() {
		return routeType;
	}
	public void setRouteType(String routeType) {
		this.routeType = routeType;
	}
	public String getSegmentID() {
		return segmentID;
	}
	public void setSegmentID(String segmentID) {
		this.segmentID = segmentID;
	}
	public String getSegmentName() {
		return segmentName;
	}
	public void setSegmentName(String segmentName) {
		this.segmentName = segmentName;
	}
	public String getFirstTime() {
		return firstTime;
	}
	public void setFirstTime(String firstTime) {
		this.firstTime = firstTime;
	}
	public String getLastTime() {
		return lastTime;
	}
	public void setLastTime(String lastTime) {
		this.lastTime = lastTime;
	}
	public String getRoutePrice() {
		return routePrice;
	}
	public void setRoutePrice(String routePrice) {
		this.routePrice = routePrice;
	}
	public String getFirstLastInfo() {
		return firstLastInfo;
	}
	public void setFirstLastInfo(String firstLastInfo) {
		this.firstLastInfo = firstLastInfo;
	}
	public Station getStation() {
		return station;
	}
	public void setStation(Station station) {
		this.station = station;
	}
	public List<Point> getPoints() {
		return points;
	}
	public void setPoints(List<Point> points) {
		this.points = points;
	}
	/**
	 * 周边路线查询返回的List
	 * @param json
	 * @return
	 * @throws AppException
	 */
	public static List<Route> parse(String json) throws AppException{
		List<Route> routes = new ArrayList<Route>();
		try {
			JSONArray js = new JSONArray(json);//这是个数组
			// Only the first array element is read. Its RouteID and RouteName are copied into one
			// Route per SegmentList entry, so a reply with two segments yields two Route objects
			// that differ only in segment data and stations.
			JSONObject jsonObject = js.getJSONObject(0);
			JSONArray segments = jsonObject.getJSONArray("SegmentList");
			for (int i = 0; i < segments.length(); i++) {
				Route route = new Route();
				route.setRouteID(jsonObject.getInt("RouteID"));
				route.setRouteName(jsonObject.getString("RouteName"));
				JSONObject seg = segments.getJSONObject(i);
				route.setSegmentID(seg.getString("SegmentID"));
				route.setSegmentName(seg.getString("SegmentName"));
				// The key is spelled FirtLastShiftInfo in the reply and must be matched exactly.
				route.setFirstLastInfo(seg.getString("FirtLastShiftInfo")); //首末班车信息
				route.setPrice(seg.getString("RoutePrice"));
				JSONArray stations = seg.getJSONArray("StationList");
				List<Station> staList = new ArrayList<Station>();
				for (int j = 0; j < stations.length(); j++) {
					JSONObject jsonStation = stations.getJSONObject(j);
					Station s = new Station();
					s.setStationID(jsonStation.getString("StationID"));
					s.setStationName(jsonStation.getString("StationName"));
					// Each station gets a non-null, empty realtime list.
					s.setRealInfos(new ArrayList<StationRealtime>());
					JSONObject jo = jsonStation.getJSONObject("StationPostion");
					double x = jo.getDouble("Longitude");
					double y = jo.getDouble("Latitude");
					// Example: longitude 120.5 and latitude 30.25 give Point(12050000, 3025000).
					Point point = new Point((int)(x*100000),(int)(y*100000));
					s.setPoint(point);
					staList.add(s);
				}
				route.setStations(staList);
				routes.add(route);
			}
		} catch (JSONException e) {
			e.printStackTrace();
			throw AppException.json(e);
		}
		
		return routes;
	}
	
	/**
	 * Builds light routes from RouteList that carry only RouteID and RouteName; segments, stations
	 * and prices stay null.
	 */
	public static List<Route> all_parse(String json) throws AppException{
		List<Route> routes = new ArrayList<Route>();
		try {
			JSONObject jsonObject = new JSONObject(json);
			JSONArray jsonArray = jsonObject.getJSONArray("RouteList");
			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject jobj = jsonArray.getJSONObject(i);
				Route route = new Route();
				route.setRouteID(jobj.getInt("RouteID"));
				route.setRouteName(jobj.getString("RouteName"));
				routes.add(route);
			}
		} catch (JSONException e) {
			e.printStackTrace();
			throw AppException.json(e);
		}
		return routes;
	}
	
	/** 
	 * @param json
	 * @return 班次查询返回
	 * @throws AppException
	 */
	public static List<Route> parse_pai(String json) throws AppException{
		List<Route> routes = new ArrayList<Route>();
		try {
			// The reply is a bare array. Each element yields one Route plus one Station holding
			// that element's station name, first and last shift info and end station text.
			JSONArray jsonArray = new JSONArray(json);
			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject jobj = jsonArray.getJSONObject(i);
				Route r = new Route();
				r.setRouteID(jobj.getInt("RouteID"));
				r.setRouteName(jobj.getString("RouteName"));
				
				Station station = new Station();
				station.setFirstLastInfo(jobj.getString("FirtLastShiftInfo"));
				station.setStationName(jobj.getString("StationName"));
				station.setEndStaInfo(jobj.getString("EndStaInfo"));
				r.setStation(station);
				routes.add(r);
			}
		} catch (JSONException e) {
			e.printStackTrace();
			throw AppException.json(e);
		}
		return routes;
	}
	
	/**
	 * 查询路线轨迹完成
	 * @param json
	 * @return
	 * @throws AppException
	 */
	public static Map<String,List<Point>> parse_routeLine(String json) throws AppException{
		Map<String,List<Point>> map = new HashMap<String, List<Point>>();
		try {
			JSONArray jsonArray = new JSONArray(json);
			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject jobj = jsonArray.getJSONObject(i);
				
				JSONArray stations = jobj.getJSONArray("StaLl");
				String segmentId = jobj.getString("SegmentID");

				// points stays null until the first StaLl entry is read, so a segment whose StaLl
				// array is empty is stored with a null list.
				List<Point> points = null;
				for(int j = 0;j<stations.length();j++){
					if(j==0){
						points = new ArrayList<Point>();
					}
					JSONObject station = stations.getJSONObject(j);
					String lineStr = station.getString("LineStr");
					// The points of all StaLl entries of a segment are appended to one list in
					// order. For example, "120.5,30.25;120.75,30.5" yields Point(12050000,3025000)
					// then Point(12075000,3050000). A pair that is not numeric, or that lacks a
					// comma, raises NumberFormatException or ArrayIndexOutOfBoundsException, and
					// neither is caught here.
					String[] pois = lineStr.split(";");
					//多个坐标点，每个为"经度,纬度"
					for(String p:pois){
						String[] pstr = p.split(",");
						int x = (int)(Double.valueOf(pstr[0])*100000);
						int y = (int)(Double.valueOf(pstr[1])*100000);
						points.add(new Point(x, y));
					}
				}
				// A repeated SegmentID replaces the points stored under it earlier.
				map.put(segmentId, points);
			}
		} 
		catch (JSONException e) {
			e.printStackTrace();
			throw AppException.json(e);
		}
		return map;
	}
	/**
	 * 解析路线所有的班次
	 * @param json
	 * @return
	 * @throws AppException
	 */
	public static Map<String,Object> parse_linemomentNP(String json)throws AppException{
		// The result holds the four description texts plus "list", a flat list of timetable rows
		// in which up and down entries with the same num alternate.
		Map<String,Object> mapAll = new HashMap<String, Object>();
		List<Map<String,Object>> moments = new ArrayList<Map<String,Object>>();
		try {
			JSONObject jsonObject = new JSONObject(json);
			String routeName = jsonObject.getString("RouteName");
			String lineMDescript = jsonObject.getString("LineMDescript");
			String upDescript = jsonObject.getString("SegmomentUpDescript");
			String downDescript = jsonObject.getString("SegmomentDownDescript");
			mapAll.put("routeName", routeName);
			mapAll.put("lineMDescript", lineMDescript);
			mapAll.put("upDescript", upDescript);
			mapAll.put("downDescript", downDescript);
			JSONArray jsonArray = jsonObject.getJSONArray("SegupmList");
			JSONArray downArray = jsonObject.getJSONArray("SegdownmList");
			
			JSONArray jsonArray2 = jsonArray;
			boolean flag = false;
			// The longer of the up and down lists drives the loop; when both are the same length,
			// the up list drives it and flag stays false.
			if(jsonArray.length()<downArray.length()){
				jsonArray2 = downArray;
				flag = true; 
			}
			
			
			for (int i = 0; i < jsonArray2.length(); i++) {
				Map<String,Object> map = new HashMap<String,Object>();
				Map<String,Object> map2 = new HashMap<String,Object>();
				JSONObject down = null;
				JSONObject up = null;
				try {
					if(flag){
						down = jsonArray2.getJSONObject(i);
						// When the shorter list has run out, this throw jumps to the handler,
						// which writes a blank row with empty time and num for the missing side,
						// keeping the up-then-down order. Example: 3 up and 2 down departures give
						// the rows up1, down1, up2, down2, up3 and a blank down row, six in all.
						if (i >= jsonArray.length()) throw new IndexOutOfBoundsException();
						up = jsonArray.getJSONObject(i);
					}
					else{
						up = jsonArray2.getJSONObject(i);
						if (i >= downArray.length()) throw new IndexOutOfBoundsException();
						down = downArray.getJSONObject(i);
					}
					map.put("time", up.getString("SendTime"));
					// num is an Integer counted from 1 here but an empty string in blank rows,
					// which is why the rows are typed Map<String,Object>.
					map.put("num", i+1);
					moments.add(map);
					map2.put("time", down.getString("SendTime"));
					map2.put("num", i+1);
					moments.add(map2);
				} catch (IndexOutOfBoundsException e) {
					if(flag){
						map.put("time", "");
						map.put("num", "");
						moments.add(map);
						
						map2.put("time", down.getString("SendTime"));
						map2.put("num", i+1);
						moments.add(map2);
					}
					else{
						map.put("time", up.getString("SendTime"));
						map.put("num", i+1);
						moments.add(map);
						
						map2.put("time", "");
						map2.put("num", "");
						moments.add(map2);
					}
				}
			}
			
			
		}  catch(JSONException e){
			// If any key is missing, the reply is parsed again and only the SendTime values of
			// SegupmList are appended, each numbered from 1. A second failure is only printed, and
			// the map is still returned with whatever list was built.
			try {
				JSONObject jsonObject = new JSONObject(json);
				JSONArray jsonArray = jsonObject.getJSONArray("SegupmList");
				for(int i=0;i<jsonArray.length();i++){
					Map<String,Object> map = new HashMap<String,Object>();
					JSONObject job = jsonArray.getJSONObject(i);
					map.put("time", job.getString("SendTime"));
					map.put("num",i+1);
					moments.add(map);
				}
			} catch (JSONException e2) {
				e2.printStackTrace();
			}
		}
		mapAll.put("list", moments);
		return mapAll;
	}
}
