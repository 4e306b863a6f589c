/*
 * Holds one signed-in user's profile and linked-account logins, filled only by the static
 * loginUser parser from a JSON login reply. loginUser always sets status and message first. Only
 * when status is exactly "success" does it copy the account fields, build an SmkInfo from the
 * nested "smkinfo" text and hand it to SysApplication, and build emailJson from "jymail". A
 * JSONException at any step is printed, and the partly filled object is still returned.
 */
package com.beldetec.entity;

import com.beldetec.SysApplication;

import org.json.JSONException;
import org.json.JSONObject;

public class SystemUserInfo {
	private String userId;
	/**
	 * An empty string here makes loginUser skip the nested smkinfo parse.
	 */
	private String smkNo;
	/**
	 * loginUser copies the same "smkPwd" value into the SmkInfo password as well.
	 */
	private String smkPass;
	private String idCardNum;
	/**个人邮箱账号*/
	private String jymailAccount;
	/**个人邮箱密码*/
	private String jymailPass;
	/**12345登录账号*/
	private String account12345;
	/**12345登录密码*/
	private String pass12345;
	/**登陆名*/
	private String loginId;
	/**登陆密码*/
	private String password;
	/**登陆状态*/
	private String status;
	/**信息提示*/
	private String message;
	/**真实姓名*/
	private String tureName;
	/**家庭住址*/
	private String homeAddr;
	/**邮箱*/
	private String email;
	/**电话号码*/
	private String phone;
	/**昵称*/
	private String nickName;
	/**12345账号ID*/
	private String accountId12345;
	/**邮箱的json串*/
	private String emailJson;
	
	
	public String getPhone() {
		return phone;
	}
	public void setPhone(String phone) {
		this.phone = phone;
	}
	public String getEmail() {
		return email;
	}
	public void setEmail(String email) {
		this.email = email;
	}
	public String getHomeAddr() {
		return homeAddr;
	}
	public void setHomeAddr(String homeAddr) {
		this.homeAddr = homeAddr;
	}
	public String getTureName() {
		return tureName;
	}
	public void setTureName(String tureName) {
		this.tureName = tureName;
	}
	public String getStatus() {
		return status;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	public String getMessage() {
		return message;
	}
	public void setMessage(String message) {
		this.message = message;
	}
	public String getLoginId() {
		return loginId;
	}
	public void setLoginId(String loginId) {
		this.loginId = loginId;
	}
	public String getPassword() {
		return password;
	}
	public void setPassword(String password) {
		this.password = password;
	}
	public String getNickName() {
		return nickName;
	}
	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public String getUserId() {
		return userId;
	}
	public void setUserId(String userId) {
		this.userId = userId;
	}
	public String getSmkNo() {
		return smkNo;
	}
	public void setSmkNo(String smkNo) {
		this.smkNo = smkNo;
	}
	public String getSmkPass() {
		return smkPass;
	}
	public void setSmkPass(String smkPass) {
		this.smkPass = smkPass;
	}
	public String getIdCardNum() {
		return idCardNum;
	}
	public void setIdCardNum(String idCardNum) {
		this.idCardNum = idCardNum;
	}
	public String getAccount12345() {
		return account12345;
	}
	public void setAccount12345(String account12345) {
		this.account12345 = account12345;
	}
	public String getPass12345() {
		return pass12345;
	}
	public void setPass12345(String pass12345) {
		this.pass12345 = pass12345;
	}
	public String getJymailAccount() {
		return jymailAccount;
	}
	public void setJymailAccount(String jymailAccount) {
		this.jymailAccount = jymailAccount;
	}
	public String getJymailPass() {
		return jymailPass;
	}
	public void setJymailPass(String jymailPass) {
		this.jymailPass = jymailPass;
	}
	public String getAccountId12345() {
		return accountId12345;
	}
	public void setAccountId12345(String accountId12345) {
		this.accountId12345 = accountId12345;
	}
	public String getEmailJson() {
		return emailJson;
	}
	public void setEmailJson(String emailJson) {
		this.emailJson = emailJson;
	}
	
	
	/**
	 * 解析登录返回数据
	 * */
	public static SystemUserInfo loginUser(String result){
		// Created before the try, so callers always get a non-null object, even when the text
		// cannot be parsed at all.
		SystemUserInfo userInfo = new SystemUserInfo();
		try {
			// Malformed JSON throws JSONException here, which leaves every field null.
			JSONObject obj = new JSONObject(result);
			String status = obj.getString("status");
			userInfo.setStatus(status);
			// Read before the success check, so a failed login still carries the server's message.
			String msg = obj.getString("msg");
			userInfo.setMessage(msg);
			// Exact, case-sensitive match; any other status returns only status and message.
			if(status.equals("success")){
				// getString throws on a missing key, and the setters run in order. So if, for
				// example, "nickName" were absent, the fields set above it keep their values while
				// nickName and everything after it stay null.
				userInfo.setAccount12345(obj.getString("bd12345Account"));
				userInfo.setAccountId12345(obj.getString("bd12345AccountId"));
				userInfo.setIdCardNum(obj.getString("idCardNum"));
				userInfo.setJymailAccount(obj.getString("smail"));
				userInfo.setJymailPass(obj.getString("smailPass"));
				userInfo.setLoginId(obj.getString("userName"));
				userInfo.setNickName(obj.getString("nickName"));
				userInfo.setPass12345(obj.getString("bd12345Password"));
				userInfo.setSmkNo(obj.getString("smkNo"));
				userInfo.setSmkPass(obj.getString("smkPwd"));
				userInfo.setUserId(obj.getString("userId"));
				userInfo.setTureName(obj.getString("trueName"));
				userInfo.setHomeAddr(obj.getString("homeAddr"));
				userInfo.setPhone(obj.getString("phone"));
				userInfo.setEmail(obj.getString("email"));
				// Reads "smkNo" from the reply again rather than using the copy stored above.
				if(!obj.getString("smkNo").equals("")){
					String smkStr = obj.getString("smkinfo");
					// "smkinfo" holds JSON encoded as a string, so it is parsed a second time, and
					// the actual fields sit under its "detail" object.
					JSONObject smkObj = new JSONObject(smkStr);
					smkObj = smkObj.getJSONObject("detail");
					SmkInfo smkInfo = new SmkInfo();
					smkInfo.setCityMemberId(smkObj.getString("cityMemberId"));
					smkInfo.setMemberName(smkObj.getString("memberName"));
					smkInfo.setSex(smkObj.getString("sex"));
					smkInfo.setMobile(smkObj.getString("mobile"));
					// The text null, with any surrounding spaces ignored, is stored as an empty
					// string; any other value is stored unchanged.
					if(smkObj.getString("email").trim().equals("null")){
						smkInfo.setEmail("");
					}else{
						smkInfo.setEmail(smkObj.getString("email"));
					}
					smkInfo.setCityCardNum(smkObj.getString("cityCardNum"));
					smkInfo.setOnlineNum(smkObj.getString("onlineNum"));
					smkInfo.setIdCardNum(smkObj.getString("idCardNum"));
					smkInfo.setHomeAddr(smkObj.getString("homeAddr"));
					smkInfo.setHomeTelNo(smkObj.getString("homeTelNo"));
					smkInfo.setDeptName(smkObj.getString("deptName"));
					smkInfo.setDeptTelNo(smkObj.getString("deptTelNo"));
					// The password comes from the outer reply's "smkPwd", not from the detail
					// object.
					smkInfo.setPassword(obj.getString("smkPwd"));
					// Published to app-wide state; when smkNo is empty this call is skipped, so
					// whatever SysApplication already held is not replaced here.
					SysApplication.setSmkInfo(smkInfo);
				}
				if(!obj.getString("smail").equals("")){
					JSONObject mailObj = new JSONObject(obj.getString("jymail"));
					mailObj.put("acc", obj.getString("smail").substring(0, obj.getString("smail").indexOf("@")));
					userInfo.setEmailJson(mailObj.toString());
				}
			}
		} catch (JSONException e) {
			// Only JSON errors are caught; the fields set so far are kept and returned.
			e.printStackTrace();
		}
		return userInfo;
	}
}
