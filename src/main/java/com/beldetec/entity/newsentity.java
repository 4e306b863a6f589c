/*
 * Holds one news item. NewsAdapter shows its title and publishDate.
 */
package com.beldetec.entity;

/**
 * 新闻列表项：id、标题、发布日期
 */
public class newsentity {
	/**
	 * NewsAdapter does not display the id.
	 */
	private String id;
	private String title;
	private String publishDate;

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

	public String getPublishDate() {
		return publishDate;
	}

	public void setPublishDate(String publishDate) {
		this.publishDate = publishDate;
	}
}
