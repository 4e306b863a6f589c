/*
 * Lists SmkBill consumption records in an ExpandableListView, one group row per record showing
 * pay, balance, date and address, each passed through StringUtil.isEmpty. The dealType given to
 * the constructor chooses the row layout: "1" uses smk_consume_record_item, and any other value
 * uses smk_consume_record_items. Each group reports one child, a new styled TextView set to GONE,
 * so expanding shows nothing.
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
 * 公交资金流水查询adapter
 * */
public class SmkConsumeRecordAdapter extends BaseExpandableListAdapter{

	private Context mContext;
	private List<SmkBill> bills = null;
	/**
	 * Must be non-null, since getGroupView calls equals on it; it is set once, so all rows of one
	 * adapter share a layout.
	 */
	private String dealType;
	
	public SmkConsumeRecordAdapter(Context context, List<SmkBill> bills, String dealType) {  
        super();  
        this.mContext = context;  
        this.bills = bills;
        this.dealType = dealType;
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
		// A new TextView is built on every call and convertView is ignored; hiding it leaves no
		// visible child row.
		TextView myText = getTextView();
        myText.setVisibility(View.GONE);  
        return myText;  
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// Always one hidden child per group.
		return 1;
	}

	@Override
	public Object getGroup(int groupPosition) {
		return null;
	}

	@Override
	public int getGroupCount() {
		// Reflects the current size of the list passed in, read on each call.
		return bills.size();
	}

	@Override
	public long getGroupId(int groupPosition) {
		return 0;
	}

	static class ViewHolder{
		TextView cardNum;
		TextView smkPay;
		TextView smkBalance;
		TextView smkDate;
		TextView address;
	}
	
	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		// Throws if groupPosition is outside the list's range.
		SmkBill b = bills.get(groupPosition);
		ViewHolder viewHolder;
		if(convertView == null){
			viewHolder = new ViewHolder();
			// The layout is chosen only when a row is first inflated; recycled rows keep theirs,
			// which stays correct because dealType never changes.
			if (dealType.equals("1")) {
				convertView = LayoutInflater.from(mContext).inflate(R.layout.smk_consume_record_item, null);
			}else{
				convertView = LayoutInflater.from(mContext).inflate(R.layout.smk_consume_record_items, null);
			}
			// Both layouts must contain the four ids looked up here, or the matching holder field
			// is null and the setText calls below throw.
			viewHolder.smkPay = (TextView)convertView.findViewById(R.id.smk_pay);
			viewHolder.smkBalance = (TextView)convertView.findViewById(R.id.smk_balance);
			viewHolder.smkDate = (TextView)convertView.findViewById(R.id.smk_date);
			viewHolder.address = (TextView)convertView.findViewById(R.id.smk_address);
			// Keeping the holder on the row spares recycled rows the lookups.
			convertView.setTag(viewHolder);
		}else{
			viewHolder = (ViewHolder)convertView.getTag();
		}
		
		viewHolder.smkPay.setText(StringUtil.isEmpty(b.getPay()));
		viewHolder.smkBalance.setText(StringUtil.isEmpty(b.getBalance()));
		viewHolder.smkDate.setText(StringUtil.isEmpty(b.getDate()));
		viewHolder.address.setText(StringUtil.isEmpty(b.getAddress()));
		return convertView;
	}
	
	TextView getTextView(){  
        // The 64 height and 36 left padding are raw pixels; the text size of 18 is in scaled
        // pixels.
        AbsListView.LayoutParams lp = new AbsListView.LayoutParams(  
                ViewGroup.LayoutParams.MATCH_PARENT, 64);  
        TextView textView = new TextView(mContext);  
        textView.setLayoutParams(lp);  
        textView.setGravity(Gravity.CENTER_VERTICAL);  
        textView.setPadding(36, 0, 0, 0);  
        textView.setTextSize(18);  
        textView.setTextColor(Color.rgb(121, 123, 126));  
          
        Resources r =mContext.getResources(); 
        // The newline drawable gives each generated row its background.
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
