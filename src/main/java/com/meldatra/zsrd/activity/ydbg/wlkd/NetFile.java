package com.meldatra.zsrd.activity.ydbg.wlkd;

import com.cytavio.mobile.proto.PB_Files;

import java.io.Serializable;

/**
 * A folder or file of the document library (PB_Files.Msg_File): type 0 is a folder, opened by
 * its path; a file is downloaded by its uuid.
 */
public class NetFile implements Serializable {
	private static final long serialVersionUID = 1L;
	private String uuid;
	private String name;
	private String path;
	private int type;

	public NetFile(PB_Files.Msg_Files.Msg_File file) {
		uuid = file.getUuid();
		name = file.getName();
		path = file.getPath();
		type = file.getType();
	}

	public String getUuid() {
		return uuid;
	}

	public String getName() {
		return name;
	}

	public String getPath() {
		return path;
	}

	public int getType() {
		return type;
	}
}
