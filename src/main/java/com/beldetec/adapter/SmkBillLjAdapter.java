/*
 * Feeds SmkBill records to an ExpandableListView as one group row each, using one fixed layout
 * that shows bus name, pay, balance, state, date and pre-pay values. Values go to the text fields
 * exactly as the getters return them, except the date, which is cut at its last space. Every group
 * reports one child, but that child is an empty View set to GONE, so expanding a group shows
 * nothing. getTextView builds a text row with fixed pixel height and padding and a divider
 * background.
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

import java.util.List;

/**
 * 公交资金流水查询adapter
 * */
public class SmkBillLjAdapter extends BaseExpandableListAdapter{

	private Context mContext;
	private List<SmkBill> bills = null;
	
	public SmkBillLjAdapter(Context context, List<SmkBill> bills) {  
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
		// A recycled child view is reused as is; otherwise a new blank View is made, and either
		// way it is hidden so the child row has no height.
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
		// Each group always reports exactly one child, whatever the record holds.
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
		TextView smkPay;
		TextView smkBalance;
		TextView smkState;
		TextView smkDate;
		TextView smkPrePay;
		TextView busName;
		TextView busState;
	}
	
	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		// Throws if groupPosition is outside the list's range.
		SmkBill b = bills.get(groupPosition);
		ViewHolder viewHolder;
		if(convertView == null){
			viewHolder = new ViewHolder();
			// Every group row comes from the same layout, so any recycled row has a holder filled
			// by this branch.
			convertView = LayoutInflater.from(mContext).inflate(R.layout.smk_bill_lj_search_item, null);
			viewHolder.busName = (TextView)convertView.findViewById(R.id.smk_busName);
			viewHolder.smkPay = (TextView)convertView.findViewById(R.id.smk_pay);
			viewHolder.smkBalance = (TextView)convertView.findViewById(R.id.smk_balance);
			viewHolder.smkState = (TextView)convertView.findViewById(R.id.smk_state);
			viewHolder.smkDate = (TextView)convertView.findViewById(R.id.smk_date);
			viewHolder.smkPrePay = (TextView)convertView.findViewById(R.id.smk_pay_balance);
			
			// Keeping the holder on the row lets later calls skip the findViewById lookups.
			convertView.setTag(viewHolder);
		}else{
			viewHolder = (ViewHolder)convertView.getTag();
		}
		String str;
		// No StringUtil pass here; a null getter value shows as empty text, since TextView.setText
		// treats null as an empty string.
		viewHolder.smkPay.setText(b.getPay());
		viewHolder.smkBalance.setText(b.getBalance());
		viewHolder.smkState.setText(b.getState());
		str = b.getDate();
		// show only the part before the last space (drops the time)
		if (str != null && str.lastIndexOf(" ") >= 0) {
			// For "a b c", lastIndexOf(" ") is 3 and substring(0, 3) keeps "a b"; a value with no
			// space is shown whole, and null is passed through.
			str = str.substring(0,str.lastIndexOf(" "));
		}
		viewHolder.smkDate.setText(str);
		viewHolder.smkPrePay.setText(b.getPrePay());
		viewHolder.busName.setText(b.getBusName());
		return convertView;
	}
	
	TextView getTextView(){  
        // The height 64 is in pixels, as are the padding values below, while setTextSize(18) is
        // read as scaled pixels.
        AbsListView.LayoutParams lp = new AbsListView.LayoutParams(  
                ViewGroup.LayoutParams.MATCH_PARENT, 64);  
        TextView textView = new TextView(mContext);  
        textView.setLayoutParams(lp);  
        textView.setGravity(Gravity.CENTER_VERTICAL);  
        textView.setPadding(36, 0, 0, 0);  
        textView.setTextSize(18);  
        textView.setTextColor(Color.rgb(121, 123, 126));  
          
        Resources r =mContext.getResources(); 
        // The newline drawable becomes the row background, giving each text row its divider look.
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
