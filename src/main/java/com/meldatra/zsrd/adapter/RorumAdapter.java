/*
 * Fills a ListView with Rorum entries. Each row shows a number, the title prefixed with the flow
 * name, the start time, the initiator, an optional current-step line and a completion icon.
 * getView reuses recycled rows through a ViewHolder kept in the view's tag and sets every field on
 * each call, so no value from a previous row stays visible.
 */
package com.meldatra.zsrd.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.meldatra.zsrd.R;
import com.meldatra.zsrd.entity.Rorum;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class RorumAdapter extends BaseAdapter{
    private LayoutInflater infalter;
    private List<Rorum> list;
    /**
     * Shared by all rows; times are shown to the minute in the pattern yyyy-MM-dd HH:mm.
     */
    private SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");

    public RorumAdapter(Context context, List<Rorum> list) {
        super();
        this.list = list;
        infalter = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // A null or empty list counts as zero rows, so the ListView never asks getView for a
        // position.
        return (list != null && list.size() > 0) ? list.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return (list != null && list.size() > 0) ? list.get(position) : 0;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A new row inflates the layout once and stores its views in the tag; a recycled row takes
        // them back from the tag instead of calling findViewById again.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = infalter.inflate(R.layout.item_rorum, null);
            holder.workName = (TextView) convertView.findViewById(R.id.workName);
            holder.currentSetup = (TextView) convertView.findViewById(R.id.currentSetup);
            holder.fqr = (TextView) convertView.findViewById(R.id.faqiren);
            holder.startTime = (TextView) convertView.findViewById(R.id.startTime);
            holder.no = (TextView) convertView.findViewById(R.id.tv_no);
            holder.iv_complete = (ImageView) convertView.findViewById(R.id.iv_complete);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        Rorum rorum = list.get(position);
        //判断流程办理状态是否完成
        if ("已完成".equals(rorum.getStatus())) {
            holder.iv_complete.setVisibility(View.VISIBLE);
        } else {
            holder.iv_complete.setVisibility(View.INVISIBLE);
        }
        //判断当前步骤是否为空
        if((rorum.getInitializer()!=null)&&(!"".equals(rorum.getInitializer()))){
            holder.currentSetup.setVisibility(View.VISIBLE);
            holder.currentSetup.setText("当前步骤→"+rorum.getInitializer());
        }else{
            holder.currentSetup.setVisibility(View.GONE);
        }
        holder.no.setText(rorum.getNo());
        // For example, flow name "Leave" and title "Trip" give "[Leave]Trip".
        holder.workName.setText("["+rorum.getFlowName()+"]"+rorum.getTitle());
        holder.startTime.setText(format.format(new Date(rorum.getEstimatedStartDate())));
        holder.fqr.setText("发起人:" + rorum.getFqr());
        return convertView;
    }

    class ViewHolder {

        public TextView no;
        public TextView workName;
        public TextView startTime;
        public TextView fqr;
        public TextView currentSetup;
        public ImageView iv_complete;//完成图标
    }
}
