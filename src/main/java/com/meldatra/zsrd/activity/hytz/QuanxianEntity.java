package com.meldatra.zsrd.activity.hytz;

/**
 * Whether the user may publish meeting notices (HYTZ_QUANXIAN).
 */
public class QuanxianEntity {
    private boolean flag;

    public boolean isFlag() {
        return flag;
    }
}
