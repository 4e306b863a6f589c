/*
 * Read-only holder for one fee item, with no setters or constructor, so its fields can only be
 * filled by reflection. FeeAdapter reads the name, standard, unit and obj from it.
 */
package com.meldatra.zswj.transform.entity;

/**
 * 收费项目（zswj.Lists 的一行，Gson 按字段名填充）。pdf 为相关文件 PDF 的路径，没有时为 ""。
 */
public class Fee {
	private String feeId;
	private String feeName;
	private String feeUnit;
	private String feeStandardNum;
	private String obj;
	private String pdf;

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

	public String getObj() {
		return obj;
	}

	public String getPdf() {
		return pdf;
	}
}
