package com.meldatra.zsrd.activity.ydbg.wlkd;

import java.io.Serializable;

/**
 * An internal message (GET_WLKDLIST): its text, sender, recipients' names, date "yyyy-MM-dd
 * HH:mm" and status ("未阅" or "已阅") for the receiver.
 */
public class Wlkd implements Serializable {
	private static final long serialVersionUID = 1L;
	private String id;
	private String comment;
	private String fromName;
	private String status;
	private String userIdsToNames;
	private String date;

	public String getId() {
		return id;
	}

	public String getComment() {
		return comment;
	}

	public String getFromName() {
		return fromName;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getUserIdsToNames() {
		return userIdsToNames;
	}

	public String getDate() {
		return date;
	}
}
