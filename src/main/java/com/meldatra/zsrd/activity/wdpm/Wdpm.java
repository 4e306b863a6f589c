package com.meldatra.zsrd.activity.wdpm;

/**
 * A row of the points ranking (WDPM_LIST).
 */
public class Wdpm {
    private String username;
    private String score;

    public String getUsername() {
        return username;
    }

    public String getScore() {
        return score;
    }
}
