/*
 * Bundles one POI search result. The basic place data sits in a nested PoiFavorite, and the extra
 * fields for distance, fuel price, rating, direction and detail text sit beside it as public
 * fields.
 */
package com.ellaza.poiquery;

import com.ellaza.mapdal.PoiFavorite;

public class PoiFavoriteInfo {

	/**
	 * Always built by the constructor from its first ten arguments.
	 */
	public PoiFavorite fav;
	public int distance; // 距我的距离，用于沿途搜
	public boolean busStation; // 判断是否公交站
	public float oilPrice; // 加油站油价
	public float rateScore; // 评星
	public int rateCount; // 评论数
	public String orientation; // 行进方向
	public String detail; // 详细信息
	public String more; // poi扩展字段
	public String nid;

	/**
	 * The first ten arguments go to the PoiFavorite constructor in order, and the rest are stored
	 * exactly as given.
	 */
	public PoiFavoriteInfo(int category, int posX, int posY, int displayX,
			int displayY, String Name, String address, String phone,
			String organization, String detailAdmin, int distance,
			boolean busStation, float oilPrice, float rateScore,
			int rateCount, String orientation, String detail, String more,
			String nid) {
		fav = new PoiFavorite(category, posX, posY, displayX, displayY, Name,
				address, phone, organization, detailAdmin);
		this.distance = distance;
		this.busStation = busStation;
		this.oilPrice = oilPrice;
		this.rateScore = rateScore;
		this.rateCount = rateCount;
		this.orientation = orientation;
		this.detail = detail;
		this.more = more;
        this.nid = nid;
	}
}
