package com.beldetec.entity;

import java.io.Serializable;
import java.util.Map;

/**
 * 图文内容实体类：列表页填好后整个对象放进 Bundle 交给详情页。
 * map holds the extra "<名称>" = value pairs of the item (address, phone, opening hours ...).
 */
public class Msg_WebContent implements Serializable {
	private String title;// 标题
	private String content;// 内容
	private String headImg;// 图片地址
	private long date;// 发布时间
	private Map<String, String> map;// 附加信息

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

	public String getHeadImg() {
		return headImg;
	}

	public void setHeadImg(String headImg) {
		this.headImg = headImg;
	}

	public void setDate(long date) {
		this.date = date;
	}

	public Map<String, String> getMap() {
		return map;
	}

	public void setMap(Map<String, String> map) {
		this.map = map;
	}
}
