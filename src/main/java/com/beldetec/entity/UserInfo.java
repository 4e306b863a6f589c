/*
 * Plain mutable holder for user preferences: sound and vibration switches, a music URI, a refresh
 * time, a round count and an offline-cache switch. It has no logic beyond its getters and setters.
 */
package com.beldetec.entity;

public class UserInfo {
	private boolean isOpenMusic;
	private boolean isVibrator;
	private String musicUri;
	/**
	 * Like round, stays 0 until set; no unit is enforced here.
	 */
	private int refreshTime;
	private int round;
	/**是否开启离线缓存*/
	private boolean openOffline;
	
	public boolean isOpenMusic() {
		return isOpenMusic;
	}
	public void setOpenMusic(boolean isOpenMusic) {
		this.isOpenMusic = isOpenMusic;
	}
	public boolean isVibrator() {
		return isVibrator;
	}
	public void setVibrator(boolean isVibrator) {
		this.isVibrator = isVibrator;
	}
	public String getMusicUri() {
		return musicUri;
	}
	public void setMusicUri(String musicUri) {
		this.musicUri = musicUri;
	}
	public int getRefreshTime() {
		return refreshTime;
	}
	public void setRefreshTime(int refreshTime) {
		this.refreshTime = refreshTime;
	}
	public int getRound() {
		return round;
	}
	public void setRound(int round) {
		this.round = round;
	}
	public boolean isOpenOffline() {
		return openOffline;
	}
	public void setOpenOffline(boolean openOffline) {
		this.openOffline = openOffline;
	}
}
