/*
 * Fills each list row with a Dbjy suggestion's title, proposer name and date, reusing recycled
 * rows.
 */
package com.meldatra.zsrd.activity.dbjy;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.meldatra.zsrd.R;

import java.util.ArrayList;

/**
 * Suggestion rows: title, proposer and date. It shows the caller's list, so the caller's changes
 * appear after notifyDataSetChanged().
 */
public class DbjyAdapter extends BaseAdapter {
    private Context mContext;
    /**
     * This is the caller's list, held without a copy; it must not be null, because getCount calls
     * size on it.
     */
    private ArrayList<Dbjy> list;

    public DbjyAdapter(Context c, ArrayList<Dbjy> list) {
        mContext = c;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so a row's id changes whenever items are inserted or
        // removed before it.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row has all three fields set again, so no text from an earlier suggestion is
        // left behind.
        View view = convertView != null ? convertView : View.inflate(mContext, R.layout.item_dbjy, null);
        ((TextView) view.findViewById(R.id.tv_item_dbjy_title)).setText(list.get(position).getTitle());
        ((TextView) view.findViewById(R.id.tv_item_dbjy_name)).setText(list.get(position).getUserName());
        ((TextView) view.findViewById(R.id.tv_item_dbjy_date)).setText(list.get(position).getDate());
        return view;
    }
}
