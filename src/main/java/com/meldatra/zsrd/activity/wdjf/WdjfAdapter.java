/*
 * Each row inflates item_wdjf the first time and reuses convertView afterwards, so every bind must
 * overwrite all three texts. The strings go on screen exactly as Wdjf holds them, including the
 * score.
 */
package com.meldatra.zsrd.activity.wdjf;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.meldatra.zsrd.R;

import java.util.List;

/**
 * Points rows: what the points were for, when, and how many.
 */
public class WdjfAdapter extends BaseAdapter {
    private Context mContext;
    /**
     * This is the caller's list, held as given; after changing it the caller must call
     * notifyDataSetChanged.
     */
    private List<Wdjf> list;

    public WdjfAdapter(Context c, List<Wdjf> list) {
        mContext = c;
        this.list = list;
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows, so the adapter can be built before any data arrives.
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so ids change whenever rows are added or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A null parent means the root layout params of item_wdjf are not applied to new rows.
        View view = convertView != null ? convertView : View.inflate(mContext, R.layout.item_wdjf, null);
        ((TextView) view.findViewById(R.id.tv_wdjf_content)).setText(list.get(position).getContent());
        ((TextView) view.findViewById(R.id.tv_wdjf_date)).setText(list.get(position).getDate());
        ((TextView) view.findViewById(R.id.tv_wdjf_score)).setText(list.get(position).getScore());
        return view;
    }
}
