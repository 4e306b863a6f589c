/*
 * Shows a loan repayment plan from a list of SmkInfo records in an ExpandableListView, with one
 * group per record. The group row shows five values from the record, and its one child row shows
 * three more values from the same record, so expanding a group reveals the rest of its details.
 * Both row kinds share one ViewHolder class, but each fills only its own fields. Rows are reused
 * through tags, and every call sets all the text it owns.
 */
package com.beldetec.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.beldetec.entity.SmkInfo;
import com.beldetec.lib.R;

import java.util.List;

/**
 * 一卡通贷款还款计划
 * */
public class SmkLoanRepaymentAdapter extends BaseExpandableListAdapter{

	private Context mContext;
	private List<SmkInfo> data = null;
	
	public SmkLoanRepaymentAdapter(Context context, List<SmkInfo> data) {  
        super();  
        this.mContext = context;  
        this.data = data;
    }  
	
	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return null;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return 0;
	}

	/**
	 * Group rows fill the first five fields and child rows the last three; the fields a row does
	 * not use stay null in its holder.
	 */
	static class ViewHolder {
		TextView hkrq;
		TextView bj;
		TextView lx;
		TextView fx;
		TextView fl;
		TextView hkzh;
		TextView fdyh;
		TextView bjye;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		// The child reads the record at groupPosition; childPosition is not needed because each
		// group has exactly one child.
		SmkInfo smkInfo = data.get(groupPosition);
		// ExpandableListView recycles group and child rows as separate view types, so a recycled
		// child view carries a holder filled by this branch, not by getGroupView.
		if(convertView == null){
			viewHolder = new ViewHolder();
			// Child rows use the items layout, which must hold the three ids looked up below.
			convertView = LayoutInflater.from(mContext).inflate(R.layout.smk_loan_repayment_items, null);
			viewHolder.hkzh = (TextView)convertView.findViewById(R.id.smk_hkzh);
			viewHolder.fdyh = (TextView)convertView.findViewById(R.id.smk_fdyh);
			viewHolder.bjye = (TextView)convertView.findViewById(R.id.smk_bjye);
			convertView.setTag(viewHolder);
		}else{
			viewHolder = (ViewHolder)convertView.getTag();
		}
		
		viewHolder.hkzh.setText(smkInfo.getHkzh());
		viewHolder.fdyh.setText(smkInfo.getFdyh());
		// All three fields are set on each call, so reused child rows show only this record's
		// values.
		viewHolder.bjye.setText(smkInfo.getBjye());
		return convertView;
	}
	
	@Override
	public int getChildrenCount(int groupPosition) {
		// Always one child per group, which is what lets getChildView ignore childPosition.
		return 1;
	}

	@Override
	public Object getGroup(int groupPosition) {
		return null;
	}

	@Override
	public int getGroupCount() {
		// One group per SmkInfo record, following the current size of the list passed in.
		return data.size();
	}

	@Override
	public long getGroupId(int groupPosition) {
		return 0;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		// Throws if groupPosition is outside the list's range.
		SmkInfo smkInfo = data.get(groupPosition);
		ViewHolder viewHolder;
		if(convertView == null){
			viewHolder = new ViewHolder();
			// Group rows use a different layout from child rows; the five ids below must exist in
			// it.
			convertView = LayoutInflater.from(mContext).inflate(R.layout.smk_loan_repayment_item, null);
			viewHolder.hkrq = (TextView)convertView.findViewById(R.id.smk_rq);
			viewHolder.bj = (TextView)convertView.findViewById(R.id.smk_bj);
			viewHolder.lx = (TextView)convertView.findViewById(R.id.smk_lx);
			viewHolder.fx = (TextView)convertView.findViewById(R.id.smk_fk);
			viewHolder.fl = (TextView)convertView.findViewById(R.id.smk_fl);
			// The holder is stored on the row so later calls skip the lookups.
			convertView.setTag(viewHolder);
		}else{
			viewHolder = (ViewHolder)convertView.getTag();
		}
		
		viewHolder.hkrq.setText(smkInfo.getHkrq());
		viewHolder.bj.setText(smkInfo.getBj());
		viewHolder.lx.setText(smkInfo.getLx());
		viewHolder.fx.setText(smkInfo.getFx());
		viewHolder.fl.setText(smkInfo.getFl());
		return convertView;
	}
	
	TextView getTextView(){  
        // Height 64 and padding 36 are pixel values, while setTextSize(18) uses scaled pixels.
        AbsListView.LayoutParams lp = new AbsListView.LayoutParams(  
                ViewGroup.LayoutParams.MATCH_PARENT, 64);  
        TextView textView = new TextView(mContext);  
        textView.setLayoutParams(lp);  
        textView.setGravity(Gravity.CENTER_VERTICAL);  
        textView.setPadding(36, 0, 0, 0);  
        textView.setTextSize(18);  
        textView.setTextColor(Color.rgb(121, 123, 126));  
          
        Resources r =mContext.getResources(); 
        Drawable drawable = r.getDrawable(R.drawable.newline);  
        // The newline drawable is used as the background of the built text row.
        textView.setBackgroundDrawable(drawable);  
        return textView;  
    } 
	
	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return false;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

}
