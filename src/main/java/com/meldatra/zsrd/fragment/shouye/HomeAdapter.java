/*
 * Feeds a ListView from a list of HomeBean rows. It inflates item_home_lv for each new row and
 * fills its two text views with the row's title and content. The list is held by reference, so
 * changes made to it show after notifyDataSetChanged.
 */
package com.meldatra.zsrd.fragment.shouye;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.meldatra.zsrd.R;

import java.util.List;

/**
 * 新闻列表：标题和日期
 */
public class HomeAdapter extends BaseAdapter {
    private Context mContext;
    private List<HomeBean> mList;

    public HomeAdapter(Context context, List<HomeBean> list) {
        mContext = context;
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
        // Position doubles as the id, so ids are not stable when the list is reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Only a missing row is inflated; a recycled row is reused, and both texts are set again
        // below so it never keeps the previous row's text.
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.item_home_lv, null);
        }
        ((TextView) convertView.findViewById(R.id.tv_home_item_title)).setText(mList.get(position).getTitle());
        ((TextView) convertView.findViewById(R.id.tv_home_item_content)).setText(mList.get(position).getContent());
        return convertView;
    }
}
