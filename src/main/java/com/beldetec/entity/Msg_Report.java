/*
 * Holds one submission. Because it is Serializable, it can be put into an Intent or Bundle whole.
 */
package com.beldetec.entity;

import java.io.Serializable;

/**
 * 投稿实体类
 */
public class Msg_Report implements Serializable {
	private String title;// 标题
	private String content;// 内容
	/**
	 * A long, unlike the string dates of the parsed entities; its unit is whatever the caller
	 * passes to setDate.
	 */
	private long date;// 投稿时间
	private String deptFrom;// 来源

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

	public long getDate() {
		return date;
	}

	public void setDate(long date) {
		this.date = date;
	}

	public void setDeptFrom(String deptFrom) {
		this.deptFrom = deptFrom;
	}
}
