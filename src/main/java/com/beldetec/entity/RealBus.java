/*
 * Models one live bus position and parses a BusPosList JSON array into RealBus objects. Each
 * object keeps its station texts, id, name and a map point. Any missing key in any element raises
 * JSONException, which is printed and rethrown via AppException.json. The caller therefore gets
 * either the full list or an exception.
 */
package com.beldetec.entity;

import android.graphics.Point;

import com.beldetec.util.AppException;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RealBus {

	private String arriveTime;//还有多长时间到,0时到站
	private String busName;
	private String busId;
	private String arriveStaInfo;
	private String nextStaInfo;//后面那个站
	/**
	 * Longitude is on x and latitude on y, both in degrees scaled by 100000 and truncated to int.
	 */
	private Point point;
	
	public String getBusName() {
		return busName;
	}
	public void setBusName(String busName) {
		this.busName = busName;
	}
	public String getBusId() {
		return busId;
	}
	public void setBusId(String busId) {
		this.busId = busId;
	}
	public String getArriveTime() {
		return arriveTime;
	}
	public void setArriveTime(String arriveTime) {
		this.arriveTime = arriveTime;
	}
	public String getArriveStaInfo() {
		return arriveStaInfo;
	}
	public void setArriveStaInfo(String arriveStaInfo) {
		this.arriveStaInfo = arriveStaInfo;
	}
	public String getNextStaInfo() {
		return nextStaInfo;
	}
	public void setNextStaInfo(String nextStaInfo) {
		this.nextStaInfo = nextStaInfo;
	}
	
	
	public Point getPoint() {
		return point;
	}
	public void setPoint(Point point) {
		this.point = point;
	}
	public static List<RealBus> parse(String json) throws AppException{
		List<RealBus> rsReals = new ArrayList<RealBus>();
		try{
			JSONObject jsonObject = new JSONObject(json);
			JSONArray jsonArray = jsonObject.getJSONArray("BusPosList");
			for(int i=0;i<jsonArray.length();i++){
				JSONObject jobj = jsonArray.getJSONObject(i);
				RealBus rsReal = new RealBus();
				rsReal.setArriveStaInfo(jobj.getString("ArriveStaInfo"));
				rsReal.setArriveTime(jobj.getString("ArriveTime"));
				rsReal.setBusId(jobj.getString("BusID"));
				rsReal.setBusName(jobj.getString("BusName"));
				rsReal.setNextStaInfo(jobj.getString("NextStaInfo"));
				
				// The position object is read from the BusPostion key exactly as spelled here.
				JSONObject jo = jobj.getJSONObject("BusPostion");
				// Scaling by 100000 keeps five decimal places; for example, a longitude of 120.5
				// and a latitude of 30.25 become Point(12050000, 3025000).
				Point point = new Point((int)(jo.getDouble("Longitude")*100000), (int)(jo.getDouble("Latitude")*100000));
				rsReal.setPoint(point);
				rsReals.add(rsReal);
			}
		} catch (JSONException e){
			e.printStackTrace();
			throw AppException.json(e);
		}
		return rsReals;
	}
}
