/*
 * Holds one bus news item and builds lists of items from a JSON array string. Both parse variants
 * read the keys Content, RealeaseTime, Title and ID from each array element in order and append
 * one BusNews per element. The variant that takes a Context also opens a DatabaseUtil for the
 * whole loop, asks it once per item whether that id should be flagged as new, and closes it in
 * finally even when parsing fails. Any JSON or date failure is printed and rethrown as
 * AppException.json, so callers get either a full list or an exception.
 */
package com.beldetec.entity;

import android.content.Context;

import com.beldetec.util.AppException;
import com.beldetec.util.DatabaseUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 公交资讯 信息实体类
 * 
 */
public class BusNews {
	private String id;// 新闻id
	private String title;// 资讯标题
	private String content;// 资讯内容
	private String date;// 发布时间
	private int type;// 资讯所属类型
	/**
	 * Only the Context variant of parse sets this flag; the other variant leaves it at its default
	 * false.
	 */
	private boolean isNew;// 是否为新资讯.

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public boolean isNew() {
		return isNew;
	}

	public void setNew(boolean isNew) {
		this.isNew = isNew;
	}

	public static List<BusNews> parse(Context context, String jsonString) throws AppException {
		List<BusNews> news = null;
		BusNews aBusNews;
		JSONObject aBusNewsJsonObject;
		JSONArray newsJsonArray;
		// Parsing and then formatting with the same pattern keeps only the day part:
		// DateFormat.parse(String) stops once the pattern is matched and ignores trailing text
		// such as a time, while text that does not start with the pattern throws ParseException.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		DatabaseUtil dbUtil = new DatabaseUtil(context);
		// Opened before the try so that the finally block can always close it, including when the
		// JSON is invalid.
		dbUtil.open();
		try {
			newsJsonArray = new JSONArray(jsonString);
			news = new ArrayList<BusNews>();
			for (int i = 0; i < newsJsonArray.length(); i++) {
				aBusNewsJsonObject = newsJsonArray.getJSONObject(i);
				aBusNews = new BusNews();
				aBusNews.setContent(aBusNewsJsonObject.getString("Content"));
				aBusNews.setDate(sdf.format(sdf.parse(aBusNewsJsonObject.getString("RealeaseTime"))));
				aBusNews.setTitle(aBusNewsJsonObject.getString("Title"));
				aBusNews.setId(aBusNewsJsonObject.getString("ID"));
				// One database lookup per element, made with the same connection for the whole
				// loop.
				aBusNews.setNew(dbUtil.queryNewsById(aBusNewsJsonObject.getString("ID")));
				news.add(aBusNews);
			}
		} catch (ParseException e) {
			e.printStackTrace();
			throw AppException.json(e);
		} catch (JSONException e) {
			e.printStackTrace();
			throw AppException.json(e);
		} finally {
			dbUtil.close();
		}

		return news;
	}
	/**
	 * Same mapping as the Context variant but without any database access, so isNew stays false on
	 * every returned item.
	 */
	public static List<BusNews> parse(String jsonString) throws AppException {
		List<BusNews> news = null;
		BusNews aBusNews;
		JSONObject aBusNewsJsonObject;
		JSONArray newsJsonArray;
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		
		try {
			newsJsonArray = new JSONArray(jsonString);
			news = new ArrayList<BusNews>();
			for (int i = 0; i < newsJsonArray.length(); i++) {
				aBusNewsJsonObject = newsJsonArray.getJSONObject(i);
				aBusNews = new BusNews();
				aBusNews.setContent(aBusNewsJsonObject.getString("Content"));
				aBusNews.setDate(sdf.format(sdf.parse(aBusNewsJsonObject.getString("RealeaseTime"))));
				aBusNews.setTitle(aBusNewsJsonObject.getString("Title"));
				aBusNews.setId(aBusNewsJsonObject.getString("ID"));
				news.add(aBusNews);
			}
		} catch (ParseException e) {
			e.printStackTrace();
			throw AppException.json(e);
		} catch (JSONException e) {
			e.printStackTrace();
			throw AppException.json(e);
		}

		return news;
	}
	
}
