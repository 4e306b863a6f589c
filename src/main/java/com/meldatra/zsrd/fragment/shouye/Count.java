/*
 * Holds three count strings read from the count response; tzgg and dqhy drive two grid badges, and
 * wlkd is added into the mobile-office badge total.
 */
package com.meldatra.zsrd.fragment.shouye;

public class Count {

    private String tzgg;
    private String dqhy;
    private String wlkd;

    public String getTzgg() {
        return tzgg;
    }

    public void setTzgg(String tzgg) {
        this.tzgg = tzgg;
    }

    public String getDqhy() {
        return dqhy;
    }

    public void setDqhy(String dqhy) {
        this.dqhy = dqhy;
    }

    public String getWlkd() {
        return wlkd;
    }

    public void setWlkd(String wlkd) {
        this.wlkd = wlkd;
    }
}
