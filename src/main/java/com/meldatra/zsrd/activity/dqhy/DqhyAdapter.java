/*
 * Feeds meeting entries to a ListView, building each row from item_dqhy with the title, date and
 * place, plus an icon showing whether the entry is read. It keeps the caller's list by reference
 * rather than a copy, so the activity changes that list and then calls notifyDataSetChanged to
 * redraw.
 */
package com.meldatra.zsrd.activity.dqhy;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.meldatra.zsrd.R;

import java.util.ArrayList;

public class DqhyAdapter extends BaseAdapter {
    private Context mContext;
    /**
     * The caller's own list instance; its size and contents are what getCount and getView read.
     */
    private final ArrayList<DqhyEntity> list;

    public DqhyAdapter(Context c, ArrayList<DqhyEntity> list) {
        mContext = c;
        this.list = list;
    }

    public int getCount() {
        return list.size();
    }

    public Object getItem(int position) {
        return list.get(position);
    }

    public long getItemId(int position) {
        // Row ids are just positions; nothing here gives a stable id per entity.
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflate a new item view for each position
        View item_view = View.inflate(mContext, R.layout.item_dqhy, null);
        TextView tv_title = (TextView) item_view.findViewById(R.id.tv_item_dbjy_title);
        TextView tv_date = (TextView) item_view.findViewById(R.id.tv_dqhy_date);
        TextView tv_area = (TextView) item_view.findViewById(R.id.tv_dqhy_area);
        TextView tv_context = (TextView) item_view.findViewById(R.id.tv_dqhy_context);
        ImageView iv = (ImageView) item_view.findViewById(R.id.iv_dqhy);

        // Title, date and place are trimmed before display.
        tv_title.setText(list.get(position).getTitle().trim());
        tv_date.setText(list.get(position).getHyDate().trim());
        tv_area.setText(list.get(position).getHydd().trim());
        // isIsRead chooses between the read and unread drawables for the row icon.
        if (list.get(position).isIsRead()) {
            iv.setBackground(mContext.getResources().getDrawable(R.mipmap.yiqianshou1));
        }else{
            iv.setBackground(mContext.getResources().getDrawable(R.mipmap.weiqianshou1));
        }

        return item_view;
    }
}
