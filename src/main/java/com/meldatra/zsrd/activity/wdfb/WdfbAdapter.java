package com.meldatra.zsrd.activity.wdfb;

/**
 * Declared by WdscActivity and never built: the posts are shown by LuntanAdapter and SwipeMenuAdapter1.
 */
public class WdfbAdapter {
}
