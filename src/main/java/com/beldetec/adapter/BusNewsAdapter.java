/*
 * Binds a list of BusNews to rows of the given layout and reuses row views through a holder kept
 * in each view's tag. When showNotice is set, the date line gets a notice suffix and the icon is
 * shown only for items whose isNew is true.
 */
package com.beldetec.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.beldetec.entity.BusNews;
import com.beldetec.lib.R;

import java.util.List;

public class BusNewsAdapter extends BaseAdapter {

	private List<BusNews> listItems;
	private LayoutInflater listContainer;
	private Context context;
	private int itemViewResource;
	boolean showNotice;

	static class ListItemViews {
		public TextView title;
		public TextView content;
		public TextView date;
		public ImageView news_icon;
		public boolean noticeFlag;
	}

	public BusNewsAdapter(Context context, List<BusNews> data, int resource, boolean showNotice) {
		this.context = context;
		this.listItems = data;
		this.listContainer = LayoutInflater.from(context);
		this.itemViewResource = resource;
		this.showNotice = showNotice;
	}

	@Override
	public int getCount() {
		return listItems.size();
	}

	@Override
	public Object getItem(int position) {
		// getItem and getItemId return placeholders; the bound BusNews is kept as the title view's
		// tag instead.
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

			listItemView.title = (TextView) convertView.findViewById(R.id.news_title);
			listItemView.date = (TextView) convertView.findViewById(R.id.news_date);
			listItemView.news_icon = (ImageView) convertView.findViewById(R.id.news_icon);

			// The holder is stored in the tag so recycled rows skip the findViewById lookups.
			convertView.setTag(listItemView);
		} else
			listItemView = (ListItemViews) convertView.getTag();

		BusNews news = listItems.get(position);
		listItemView.title.setText(news.getTitle());
		listItemView.title.setTag(news);

		// The icon's visibility is changed only in notice mode.
		if (showNotice) {
			listItemView.date.setText(news.getDate() + "  通告");
			if (news.isNew()) {
				listItemView.news_icon.setVisibility(View.VISIBLE);
			} else {
				listItemView.news_icon.setVisibility(View.GONE);
			}
		} else {
			listItemView.date.setText(news.getDate());
		}
		return convertView;
	}
}
