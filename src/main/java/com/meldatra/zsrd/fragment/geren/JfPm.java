/*
 * Holds a person's score and rank as two strings, each null until its setter runs; nothing here
 * parses or checks them.
 */
package com.meldatra.zsrd.fragment.geren;

/**
 * 个人积分和排名
 */
public class JfPm {
    private String score;
    private String pm;

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public String getPm() {
        return pm;
    }

    public void setPm(String pm) {
        this.pm = pm;
    }
}
