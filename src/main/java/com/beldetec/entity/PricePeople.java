/*
 * Turns JSON replies into PricePeople entries (an id from webContentId plus a title) or into a
 * single detail text. Both static parsers check a hasData flag of "1". They print any
 * JSONException and rethrow it wrapped by AppException.json. Otherwise they return an empty list
 * or null.
 */
package com.beldetec.entity;

import com.beldetec.util.AppException;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PricePeople {
	private String id;
	private String title;
	
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public static List<PricePeople> getPriceList(String json) throws AppException{
		List<PricePeople> list = new ArrayList<PricePeople>();
		try {
			JSONObject js = new JSONObject(json);
			JSONArray jsonArray = new JSONArray();
			// Any hasData other than "1" leaves the empty array in place, so the loop is skipped
			// and an empty list is returned.
			if(js.getString("hasData").equals("1")){
				jsonArray = js.getJSONArray("list");
			}
			list = new ArrayList<PricePeople>();
			for (int j = 0; j < jsonArray.length(); j++) {
				JSONObject jsonObject = jsonArray.getJSONObject(j);
				PricePeople pricePeo = new PricePeople();
				pricePeo.setId(jsonObject.getString("webContentId"));
				pricePeo.setTitle(jsonObject.getString("title"));
				list.add(pricePeo);
			}
		} catch (JSONException e) {
			e.printStackTrace();
			// the exception is created and thrown to the caller
			throw AppException.json(e);
		}
		return list;
	}
	public static String getPriceDetail(String json) throws AppException {
		String str = null;
		try {
			JSONObject js = new JSONObject(json);
			// When hasData is not "1", str stays null and null is what the caller receives.
			if(js.getString("hasData").equals("1")){
				// The data value is itself a JSON string, so it must be parsed a second time to
				// reach its content field.
				str = js.getString("data");
				JSONObject jsonObject = new JSONObject(str);
				str = jsonObject.getString("content");
			}
		} catch (JSONException e) {
			e.printStackTrace();
			throw AppException.json(e);
		}
		return str;
	}


}
