package com.meldatra.zsrd.activity.dblz;

/**
 * A duty record in the list (DBLZ_LIST); id opens its page (DBLZ_DETAILE).
 */
public class Dblz {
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
