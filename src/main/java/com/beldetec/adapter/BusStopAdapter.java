/*
 * Expandable list adapter in which each group is a Route and its children are the realtime entries
 * of that route's station, followed by one action row. The action row forwards refresh, route and
 * reminder clicks to a ChildButtonListener, using identifiers read from the group's Route. Child
 * views are inflated fresh on every call, while group views are reused through a GroupView holder
 * in the view tag.
 */
package com.beldetec.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.beldetec.entity.Route;
import com.beldetec.entity.StationRealtime;
import com.beldetec.lib.R;

import java.util.List;

public class BusStopAdapter extends BaseExpandableListAdapter {

	List<Route> groups = null;
	private Context mContext;
	private ChildButtonListener clickListener;

	static class GroupView {
		public TextView stopName;
		public TextView stopInfo;
	}

	public BusStopAdapter(Context context, List<Route> groups, ChildButtonListener clickListener) {
		mContext = context;
		this.groups = groups;
		this.clickListener = clickListener;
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
	public View getChildView(final int groupPosition, int childPosition, boolean isLastChild, View convertView,
			ViewGroup parent) {

		// The extra last child holds the three action buttons; each click reads groups at click
		// time, using the captured groupPosition.
		if (isLastChild) {
			LinearLayout ll = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.bus_stop_lastchild, null);
			LinearLayout li_refresh = (LinearLayout) ll.findViewById(R.id.bus_refresh);
			li_refresh.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The group index is passed too, so the listener can tell which group to
					// update.
					clickListener.refresh(groups.get(groupPosition).getStation().getStationID(), groupPosition);
				}
			});
			LinearLayout li_route = (LinearLayout) ll.findViewById(R.id.bus_route);
			li_route.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					clickListener.backRoute(groups.get(groupPosition).getStation().getStationID(), groups
							.get(groupPosition).getRouteID(), groups.get(groupPosition).getRouteName());
				}
			});

			LinearLayout li_reminder = (LinearLayout) ll.findViewById(R.id.bus_stop_reminder);
			li_reminder.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					clickListener.reminder(groups.get(groupPosition).getRouteID());
				}
			});
			return ll;
		} else {
			// Other children map one to one onto getRealInfos by childPosition.
			StationRealtime r = groups.get(groupPosition).getStation().getRealInfos()
					.get(childPosition);
			LinearLayout ll = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.bus_stop_otherchild, null);
			TextView position = (TextView) ll.findViewById(R.id.route_position);
			TextView firstlast = (TextView) ll.findViewById(R.id.route_firstlast);
			TextView bus = (TextView) ll.findViewById(R.id.route_bus);
			TextView dist = (TextView) ll.findViewById(R.id.route_dist);
			TextView castinfo = (TextView) ll.findViewById(R.id.route_castinfo);

			position.setText(r.getArriveStaName());
			firstlast.setText(groups.get(groupPosition).getStation().getFirstLastInfo());
			bus.setText(r.getBusName());
			dist.setText("（" + r.getForeCastInfo() + "）");
			castinfo.setText(r.getForeCastInfo2());

			// The first and last run text appears only on the first realtime row of each group.
			if (childPosition != 0) {
				firstlast.setVisibility(View.GONE);
			}
			return ll;
		}
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		try {
			// One more than the realtime count, for the action row: two entries give three
			// children, with positions 0 and 1 realtime and 2 the action row. Any exception, such
			// as a null station or list, gives zero children.
			return groups.get(groupPosition).getStation().getRealInfos().size() + 1;
		} catch (Exception e) {
			return 0;
		}
	}

	@Override
	public Object getGroup(int groupPosition) {
		return null;
	}

	@Override
	public int getGroupCount() {
		return groups.size();
	}

	@Override
	public long getGroupId(int groupPosition) {
		return 0;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		Route r_curSta = groups.get(groupPosition);

		GroupView groupview = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.bus_stop_item, null);
			groupview = new GroupView();
			groupview.stopName = (TextView) convertView.findViewById(R.id.stop_name);
			groupview.stopInfo = (TextView) convertView.findViewById(R.id.stop_info);
			convertView.setTag(groupview);
		} else
			groupview = (GroupView) convertView.getTag();

		groupview.stopName.setText(r_curSta.getRouteName());
		groupview.stopInfo.setText(r_curSta.getStation().getEndStaInfo());

		return convertView;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return false;
	}

	/**
	 * Callback for the action row: backRoute gets station id, route id and route name; refresh
	 * gets station id and group index; reminder gets route id.
	 */
	public interface ChildButtonListener {
		void backRoute(String staId, int routeID, String startStationName);

		void refresh(String staId, int index);

		void reminder(int routeID);
	}

}
