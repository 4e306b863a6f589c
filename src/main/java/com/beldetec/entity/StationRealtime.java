/*
 * Realtime arrival entry for one bus, with a parser that reads the reply's first array element and
 * builds one entry per item of its RealtimeInfoList. Only arriveStaName, busName, foreCastInfo and
 * foreCastInfo2 are set by parse; the other fields stay null. JSON errors are printed and rethrown
 * as AppException.json.
 */
package com.beldetec.entity;

import com.beldetec.util.AppException;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StationRealtime {
    private String busID;
    private String busName;
    private String arriveStaName;
    private String arriveTime;
    private String spaceNum;
    private String runTime;
    private String iSLast;
    private String sendTime;
    private String foreCastInfo;
    private String foreCastInfo2;

    public String getBusID() {
        return busID;
    }

    public void setBusID(String busID) {
        this.busID = busID;
    }

    public String getBusName() {
        return busName;
    }

    public void setBusName(String busName) {
        this.busName = busName;
    }

    public String getArriveStaName() {
        return arriveStaName;
    }

    public void setArriveStaName(String arriveStaName) {
        this.arriveStaName = arriveStaName;
    }

    public String getArriveTime() {
        return arriveTime;
    }

    public void setArriveTime(String arriveTime) {
        this.arriveTime = arriveTime;
    }

    public String getSpaceNum() {
        return spaceNum;
    }

    public void setSpaceNum(String spaceNum) {
        this.spaceNum = spaceNum;
    }

    public String getRunTime() {
        return runTime;
    }

    public void setRunTime(String runTime) {
        this.runTime = runTime;
    }

    public String getiSLast() {
        return iSLast;
    }

    public void setiSLast(String iSLast) {
        this.iSLast = iSLast;
    }

    public String getSendTime() {
        return sendTime;
    }

    public void setSendTime(String sendTime) {
        this.sendTime = sendTime;
    }

    public String getForeCastInfo() {
        return foreCastInfo;
    }

    public void setForeCastInfo(String foreCastInfo) {
        this.foreCastInfo = foreCastInfo;
    }

    public String getForeCastInfo2() {
        return foreCastInfo2;
    }

    public void setForeCastInfo2(String foreCastInfo2) {
        this.foreCastInfo2 = foreCastInfo2;
    }

    public static List<StationRealtime> parse(String jsonString) throws AppException {
        try {
            List<StationRealtime> list = new ArrayList<StationRealtime>();
            JSONArray jsons = new JSONArray(jsonString);

            // Only element 0 is read and further elements are ignored; an empty outer array or a
            // missing RealtimeInfoList throws, ending in AppException.
            jsons = jsons.getJSONObject(0).getJSONArray("RealtimeInfoList");

            for (int i = 0; i < jsons.length(); i++) {
                JSONObject bus = jsons.getJSONObject(i);

                StationRealtime realTime = new StationRealtime();

                // All four keys are required for each entry; one missing key discards the entries
                // already built.
                realTime.setArriveStaName(bus.getString("ArriveStaName"));
                realTime.setBusName(bus.getString("BusName"));
                // The key ForeCastInfo1 fills foreCastInfo, while ForeCastInfo2 fills
                // foreCastInfo2.
                realTime.setForeCastInfo(bus.getString("ForeCastInfo1"));
                realTime.setForeCastInfo2(bus.getString("ForeCastInfo2"));
                list.add(realTime);
            }
            return list;
        } catch (JSONException e) {
            e.printStackTrace();
            throw AppException.json(e);
        }
    }
}
