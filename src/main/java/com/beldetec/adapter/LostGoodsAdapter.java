/*
 * Binds LostGoods records to rows from a caller-supplied layout, and reuses recycled rows through
 * a holder kept in each row's tag. Each row shows a labelled date, route and item name, plus a
 * status icon chosen by the record's isGet flag.
 */
package com.beldetec.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.beldetec.entity.LostGoods;
import com.beldetec.lib.R;

import java.util.List;

public class LostGoodsAdapter extends BaseAdapter {
		
	private Context context;						
	private LayoutInflater listContainer;
	private List<LostGoods> listItems;				
	private int itemViewResource;
	
	
	/**
	 * Holder cached in the row's tag so that recycled rows skip the view lookups.
	 */
	static class ListItemViews{
		TextView date;
		TextView route;
		TextView goods;
		ImageView status;
	}
	
	public LostGoodsAdapter(Context context, List<LostGoods> data,int resource) {
		this.context = context;			
		this.listItems = data;
		this.listContainer = LayoutInflater.from(context);
		this.itemViewResource = resource;
	}

	public int getCount() {
		return listItems.size();
	}

	public Object getItem(int arg0) {
		// Returns null for every position, and getItemId returns 0, so callers take records from
		// the list they supplied.
		return null;
	}

	public long getItemId(int arg0) {
		return 0;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		// 自定义视图
		ListItemViews  listItemView;
		if (convertView == null) {
			convertView = listContainer.inflate(itemViewResource,null);
			listItemView = new ListItemViews();
			
			listItemView.date = (TextView)convertView.findViewById(R.id.lost_date);
			listItemView.route = (TextView)convertView.findViewById(R.id.lost_route);
			listItemView.goods = (TextView)convertView.findViewById(R.id.lost_goodsname);
			listItemView.status = (ImageView)convertView.findViewById(R.id.lost_status);
			convertView.setTag(listItemView);
		}else {
			listItemView = (ListItemViews)convertView.getTag();
		}
		
		LostGoods goods = listItems.get(position);	
		listItemView.date.setText("日期：" + goods.getLostTime());
		// The whole LostGoods record is stored on the date view's tag.
		listItemView.date.setTag(goods);
		listItemView.route.setText("线路：" + goods.getRouteName());
		listItemView.goods.setText("物品：" + goods.getGoodsName());
		// Only the exact string "1" selects lingqu; any other value selects weiqu. getIsGet must
		// not return null, because calling equals on null throws NullPointerException. Both
		// branches set an image, so a recycled row never keeps the previous row's icon.
		if(goods.getIsGet().equals("1")){
			listItemView.status.setImageResource(R.drawable.lingqu);
		}else{
			listItemView.status.setImageResource(R.drawable.weiqu);
		}
			
		return convertView;
	}
}
