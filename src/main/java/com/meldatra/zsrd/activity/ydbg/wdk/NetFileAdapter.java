/*
 * Binds NetFile items to item_netfile rows, in list order. Type 0 gets the folder icon and every
 * other type the file icon, and the name is written on each bind. A row handed back by the
 * ListView is reused, and both of its views are rewritten.
 */
package com.meldatra.zsrd.activity.ydbg.wdk;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.meldatra.zsrd.R;
import com.meldatra.zsrd.activity.ydbg.wlkd.NetFile;

import java.util.ArrayList;

/**
 * Rows of a document library folder: a folder or file icon and the name. It shows the caller's
 * list, so the caller's changes appear after notifyDataSetChanged().
 */
public class NetFileAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private ArrayList<NetFile> list;

	public NetFileAdapter(Context context, ArrayList<NetFile> list) {
		inflater = LayoutInflater.from(context);
		this.list = list;
	}

	@Override
	public int getCount() {
		// A null list reports zero rows, so the adapter can be built before any data exists.
		return list == null ? 0 : list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Inflating with the parent and false applies the parent's layout params without
			// attaching the row; the ListView adds it itself.
			convertView = inflater.inflate(R.layout.item_netfile, parent, false);
		}
		NetFile file = list.get(position);
		((ImageView) convertView.findViewById(R.id.iv_netfile)).setImageResource(
				file.getType() == 0 ? R.mipmap.icon_folder : R.mipmap.icon_file);
		((TextView) convertView.findViewById(R.id.tv_netfile_name)).setText(file.getName());
		return convertView;
	}
}
