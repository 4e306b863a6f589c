/*
 * Shows notice titles from a list of Msg_WebContent and draws one chosen row in blue while the
 * others stay black. Each row is inflated once from notice_item and its title view is kept in a
 * NoticeoHolder stored as the view's tag. getView compares each position with selectedPosition.
 * setSelectedPosition only stores the new value, so a new highlight appears when the list next
 * redraws its rows.
 */
package com.beldetec.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.meldatra.travel.ImageLoader;
import com.beldetec.entity.Msg_WebContent;
import com.beldetec.lib.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 通知的公告的
 */
public class NoticeAdapter extends BaseAdapter {

	/**
	 * -1 matches no position, so no row is blue until setSelectedPosition is called.
	 */
	private int selectedPosition = -1;
	private List<Msg_WebContent> list = new ArrayList<Msg_WebContent>();
	private LayoutInflater minflater;
	public ImageLoader imageLoader;
	public NoticeAdapter(Context context, List<Msg_WebContent> orderList) {
		this.list=orderList;
		this.minflater = LayoutInflater.from(context);
		// Each adapter builds its own ImageLoader; setimg hands a URL and an ImageView to it.
		imageLoader = new ImageLoader(context);
	}
	public void setSelectedPosition(int position) {
		selectedPosition = position;
	}
	@Override
	public int getCount() {
		// A null list counts as zero rows.
		return list != null ? list.size() : 0;
	}
	@Override
	public Object getItem(int position) {
		return list.get(position);
	}
	@Override
	public long getItemId(int position) {
		return position;
	}
	public void setimg(String url,ImageView v)
	{
		imageLoader.DisplayImage(url, v);
	}
	@SuppressLint("SimpleDateFormat")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		NoticeoHolder holder = null;
		if (convertView == null) {
			holder = new NoticeoHolder();
			convertView = minflater.inflate(R.layout.notice_item, null);
			holder.title = (TextView)convertView.findViewById(R.id.notice_textview);
			convertView.setTag(holder);
		} else {
			holder = (NoticeoHolder)convertView.getTag();
		}
		holder.title.setText(list.get(position).getTitle());
		// Both branches set a color, so a reused row never keeps the blue of a row that was
		// highlighted earlier.
		if (selectedPosition == position) {
			holder.title.setTextColor(Color.BLUE);
		} else {
			holder.title.setTextColor(Color.BLACK);
		}
		return convertView;
	}
	/**
	 * 公告列表ViewHolder对象
	 */
	class NoticeoHolder{
		TextView time;
		TextView title;
	}
}
