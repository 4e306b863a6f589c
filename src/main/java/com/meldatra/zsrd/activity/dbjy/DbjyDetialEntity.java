package com.meldatra.zsrd.activity.dbjy;

/**
 * A suggestion's details (DBJY_DETAILE): title and proposer (title, name1), date, phone, content (nr), the handling unit and person (title2, name2), and its rating: answered in time (asdf), met in person (jmgt), carried out (lsqk), rating of the handling (gcpj) and of the result (cxpj).
 */
public class DbjyDetialEntity {
    private String name1;
    private String name2;
    private String date;
    private String tel;
    private String title;
    private String title2;
    private String nr;
    private String asdf;
    private String jmgt;
    private String lsqk;
    private String gcpj;
    private String cxpj;

    public String getName1() {
        return name1;
    }

    public String getName2() {
        return name2;
    }

    public String getDate() {
        return date;
    }

    public String getTel() {
        return tel;
    }

    public String getTitle() {
        return title;
    }

    public String getTitle2() {
        return title2;
    }

    public String getNr() {
        return nr;
    }

    public String getAsdf() {
        return asdf;
    }

    public String getJmgt() {
        return jmgt;
    }

    public String getLsqk() {
        return lsqk;
    }

    public String getGcpj() {
        return gcpj;
    }

    public String getCxpj() {
        return cxpj;
    }
}
