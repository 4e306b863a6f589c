/*
 * Binds GuidRoute plans to rows from a caller-supplied layout, and reuses recycled rows through a
 * holder stored in each row's tag. Each bind writes the title, a 1-based plan number, and the
 * station count, walking distance and total distance with fixed unit suffixes.
 */
package com.beldetec.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.beldetec.entity.GuidRoute;
import com.beldetec.lib.R;

import java.util.List;

public class GuidListAdatper extends BaseAdapter {
		
	private Context context;						
	private LayoutInflater listContainer;
	private List<GuidRoute> listItems;				
	private int itemViewResource;
	/**
	 * Holder cached in the row's tag to avoid repeated findViewById calls on recycled rows.
	 */
	static class ListItemViews{
		TextView title;
		TextView guidNo;
		TextView stations;
		TextView walkDistance;
		TextView distance;
	}

	public GuidListAdatper(Context context, List<GuidRoute> data,int resource) {
		this.context = context;			
		this.listItems = data;
		this.listContainer = LayoutInflater.from(context);
		this.itemViewResource = resource;
	}

	public int getCount() {
		return listItems.size();
	}

	public Object getItem(int arg0) {
		// Returns null for every position, and getItemId returns 0, so callers read plans from
		// their own list.
		return null;
	}

	public long getItemId(int arg0) {
		return 0;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		// 自定义视图
		ListItemViews  listItemView;
		// Inflates and caches a holder only for a new row; a recycled row brings its holder back
		// through the tag.
		if (convertView == null) {
			convertView = listContainer.inflate(itemViewResource,null);
			listItemView = new ListItemViews();			
			listItemView.title = (TextView)convertView.findViewById(R.id.guid_title);
			listItemView.guidNo = (TextView)convertView.findViewById(R.id.guidNo);
			listItemView.stations = (TextView)convertView.findViewById(R.id.guid_stations);
			listItemView.walkDistance = (TextView)convertView.findViewById(R.id.guid_walk);   
			listItemView.distance = (TextView)convertView.findViewById(R.id.distance);
			convertView.setTag(listItemView);
		}else {
			listItemView = (ListItemViews)convertView.getTag();
		}
		
		GuidRoute guid = listItems.get(position);		
		listItemView.title.setText(guid.getTitle());
		// Position is 0-based, so the first row reads 方案1: and the third reads 方案3:.
		listItemView.guidNo.setText("方案" + (position+1) + ":");
		listItemView.stations.setText(" " + guid.getStationNum() + "站");
		listItemView.walkDistance.setText(" 步行 " + guid.getWalkDist() +"米");
		// The values are shown as given with a unit appended and no conversion; a distance of
		// 12.5, for example, becomes " 12.5公里".
		listItemView.distance.setText(" " + guid.getDistance() + "公里");
		return convertView;
	}
}
