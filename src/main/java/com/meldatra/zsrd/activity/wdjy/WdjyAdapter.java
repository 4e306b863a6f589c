package com.meldatra.zsrd.activity.wdjy;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

/**
 * Adapter of the 我的建议 screen, built from the context alone: it is given no rows, so the list stays
 * empty.
 */
public class WdjyAdapter extends BaseAdapter {
    private Context mContext;

    public WdjyAdapter(Context c) {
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
