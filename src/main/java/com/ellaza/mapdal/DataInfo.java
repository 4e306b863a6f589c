/*
 * Holds a data id paired with its expiry time, built from separate date and time fields into a
 * DateTime.
 */
package com.ellaza.mapdal;

public class DataInfo {
	public String id; // 数据Id
	public DateTime expiredTime; 	// 到期时间
	
	public DataInfo(String id, short expiredHour, short expiredMinute, short expiredSecond,
			short expiredYear, short expiredMonth, short expiredDay) {
		set(id, expiredHour, expiredMinute, expiredSecond, expiredYear, expiredMonth, expiredDay);
	}
	
	/**
	 * Replaces the id and builds a new DateTime; arguments are passed time first, then date.
	 */
	public void set(String id, short expiredHour, short expiredMinute, short expiredSecond, 
			short expiredYear, short expiredMonth, short expiredDay) {
		this.id = id;
		expiredTime = new DateTime(expiredHour, expiredMinute, expiredSecond, expiredYear, expiredMonth, expiredDay);
	}
	
	public String toString() {
		return "{dataId:" + id + ";expiredTime:" + expiredTime.toString() + "}";
	}
}
