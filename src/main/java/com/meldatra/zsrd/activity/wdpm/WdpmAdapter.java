/*
 * Renders ranking rows from the list shared with WdpmActivity. Each row shows its 1-based rank, a
 * username and a score, and the first three ranks get their own background images.
 */
package com.meldatra.zsrd.activity.wdpm;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.meldatra.zsrd.R;

import java.util.ArrayList;

/**
 * 我的排名 adapter
 */
public class WdpmAdapter extends BaseAdapter {
    private Context mContext;
    private final ArrayList<Wdpm> list;

    public WdpmAdapter(Context c, ArrayList<Wdpm> list) {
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
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        // A fresh view is inflated on every call and convertView is ignored, so no rank background
        // can carry over to another row.
        View localView = View.inflate(mContext,
                R.layout.item_wdpm, null);
        TextView tv_mc = (TextView) localView.findViewById(R.id.tv_mc);
        TextView tv_num = (TextView) localView.findViewById(R.id.tv_name);
        TextView tv_jf = (TextView) localView.findViewById(R.id.tv_jf);

        // Rank comes from the position, not the data: position 0 shows "1".
        tv_mc.setText((position + 1) + "");
        if (position == 0)
            tv_mc.setBackgroundResource(R.mipmap.pmbg1);
        if (position == 1)
            tv_mc.setBackgroundResource(R.mipmap.pmbg2);
        if (position == 2)
            tv_mc.setBackgroundResource(R.mipmap.pmbg3);
        tv_num.setText(list.get(position).getUsername());
        tv_jf.setText(list.get(position).getScore());

        return localView;
    }

}
