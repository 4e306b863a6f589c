/*
 * A price complaint case with a title, case type, complaint and answer text, and a date, plus a
 * parser from a JSON array. Unlike the other parsers in this package, it catches JSONException
 * itself and never throws. Callers therefore get every item added before the failure, which may be
 * none. The parser never sets acceptId, so it stays null on parsed items.
 */
package com.beldetec.entity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 价格投诉案例实体类
 * 
 */
public class PriceComp {
	// 案例id
	private String acceptId;
	// 标题
	private String title;
	// 案例类型
	private String caseType;
	// 投诉内容
	private String helpContent;
	// 答复内容
	private String answerContent;
	// 发布时间
	private String helpDate;

	public String getAcceptId() {
		return acceptId;
	}

	public void setAcceptId(String acceptId) {
		this.acceptId = acceptId;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getCaseType() {
		return caseType;
	}

	public void setCaseType(String caseType) {
		this.caseType = caseType;
	}

	public String getHelpContent() {
		return helpContent;
	}

	public void setHelpContent(String helpContent) {
		this.helpContent = helpContent;
	}

	public String getAnswerContent() {
		return answerContent;
	}

	public void setAnswerContent(String answerContent) {
		this.answerContent = answerContent;
	}

	public String getHelpDate() {
		return helpDate;
	}

	public void setHelpDate(String helpDate) {
		this.helpDate = helpDate;
	}

	public static List<PriceComp> parse(String jsonString) {
		// Created before the try, so invalid input still yields an empty list rather than null.
		List<PriceComp> lists = new ArrayList<PriceComp>();
		JSONArray listJsonArray;
		JSONObject priceCompObject;
		try {
			listJsonArray = new JSONArray(jsonString);
			for (int i = 0; i < listJsonArray.length(); i++) {
				priceCompObject = listJsonArray.getJSONObject(i);
				PriceComp aPriceComp = new PriceComp();
				aPriceComp.setCaseType(priceCompObject.getString("caseType"));
				aPriceComp.setTitle(priceCompObject.getString("title"));
				aPriceComp.setHelpContent(priceCompObject.getString("helpContent"));
				aPriceComp.setAnswerContent(priceCompObject.getString("answerContent"));
				// A display prefix is prepended, so the stored value is ready-made label text
				// rather than the raw date.
				aPriceComp.setHelpDate("发表于：" + priceCompObject.getString("helpDate"));
				lists.add(aPriceComp);
			}
		} catch (JSONException e) {
			// The exception is only printed; the loop stops at the failing element and the items
			// already added are returned.
			e.printStackTrace();
		}

		return lists;
	}

}
