package com.meldatra.zsrd.activity.hytz;

import android.content.Context;

/**
 * Built by HytzActivity and never attached to its list: the notices are shown by GgtzAdapter.
 */
public class HytzAdapter {
    private Context mContext;

    public HytzAdapter(Context c) {
        mContext = c;
    }
}
