package com.meldatra.zsrd.activity.gzzd;

/**
 * A rule of a category (GZZD_TWOLIST); id opens its page (GZZD_DETAILE).
 */
public class GzzdTwo {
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
