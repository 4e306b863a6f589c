/*
 * Holds live bus counts for one station and builds a list of them from a JSON reply whose
 * RStaRealTInfoList array carries one object per station. Parsing is all or nothing: a missing key
 * or a non-integer count in any element raises JSONException. That exception is printed and
 * rethrown wrapped by AppException.json, so the caller never receives a partial list.
 */
package com.beldetec.entity;

import com.beldetec.util.AppException;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RStaRealInfo {

	private String stationID;
	private int expArriveBusNum;
	private int stopBusNum;
	private int runBusNum;
	
	
	public int getRunBusNum() {
		return runBusNum;
	}
	public void setRunBusNum(int runBusNum) {
		this.runBusNum = runBusNum;
	}
	public String getStationID() {
		return stationID;
	}
	public void setStationID(String stationID) {
		this.stationID = stationID;
	}
	public int getExpArriveBusNum() {
		return expArriveBusNum;
	}
	public void setExpArriveBusNum(int expArriveBusNum) {
		this.expArriveBusNum = expArriveBusNum;
	}
	public int getStopBusNum() {
		return stopBusNum;
	}
	public void setStopBusNum(int stopBusNum) {
		this.stopBusNum = stopBusNum;
	}
	
	public static List<RStaRealInfo> parse(String json) throws AppException{
		List<RStaRealInfo> rsReals = new ArrayList<RStaRealInfo>();
		try{
			JSONObject jsonObject = new JSONObject(json);
			JSONArray jsonArray = jsonObject.getJSONArray("RStaRealTInfoList");
			for(int i=0;i<jsonArray.length();i++){
				JSONObject jobj = jsonArray.getJSONObject(i);
				RStaRealInfo rsReal = new RStaRealInfo();
				rsReal.setExpArriveBusNum(jobj.getInt("ExpArriveBusStaNum"));
				rsReal.setStationID(jobj.getString("StationID"));
				// The run count comes from the RStanum key, unlike the other two counts, whose
				// keys end in StaNum.
				rsReal.setRunBusNum(jobj.getInt("RStanum"));
				rsReal.setStopBusNum(jobj.getInt("StopBusStaNum"));
				rsReals.add(rsReal);
			}
		} catch (JSONException e){
			e.printStackTrace();
			throw AppException.json(e);
		}
		
		return rsReals;
	}
}
