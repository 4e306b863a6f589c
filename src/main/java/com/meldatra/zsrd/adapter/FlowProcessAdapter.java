/*
 * Binds FlowProcess steps to item_flow_process rows, one step per row in list order. A row handed
 * back by the ListView is reused, and all four text fields are rewritten on each bind, so no
 * earlier step's text remains.
 */
package com.meldatra.zsrd.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.meldatra.zsrd.R;
import com.meldatra.zsrd.entity.FlowProcess;

import java.util.List;

/**
 * 流程记录列表：每行一个步骤（步骤名、办理人、状态、时间）
 */
public class FlowProcessAdapter extends BaseAdapter {
    private List<FlowProcess> list;
    private Context context;

    public FlowProcessAdapter(List<FlowProcess> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @Override
    public int getCount() {
        // list must not be null; an empty list gives no rows.
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_flow_process, null);
        }
        // Rows are inflated with no root and without a holder, so each bind repeats the four
        // findViewById lookups.
        FlowProcess process = list.get(position);
        ((TextView) convertView.findViewById(R.id.tv_stepName)).setText(process.getStepName());
        ((TextView) convertView.findViewById(R.id.tv_doUser)).setText(process.getDoUser());
        ((TextView) convertView.findViewById(R.id.tv_status)).setText(process.getStatus());
        ((TextView) convertView.findViewById(R.id.tv_doTime)).setText(process.getDoTime());
        return convertView;
    }
}
