/*
 * Holds one lost-and-found item, with every field kept as the string the server sent. parse turns
 * the reply array into a list of items in array order. Any JSON failure is wrapped in a TYPE_JSON
 * AppException. The fields hold only what parse or the setters put there.
 */
package com.beldetec.entity;

import com.beldetec.util.AppException;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 失物招领实体类（界面类 com.meldatra.zsgj.LostGoods 同名，那里写全名引用）
 */
public class LostGoods {
	private String goodsName;// 物品名称
	private String routeName;// 拾取线路
	private String goodsDescribe;// 物品描述
	private String lostTime;// 拾取日期
	private String contactPerson;// 拾取人
	private String telephone;// 联系方式
	private String address;// 联系地址
	private String isGet;// 是否领取，"1" 为已领取

	public String getGoodsName() {
		return goodsName;
	}

	public void setGoodsName(String goodsName) {
		this.goodsName = goodsName;
	}

	public String getRouteName() {
		return routeName;
	}

	public void setRouteName(String routeName) {
		this.routeName = routeName;
	}

	public String getGoodsDescribe() {
		return goodsDescribe;
	}

	public void setGoodsDescribe(String goodsDescribe) {
		this.goodsDescribe = goodsDescribe;
	}

	public String getLostTime() {
		return lostTime;
	}

	public void setLostTime(String lostTime) {
		this.lostTime = lostTime;
	}

	public String getContactPerson() {
		return contactPerson;
	}

	public void setContactPerson(String contactPerson) {
		this.contactPerson = contactPerson;
	}

	public String getTelephone() {
		return telephone;
	}

	public void setTelephone(String telephone) {
		this.telephone = telephone;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getIsGet() {
		return isGet;
	}

	public void setIsGet(String isGet) {
		this.isGet = isGet;
	}

	/**
	 * Expects a top-level array of {GoodsName, RouteName, GoodsDescribe, LostTime, ContactPerson,
	 * Telephone, Address, IsGet}; any missing key fails the whole page.
	 */
	public static List<LostGoods> parse(String json) throws AppException {
		// Created before the try, so an empty array returns this empty list.
		List<LostGoods> list = new ArrayList<LostGoods>();
		try {
			JSONArray jsonArray = new JSONArray(json);
			// Items are read in array order, so the list keeps the server's order.
			for (int i = 0; i < jsonArray.length(); i++) {
				// getJSONObject throws when an element is not an object, which also fails the
				// whole page.
				JSONObject jobj = jsonArray.getJSONObject(i);
				LostGoods goods = new LostGoods();
				goods.setGoodsName(jobj.getString("GoodsName"));
				goods.setRouteName(jobj.getString("RouteName"));
				goods.setGoodsDescribe(jobj.getString("GoodsDescribe"));
				goods.setLostTime(jobj.getString("LostTime"));
				goods.setContactPerson(jobj.getString("ContactPerson"));
				goods.setTelephone(jobj.getString("Telephone"));
				goods.setAddress(jobj.getString("Address"));
				goods.setIsGet(jobj.getString("IsGet"));
				list.add(goods);
			}
		} catch (JSONException e) {
			// Items read before the failure are dropped: the exception replaces the list and no
			// partial result reaches the caller.
			e.printStackTrace();
			throw AppException.json(e);
		}
		return list;
	}
}
