/*
 * Binds schedule entries to list rows and holds the delete-mode state: a flag that shows the row
 * checkboxes and a set of selected row positions. RcapActivity reads and changes that set directly
 * through getDels, then calls notifyDataSetChanged itself, and getView ticks each box from the
 * set. Turning delete mode off empties the set.
 */
package com.meldatra.zsrd.activity.ydbg.rcap2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.meldatra.zsrd.R;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class RcapAdapter extends BaseAdapter {
    /**
     * Six background shapes for the date badge, chosen by position modulo 6, so position 7 gets
     * the second one.
     */
    private int[] bgs = {R.drawable.shape0_1, R.drawable.shape0_2, R.drawable.shape0_3,
            R.drawable.shape0_4, R.drawable.shape0_5, R.drawable.shape0_6};
    private LayoutInflater inflater;
    private String type;
    private List<Rcap> mList;
    /**
     * Holds positions in mList, not ids, so it matches the right rows only while the list order
     * stays the same.
     */
    private Set<Integer> dels = new HashSet<>();
    private boolean isDel = false;

    public RcapAdapter(Context context, List<Rcap> mList) {
        inflater = LayoutInflater.from(context);
        this.mList = mList;
    }

    public Set<Integer> getDels() {
        return dels;
    }

    public void clearDels() {
        dels.clear();
        notifyDataSetChanged();
    }

    public boolean getDelMode() {
        return isDel;
    }

    public void setDelMode(boolean isdel) {
        if (!isdel) {
            dels.clear();
        }
        isDel = isdel;
        // Invalidating makes the list rebind every row, so checkbox visibility follows the new
        // mode.
        notifyDataSetInvalidated();
    }

    @Override
    public int getCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so it shifts whenever rows are added or removed before it.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Rcap rcap = mList.get(position);
        ViewHolder holder;
        if (convertView == null) {
            // Rows are recycled: a new view is inflated only when none is passed in, and its child
            // views are cached in a ViewHolder stored as the tag.
            convertView = inflater.inflate(R.layout.item_rcap, null);
            holder = new ViewHolder();
            holder.title = (TextView) convertView.findViewById(R.id.rcap_title);
            holder.date = (TextView) convertView.findViewById(R.id.chat_date);
            holder.dept = (TextView) convertView.findViewById(R.id.rcap_dept);
            holder.cb = (CheckBox) convertView.findViewById(R.id.check);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        if (isDel) {
            holder.cb.setVisibility(View.VISIBLE);
        } else {
            holder.cb.setVisibility(View.GONE);
        }

        // The checked state is set on every bind, because a recycled row may still show the tick
        // of the position it held before.
        holder.cb.setChecked(dels.contains(position));

        holder.title.setText(rcap.getTitle());
        // Takes characters 5–7 and 8–10 of dateFrom, so a value shaped "yyyy-MM-dd..." shows as
        // "MM/dd"; dateFrom needs at least ten characters or substring throws.
        String date = rcap.getDateFrom().substring(5, 7) + "/" + rcap.getDateFrom().substring(8, 10);
        holder.date.setText(date);
        holder.date.setBackgroundResource(bgs[position % 6]);
        holder.dept.setText(rcap.getComment());
        return convertView;
    }

    static class ViewHolder {
        private TextView title;
        private TextView dept;
        private TextView date;
        CheckBox cb;
    }
}
