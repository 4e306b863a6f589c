/*
 * Holds one card billing record whose fields are filled by five static parsers. Each parser reads
 * a JSON object's list array, whose elements use generic keys filed1, filed2 and onward that every
 * parser maps onto different fields. None of them throws: a JSONException is printed and the list
 * built so far is returned, except in billRecharge, which returns the raw JSON string instead.
 * Three parsers first check hasData and return an empty list when it reads "0".
 */
package com.beldetec.entity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**   
 * 交易数据和充值数据
 */

public class SmkBill {

	private String date;
	private String Description;
	private String pay;
	private String balance; 
	private String state ;

	/**
	 * prePay, busName and busState are filled only by billLjResult; address is filled only by
	 * billRecharge and consumeRecord.
	 */
	private String prePay;
	private String busName;
	private String cardNum;
	private String busState ;
	private String address ;
	/**
	 * 时间、地址、卡号、当前余额、已充值
	 */
	private String recharge;

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public String getDescription() {
		return Description;
	}

	public void setDescription(String description) {
		Description = description;
	}

	public String getPay() {
		return pay;
	}

	public void setPay(String pay) {
		this.pay = pay;
	}

	public String getBalance() {
		return balance;
	}

	public void setBalance(String balance) {
		this.balance = balance;
	}

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}

	public String getPrePay() {
		return prePay;
	}

	public void setPrePay(String prePay) {
		this.prePay = prePay;
	}

	public String getBusName() {
		return busName;
	}

	public void setBusName(String busName) {
		this.busName = busName;
	}

	public String getCardNum() {
		return cardNum;
	}

	public void setCardNum(String cardNum) {
		this.cardNum = cardNum;
	}

	public String getBusState() {
		return busState;
	}

	public void setBusState(String busState) {
		this.busState = busState;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getRecharge() {
		return recharge;
	}

	public void setRecharge(String recharge) {
		this.recharge = recharge;
	}
	
	/**
	 * Maps filed1 to filed4 onto date, description, pay and balance; filed5 is optional and
	 * becomes an empty state when it is absent.
	 */
	public static List<SmkBill> billResule(String json){
		// 封装List并返回	
	List<SmkBill> list = new ArrayList<SmkBill>();
	try {
		
		JSONObject jsonObject;
		
			jsonObject = new JSONObject(json);
		
			JSONArray jsArray = jsonObject.getJSONArray("list");
			for (int i = 0; i < jsArray.length(); i++) {
				JSONObject jObjec = jsArray.getJSONObject(i);
				SmkBill smkBill = new SmkBill();
				// get(...).toString() accepts a value of any JSON type for filed1 and yields its
				// text form.
				smkBill.setDate(jObjec.get("filed1").toString());
				smkBill.setDescription(jObjec.getString("filed2").toString());
				smkBill.setPay(jObjec.getString("filed3").toString());
				smkBill.setBalance(jObjec.getString("filed4").toString());
				smkBill.setState(jObjec.has("filed5")?jObjec.getString("filed5"):"");
				list.add(smkBill);
			}
	} catch (JSONException e) {
			// Elements parsed before the failing one stay in the returned list.
			e.printStackTrace();
		}
	
		return list;
	}
	
	/**
	 * Reads only three keys: filed3 goes into balance, not pay, and state is fixed to "--".
	 */
	public static List<SmkBill> billResultCz(String json){
		List<SmkBill> list = new ArrayList<SmkBill>();
		try {
			
			JSONObject jsonObject = new JSONObject(json);
		
			JSONArray jsArray = jsonObject.getJSONArray("list");
			for (int i = 0; i < jsArray.length(); i++) {
				JSONObject jObjec = jsArray.getJSONObject(i);
				SmkBill smkBill = new SmkBill();
				smkBill.setDate(jObjec.get("filed1").toString());
				smkBill.setDescription(jObjec.getString("filed2").toString());
				smkBill.setBalance(jObjec.getString("filed3").toString());
				smkBill.setState("--");
				list.add(smkBill);
			}
	} catch (JSONException e) {
			e.printStackTrace();
		}
	
		return list;
	}
	public static List<SmkBill> billLjResult(String json){
		// 封装List并返回	
		List<SmkBill> list = new ArrayList<SmkBill>();
	try {
			JSONObject jsonObject = new JSONObject(json);
			// hasData is read with get and then trimmed, so both the number 0 and the string " 0 "
			// skip the list. A missing hasData key raises JSONException and leaves the list empty.
			if (!jsonObject.get("hasData").toString().trim().equals("0")) {
				JSONArray jsArray = jsonObject.getJSONArray("list");
				for (int i = 0; i < jsArray.length(); i++) {
					JSONObject jObjec = jsArray.getJSONObject(i);
					SmkBill smkBill = new SmkBill();
					// All eight keys, filed1 to filed8, are required; an element that lacks one
					// stops parsing, and only the earlier elements are kept.
					smkBill.setDate(jObjec.get("filed1").toString());
					smkBill.setBusName(jObjec.getString("filed2").toString());
					smkBill.setCardNum(jObjec.getString("filed3").toString());
					smkBill.setState(jObjec.getString("filed4").toString());
					smkBill.setPrePay(jObjec.getString("filed5").toString());
					smkBill.setPay(jObjec.getString("filed6").toString());
					smkBill.setBalance(jObjec.getString("filed7").toString());
					smkBill.setBusState(jObjec.getString("filed8").toString());
					list.add(smkBill);
				}

			}
	} catch (JSONException e) {
			e.printStackTrace();
		} 
		return list;
	}
	
	/**
	 * Returns Object: normally the List of records, or the unchanged json string when parsing
	 * fails, so a caller has to test the type before using the result.
	 */
	public static Object billRecharge(String json){
		// 封装List并返回；解析失败时返回原始json	
			List<SmkBill> list = new ArrayList<SmkBill>();	                                                                                                                                                                                     
	    Object obj = list;
	try {

			JSONObject jsonObject = new JSONObject(json);
			if (!jsonObject.get("hasData").toString().trim().equals("0")) {
				JSONArray jsArray = jsonObject.getJSONArray("list");
				for (int i = 0; i < jsArray.length(); i++) {
					JSONObject jObjec = jsArray.getJSONObject(i);
					SmkBill smkBill = new SmkBill();
					smkBill.setDate(jObjec.get("filed1").toString());
					smkBill.setAddress(jObjec.getString("filed2").toString());
					smkBill.setCardNum(jObjec.getString("filed3").toString());
					smkBill.setBalance(jObjec.getString("filed4").toString());
					smkBill.setRecharge(jObjec.getString("filed5").toString());
					list.add(smkBill);
				}
			}
	} catch (JSONException e) {
			// The string replaces the list, so records parsed before the failure are dropped, and
			// nothing is printed.
			obj = json;
		}
		return obj;
	}
	
	public static List<SmkBill> consumeRecord(String json){
		List<SmkBill> list = new ArrayList<SmkBill>();
		try {
		    		
		    	JSONObject jsonObject = new JSONObject(json);
			if (!jsonObject.get("hasData").toString().trim().equals("0")) {
				JSONArray jsArray = jsonObject.getJSONArray("list");
				for (int i = 0; i < jsArray.length(); i++) {
					
					JSONObject jObjec = jsArray.getJSONObject(i);
					SmkBill smkBill = new SmkBill();
		    			// In this format filed1 is the card number and filed2 the date, whereas
		    			// the other parsers read the date from filed1.
		    			smkBill.setCardNum(jObjec.get("filed1").toString());
					smkBill.setDate(jObjec.getString("filed2").toString());
		    			smkBill.setAddress(jObjec.getString("filed3").toString());
		    			smkBill.setPay(jObjec.getString("filed4").toString());
					smkBill.setBalance(jObjec.getString("filed5").toString());
		    			
		    			list.add(smkBill);
		    			
		    		}
		    	}
	} catch (JSONException e) {
			e.printStackTrace();
		} 
		return list;
	}
	
}
