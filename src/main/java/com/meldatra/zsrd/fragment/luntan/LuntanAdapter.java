/*
 * Adapts a list of LuntanDetailBean posts to rows of the item_wdfb layout. It shows the poster
 * field, date, title and reply, like and collect counts, and switches the collect and like icons
 * to their "on" images when the flags equal "1".
 */
package com.meldatra.zsrd.fragment.luntan;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.meldatra.zsrd.R;

import java.util.ArrayList;

public class LuntanAdapter extends BaseAdapter {
    private ArrayList<LuntanDetailBean> mList;
    private Context mContext;

    public LuntanAdapter(Context mContext, ArrayList<LuntanDetailBean> list) {
        this.mContext = mContext;
        mList = list;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position doubles as the id; the post's own bbsId is not used here.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        // A fresh row is inflated on every call and convertView is ignored, so an "on" icon set
        // for one post never carries over to another row.
        View itemView = View.inflate(mContext, R.layout.item_wdfb, null);
        TextView name = (TextView) itemView.findViewById(R.id.tv_name);
        TextView date = (TextView) itemView.findViewById(R.id.tv_wdfb_item_date);
        TextView title = (TextView) itemView.findViewById(R.id.tv_wdfb_item_title);
        TextView tv_pl_num = (TextView) itemView.findViewById(R.id.tv_wdfb_pl_num);
        TextView tv_zan_num = (TextView) itemView.findViewById(R.id.tv_wdfb_zan_num);
        TextView tv_sc_num = (TextView) itemView.findViewById(R.id.tv_wdfb_sc_num);
        ImageView ivCollect = (ImageView) itemView.findViewById(R.id.iv_wdfb_sc_num);
        ImageView ivZan = (ImageView) itemView.findViewById(R.id.iv_wdfb_zan_num);


        // The name label shows getUserId as returned.
        name.setText(mList.get(position).getUserId());
        date.setText(mList.get(position).getDate());
        title.setText(mList.get(position).getTitle());
        tv_pl_num.setText(mList.get(position).getReply());
        tv_zan_num.setText(mList.get(position).getUp());
        tv_sc_num.setText(mList.get(position).getCollect());
        // Only the exact string "1" turns the icon on; any other value keeps the layout's default
        // image.
        if (mList.get(position).getIsCollect().equals("1")) {
            ivCollect.setImageResource(R.mipmap.collection_on);
        }
        if (mList.get(position).getIsUp().equals("1")) {
            ivZan.setImageResource(R.mipmap.zan_on);
        }
        return itemView;
    }

}
