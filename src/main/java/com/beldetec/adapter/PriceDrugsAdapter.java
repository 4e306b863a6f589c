/*
 * Binds drug-price and medical-service PriceAdmin rows to a layout the caller chooses. That layout
 * must contain text1, text2, text4 and text6 views. Only those four of the eight text fields are
 * shown, and they are read from the row at the given position on every bind.
 */
package com.beldetec.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.beldetec.entity.PriceAdmin;
import com.beldetec.lib.R;

import java.util.List;

/**
 * 药品价格和医疗服务价格列表：名称（text1）、剂型或编码（text2）、单位（text4）、价格（text6）。
 */
public class PriceDrugsAdapter extends BaseAdapter {
	private List<PriceAdmin> listItems; // 数据集合
	private LayoutInflater mInflater;
	/**
	 * Any layout works if it has those four ids; if one is missing, its holder field is null and
	 * setText fails.
	 */
	private int itemViewResource; // 列表每项视图的布局文件

	public PriceDrugsAdapter(Context context, List<PriceAdmin> data, int resource) {
		this.listItems = data;
		this.mInflater = LayoutInflater.from(context);
		this.itemViewResource = resource;
	}

	@Override
	public int getCount() {
		return listItems.size();
	}

	@Override
	public Object getItem(int position) {
		return listItems.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(this.itemViewResource, null);
			holder.name = (TextView) convertView.findViewById(R.id.text1);
			holder.kind = (TextView) convertView.findViewById(R.id.text2);
			holder.unit = (TextView) convertView.findViewById(R.id.text4);
			holder.price = (TextView) convertView.findViewById(R.id.text6);
			// Tagging the holder lets a recycled row skip the four lookups.
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// text3, text5, text7 and text8 are not shown by this adapter.
		PriceAdmin row = listItems.get(position);
		holder.name.setText(row.getText1());
		holder.kind.setText(row.getText2());
		holder.unit.setText(row.getText4());
		holder.price.setText(row.getText6());
		return convertView;
	}

	static class ViewHolder {
		TextView name;
		TextView kind;
		TextView unit;
		TextView price;
	}
}
