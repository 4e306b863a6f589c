package com.meldatra.zsrd.activity.ydbg;

/**
 * One module of the mobile office grid, as the login answer lists them in UserInfo.modules: its
 * name picks the screen and the icon, logoUrl (server path) replaces the icon when set.
 */
public class ModuleEntity {
	private String name;
	private String logoUrl;

	public String getName() {
		return name;
	}

	public String getLogoUrl() {
		return logoUrl;
	}
}
