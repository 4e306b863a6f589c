package com.meldatra.zsrd.activity.dbjy;

/**
 * The suggestions screen the home grid ("type" "0": all) and the personal page ("type" "1": the
 * user's own) open: Dbjy2Activity's list, search, delete and detail.
 */
public class DbjyActivity extends Dbjy2Activity {
}
