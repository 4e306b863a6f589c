/*
 * Shows an array of tip strings as numbered rows, splitting each string at '|' into a title and a
 * content part.
 */
package com.beldetec.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.beldetec.lib.R;

public class BusTipsAdapter extends BaseAdapter {

	private String[] tips;
	private LayoutInflater listContainer;
	private Context context;
	private int itemViewResource;

	static class ListItemViews {
		public TextView num;
		public TextView title;
		public TextView content;
	}

	public BusTipsAdapter(Context context, String[] data, int resource) {
		this.context = context;
		this.tips = data;
		this.listContainer = LayoutInflater.from(context);
		this.itemViewResource = resource;
	}

	@Override
	public int getCount() {
		return tips.length;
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

			listItemView.num = (TextView) convertView.findViewById(R.id.tip_item_num);
			listItemView.title = (TextView) convertView.findViewById(R.id.tip_item_title);
			listItemView.content = (TextView) convertView.findViewById(R.id.tip_item_content);

			convertView.setTag(listItemView);
		} else
			listItemView = (ListItemViews) convertView.getTag();

		// Limit -1 keeps trailing empty fields, so "A|" gives title "A" and empty content; a
		// string with no '|' yields one element, and reading index 1 then throws.
		String[] tips_item = tips[position].split("\\|", -1);

		// Numbers start at 1 and follow the row position.
		listItemView.num.setText("" + (position + 1));
		// The split parts are kept on the number view's tag.
		listItemView.num.setTag(tips_item);
		listItemView.title.setText(tips_item[0]);
		listItemView.content.setText(tips_item[1]);
		return convertView;
	}
}
