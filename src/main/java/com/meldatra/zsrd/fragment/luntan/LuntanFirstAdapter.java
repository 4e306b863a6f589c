/*
 * Adapts the list of forum sections to rows of item_luntan_first, loading each section image with
 * Glide and showing its name and its two counts.
 */
package com.meldatra.zsrd.fragment.luntan;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.meldatra.zsrd.URLs;
import com.meldatra.zsrd.R;

import java.util.ArrayList;

public class LuntanFirstAdapter extends BaseAdapter {
    private ArrayList<LunTanTypeBean> mList;
    private Context mContext;

    public LuntanFirstAdapter(Context context, ArrayList<LunTanTypeBean> list) {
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
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflates a new row each time instead of reusing convertView.
        View itemView = View.inflate(mContext, R.layout.item_luntan_first, null);
        ImageView iv = (ImageView) itemView.findViewById(R.id.iv_luntan_first);
        TextView tv_type_name = (TextView) itemView.findViewById(R.id.tv_luntan_first_name);
        TextView tv_num = (TextView) itemView.findViewById(R.id.tv_luntan_first_num);
        // The image field is a path joined straight onto URLs.URL_API_HOST, with no separator
        // added.
        Glide.with(mContext).load(URLs.URL_API_HOST + mList.get(position).getImage()).into(iv);
        // With totalNum "12" and mainNum "3" the label reads "主题： 12 | 文章 ：3".
        tv_num.setText("主题： " + mList.get(position).getTotalNum() + " | 文章 ："+mList.get(position).getMainNum());
        tv_type_name.setText(mList.get(position).getBbsTypeName());
        return itemView;
    }
}
