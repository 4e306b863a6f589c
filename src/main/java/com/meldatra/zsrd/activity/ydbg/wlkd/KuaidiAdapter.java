/*
 * Binds Wlkd items to rows showing a title, the sender or recipients, a month and day badge and an
 * unread marker. In delete mode each row shows a check box whose state comes from the dels set of
 * positions. getView only reads that set, so the caller fills it through getDels and clears it
 * with clearDels or setDelMode(false).
 */
package com.meldatra.zsrd.activity.ydbg.wlkd;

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

public class KuaidiAdapter extends BaseAdapter{
	
	private LayoutInflater inflater;
	private List<Wlkd> mList;
	private String type;
	
	/**
	 * Badge backgrounds cycle by position modulo 6, so position 7 uses the second shape.
	 */
	private int[] bgs={R.drawable.shape0_1,R.drawable.shape0_2,R.drawable.shape0_3,R.drawable.shape0_4,R.drawable.shape0_5,R.drawable.shape0_6};
	
	public Set<Integer> getDels() {
		return dels;
	}

	public void clearDels(){
		dels.clear();
		notifyDataSetChanged();
	}
	
	/**
	 * Holds list positions, not items, so an entry marks whichever row is at that position.
	 */
	private Set<Integer> dels=new HashSet<Integer>();
	
	public boolean getDelMode() {
		return isDel;
	}

	public void setDelMode(boolean isdel) {
		if(!isdel){
			dels.clear();
		}
		this.isDel = isdel;
		// Invalidating rebuilds every row, so check boxes show or hide at once.
		this.notifyDataSetInvalidated();
	}

	private boolean isDel=false;
	
	
	public KuaidiAdapter(Context context, List<Wlkd> mList, String type) {
		inflater = LayoutInflater.from(context) ;
		this.mList = mList;
		this.type = type;
	}
	
	@Override
	public int getCount() {
		return mList == null?0:mList.size();
	}
	@Override
	public Object getItem(int position) {
		return mList.get(position);
	}
	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final Wlkd wlkd = mList.get(position);
		ViewHolder holder = null;
		// Rows are inflated once and then recycled, with their views cached in a ViewHolder tag.
		if(convertView == null){
			convertView = inflater.inflate(R.layout.item_wlkd, null); //只走一次
			holder = new ViewHolder();
			
			holder.title = (TextView) convertView.findViewById(R.id.wlkd_title);
			holder.mDate = (TextView) convertView.findViewById(R.id.wlkd_date);
			holder.date = (TextView) convertView.findViewById(R.id.chat_date);
			holder.sendUser = (TextView) convertView.findViewById(R.id.wlkd_dept);
			holder.v_isread = convertView.findViewById(R.id.v_isread);
			holder.cb = (CheckBox) convertView.findViewById(R.id.check);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		
		if(isDel)
			holder.cb.setVisibility(View.VISIBLE);
		else
			holder.cb.setVisibility(View.GONE);
		// Set on every bind because a recycled row keeps the checked state of its previous
		// position.
		holder.cb.setChecked(dels.contains(position));
		holder.title.setText(wlkd.getComment()); //标题
		// type must not be null; any value other than "receive" is treated as the sent view, which
		// shows recipients and never the unread marker.
		if(type.equals("receive")){
			holder.mDate.setText("发送人：");
			holder.sendUser.setText(wlkd.getFromName()); //发送人
			holder.v_isread.setVisibility(wlkd.getStatus().equals("未阅")?View.VISIBLE:View.GONE);
		}else{
			holder.mDate.setText("收件人：");
			holder.sendUser.setText(wlkd.getUserIdsToNames()); //收件人
			holder.v_isread.setVisibility(View.GONE);
		}
		// Expects a date shaped like yyyy-MM-dd at the start, giving "MM/dd"; a string shorter
		// than 10 characters throws StringIndexOutOfBoundsException.
		String date = wlkd.getDate().substring(5, 7) + "/" + wlkd.getDate().substring(8, 10);
		holder.date.setText(date);//发送时间
		holder.date.setBackgroundResource(bgs[position%6]);
		return convertView;
	}
	
	static class ViewHolder{
		private TextView title, date, sendUser,mDate;
		private View v_isread;//是否已阅
		CheckBox cb;
	}

}
