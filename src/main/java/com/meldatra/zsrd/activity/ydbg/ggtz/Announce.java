package com.meldatra.zsrd.activity.ydbg.ggtz;

/**
 * A notice in the list (GET_GGTZLIST): title, date, and whether the user has read it.
 */
public class Announce {
    private String id;
    private String title;
    private String date;
    private boolean isRead;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getDate() {
        return date;
    }

    public boolean isRead() {
        return isRead;
    }

    public void setRead(boolean read) {
        isRead = read;
    }
}
