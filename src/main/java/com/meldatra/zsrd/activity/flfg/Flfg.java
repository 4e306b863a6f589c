package com.meldatra.zsrd.activity.flfg;

/**
 * A law or regulation in the list (FLFG_LIST); id opens its page (FLFG_DETAILE).
 */
public class Flfg {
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
