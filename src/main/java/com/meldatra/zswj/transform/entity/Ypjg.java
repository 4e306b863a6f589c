/*
 * Read-only price item with no setters, so its fields are filled by reflection. It is Serializable
 * with a fixed serialVersionUID. YpjgAdapter reads only the title, price and unit.
 */
package com.meldatra.zswj.transform.entity;

import java.io.Serializable;

/**
 * 药品价格（zswj.Lists 中 ExtWjjDrugPrice 的一行，Gson 按字段名填充）。type 为 "WebContent" 时是门户上的公告。
 */
public class Ypjg implements Serializable {
	private static final long serialVersionUID = 1L;

	private long id;
	private String type;
	private String title;
	private String price;
	private String unit;

	public long getId() {
		return id;
	}

	public String getType() {
		return type;
	}

	public String getTitle() {
		return title;
	}

	public String getPrice() {
		return price;
	}

	public String getUnit() {
		return unit;
	}
}
