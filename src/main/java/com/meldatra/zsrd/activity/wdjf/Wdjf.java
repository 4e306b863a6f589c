package com.meldatra.zsrd.activity.wdjf;

/**
 * A points record of the user's (WDJF_LIST): when, what for and how many points.
 */
public class Wdjf {
    private String date;
    private String content;
    private String score;

    public String getDate() {
        return date;
    }

    public String getContent() {
        return content;
    }

    public String getScore() {
        return score;
    }
}
