package com.meldatra.zsrd.activity.dbjy;

/**
 * A suggestion's rating (DBJY_PROGRESS): answered in time (asdf), met in person (jmgt), carried out (lsqk), rating of the handling (gcpj) and of the result (cxpj); jmgt is "" while it is not rated.
 */
public class Dbjy_progress {
    private String asdf;
    private String jmgt;
    private String lsqk;
    private String gcpj;
    private String cxpj;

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
