/*
 * Backs the home grid, where each cell shows an icon and a label from two parallel arrays, and
 * three of the cells also carry a number badge. Callers push new counts through the setters. Each
 * setter redraws the grid so that getView can show or hide the badge for the matching label.
 */
package com.meldatra.zsrd.fragment.shouye;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.meldatra.zsrd.R;

public class GridviewAdapter extends BaseAdapter {
    private Context mContext;
    /**
     * icons and names must have the same length and order, because getCount sizes the grid by
     * icons while getItem and getView index names at the same position.
     */
    private int[] icons;
    private String[] names;

    /**
     * The counts start at "0" so no badge shows before the first reply arrives. They must stay
     * non-null, because getView calls equals on them.
     */
    private String count_hytz = "0";
    private String count_dqhy = "0";
    private String count_ydbg = "0";

    public GridviewAdapter(Context c, int[] i, String[] n) {
        this.mContext = c;
        this.icons = i;
        this.names = n;
    }

    public void setCount_hytz(String count_hytz) {
        this.count_hytz = count_hytz;
        // Redraws the visible cells so the new count reaches getView at once; the other two
        // setters do the same.
        notifyDataSetChanged();
    }

    public void setCount_dqhy(String count_dqhy) {
        this.count_dqhy = count_dqhy;
        notifyDataSetChanged();
    }

    public void setCount_ydbg(String count_ydbg) {
        this.count_ydbg = count_ydbg;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return icons.length;
    }

    @Override
    public Object getItem(int position) {
        return names[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = View.inflate(mContext, R.layout.item_homefragment_gv, null);
        ImageView imageView = view.findViewById(R.id.image);
        TextView textView = view.findViewById(R.id.text);
        TextView workNums = view.findViewById(R.id.workNums);
        imageView.setImageResource(icons[position]);
        textView.setText(names[position]);
        // The badge starts hidden. Only the three labels below can show it, and only when their
        // count is anything other than "0": for example "3" shows a badge reading "3", while "0"
        // keeps it hidden.
        workNums.setVisibility(View.GONE);
        // The cases match the exact label text, so renaming a label in the caller's name array
        // also means changing its case here; any other label keeps the badge hidden.
        switch (names[position]){
            case "会议通知":
                if(!count_hytz.equals("0")){
                    workNums.setText(count_hytz);
                    workNums.setVisibility(View.VISIBLE);
                }else{
                    workNums.setVisibility(View.GONE);
                }
                break;
            case "当前会议":
                if(!count_dqhy.equals("0")){
                    workNums.setText(count_dqhy);
                    workNums.setVisibility(View.VISIBLE);
                }else{
                    workNums.setVisibility(View.GONE);
                }
                break;
            case "移动办公":
                if(!count_ydbg.equals("0")){
                    workNums.setText(count_ydbg);
                    workNums.setVisibility(View.VISIBLE);
                }else{
                    workNums.setVisibility(View.GONE);
                }
                break;
        }
        return view;
    }
}
