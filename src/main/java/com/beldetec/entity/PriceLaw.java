/*
 * A price regulation record and a parser that maps the JSON keys id, fileNo, title, publishDept,
 * publishDate and isValid onto its fields, all kept as strings. A JSON failure is printed and
 * rethrown as AppException.json, so callers get either a complete list or an exception.
 */
package com.beldetec.entity;

import com.beldetec.util.AppException;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 价格法规实体类
 * 
 */
public class PriceLaw {
	private String id;
	private String lawName;
	private String lawWh;// 文号
	private String lawDept;// 发布部门
	private String lawDate;// 发布时间
	private String lawYx;// 是否有效

	public String getLawName() {
		return lawName;
	}

	public void setLawName(String lawName) {
		this.lawName = lawName;
	}

	public String getLawWh() {
		return lawWh;
	}

	public void setLawWh(String lawWh) {
		this.lawWh = lawWh;
	}

	public String getLawDept() {
		return lawDept;
	}

	public void setLawDept(String lawDept) {
		this.lawDept = lawDept;
	}

	public String getLawDate() {
		return lawDate;
	}

	public void setLawDate(String lawDate) {
		this.lawDate = lawDate;
	}

	public String getLawYx() {
		return lawYx;
	}

	public void setLawYx(String lawYx) {
		this.lawYx = lawYx;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public static List<PriceLaw> parse(String jsonString)
			throws AppException {
		// Stays null only until the array parses; a failure before that throws, so the method
		// never returns null.
		List<PriceLaw> lists = null;
		JSONArray listJsonArray;
		JSONObject priceLawObject;

		try {
			listJsonArray = new JSONArray(jsonString);
			lists = new ArrayList<PriceLaw>();
			for (int i = 0; i < listJsonArray.length(); i++) {
				priceLawObject = listJsonArray.getJSONObject(i);
				PriceLaw aPriceLaw = new PriceLaw();
				aPriceLaw.setId(priceLawObject.getString("id"));
				aPriceLaw.setLawWh(priceLawObject.getString("fileNo"));// 文号
				aPriceLaw.setLawName(priceLawObject.getString("title"));// 标题
				aPriceLaw.setLawDept(priceLawObject.getString("publishDept"));// 发布单位
				aPriceLaw.setLawDate(priceLawObject.getString("publishDate"));// 发布日期
				// Kept as the raw string from the JSON; no boolean conversion is done here.
				aPriceLaw.setLawYx(priceLawObject.getString("isValid"));// 是否有效
				lists.add(aPriceLaw);
			}
		} catch (JSONException e) {
			e.printStackTrace();
			// Rethrowing discards any items already added, so a partial list never reaches the
			// caller.
			throw AppException.json(e);
		}

		return lists;
	}

}
