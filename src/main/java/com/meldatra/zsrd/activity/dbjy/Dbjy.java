package com.meldatra.zsrd.activity.dbjy;

/**
 * A suggestion in the list (DBJY_LIST): its proposer's id and name, title, date, and flag "1" once it is rated.
 */
public class Dbjy {
    private String id;
    private String userId;
    private String userName;
    private String title;
    private String date;
    private String flag;

    public String getId() {
        return id;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getTitle() {
        return title;
    }

    public String getDate() {
        return date;
    }

    public String getFlag() {
        return flag;
    }
}
