package com.meldatra.zsrd.activity.ggjy;

/**
 * An announcement or resolution in the list (GGJY_LIST); id opens its page (GGJY_DETAILE).
 */
public class Ggjy {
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
