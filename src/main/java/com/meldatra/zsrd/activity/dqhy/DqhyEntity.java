package com.meldatra.zsrd.activity.dqhy;

/**
 * A current meeting in the list (DQHY_LIST): title, date, place, and whether the user has read it.
 */
public class DqhyEntity {
    private String id;
    private String title;
    private String hyDate;
    private String hydd;
    private boolean isRead;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getHyDate() {
        return hyDate;
    }

    public String getHydd() {
        return hydd;
    }

    public boolean isIsRead() {
        return isRead;
    }
}
