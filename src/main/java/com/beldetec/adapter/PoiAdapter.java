/*
 * Lists points of interest, with a number, a name and an address in each row. A row is inflated
 * once from the layout id passed to the constructor. Its three text views are kept in a
 * ListItemViews tag and filled again each time the row is reused.
 */
package com.beldetec.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.beldetec.entity.Poi;
import com.beldetec.lib.R;

import java.util.List;

public class PoiAdapter extends BaseAdapter {
    private List<Poi> listItems; // 数据集合
	private LayoutInflater listContainer;
	private int itemViewResource;
	private Context context;
	
	public PoiAdapter(Context context,List<Poi> data,int resource){
		this.context = context;
		this.listItems = data;
		this.listContainer = LayoutInflater.from(context);
		this.itemViewResource = resource;
	}
	
	@Override
	public int getCount() {
		// The list is read directly, so it must not be null.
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
			listItemView.index = (TextView) convertView.findViewById(R.id.poi_index);
			listItemView.name = (TextView) convertView.findViewById(R.id.poi_name);
			listItemView.address = (TextView) convertView.findViewById(R.id.poi_address);
			convertView.setTag(listItemView);
		}else {
			listItemView = (ListItemViews)convertView.getTag();
		}
		Poi poi = listItems.get(position);	
		// The number is 1-based: position 0 shows "1" and position 4 shows "5".
		listItemView.index.setText(String.valueOf(position+1));
		listItemView.name.setText(poi.getName());
		// The Poi is kept as the name view's tag, so code that holds that view can get the item
		// back.
		listItemView.name.setTag(poi);
		// The address gets the "地址：" label in front of it.
		listItemView.address.setText("地址："+poi.getAddress());
		return convertView;
	}
	
	static class ListItemViews{
		TextView index;		
		TextView name;
		TextView address;
	}
}
