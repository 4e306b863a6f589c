package com.beldetec.entity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 市民卡动态：列表项（filed1 为 id，filed2 为标题）与详情正文
 */
public class SmkDt {
	private String id;
	private String title;

	/**
	 * Reads {"list":[{filed1, filed2}]} like the other card pages; a bad reply gives the items
	 * read so far.
	 */
	public static List<SmkDt> getList(String json) {
		List<SmkDt> list = new ArrayList<SmkDt>();
		try {
			JSONArray jsArray = new JSONObject(json).getJSONArray("list");
			for (int i = 0; i < jsArray.length(); i++) {
				JSONObject jObject = jsArray.getJSONObject(i);
				SmkDt dt = new SmkDt();
				dt.id = jObject.getString("filed1");
				dt.title = jObject.getString("filed2");
				list.add(dt);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return list;
	}

	/**
	 * Returns the "content" of the detail reply, or null when it has none.
	 */
	public static String getDetails(String json) {
		try {
			return new JSONObject(json).getString("content");
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}
	}
}
