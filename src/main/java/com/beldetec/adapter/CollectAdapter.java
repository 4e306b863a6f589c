/*
 * Lists saved items of mixed type, Route or Station, formatting each one by its type. Clicks on a
 * row's right-hand area are forwarded to a listener together with the row position.
 */
package com.beldetec.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.beldetec.entity.Route;
import com.beldetec.entity.Station;
import com.beldetec.lib.R;

import java.util.List;

public class CollectAdapter extends BaseAdapter {
	/**
	 * Holds Route and Station objects; items of any other type get no text set in getView.
	 */
	private List<Object> listItems;
	private LayoutInflater listContainer;
	private Context context;
	private int itemViewResource;

	static class ListItemViews {
		public TextView title;
		public TextView destination;
		public RelativeLayout item_right;
	}

	private onRightItemClickListener mListener = null;

	public interface onRightItemClickListener {
		void onRightItemClick(View v, int position);
	}

	public CollectAdapter(Context context, List<Object> data, int resource) {
		this.context = context;
		listItems = data;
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		ListItemViews listItemView = null;
		if (convertView == null) {
			convertView = listContainer.inflate(this.itemViewResource, null);
			listItemView = new ListItemViews();

			listItemView.title = (TextView) convertView.findViewById(R.id.collect_name);
			listItemView.destination = (TextView) convertView.findViewById(R.id.destination);
			listItemView.item_right = (RelativeLayout) convertView.findViewById(R.id.item_right);
			convertView.setTag(listItemView);
		} else
			listItemView = (ListItemViews) convertView.getTag();

		Object o = listItems.get(position);

		if (o instanceof Route) {
			Route r = (Route) o;
			// A Route without a segment id is shown like a bare station, with the "站点" prefix and
			// an empty destination; otherwise the row shows route name, station name, and "开往"
			// plus the segment name.
			if (r.getSegmentID() == null) {
				listItemView.title.setText("站点\t\t" + r.getStation().getStationName());
				listItemView.destination.setText("");
			} else {
				listItemView.title.setText(r.getRouteName() + "  " + r.getStation().getStationName());
				listItemView.destination.setText("开往" + r.getSegmentName());
			}
			// The shown object goes into the title's tag, since getItem returns null.
			listItemView.title.setTag(r);
		} else if (o instanceof Station) {
			Station s = (Station) o;
			// A Station with a memo shows only its name; one without a memo gets the "站点" prefix.
			if (s.getMemo() == null) {
				listItemView.title.setText("站点\t\t" + s.getStationName());
			} else {
				listItemView.title.setText(s.getStationName());
			}
			listItemView.destination.setText("");
			listItemView.title.setTag(s);
		}

		// A new listener is set on each bind so a recycled row reports its current position;
		// setOnRightItemClickListener must be called before any click, as mListener starts null.
		listItemView.item_right.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				mListener.onRightItemClick(view, position);
			}
		});

		return convertView;
	}

	public void setOnRightItemClickListener(onRightItemClickListener mListener) {
		this.mListener = mListener;
	}

}
