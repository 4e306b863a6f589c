package com.meldatra.zsgj;

/**
 * Callback that starts an arrival alert for a route or a station.
 */
public interface ArriveNotice {
	/**
	 * @param id           线路ID/站点ID
	 * @param preStaNum    前几站到达通知
	 * @param title     线路名称/站点名称
	 * @param implement 后台执行
	 */
	public void open(int id, int preStaNum, String title, String implement);
}
