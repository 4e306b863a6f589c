package com.meldatra.zsrd.activity.gzzd;

/**
 * A rule in the home page's top list (GZZD_HOMELIST); id opens its page (GZZD_DETAILE).
 */
public class GzzdHome {
    private String id;
    private String title;
    private String date;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getDate() {
        return date;
    }
}
