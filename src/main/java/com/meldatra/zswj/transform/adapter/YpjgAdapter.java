/*
 * Adapts a list of Ypjg records to the same price_list_item rows as the fee list: title, price and
 * unit. It reuses recycled rows through a ViewHolder stored in each row's tag. Only title, price
 * and unit are read from each item.
 */
package com.meldatra.zswj.transform.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.meldatra.zswj.transform.entity.Ypjg;
import com.beldetec.lib.R;

import java.util.List;

/**
 * 药品价格列表：名称、价格和单位（公告没有价格）。
 */
public class YpjgAdapter extends BaseAdapter {
	private List<Ypjg> list;
	private LayoutInflater inflater;

	public YpjgAdapter(Context context, List<Ypjg> list) {
		this.list = list;
		this.inflater = LayoutInflater.from(context);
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
		// The position serves as the id, so ids change if the list is reordered.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// New rows are inflated and their views looked up once; recycled rows reuse the holder
		// from their tag.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.price_list_item, null);
			holder = new ViewHolder();
			holder.title = (TextView) convertView.findViewById(R.id.fee_name);
			// The price goes into the fee_standardnum view of the shared fee row layout.
			holder.price = (TextView) convertView.findViewById(R.id.fee_standardnum);
			holder.unit = (TextView) convertView.findViewById(R.id.fee_unit);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		Ypjg ypjg = list.get(position);
		holder.title.setText(ypjg.getTitle());
		holder.price.setText(ypjg.getPrice());
		holder.unit.setText(ypjg.getUnit());
		return convertView;
	}

	static class ViewHolder {
		TextView title;
		TextView price;
		TextView unit;
	}
}
