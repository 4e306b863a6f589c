/*
 * Lists fee entries from PriceAdmin. Each row shows the fee name as an underlined dark-red link
 * that opens PriceAdminItem, passing the fee id and the entity name. Under it is a set of
 * clickable basis entries parsed from the item's file string. All basis entries share the listener
 * given to the constructor, and each entry's tag tells them apart. entityName decides which labels
 * appear and which fields fill which views. When it is not "ExtWjjPrice", the item's flag decides
 * whether the two optional layouts stay visible.
 */
package com.beldetec.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils.TruncateAt;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meldatra.zswj.LayoutParm;
import com.meldatra.zswj.PriceAdminItem;
import com.beldetec.entity.PriceAdmin;
import com.beldetec.lib.R;

import java.util.List;

public class PriceAdminAdapter extends BaseAdapter {
    private List<PriceAdmin> listItems; // 数据集合
	private LayoutInflater mInflater;
	private int itemViewResource;  //列表每项视图的布局文件
	private Context context;		//指明上下文
	/**
	 * Compared with equals on every bind, so it must not be null.
	 */
	private String entityName;	//实体名称，如 ExtWjjPrice
	/**
	 * One listener serves every basis entry; its tag holds the file id when the entry has one.
	 */
	private OnClickListener clickListener;
	public PriceAdminAdapter(Context context,List<PriceAdmin> data,int resource,OnClickListener listener,String entityName){
		this.context = context;
		this.listItems = data;
		this.mInflater = LayoutInflater.from(context);
		this.itemViewResource = resource;
		this.clickListener = listener;
		this.entityName = entityName;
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
		//自定义视图
		ViewHolder holder = null;
		
		if (convertView == null) {
			holder = new ViewHolder(); 
			//获取list_item布局文件的视图
			convertView = mInflater.inflate(this.itemViewResource, null); 
			//获取控件对象
			holder.feeName = (TextView) convertView.findViewById(R.id.fee_name);
			holder.feeUnit = (TextView) convertView.findViewById(R.id.fee_unit);
			holder.feeStandardNum = (TextView) convertView.findViewById(R.id.fee_standardnum);
			holder.feeRelatedBasis = (LinearLayout) convertView.findViewById(R.id.fee_relatedbasis);
			holder.feeRemarks = (TextView) convertView.findViewById(R.id.fee_remarks);
			holder.beiZhu = (TextView) convertView.findViewById(R.id.pirce_beizhu);
			holder.obj = (TextView) convertView.findViewById(R.id.pirce_obj);
			holder.level = (TextView) convertView.findViewById(R.id.level);
			holder.layout1 = (LinearLayout) convertView.findViewById(R.id.layout);
			holder.layout2 = (LinearLayout) convertView.findViewById(R.id.layout2);
			//设置控件集到convertView
			convertView.setTag(holder);
		}else {
			holder = (com.beldetec.adapter.PriceAdminAdapter.ViewHolder)convertView.getTag();
		}
		final PriceAdmin priceAdmin = listItems.get(position);	
		//设置文字
		holder.feeName.setText(priceAdmin.getFeeName());
		holder.feeName.setTag(priceAdmin);
		holder.feeName.setTextColor(Color.rgb(0xa7, 0x00, 0x29));
		holder.feeName.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		// A new listener is built on each bind and captures this row's priceAdmin, so a reused
		// view opens the item it shows now, not the one it first showed.
		holder.feeName.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(context, PriceAdminItem.class);
				intent.putExtra("feeId", priceAdmin.getFeeId());
				intent.putExtra("entityName", entityName);
				context.startActivity(intent);
			}
		});
		//相关依据，格式为 "名称,ID#名称,ID#..."，末尾多一个字符
		String value = priceAdmin.getFile();
		priceAdmin.getFileId();
		// The file string has the form "名称,ID#名称,ID#" plus one trailing character, which is
		// dropped before splitting. For example "A,1#B,2#" becomes "A,1#B,2", then ["A,1", "B,2"].
		// Old entries are cleared first so a recycled row does not pile up entries from
		// earlier items.
		holder.feeRelatedBasis.removeAllViewsInLayout();
		// The file string must not be null; an empty string adds no basis entries.
		if(!value.equals("")){
			value = value.substring(0, value.length()-1);
			String[] dataValue = value.split("#");
			for(int i=0;i<dataValue.length;i++){
				String[] dataText = dataValue[i].split(",");
				String file = dataText[0];
				String fileId ="";
				// Only an entry with exactly one comma gets an id. "A,1" gives the text "A" and
				// the id "1". "C" and "A,1,x" give no id, so that view has no tag.
				if(dataValue[i].split(",").length==2){
					fileId = dataText[1];
				}
				TextView view = new TextView(context);
				LayoutParm parm = new LayoutParm(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 33, 2);
				view.setTextSize(16);
				view.setTextColor(Color.rgb(0xa7, 0x00, 0x29));
				view.setBackgroundResource(R.drawable.price_yj);
				view.setGravity(Gravity.CENTER);
				view.setPadding(0, 10, 0, 10);
				view.setLayoutParams(parm);
				view.setText(file);
				if(dataValue[i].split(",").length==2){
					view.setTag(fileId);
				}
				// A long name is cut to one line and ends with an ellipsis.
				view.setSingleLine(true);
				view.setEllipsize(TruncateAt.END);
				view.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
				view.setOnClickListener(clickListener);
				holder.feeRelatedBasis.addView(view);
			}
		}
		// Both layouts are made visible first, because the no-flag branch hides them and a reused
		// row would otherwise stay hidden.
		holder.layout1.setVisibility(View.VISIBLE);
		holder.layout2.setVisibility(View.VISIBLE);
		// For "ExtWjjPrice" the labels read unit, price standard and remark, and each field goes
		// to the view of the same name.
		if(entityName.equals("ExtWjjPrice")){
			holder.level.setText("计量单位");
			holder.feeUnit.setText(priceAdmin.getFeeUnit());
			holder.obj.setText("价格标准");
			holder.feeStandardNum.setText(priceAdmin.getFeeStandardNum());
			holder.beiZhu.setText("备注");
			holder.feeRemarks.setText(priceAdmin.getFeeLimit());
		}else{
			// For other entities the unit view holds the standard number, and the standard view
			// holds either the payment type or the obj value.
			holder.feeUnit.setText(priceAdmin.getFeeStandardNum());
			if(priceAdmin.isFlag()){
				holder.beiZhu.setText("收费期限");
				holder.obj.setText("资金管理");
				holder.feeRemarks.setText(priceAdmin.getFeeLimit());
				holder.feeStandardNum.setText(priceAdmin.getPayType());
			}else{
				// Without the flag, both optional layouts are hidden and only the obj value and
				// the "备注" label change.
				holder.layout1.setVisibility(View.GONE);
				holder.layout2.setVisibility(View.GONE);
				holder.feeStandardNum.setText(priceAdmin.getObj());
				holder.beiZhu.setText("备注");
			}
		}
		return convertView;
	}
	
	static class ViewHolder{
		TextView feeName;
		TextView feeUnit;
		TextView level;
		TextView feeRemarks;
		TextView feeStandardNum;
		TextView beiZhu;
		TextView obj;
		LinearLayout layout1;
		LinearLayout layout2;
		LinearLayout feeRelatedBasis;
	}
}
