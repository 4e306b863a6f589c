/*
 * Fills a route suggestion list where each item is a map and only the first key returned by the
 * map decides what the row shows. A Station value shows its name with the memo in parentheses, and
 * the Station becomes the tag. Any other value shows its toString text, and the key becomes the
 * tag. Rows are inflated once and reused through a ListItemViews tag.
 */
package com.beldetec.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.beldetec.entity.Station;
import com.beldetec.lib.R;

import java.util.List;
import java.util.Map;

/**
 * 线路自动提示适配器
 */
public class RouteAutoAdapter extends BaseAdapter {
    private List<Map<String, Object>> listItems; // 数据集合
	private LayoutInflater listContainer;
	private int itemViewResource;
	private Context context;
	
	public RouteAutoAdapter(Context context,List<Map<String, Object>> data,int resource){
		this.context = context;
		this.listItems = data;
		this.listContainer = LayoutInflater.from(context);
		this.itemViewResource = resource;
	}
	
	@Override
	public int getCount() {
		return listItems.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ListItemViews listItemView = null;
		if (convertView == null) {
			convertView = listContainer.inflate(this.itemViewResource, null);
			listItemView = new ListItemViews();
			listItemView.title = (TextView) convertView.findViewById(R.id.route_name);
			convertView.setTag(listItemView);
		}else {
			listItemView = (ListItemViews)convertView.getTag();
		}
		Map<String, Object> map = listItems.get(position);
		// An empty map throws NoSuchElementException here. With several keys, the one used depends
		// on the map's iteration order.
		String key = map.keySet().iterator().next();
		Object val = map.get(key);
		
		if(val instanceof Station){
			Station sta = (Station)val;
			// A null memo shows only the name; the memo "东" turns the name "A" into "A(东)".
			String memo = sta.getMemo()==null?"":"("+sta.getMemo()+")";
			listItemView.title.setText(sta.getStationName()+memo);
			listItemView.title.setTag(sta);
		}else{
			// A null value is not a Station, so it comes here, and toString throws a
			// NullPointerException; values must not be null.
			listItemView.title.setText(map.get(key).toString());
			listItemView.title.setTag(key);
		}
		return convertView;
	}
	
	static class ListItemViews{
		TextView title;
	}
}
