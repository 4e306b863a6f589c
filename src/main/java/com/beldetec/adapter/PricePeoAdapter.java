/*
 * Shows one title per PricePeople item in the smk_news_title view of the given layout.
 */
package com.beldetec.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.beldetec.entity.PricePeople;
import com.beldetec.lib.R;

import java.util.List;

/**
 * 民生价格信息列表：每行一个标题。
 */
public class PricePeoAdapter extends BaseAdapter {
	private List<PricePeople> listItems; // 数据集合
	private LayoutInflater mInflater;
	private int itemViewResource; // 列表每项视图的布局文件

	public PricePeoAdapter(List<PricePeople> data, Context context, int resource) {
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
		// No holder is kept, so the title view is looked up again on every bind, including for
		// recycled rows.
		if (convertView == null) {
			convertView = mInflater.inflate(this.itemViewResource, null);
		}
		((TextView) convertView.findViewById(R.id.smk_news_title)).setText(listItems.get(position).getTitle());
		return convertView;
	}
}
