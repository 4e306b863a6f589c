/*
 * Fills a plain list with Msg_Report submissions, one row per item, showing title, content, a time
 * built from the item's date, and a fixed sender label. One position can be marked as selected,
 * and that row's title and content are drawn in blue, while all other rows are drawn in black. An
 * ImageLoader made from the same context is kept for loading pictures into image views on request.
 */
package com.beldetec.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.meldatra.travel.ImageLoader;
import com.beldetec.entity.Msg_Report;
import com.beldetec.lib.R;
import com.beldetec.util.Utility;

import java.util.ArrayList;

public class TougaoAdapter extends BaseAdapter {

	/**
	 * -1 marks no row as selected, because list positions start at 0.
	 */
	private int selectedPosition = -1;
	private ArrayList<Msg_Report> list = new ArrayList<Msg_Report>();
	private LayoutInflater minflater;
	public ImageLoader imageLoader;

	public TougaoAdapter(Context context, ArrayList<Msg_Report> list) {
		this.list = list;
		this.minflater = LayoutInflater.from(context);
		imageLoader = new ImageLoader(context);
	}

	public void setSelectedPosition(int position) {
		// Only stores the position; rows change color once the list redraws, for example after
		// notifyDataSetChanged.
		selectedPosition = position;
	}

	public int getCount() {
		// A null list gives zero rows instead of throwing.
		return list != null ? list.size() : 0;
	}

	/**
	 * 获取某一位置的数据
	 */
	public Object getItem(int position) {
		return list.get(position);
	}

	/**
	 * 获取唯一标识
	 */
	public long getItemId(int position) {
		// The position doubles as the id, so ids shift when items are added or removed.
		return position;
	}

	/**
	 * 通过ImageLoader加载图片
	 * 
	 * @param url
	 *            图片的地址
	 * @param v
	 *            作为容器的imageview
	 */
	public void setimg(String url, ImageView v) {
		// Hands the URL and target view to the shared ImageLoader.
		imageLoader.DisplayImage(url, v);
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		TougaoHolder holder = null;
		
		if (convertView == null) {
			holder = new TougaoHolder();
			convertView = minflater.inflate(R.layout.tougao_item, null);
			holder.title = (TextView) convertView
					.findViewById(R.id.tougao_title);
			holder.content = (TextView) convertView
					.findViewById(R.id.tougao_content);
			holder.time = (TextView) convertView.findViewById(R.id.tougao_time);
			holder.senduser = (TextView) convertView.findViewById(R.id.touggao_user);
			// The holder is kept on the row so recycled rows skip the four lookups.
			convertView.setTag(holder);
		} else {
			holder = (TougaoHolder) convertView.getTag();
		}
		holder.title.setText(list.get(position).getTitle());
		holder.content.setText(list.get(position).getContent());
		// The date string is parsed as a long; Long.valueOf throws NumberFormatException for null
		// or non-numeric text.
		holder.time.setText(Utility.GetlocationTime(Long.valueOf(list.get(position).getDate())));
		holder.senduser.setText("游客");
		// Both branches set colors because a recycled row keeps whatever color it had for its
		// previous position.
		if(selectedPosition==position){
			holder.title.setTextColor(Color.BLUE);
			holder.content.setTextColor(Color.BLUE);
		}else{
			holder.title.setTextColor(Color.BLACK);
			holder.content.setTextColor(Color.BLACK);
		}
		return convertView;
	}
        
	
	class TougaoHolder {
		TextView title, content, time, senduser;
	}

}
