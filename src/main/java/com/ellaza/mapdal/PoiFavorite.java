/*
 * Mutable record for a favourite place. The three short constructors go through setDefault, which
 * fills the text fields with "" and copies the given Point. The full constructor and set() store
 * every value as given, including nulls.
 */
package com.ellaza.mapdal;

import android.graphics.Point;

// poi收藏点
public class PoiFavorite {
	public int type;
	public Point pos; // Poi位置
	public Point displayPos; // Poi显示位置
	public String name; // Poi名字
	public String address; // Poi地址
	public String phoneNumber; // Poi电话
	public String regionName; // 区域名字
	public String typeName; // Poi类型

	/**
	 * pos and displayPos get separate copies of defaultPos, so a later change to one affects
	 * neither the other nor the caller's Point. A null name becomes "".
	 */
	private void setDefault(Point defaultPos, String defaultName) {
		this.type = 0;
		if (defaultPos == null) {
			this.pos = null;
			this.displayPos = null;
		} else {
			this.pos = new Point(defaultPos.x, defaultPos.y);
			this.displayPos = new Point(defaultPos.x, defaultPos.y);
		}
		if (defaultName == null) {
			this.name = "";
		} else {
			this.name = defaultName;
		}

		this.address = "";
		this.phoneNumber = "";
		this.regionName = "";
		this.typeName = "";
	}

	public PoiFavorite() {
		setDefault(null, null);
	}

	public PoiFavorite(Point pos) {
		setDefault(pos, null);
	}

	public PoiFavorite(Point pos, String name) {
		setDefault(pos, name);
	}

	public PoiFavorite(int type, int posX, int posY, int displayPosX,
			int displayPosY, String name, String address, String phoneNumber,
			String regionName, String typeName) {
		set(type, posX, posY, displayPosX, displayPosY, name, address,
				phoneNumber, regionName, typeName);
	}

	/**
	 * Builds new Point objects from the coordinates, but the strings are stored as given, so a
	 * null here stays null.
	 */
	public void set(int type, int posX, int posY, int displayPosX,
			int displayPosY, String name, String address, String phoneNumber,
			String regionName, String typeName) {
		this.type = type;
		this.pos = new Point(posX, posY);
		this.displayPos = new Point(displayPosX, displayPosY);
		this.name = name;
		this.address = address;
		this.phoneNumber = phoneNumber;
		this.regionName = regionName;
		this.typeName = typeName;
	}
}
