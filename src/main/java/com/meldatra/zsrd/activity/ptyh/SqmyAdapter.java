/*
 * Adapts the list of SqmyEntity objects to rows showing title, content, status and date. It keeps
 * the caller's list reference instead of a copy, so the owning activity edits that list and calls
 * notifyDataSetChanged to refresh.
 */
package com.meldatra.zsrd.activity.ptyh;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.meldatra.zsrd.R;

import java.util.List;

public class SqmyAdapter extends BaseAdapter {
    private Context mContext;
    private List<SqmyEntity> mList;

    public SqmyAdapter(Context context, List<SqmyEntity> sqmys) {
        mContext = context;
        mList = sqmys;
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
        // The id is just the position, as the rows carry no stable id here.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Each call inflates a new row and ignores convertView, so no recycled view carries state
        // between rows.
        View itemView = View.inflate(mContext, R.layout.item_sqmy, null);

        TextView tv_title = (TextView) itemView.findViewById(R.id.tv_title);
        TextView tv_content = (TextView) itemView.findViewById(R.id.tv_content);
        TextView tv_type = (TextView) itemView.findViewById(R.id.tv_type);
        TextView tv_progress = (TextView) itemView.findViewById(R.id.tv_progress);
        TextView tv_date = (TextView) itemView.findViewById(R.id.tv_date);

        tv_title.setText(mList.get(position).getTitle());
        tv_content.setText(mList.get(position).getContent1());
        tv_progress.setText(mList.get(position).getStatus());
        tv_date.setText(mList.get(position).getDate());

        // Status text "已回复" gets a green background and "未回复" a red one; any other status keeps
        // the layout's default background.
        if(mList.get(position).getStatus().equals("已回复"))
        {
            tv_progress.setBackgroundResource(R.color.green2);
        }
        if(mList.get(position).getStatus().equals("未回复"))
        {
            tv_progress.setBackgroundResource(R.color.red);
        }

        return itemView;
    }
}
