/*
 * Shows the medical service departments as a grid, and tapping one opens PriceYlfwActivity for
 * that department. loadData fetches the PriceCategory list on a background thread with entityName
 * ExtWjjMedicalServiceDept and posts it to the handler. The handler keeps the list in li and fills
 * item with one map per department, keyed deptName. The SimpleAdapter binds that key to the
 * category_name text.
 */
package com.meldatra.zswj.transform.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.SimpleAdapter;

import com.meldatra.zsgj.api.ApiClient;
import com.meldatra.zswj.PriceYlfwActivity;
import com.beldetec.entity.PriceCategory;
import com.beldetec.lib.R;
import com.beldetec.util.AppException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PriceYlfwsfFragment extends Fragment {
	private GridView gridView;
	private SimpleAdapter adapter;
	private List item = new ArrayList();
	private List<PriceCategory> li = new ArrayList<>();
	private View view;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The view is inflated once and detached from any old parent before it is reused.
		if (view == null) {
			view = inflater.inflate(R.layout.fragment_price_ylfwsf, container,
					false);
		}
		gridView = (GridView) view.findViewById(R.id.price_gridview);
		ViewGroup parent = (ViewGroup) view.getParent();
		if (parent != null) {
			parent.removeView(view);
		}
		initView();
		return view;
	}

	private void initView() {
		// The adapter reads item, the list the handler refills, so notifyDataSetChanged shows new
		// data without a new adapter.
		adapter = new SimpleAdapter(getActivity(), item,
				R.layout.price_category_item, new String[] { "deptName" },
				new int[] { R.id.category_name });
		gridView.setAdapter(adapter);
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1,
					int position, long arg3) {
				Intent intent = new Intent();

				// Grid position i maps to li.get(i) because the handler builds item from li in the
				// same order.
				intent.putExtra("deptID", li.get(position).getDeptID());
				intent.putExtra("deptName", li.get(position).getDeptName());

				intent.setClass(getActivity(), PriceYlfwActivity.class);
				startActivity(intent);
			}
		});
		loadData();
	}

	// 数据

	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			if (msg.what == 0) {
				// Old maps are cleared first, so a reload replaces the cells rather than
				// duplicating them.
				item.clear();
				li = (List<PriceCategory>) msg.obj;
				for (int i = 0; i < li.size(); i++) {
					Map<String, Object> map = new HashMap<String, Object>();
					map.put("deptName", li.get(i).getDeptName());
					item.add(map);
				}
				adapter.notifyDataSetChanged();
			} else {
				@SuppressWarnings("static-access")
				AppException e = (AppException) msg.obj;
				e.makeToast(getActivity());
			}
		}
	};

	public void loadData() {
		new Thread() {
			public void run() {
				Message msg = new Message();
				Map<String, Object> params = new HashMap<String, Object>();
				try {
					params.put("entityName", "ExtWjjMedicalServiceDept");
					// This local li shadows the field; the handler stores it into the field when
					// the message arrives.
					List<PriceCategory> li = ApiClient.getExtWjjDept(params);
					msg.what = 0;
					msg.obj = li;
				} catch (AppException e) {
					msg.what = -1;
					msg.obj = e;
				}
				handler.sendMessage(msg);
			}
		}.start();
	}
}
