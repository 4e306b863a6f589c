package com.meldatra.zsrd.views.noticeview;

import java.io.Serializable;

/**
 * Plain title and info pair, serializable so it can travel as an Intent or Bundle extra.
 */
public class AdvertisementObject implements Serializable{
	/**
	 * 文章标题
	 */
	public String title;
	/**
	 * 文章内容
	 */
	public String info;
	
	/**
	 * 构造文章对象
	 * @param title 标题
	 * @param info 内容
	 */
	public AdvertisementObject(String title, String info) {
		super();
		this.title = title;
		this.info = info;
	}
}
