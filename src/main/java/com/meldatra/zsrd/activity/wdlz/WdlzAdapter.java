package com.meldatra.zsrd.activity.wdlz;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

/**
 * Adapter of the 我的履职 screen, built from the context alone: it is given no rows, so the list stays
 * empty.
 */
public class WdlzAdapter extends BaseAdapter {
    private Context mContext;

    public WdlzAdapter(Context c) {
        mContext = c;
    }

    @Override
    public int getCount() {
        return 0;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return convertView;
    }
}
