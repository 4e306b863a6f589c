package com.meldatra.zsrd.activity.ydbg.rcap2;

/**
 * A schedule entry (RCAP_LIST_): its title, its start "yyyy-MM-dd HH:mm" and its text.
 */
public class Rcap {
    private String calId;
    private String title;
    private String dateFrom;
    private String comment;

    public String getCalId() {
        return calId;
    }

    public String getTitle() {
        return title;
    }

    public String getDateFrom() {
        return dateFrom;
    }

    public String getComment() {
        return comment;
    }
}
