/*
 * Binds BusNews items to rows that show the date with a fixed 通告 suffix and the title, and reuses
 * recycled rows through a holder in each row's tag. Clicks on a row's right-hand area go to a
 * listener of CollectAdapter's onRightItemClickListener type, set through
 * setOnRightItemClickListener. That listener must be set before such a click arrives.
 */
package com.beldetec.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.beldetec.entity.BusNews;
import com.beldetec.lib.R;

import java.util.List;

public class NewsCollectAdapter extends BaseAdapter {
	//右侧按钮点击事件
		private CollectAdapter.onRightItemClickListener mListener = null;	
		private Context context;						
		private LayoutInflater listContainer;
		private List<BusNews> listItems;				
		private int itemViewResource;
		
		
		/**
		 * Holder cached in the row's tag so that a recycled row skips findViewById.
		 */
		static class ListItemViews{
			TextView date;
			TextView title;
			RelativeLayout item_right;
		}
		
		public NewsCollectAdapter(Context context, List<BusNews> data,int resource) {
			this.context = context;			
			this.listItems = data;
			this.listContainer = LayoutInflater.from(context);
			this.itemViewResource = resource;
		}

		public int getCount() {
			return listItems.size();
		}

		public Object getItem(int arg0) {
			// Returns null for every position, and getItemId returns 0, so callers read news items
			// from their own list.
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
				
				listItemView.date = (TextView)convertView.findViewById(R.id.news_date);
				listItemView.title = (TextView)convertView.findViewById(R.id.news_title);
				listItemView.item_right = (RelativeLayout)convertView.findViewById(R.id.item_right);
				convertView.setTag(listItemView);
			}else {
				listItemView = (ListItemViews)convertView.getTag();
			}
			
			BusNews obj = listItems.get(position);	
			
			// A date of X, for example, is shown as "X  通告", with two spaces before the suffix.
			listItemView.date.setText(obj.getDate() + "  通告");
			listItemView.title.setText(obj.getTitle());
			// A new listener is attached on each bind so it captures the current position, not the
			// position the recycled row was first built for.
			listItemView.item_right.setOnClickListener(new View.OnClickListener() {
				
				public void onClick(View v) {
					mListener.onRightItemClick(v,position);				
				}
			});
				
			return convertView;
		}
		/**
		 * Replaces any earlier listener, because only one is held.
		 */
		public void setOnRightItemClickListener(CollectAdapter.onRightItemClickListener listener){
			this.mListener = listener;
		}
}
