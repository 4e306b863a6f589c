/*
 * Binds a list of Station records to rows inflated from a caller-supplied layout, and reuses
 * recycled rows through a holder kept in each row's tag. Clicks on a row's right-hand area are
 * passed to the onRightItemClickListener registered through setOnRightItemClickListener. That
 * listener must be set before such a click arrives.
 */
package com.beldetec.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.beldetec.entity.Station;
import com.beldetec.lib.R;

import java.util.List;

public class GuidAdapter extends BaseAdapter {
	//动态绑定事件
		public interface onRightItemClickListener{
			/**
			 * Receives the clicked view and the adapter position of the row it belongs to.
			 */
			void onRightItemClick(View v,int position);
		}
		private onRightItemClickListener mListener = null;	
		private Context context;						
		private LayoutInflater listContainer;
		private List<Station> listItems;				
		private int itemViewResource;
		
		
		/**
		 * Cached in the row's tag so that a recycled row skips the findViewById lookups.
		 */
		static class ListItemViews{
			TextView title;
			TextView memo;
			RelativeLayout item_right;
		}
		
		public GuidAdapter(Context context, List<Station> data,int resource) {
			this.context = context;			
			this.listItems = data;
			this.listContainer = LayoutInflater.from(context);
			this.itemViewResource = resource;
		}

		public int getCount() {
			return listItems.size();
		}

		public Object getItem(int arg0) {
			// Returns null for every position, and getItemId returns 0, so callers read items from
			// the list they passed in.
			return null;
		}

		public long getItemId(int arg0) {
			return 0;
		}

		public View getView(final int position, View convertView, ViewGroup parent) {
			// 自定义视图
			ListItemViews  listItemView;
			if (convertView == null) {
				convertView = listContainer.inflate(itemViewResource,null);
				listItemView = new ListItemViews();
				
				listItemView.title = (TextView)convertView.findViewById(R.id.collect_name);
				listItemView.memo = (TextView)convertView.findViewById(R.id.memo);
				listItemView.item_right = (RelativeLayout)convertView.findViewById(R.id.item_right);
				convertView.setTag(listItemView);
			}else {
				listItemView = (ListItemViews)convertView.getTag();
			}

			// The right-hand area is hidden on every bind, including when a recycled row is bound.
			listItemView.item_right.setVisibility(View.GONE);
			Station station = listItems.get(position);	
			listItemView.title.setText(station.getStationName());
			// The station's origin point rides on the title view's tag, next to the displayed
			// name.
			listItemView.title.setTag(station.getOriginPoint());
			listItemView.memo.setText(station.getMemo());
			// A fresh listener is attached on each bind, so it captures this call's final position
			// and not the position of the row that first used the recycled view.
			listItemView.item_right.setOnClickListener(new View.OnClickListener() {
				
				public void onClick(View v) {
					mListener.onRightItemClick(v,position);				
				}
			});	
			
			return convertView;
		}
		public void setOnRightItemClickListener(onRightItemClickListener listener){
			this.mListener = listener;
		}
}
