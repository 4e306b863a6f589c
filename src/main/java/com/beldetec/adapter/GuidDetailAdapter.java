/*
 * Shows a mixed list of trip legs, each either a WalkRoute or a Route, picking one of two row
 * layouts per item and a matching holder type. Each row is inflated and wired with click handlers
 * once, then filled on every call. Station and route names carry their IDs in view tags, and the
 * handlers read those tags to open BusStopActivity or RouteRealtime through UIHelper.startActivity
 * with a parameter map. Any item that is not a WalkRoute is cast to Route, so the list may hold
 * only these two types.
 */
package com.beldetec.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.meldatra.zsgj.BusStopActivity;
import com.meldatra.zsgj.RouteRealtime;
import com.beldetec.entity.Route;
import com.beldetec.entity.Station;
import com.beldetec.entity.WalkRoute;
import com.beldetec.lib.R;
import com.beldetec.util.UIHelper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GuidDetailAdapter extends BaseAdapter {
	private Context mContext;
	private LayoutInflater listContainer;
	static class WalkItemViews{		
		TextView walkInfo;
		TextView destStation;		
	}
	static class RouteItemViews{
		TextView routeName;	
		TextView routeDestName;
		TextView originStation;
		TextView stationsNum;	
		TextView destStation;
	}
	/**
	 * Holds WalkRoute and Route objects in display order.
	 */
	private List<Object> listItems;
	private int routeViewResource;
	private int walkViewResource;
	public GuidDetailAdapter(Context context,List<Object> data,int walk_resource,int route_resource) {	
		mContext = context;
		listItems = data;
		listContainer = LayoutInflater.from(context);
		walkViewResource = walk_resource;
		routeViewResource = route_resource;
	}
	public int getCount() {
		return listItems.size();
	}
	public Object getItem(int arg0) {
		return null;
	}
	public long getItemId(int arg0) {
		return 0;
	}
	public View getView(int position, View convertView, ViewGroup parent) {
		Object obj = listItems.get(position);
		Object listItemView = null;
		// The route layout is the default, and only a WalkRoute switches to the walk layout.
		int CurViewResource = routeViewResource;
		if(obj instanceof WalkRoute)
			CurViewResource = walkViewResource;			
		// A recycled row is reused only when its id equals the chosen layout resource. Otherwise a
		// new row is inflated, and its holder and click handlers are built.
		if (convertView != null && convertView.getId() == CurViewResource) {
			listItemView = convertView.getTag();
		}else{			
			convertView = listContainer.inflate(CurViewResource,null);
			if(obj instanceof WalkRoute){
				listItemView = new WalkItemViews();
				((WalkItemViews)listItemView).walkInfo = (TextView)convertView.findViewById(R.id.item_memo);
				((WalkItemViews)listItemView).destStation = (TextView)convertView.findViewById(R.id.item_station);	
				((WalkItemViews)listItemView).destStation.setOnClickListener(new View.OnClickListener() {						
					public void onClick(View v) {
						// The tag is set only when the walk leg has a destination station, so a
						// click without a tag opens nothing.
						if(v.getTag() != null){
							Map<String,Object> map = new HashMap<String, Object>();
							map.put("stationID", v.getTag());
							map.put("stationName", ((TextView)v).getText());
							UIHelper.startActivity(mContext, BusStopActivity.class, map);
						}						
					}
				});
			}else{
				//路线列表
				listItemView = new RouteItemViews();
				((RouteItemViews)listItemView).routeName = (TextView)convertView.findViewById(R.id.routeName);
				((RouteItemViews)listItemView).routeDestName = (TextView)convertView.findViewById(R.id.routeEndStation);
				((RouteItemViews)listItemView).originStation = (TextView)convertView.findViewById(R.id.btn_OriginStationName);		
				((RouteItemViews)listItemView).stationsNum = (TextView)convertView.findViewById(R.id.station_Num);
				((RouteItemViews)listItemView).destStation = (TextView)convertView.findViewById(R.id.btn_DestStationName);
				((RouteItemViews)listItemView).routeName.setOnClickListener(new View.OnClickListener() {						
					public void onClick(View v) {
						Map<String,Object> map = new HashMap<String, Object>();
						// The route id tag is converted to a string before it is passed, while the
						// station handlers pass the tag object unchanged.
						map.put("routeID", String.valueOf(v.getTag()));
						map.put("routeName", ((TextView)v).getText());
						UIHelper.startActivity(mContext, RouteRealtime.class, map);
					}
				});
				((RouteItemViews)listItemView).originStation.setOnClickListener(new View.OnClickListener() {						
					public void onClick(View v) {
						Map<String,Object> map = new HashMap<String, Object>();
						map.put("stationID", v.getTag());
						map.put("stationName", ((TextView)v).getText());
						UIHelper.startActivity(mContext, BusStopActivity.class, map);
					}
				});
				((RouteItemViews)listItemView).destStation.setOnClickListener(new View.OnClickListener() {						
					public void onClick(View v) {
						Map<String,Object> map = new HashMap<String, Object>();
						map.put("stationID", v.getTag());
						map.put("stationName", ((TextView)v).getText());
						UIHelper.startActivity(mContext, BusStopActivity.class, map);
					}
				});				
			}
			// Stores the holder on the row so that the reuse path above can get it back through
			// getTag.
			convertView.setTag(listItemView);
		}		
		// The holder type decides which fields are filled, and the item is cast to the matching
		// type.
		if(listItemView instanceof WalkItemViews){
			Station s = ((WalkRoute)obj).getDestination();
			((WalkItemViews)listItemView).walkInfo.setText("步行" + ((WalkRoute)obj).getDistance() + "米，到达");
			// A null destination marks the last leg of the trip: the fixed text 目的地 is shown in
			// black instead of a clickable station name.
			if(s == null){
				((WalkItemViews)listItemView).destStation.setTextColor(Color.BLACK);
				((WalkItemViews)listItemView).destStation.setText("目的地");
			}
			else
			{
				((WalkItemViews)listItemView).destStation.setText(s.getStationName());
				((WalkItemViews)listItemView).destStation.setTag(s.getStationID());
				((WalkItemViews)listItemView).destStation.setTextColor(mContext.getResources().getColor(R.color.darkYellow));
			}
		}else
		{
			Route route = (Route)obj;
			List<Station> stationList = route.getStations();
			// The route must hold at least one station, because get(0) on an empty list throws
			// IndexOutOfBoundsException. The first and last entries fill the origin and
			// destination buttons, and a list of 5 stations shows 5站.
			Station firstStation = stationList.get(0);
			Station lastStation = stationList.get(stationList.size() - 1);
			Station station = route.getStations().get(route.getStations().size()-1);
			((RouteItemViews)listItemView).routeName.setText(route.getRouteName());
			((RouteItemViews)listItemView).routeName.setTag(route.getRouteID());
			((RouteItemViews)listItemView).routeDestName.setText("开往  " + route.getSegmentName());
			((RouteItemViews)listItemView).originStation.setText(firstStation.getStationName());
			((RouteItemViews)listItemView).originStation.setTag(firstStation.getStationID());
			((RouteItemViews)listItemView).stationsNum.setText(stationList.size() + "站");
			((RouteItemViews)listItemView).destStation.setText(lastStation.getStationName());
			((RouteItemViews)listItemView).destStation.setTag(lastStation.getStationID());			
		}
		return convertView;
	}	
}
