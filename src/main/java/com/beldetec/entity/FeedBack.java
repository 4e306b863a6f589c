package com.beldetec.entity;

import com.beldetec.util.AppException;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 意见反馈实体类：title 是用户的留言，content 是回复
 */
public class FeedBack {
	private String title;// 留言内容
	private String content;// 回复内容
	private String date;// 留言时间
	private String feedDate;// 回复时间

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

	public String getFeedDate() {
		return feedDate;
	}

	public void setFeedDate(String feedDate) {
		this.feedDate = feedDate;
	}

	/**
	 * Expects a top-level array of {Content, CreateTime, ReplyContent, ReplyTime}. A message not
	 * yet answered has no reply, so the two reply keys may be missing and read as "".
	 */
	public static List<FeedBack> parse(String json) throws AppException {
		List<FeedBack> list = new ArrayList<FeedBack>();
		try {
			JSONArray jsonArray = new JSONArray(json);
			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject jobj = jsonArray.getJSONObject(i);
				FeedBack feedBack = new FeedBack();
				feedBack.setTitle(jobj.getString("Content"));
				feedBack.setDate(jobj.getString("CreateTime"));
				feedBack.setContent(jobj.optString("ReplyContent"));
				feedBack.setFeedDate(jobj.optString("ReplyTime"));
				list.add(feedBack);
			}
		} catch (JSONException e) {
			e.printStackTrace();
			throw AppException.json(e);
		}
		return list;
	}
}
