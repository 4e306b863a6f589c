/*
 * Shows FeedBack entries as numbered rows, with the title after "留言内容：" and the content after
 * "留言回复：", and reuses row views through a holder kept in the tag.
 */
package com.beldetec.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.beldetec.entity.FeedBack;
import com.beldetec.lib.R;

import java.util.List;

public class FeedBackAdapter extends BaseAdapter {

	private List<FeedBack> listItems;
	private LayoutInflater listContainer;
	private Context context;
	private int itemViewResource;

	static class ListItemViews {
		public TextView num;
		public TextView title;
		public TextView content;
	}

	public FeedBackAdapter(Context context, List<FeedBack> data, int resource) {
		this.context = context;
		this.listItems = data;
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
	public View getView(int position, View convertView, ViewGroup parent) {
		ListItemViews listItemView = null;
		if (convertView == null) {
			convertView = listContainer.inflate(this.itemViewResource, null);
			listItemView = new ListItemViews();

			listItemView.num = (TextView) convertView.findViewById(R.id.feed_number);
			listItemView.title = (TextView) convertView.findViewById(R.id.feed_title);
			listItemView.content = (TextView) convertView.findViewById(R.id.feed_content);

			convertView.setTag(listItemView);
		} else
			listItemView = (ListItemViews) convertView.getTag();

		FeedBack feedback = listItems.get(position);
		// Position 0 shows "1.", position 1 shows "2.", and so on.
		listItemView.num.setText(String.valueOf(position + 1) + ".");
		// The FeedBack is stored on the number view's tag, since getItem returns null.
		listItemView.num.setTag(feedback);
		listItemView.title.setText("留言内容：" + feedback.getTitle());
		listItemView.content.setText("留言回复：" + feedback.getContent());
		return convertView;
	}
}
