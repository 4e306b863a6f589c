/*
 * Lists price law entries, one per row, with the name, document number, issuing department, date
 * and validity. A row is inflated once from the given layout id, and its five text views are kept
 * in a ViewHolder tag. All five are set again on each bind. getItem returns null and getItemId
 * returns 0, so the caller keeps the items itself.
 */
package com.beldetec.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.beldetec.entity.PriceLaw;
import com.beldetec.lib.R;

import java.util.List;

public class PriceLawAdapter extends BaseAdapter {
    private List<PriceLaw> listItems; // 数据集合
	private LayoutInflater mInflater;
	private int itemViewResource;  //列表每项视图的布局文件
	private Context context;		//指明上下文
	
	public PriceLawAdapter(Context context,List<PriceLaw> data,int resource){
		this.context = context;
		this.listItems = data;
		this.mInflater = LayoutInflater.from(context);
		this.itemViewResource = resource;
	}
	
	@Override
	public int getCount() {
		// The list is read directly, so it must not be null.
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
		//自定义视图
		ViewHolder holder = null;
		
		if (convertView == null) {
			holder = new ViewHolder(); 
			//获取list_item布局文件的视图
			convertView = mInflater.inflate(this.itemViewResource, null); 
			//获取控件对象
			holder.lawName = (TextView) convertView.findViewById(R.id.law_name);
			holder.lawWh = (TextView) convertView.findViewById(R.id.law_wh);
			holder.lawDept = (TextView) convertView.findViewById(R.id.law_dept);
			holder.lawDate = (TextView) convertView.findViewById(R.id.law_date);
			holder.lawYx = (TextView) convertView.findViewById(R.id.law_yx);
			
			//设置控件集到convertView
			convertView.setTag(holder);
		}else {
			holder = (com.beldetec.adapter.PriceLawAdapter.ViewHolder)convertView.getTag();
		}
		final PriceLaw priceLaw = listItems.get(position);	
		//设置文字
		holder.lawName.setText(priceLaw.getLawName());
		holder.lawWh.setText(priceLaw.getLawWh());
		holder.lawDept.setText(priceLaw.getLawDept());
		holder.lawDate.setText(priceLaw.getLawDate());
		holder.lawYx.setText(priceLaw.getLawYx());
		return convertView;
	}
	
	static class ViewHolder{
		TextView lawName;
		TextView lawWh;
		TextView lawDept;
		TextView lawDate;
		TextView lawYx;
		
	}
}
