/*
 * Holds the title and HTML body of one price file. Only parse fills them.
 */
package com.beldetec.entity;

import com.beldetec.util.AppException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 价格文件详情（zswj.getFile 的返回 {title, content}，content 为 HTML）
 */
public class FileDetail {
	private String title;
	private String content;

	public String getTitle() {
		return title;
	}

	public String getContent() {
		return content;
	}

	/**
	 * Both keys are required: a missing key or a reply that is not an object becomes a TYPE_JSON
	 * AppException, not a partly filled object.
	 */
	public static FileDetail parse(String json) throws AppException {
		try {
			JSONObject jobj = new JSONObject(json);
			FileDetail detail = new FileDetail();
			detail.title = jobj.getString("title");
			detail.content = jobj.getString("content");
			return detail;
		} catch (JSONException e) {
			e.printStackTrace();
			throw AppException.json(e);
		}
	}
}
