/*
 * Holds one row from either of two reply shapes. Fee items are read by parse, which getFastResult
 * also uses. Generic rows text1 to text8 are read by parseRows and row, for the drug and
 * medical-service lists and details. A row of one shape leaves the other shape's fields null.
 * Every parser turns a JSON failure into a TYPE_JSON AppException, and a list parser never returns
 * a partial list.
 */
package com.beldetec.entity;

import com.beldetec.util.AppException;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 收费项目实体类。Fee lists (zswj.Lists, the quick search) fill the fee fields; the drug and
 * medical-service pages fill text1-text8, their columns in page order (text5 is the row's id).
 */
public class PriceAdmin {
	private String feeId;
	private String feeName;// 收费名称
	private String feeUnit;// 计量单位
	private String feeStandardNum;// 收费标准
	private String feeLimit;// 收费期限/备注
	private String payType;// 资金管理方式
	private String obj;// 收费对象
	private String file;// 相关依据 "名称,ID#名称,ID#"
	private String fileId;
	private boolean flag;// 有资金管理方式时为 true
	private String text1, text2, text3, text4, text5, text6, text7, text8;

	public String getFeeId() {
		return feeId;
	}

	public String getFeeName() {
		return feeName;
	}

	public String getFeeUnit() {
		return feeUnit;
	}

	public String getFeeStandardNum() {
		return feeStandardNum;
	}

	public String getFeeLimit() {
		return feeLimit;
	}

	public String getPayType() {
		return payType;
	}

	public String getObj() {
		return obj;
	}

	public String getFile() {
		return file;
	}

	public String getFileId() {
		return fileId;
	}

	public boolean isFlag() {
		return flag;
	}

	public String getText1() {
		return text1;
	}

	public String getText2() {
		return text2;
	}

	public String getText3() {
		return text3;
	}

	public String getText4() {
		return text4;
	}

	public String getText5() {
		return text5;
	}

	public String getText6() {
		return text6;
	}

	public String getText7() {
		return text7;
	}

	public String getText8() {
		return text8;
	}

	/**
	 * zswj.Lists 的返回：a top-level array of fee objects. feeId and feeName are required; the
	 * other keys depend on the entity and read as "" when missing.
	 */
	public static List<PriceAdmin> parse(String json) throws AppException {
		List<PriceAdmin> list = new ArrayList<PriceAdmin>();
		try {
			JSONArray jsonArray = new JSONArray(json);
			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject jobj = jsonArray.getJSONObject(i);
				PriceAdmin fee = new PriceAdmin();
				// getString throws on a missing key, so one item without feeId or feeName fails
				// the whole list.
				fee.feeId = jobj.getString("feeId");
				fee.feeName = jobj.getString("feeName");
				// optString gives "" for a missing key, so the adapters never bind null for these
				// fields.
				fee.feeUnit = jobj.optString("feeUnit");
				fee.feeStandardNum = jobj.optString("feeStandardNum");
				fee.feeLimit = jobj.optString("feeLimit");
				fee.payType = jobj.optString("payType");
				// flag records only whether the key exists. If payType is present but "", flag is
				// still true; if the key is missing, payType is "" and flag is false.
				fee.flag = jobj.has("payType");
				fee.obj = jobj.optString("obj");
				fee.file = jobj.optString("file");
				fee.fileId = jobj.optString("fileId");
				list.add(fee);
			}
		} catch (JSONException e) {
			e.printStackTrace();
			throw AppException.json(e);
		}
		return list;
	}

	/**
	 * 快速查询的返回，与 zswj.Lists 同样的收费项目数组。
	 */
	public static List<PriceAdmin> getFastResult(String json) throws AppException {
		// Delegates to parse, so the quick-search reply must keep the zswj.Lists shape.
		return parse(json);
	}

	/**
	 * 药品价格列表：a top-level array of rows {text1 ... text8}.
	 */
	public static List<PriceAdmin> parseDrugs(String json) throws AppException {
		// Same row shape as parseYlfw, so both share parseRows.
		return parseRows(json);
	}

	/**
	 * 医疗服务列表，与药品列表同样的行。
	 */
	public static List<PriceAdmin> parseYlfw(String json) throws AppException {
		return parseRows(json);
	}

	/**
	 * 药品详情：one row object.
	 */
	public static PriceAdmin parseDrugsDetail(String json) throws AppException {
		try {
			// row never throws, so only a reply that is not a JSON object reaches the catch.
			return row(new JSONObject(json));
		} catch (JSONException e) {
			e.printStackTrace();
			throw AppException.json(e);
		}
	}

	/**
	 * 医疗服务详情：one row object.
	 */
	public static PriceAdmin parseYlfwDetail(String json) throws AppException {
		// Reuses the drug-detail parser, so both detail pages read the same keys and fail in the
		// same way.
		return parseDrugsDetail(json);
	}

	private static List<PriceAdmin> parseRows(String json) throws AppException {
		List<PriceAdmin> list = new ArrayList<PriceAdmin>();
		try {
			JSONArray jsonArray = new JSONArray(json);
			for (int i = 0; i < jsonArray.length(); i++) {
				// getJSONObject still throws for an element that is not an object, which fails the
				// whole list.
				list.add(row(jsonArray.getJSONObject(i)));
			}
		} catch (JSONException e) {
			e.printStackTrace();
			throw AppException.json(e);
		}
		return list;
	}

	/**
	 * Every key is optional: a missing one reads as "", so an empty object gives a row of eight
	 * empty strings and no exception.
	 */
	private static PriceAdmin row(JSONObject jobj) {
		PriceAdmin r = new PriceAdmin();
		r.text1 = jobj.optString("text1");
		r.text2 = jobj.optString("text2");
		r.text3 = jobj.optString("text3");
		r.text4 = jobj.optString("text4");
		r.text5 = jobj.optString("text5");
		r.text6 = jobj.optString("text6");
		r.text7 = jobj.optString("text7");
		r.text8 = jobj.optString("text8");
		return r;
	}
}
