/*
 * Stores a context and a view through initPop; the static showPopupwindow has an empty body and
 * reads neither field.
 */
package com.meldatra.zsrd.utils;

import android.content.Context;
import android.view.View;

public class mPopupWindow {

    private Context context;
    private View view;

    public void initPop(Context context, View view) {
        this.context = context;
        this.view = view;
    }

    public static void showPopupwindow() {

    }

}
