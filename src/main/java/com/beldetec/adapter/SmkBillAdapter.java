/*
 * Binds a list of SmkBill records to an ExpandableListView, with one group row per record showing
 * pay, balance, state, date and description, each passed through StringUtil.isEmpty before
 * display. The flag given to the constructor picks both the row layout and whether groups have
 * children. With "0", the search layout is used and each group has one hidden child. Any other
 * value uses the cz layout and gives no children. Child rows carry no content and are always views
 * set to GONE.
 */
package com.beldetec.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.beldetec.entity.SmkBill;
import com.beldetec.lib.R;
import com.beldetec.util.StringUtil;

import java.util.List;

/**
 * 公交资金流水查询adapter
 * */
public class SmkBillAdapter extends BaseExpandableListAdapter{

	private Context mContext;
	private List<SmkBill> bills = null;
	/**
	 * Must be non-null, because getChildrenCount and getGroupView call equals on it; it is never
	 * reassigned, so every row uses the same choice.
	 */
	private String mflag;
	
	public SmkBillAdapter(Context context, List<SmkBill> bills,String flag) {  
        super();  
        this.mContext = context;  
        this.bills = bills;
        this.mflag=flag;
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
		// Reuses the recycled view when one is passed in, so a blank View is only created for an
		// empty slot; GONE keeps the child from taking any height.
		View myText = null;  
        if (convertView == null) {  
            myText = new View(mContext);  
        } else {  
            myText =  convertView;  
        }    
        myText.setVisibility(View.GONE);  
        return myText;  
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// With flag "0", expanding a group adds one hidden row; any other value leaves groups with
		// nothing to expand.
		if (mflag.equals("0")) {
			return 1;
		} else {
			return 0;
		}
	}

	@Override
	public Object getGroup(int groupPosition) {
		return null;
	}

	@Override
	public int getGroupCount() {
		// The count follows the list object given to the constructor, so changes made to that list
		// appear only after the owning list view is told to refresh.
		return bills.size();
	}

	@Override
	public long getGroupId(int groupPosition) {
		return 0;
	}

	static class ViewHolder{
		TextView smkPay;
		TextView smkBalance;
		TextView smkState;
		TextView smkDate;
		TextView smkAddress;
	}
	
	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		// Throws if groupPosition is outside the list's range.
		SmkBill b = bills.get(groupPosition);
		ViewHolder viewHolder;
		if(convertView == null){
			viewHolder = new ViewHolder();
			// The layout is picked only when a new row is inflated; recycled rows keep theirs,
			// which matches because the flag cannot change.
			if (mflag.equals("0")) {
				convertView = LayoutInflater.from(mContext).inflate(R.layout.smk_bill_search_item, null);
			}else{
				convertView = LayoutInflater.from(mContext).inflate(R.layout.smk_bill_cz_item, null);
			}
			viewHolder.smkPay = (TextView)convertView.findViewById(R.id.smk_pay);
			viewHolder.smkBalance = (TextView)convertView.findViewById(R.id.smk_balance);
			viewHolder.smkState = (TextView)convertView.findViewById(R.id.smk_state);
			viewHolder.smkDate = (TextView)convertView.findViewById(R.id.smk_date);
			viewHolder.smkAddress = (TextView)convertView.findViewById(R.id.smk_address);
			
			// Storing the holder on the row lets recycled rows skip the five findViewById lookups.
			convertView.setTag(viewHolder);
		}else{
			viewHolder = (ViewHolder)convertView.getTag();
		}
		
		viewHolder.smkPay.setText(StringUtil.isEmpty(b.getPay()));
		viewHolder.smkBalance.setText(StringUtil.isEmpty(b.getBalance()));
		viewHolder.smkState.setText(StringUtil.isEmpty(b.getState()));
		viewHolder.smkDate.setText(StringUtil.isEmpty(b.getDate()));
		viewHolder.smkAddress.setText(StringUtil.isEmpty(b.getDescription()));
		return convertView;
	}
	
	TextView getTextView(){  
        return new TextView(mContext);  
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
