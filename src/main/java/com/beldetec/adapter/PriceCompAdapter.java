/*
 * Lists price complaint entries. Each row shows the case type in 【】, then the title, help date,
 * question and answer. A row is inflated once from the layout id passed in, and its text views are
 * kept in a ViewHolder tag. Every text view is set again on each bind, so reused rows keep nothing
 * from earlier items. getItem returns null and getItemId returns 0 for every position, so callers
 * must read items from their own list.
 */
package com.beldetec.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.beldetec.entity.PriceComp;
import com.beldetec.lib.R;

import java.util.List;

public class PriceCompAdapter extends BaseAdapter {
    private List<PriceComp> listItems; // 数据集合
	private LayoutInflater mInflater;
	private int itemViewResource;  //列表每项视图的布局文件
	private Context context;		//指明上下文
	
	public PriceCompAdapter(Context context,List<PriceComp> data,int resource){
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
			holder.caseType = (TextView) convertView.findViewById(R.id.case_type);
			holder.title = (TextView) convertView.findViewById(R.id.comp_title);
			holder.helpDate = (TextView) convertView.findViewById(R.id.help_date);
			holder.helpContent = (TextView) convertView.findViewById(R.id.help_content);
			holder.answerContent = (TextView) convertView.findViewById(R.id.answner_content);
			
			//设置控件集到convertView
			convertView.setTag(holder);
		}else {
			holder = (com.beldetec.adapter.PriceCompAdapter.ViewHolder)convertView.getTag();
		}
		final PriceComp priceComp = listItems.get(position);	
		//设置文字
		holder.caseType.setText("【"+priceComp.getCaseType()+"】");
		holder.title.setText(priceComp.getTitle());
		holder.helpDate.setText(priceComp.getHelpDate());
		holder.helpContent.setText(priceComp.getHelpContent());
		holder.answerContent.setText(priceComp.getAnswerContent());
		return convertView;
	}
	
	static class ViewHolder{
		TextView caseType;
		TextView title;
		TextView helpDate;
		TextView helpContent;
		TextView answerContent;
		
	}
}
