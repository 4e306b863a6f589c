/*
 * Binds fee items to a layout the caller chooses. Those items are PriceAdmin objects filled by
 * parse or getFastResult. The layout must contain fee_name, fee_standardnum and fee_unit views.
 * Standard and unit are read with optString, so an item whose reply lacked them shows empty text
 * rather than null.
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
 * 收费项目列表（部门的收费项目或快捷查询结果）：名称、收费标准、计量单位。
 */
public class PriceListAdapter extends BaseAdapter {
	private List<PriceAdmin> listItems; // 数据集合
	private LayoutInflater mInflater;
	/**
	 * Any layout with the three fee ids works; if one is missing, its holder field is null and
	 * setText fails.
	 */
	private int itemViewResource; // 列表每项视图的布局文件

	public PriceListAdapter(Context context, List<PriceAdmin> data, int resource) {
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
			holder.feeName = (TextView) convertView.findViewById(R.id.fee_name);
			holder.feeStandardNum = (TextView) convertView.findViewById(R.id.fee_standardnum);
			holder.feeUnit = (TextView) convertView.findViewById(R.id.fee_unit);
			// Tagging the holder lets a recycled row skip the three lookups.
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Fee fields set by parseRows stay null here, so rows from the drug pages would bind null
		// text.
		PriceAdmin priceAdmin = listItems.get(position);
		holder.feeName.setText(priceAdmin.getFeeName());
		holder.feeStandardNum.setText(priceAdmin.getFeeStandardNum());
		holder.feeUnit.setText(priceAdmin.getFeeUnit());
		return convertView;
	}

	static class ViewHolder {
		TextView feeName;
		TextView feeStandardNum;
		TextView feeUnit;
	}
}
