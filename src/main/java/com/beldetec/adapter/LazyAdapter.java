/*
 * Fills piccontent_item rows for Msg_WebContent entries. Each row gets a title, an image loaded by
 * ImageLoader from the entry's head image address, and address, phone and opening-time fields read
 * from the entry's map under keys chosen by the style code given at construction. One row index
 * can be marked through setSelectedPosition, and its title is drawn blue while every other title
 * is black. Rows are recycled through a PicViewHolder kept in the row's tag.
 */
package com.beldetec.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.meldatra.travel.ImageLoader;
import com.beldetec.entity.Msg_WebContent;
import com.beldetec.lib.R;

import java.util.List;

public class LazyAdapter extends BaseAdapter
{

	private Activity activity;
	private List<Msg_WebContent> data;
	/**
	 * The inflater belongs to this adapter's Activity.
	 */
	private LayoutInflater inflater = null;
	/**
	 * One loader per adapter, built with the application context rather than the Activity itself.
	 */
	public ImageLoader imageLoader;
	int index;
	// 类型
	private int Styles;

	public LazyAdapter(Activity a, List<Msg_WebContent> d, int type)
	{
		activity = a;
		data = d;
		// The style code picks the map keys. Styles 1 and 4 read the shop location and contact
		// phone, style 2 the hotel address and contact, and style 3 the address, phone and opening
		// time. Any other value fills only the title and image.
		Styles = type;
		inflater = (LayoutInflater) activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		imageLoader = new ImageLoader(activity.getApplicationContext());
	}
	
	/**
	 * -1 marks no row as highlighted, since positions start at 0.
	 */
	private int selectedPosition = -1;// 选中的位置  
	/**
	 * Only stores the index; the colour changes when rows are next bound, because nothing here
	 * refreshes the list.
	 */
	public void setSelectedPosition(int position) {  
		selectedPosition = position;  
	}  

	public int getCount()
	{
		return data.size();
	}

	public Object getItem(int position)
	{
		// Returns the boxed position, and getItemId also returns the position, so an item's id
		// equals its index.
		return position;
	}

	public long getItemId(int position)
	{
		return position;
	}

	class PicViewHolder // 表格内容
	{
		TextView toptext;// 标题
		ImageView image;// 图片
		TextView addresstx;// 地址标题
		TextView phonetext;// 电话标题
		TextView opentime;// 开放时间
		Button map;// 跳转地图
	};

	@SuppressLint("SimpleDateFormat")
	public View getView(final int position, View convertView, ViewGroup parent)
	{
		View vi = convertView;
		PicViewHolder holder;
		if (vi == null)
		{
			holder = new PicViewHolder();
			// The same layout is used for every style code.
			vi = inflater.inflate(R.layout.piccontent_item, null);

			holder.addresstx = (TextView) vi.findViewById(R.id.other_tx);
			holder.toptext = (TextView) vi.findViewById(R.id.toptext);
			holder.phonetext = (TextView) vi.findViewById(R.id.phone_tx);
			holder.opentime = (TextView) vi.findViewById(R.id.open_time);
			holder.image = (ImageView) vi.findViewById(R.id.image);
			holder.map = (Button) vi.findViewById(R.id.mapbtn);

			vi.setTag(holder);
		}
		else
		{
			holder = (PicViewHolder) vi.getTag();
			;
		}

		holder.toptext.setText(data.get(position).getTitle());

		// 根据各个界面填充各自内容
		switch (Styles)
		{
		case 1:
			String address = data.get(position).getMap()
					.get("<店铺位置>");
			// An empty address is treated like a missing one, so "" yields only the label 地址:.
			if (address != null && address.length() > 0)
			{
				// 地址
				holder.addresstx
						.setText("地址:" +address);
				holder.map.setOnClickListener(new View.OnClickListener()
				{
					
					public void onClick(View v)
					{
	
					}
				});
			}
			else
			{
				holder.addresstx.setText("地址:");
			}
			// The phone value is checked only for null. Each branch still writes the label, so a
			// recycled row does not keep the previous entry's text.
			if (data.get(position).getMap().get("<联系电话>") != null)
			{
				holder.phonetext.setText("电话:"
						+ data.get(position).getMap()
								.get("<联系电话>"));
			}
			else
			{
				holder.phonetext.setText("电话:");
			}
			break;
		case 2:

			String address2 = data.get(position).getMap().get("<酒店地址>");
			if (address2 != null && address2.length() > 0)
			{
				// 地址
				holder.addresstx.setText("地址:"
						+ data.get(position).getMap().get("<酒店地址>"));
				holder.map.setOnClickListener(new View.OnClickListener()
				{
					
					public void onClick(View v)
					{

					}
				});
			}
			else
			{
				holder.addresstx.setText("地址:");
			}
			if (data.get(position).getMap().get("<联系方式>") != null)
			{
				holder.phonetext.setText("电话:"
						+ data.get(position).getMap().get("<联系方式>"));
			}
			else
			{
				holder.phonetext.setText("电话:");
			}
			break;
		case 3:
			String address3 = data.get(position).getMap().get("<地址>");
			// Style 3 checks the address only for null, unlike the length check in styles 1, 2 and
			// 4.
			if (data.get(position).getMap().get("<地址>") != null)
			{
				// 地址
				holder.addresstx.setText("地址:"+ data.get(position).getMap().get("<地址>"));
				holder.map.setOnClickListener(new View.OnClickListener()
				{
					
					public void onClick(View v)
					{

					}
				});
			}
			else
			{
				holder.addresstx.setText("地址:");
			}
			if (data.get(position).getMap().get("<电话>") != null)
			{
				holder.phonetext.setText("电话:"+data.get(position).getMap().get("<电话>"));
			}
			else
			{
				holder.phonetext.setText("电话:");
			}
			// Only style 3 writes the opening-time field.
			if (data.get(position).getMap().get("<开放时间>") != null)
			{
				holder.opentime.setText("开放时间:" + data.get(position).getMap().get("<开放时间>"));
			}
			else
			{
				holder.opentime.setText("开放时间:");
			}

			break;
		case 4:
			String address4 = data.get(position).getMap().get("<店铺位置>");
			if (address4 != null && address4.length() > 0)
			{
				// 地址
				holder.addresstx.setText("地址:"+ data.get(position).getMap().get("<店铺位置>"));
				holder.map.setOnClickListener(new View.OnClickListener()
				{
					
					public void onClick(View v)
					{

					}
				});
			}
			else
			{
				holder.addresstx.setText("地址:");
			}
			if (data.get(position).getMap().get("<联系电话>") != null)
			{
				holder.phonetext.setText("电话:"+ data.get(position).getMap().get("<联系电话>"));
			}
			else
			{
				holder.phonetext.setText("电话:");
			}
			break;
		}
		// The image is requested for every style after the switch.
		imageLoader
				.DisplayImage(data.get(position).getHeadImg(), holder.image);
		// Both branches set a colour, so a recycled row drops a highlight that came from its
		// previous position.
		if(selectedPosition==position){
			holder.toptext.setTextColor(Color.BLUE);
		}else{
			holder.toptext.setTextColor(Color.BLACK);
		}
		return vi;
	}

}
