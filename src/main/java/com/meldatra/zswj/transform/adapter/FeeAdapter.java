/*
 * Adapts a list of Fee records to rows of price_list_item and reuses recycled rows through a
 * ViewHolder kept in each row's tag. The rows show name, fee standard and unit. type decides the
 * unit column: 1 appends the fee's object in full-width parentheses, and any other value shows the
 * unit alone. The list is stored as given, not copied.
 */
package com.meldatra.zswj.transform.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.meldatra.zswj.transform.entity.Fee;
import com.beldetec.lib.R;

import java.util.List;

/**
 * 停车收费（type 0）和物业收费（type 1）列表：名称、收费标准和计量单位，物业收费另带收费对象。
 */
public class FeeAdapter extends BaseAdapter {
	private List<Fee> list;
	private LayoutInflater inflater;
	/**
	 * 1 for the row layout with the fee object; every other value shows the unit alone.
	 */
	private int type;

	public FeeAdapter(Context context, List<Fee> list, int type) {
		this.list = list;
		this.inflater = LayoutInflater.from(context);
		this.type = type;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is just the position, so it does not follow an item if the list is reordered.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// Inflates and looks up the views only for a new row; a recycled row brings its holder in
		// its tag, so findViewById runs once per row view.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.price_list_item, null);
			holder = new ViewHolder();
			holder.name = (TextView) convertView.findViewById(R.id.fee_name);
			holder.standard = (TextView) convertView.findViewById(R.id.fee_standardnum);
			holder.unit = (TextView) convertView.findViewById(R.id.fee_unit);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		Fee fee = list.get(position);
		holder.name.setText(fee.getFeeName());
		holder.standard.setText(fee.getFeeStandardNum());
		// Example with type 1: unit "元/次" and obj "小型车" give "元/次（小型车）". A null obj is
		// concatenated as the text "null".
		holder.unit.setText(type == 1 ? fee.getFeeUnit() + "（" + fee.getObj() + "）" : fee.getFeeUnit());
		return convertView;
	}

	static class ViewHolder {
		TextView name;
		TextView standard;
		TextView unit;
	}
}
