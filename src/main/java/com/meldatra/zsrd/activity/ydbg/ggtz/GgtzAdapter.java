/*
 * Binds each Announce to a row of item_ggtz. getView inflates only when no recycled row is given
 * and rewrites the title, date and marker on every call, so a recycled row never keeps an earlier
 * notice's values.
 */
package com.meldatra.zsrd.activity.ydbg.ggtz;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.meldatra.zsrd.R;

import java.util.List;

/**
 * Notice rows: title, date, and the unread mark. It shows the caller's list, so the caller's
 * changes appear after notifyDataSetChanged().
 */
public class GgtzAdapter extends BaseAdapter {
    private Context mContext;
    /**
     * Held by reference, so the count and the rows follow this list as it stands whenever the view
     * next asks.
     */
    private List<Announce> list;

    public GgtzAdapter(Context c, List<Announce> list) {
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
        // Ids are positions, so an item's id changes when items before it are added or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // No holder is cached, so the three findViewById lookups run on every bind. The marker
        // uses INVISIBLE rather than GONE, so read and unread rows keep the same layout.
        View view = convertView != null ? convertView : View.inflate(mContext, R.layout.item_ggtz, null);
        ((TextView) view.findViewById(R.id.tv_ggtz_title)).setText(list.get(position).getTitle());
        ((TextView) view.findViewById(R.id.tv_ggtz_date)).setText(list.get(position).getDate());
        ((ImageView) view.findViewById(R.id.iv_ggtz_unread))
                .setVisibility(list.get(position).isRead() ? View.INVISIBLE : View.VISIBLE);
        return view;
    }
}
