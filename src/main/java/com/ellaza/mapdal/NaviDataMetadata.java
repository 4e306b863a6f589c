/*
 * Holder for navigation data metadata. The constructor takes the compile time as six separate
 * shorts and packs them into a single DateTime.
 */
package com.ellaza.mapdal;

/**
 * NAVI库版本信息 提供导航数据库的版本信息:是否存在，版本，创建时间等
 * 
 */
public class NaviDataMetadata {
	public boolean fileExist; // 是否存在
	public byte[] guid;
	public NaviDataVersion[] dataVersions; // 版本号
	public NaviDataVersion mapbarVersion;
	public DateTime compileTime; // 创建时间

	public NaviDataMetadata(boolean fileExist, byte[] guid,
			NaviDataVersion[] dataVersions, NaviDataVersion mapbarVersion,
			short compileHour, short compileMinute, short compileSecond,
			short compileYear, short compileMonth, short compileDay) {
		this.fileExist = fileExist;
		this.guid = guid;
		this.dataVersions = dataVersions;
		this.mapbarVersion = mapbarVersion;
		// Arguments are passed in the constructor's own order: hour, minute and second first, then
		// year, month and day.
		this.compileTime = new DateTime(compileHour, compileMinute,
				compileSecond, compileYear, compileMonth, compileDay);
	}
}
