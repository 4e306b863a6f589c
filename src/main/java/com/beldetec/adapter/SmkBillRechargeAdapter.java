/*
 * Shows SmkBill recharge records in an ExpandableListView, with one group row per record inflated
 * from the recharge layout. The row shows date, address, balance, pay, state and recharge amount.
 * Each value passes through StringUtil.isEmpty before it reaches its text field. Each group
 * reports one child, and that child is a freshly built, styled TextView set to GONE, so expanding
 * adds no visible content. The list is read by position on each call and is never copied or
 * changed here.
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

import com.beldetec.entity.SmkBill;
import com.beldetec.lib.R;
import com.beldetec.util.StringUtil;

import java.util.List;

/**
 * 公交充值查询adapter
 * */
public class SmkBillRechargeAdapter extends BaseExpandableListAdapter{

	private Context mContext;
	private List<SmkBill> bills = null;
	
	public SmkBillRechargeAdapter(Context context, List<SmkBill> bills) {  
        super();  
        this.mContext = context;  
        this.bills = bills;
    }  
	
	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return null;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return 0;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		// Builds a new TextView on every call and ignores convertView; the view is hidden at once,
		// so its styling never shows.
		TextView myText = getTextView();
        myText.setVisibility(View.GONE);  
        return myText;  
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// A single child per group, always hidden, whatever the record holds.
		return 1;
	}

	@Override
	public Object getGroup(int groupPosition) {
		return null;
	}

	@Override
	public int getGroupCount() {
		return bills.size();
	}

	@Override
	public long getGroupId(int groupPosition) {
		return 0;
	}

	static class ViewHolder{
		TextView cardNum;
		TextView smkDate;
		TextView address;
		TextView smkBalance;
		TextView state;
		TextView pay;
	    TextView recharge;
	}
	
	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		// Throws if groupPosition is outside the list's range.
		SmkBill b = bills.get(groupPosition);
		ViewHolder viewHolder;
		if(convertView == null){
			viewHolder = new ViewHolder();
			// All group rows share this layout, so a recycled row's tag is always a holder filled
			// below.
			convertView = LayoutInflater.from(mContext).inflate(R.layout.smk_bill_recharge_item, null);
			viewHolder.smkDate = (TextView)convertView.findViewById(R.id.smk_date);
			viewHolder.address = (TextView)convertView.findViewById(R.id.smk_address);
			viewHolder.smkBalance = (TextView)convertView.findViewById(R.id.smk_balance);
			viewHolder.state = (TextView)convertView.findViewById(R.id.smk_state);
			viewHolder.pay = (TextView)convertView.findViewById(R.id.smk_pay);
			viewHolder.recharge = (TextView)convertView.findViewById(R.id.smk_recharge);
			// The holder rides on the row so reuse skips the six findViewById lookups.
			convertView.setTag(viewHolder);
		}else{
			viewHolder = (ViewHolder)convertView.getTag();
		}
		// Every field is set on each call, so a recycled row never keeps text from the record it
		// showed before.
		viewHolder.smkDate.setText(StringUtil.isEmpty(b.getDate()));
		viewHolder.address.setText(StringUtil.isEmpty(b.getAddress()));
		viewHolder.smkBalance.setText(StringUtil.isEmpty(b.getBalance()));
		viewHolder.pay.setText(StringUtil.isEmpty(b.getPay()));
		viewHolder.state.setText(StringUtil.isEmpty(b.getState()));
		viewHolder.recharge.setText(StringUtil.isEmpty(b.getRecharge()));
		return convertView;
	}
	
	TextView getTextView(){  
        // Height 64 and padding 36 are pixel values; setTextSize(18) is taken as scaled pixels.
        AbsListView.LayoutParams lp = new AbsListView.LayoutParams(  
                ViewGroup.LayoutParams.MATCH_PARENT, 64);  
        TextView textView = new TextView(mContext);  
        textView.setLayoutParams(lp);  
        textView.setGravity(Gravity.CENTER_VERTICAL);  
        textView.setPadding(36, 0, 0, 0);  
        textView.setTextSize(18);  
        textView.setTextColor(Color.rgb(121, 123, 126));  
          
        Resources r =mContext.getResources(); 
        // The newline drawable is set as the background of each text row built here.
        Drawable drawable = r.getDrawable(R.drawable.newline);  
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
