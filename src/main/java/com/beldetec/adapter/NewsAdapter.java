/*
 * Binds newsentity items to news_item rows that show the title and publish date. One chosen
 * position has its title drawn blue. Callers set that position with setSelectedPosition, and the
 * colour changes only when rows are bound again, for example after notifyDataSetChanged.
 */
package com.beldetec.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.beldetec.entity.newsentity;
import com.beldetec.lib.R;

import java.util.List;

/**
 * 信息列表适配器：标题和发布日期，选中的一行标题显示为蓝色。
 * The caller's list is kept, so its changes show after notifyDataSetChanged.
 */
public class NewsAdapter extends BaseAdapter {

	private List<newsentity> list;
	private LayoutInflater inflater;
	/**
	 * -1 matches no row, so every title starts black.
	 */
	private int selectedPosition = -1;

	public NewsAdapter(List<newsentity> list, Context context) {
		this.list = list;
		this.inflater = LayoutInflater.from(context);
	}

	public void setSelectedPosition(int position) {
		selectedPosition = position;
	}

	public int getCount() {
		return list.size();
	}

	public Object getItem(int position) {
		return list.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		NewsHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.news_item, null);
			holder = new NewsHolder();
			holder.title = (TextView) convertView.findViewById(R.id.news_title);
			holder.date = (TextView) convertView.findViewById(R.id.news_date);
			// Tagging the holder lets a recycled row skip both findViewById lookups.
			convertView.setTag(holder);
		} else {
			holder = (NewsHolder) convertView.getTag();
		}
		holder.title.setText(list.get(position).getTitle());
		holder.date.setText(list.get(position).getPublishDate());
		// The colour is set on every bind in both directions, so a recycled row that was blue
		// turns black again.
		holder.title.setTextColor(selectedPosition == position ? Color.BLUE : Color.BLACK);
		return convertView;
	}

	class NewsHolder {
		TextView title, date;
	}
}
