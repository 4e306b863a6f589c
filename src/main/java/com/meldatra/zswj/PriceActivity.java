/*
 * Shows the price section's home screen: a grid of nine icon-and-label tiles built from the
 * parallel pic and txt arrays, each opening a sub-screen. loadDate turns the arrays into the list
 * of maps that SimpleAdapter binds by the keys "icon" and "txt". The grid's click listener picks
 * the target activity by tile position. Pause and resume are reported to the Baidu StatService.
 */
package com.meldatra.zswj;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.meldatra.zswj.transform.activity.PriceTcsfActivity;
import com.meldatra.zswj.transform.activity.PriceTszxActivity;
import com.meldatra.zswj.transform.activity.PriceWysfActivity;
import com.meldatra.zswj.transform.activity.PriceYlsfActivity;
import com.beldetec.lib.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PriceActivity extends Activity {
	/**
	 * Index i of pic pairs with index i of txt; loadDate loops over pic.length and reads txt[i],
	 * so both arrays must keep the same length and order.
	 */
	private int[] pic = new int[] { R.drawable.icon_wj_1, R.drawable.icon_sp,
			R.drawable.icon_zc, R.drawable.icon_kj, R.drawable.icon_edu,
			R.drawable.icon_med, R.drawable.icon_wj_8, R.drawable.icon_wj_9,
			R.drawable.icon_ts };
	private String[] txt = new String[] { "现行主要价费", "资源产品价格", "政策法规", "民生价格",
			"教育收费", "医疗收费", "停车收费", "物业收费", "投诉咨询" };

	private ImageButton imgBtn; // 标题栏返回按钮
	private GridView gridview; // 图标列表布局
	private SimpleAdapter simAdapter;
	private TextView txtTitle;
	private List list;
	private Map<String, Object> map;
	private TextView msjg;

	@Override
	protected void onPause() {
		super.onPause();
		StatService.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		StatService.onResume(this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.price_main);
		imgBtn = (ImageButton) findViewById(R.id.price_back);
		imgBtn.setVisibility(View.VISIBLE);

		gridview = (GridView) findViewById(R.id.price_gridview);
		txtTitle = (TextView) findViewById(R.id.price_title);
		txtTitle.setText("掌上物价");

		// loadDate must run before the adapter is built, since it creates the list the adapter is
		// given.
		loadDate();
		simAdapter = new SimpleAdapter(this, list,
				R.layout.price_main_item, new String[] { "icon","txt"},
				new int[] { R.id.price_icon,R.id.price_txt });
		gridview.setAdapter(simAdapter);
		// A transparent selector drawable, so tapped tiles show no highlight.
		gridview.setSelector(new ColorDrawable(0));

		gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {

				// arg2 is the tile position and matches the array index; positions 2, 3, 5, 6, 7
				// and 8 have their own activities.
				switch (arg2) {
				case 2:
					Intent intent2 = new Intent();
					intent2.setClass(PriceActivity.this,
							PricelawsActivity.class);
					startActivity(intent2);
					break;
				case 3:
					Intent intent3 = new Intent();
					intent3.setClass(PriceActivity.this, PricePeopleActivity.class);
					startActivity(intent3);
					break;
				case 5:
					Intent intent5 = new Intent();
					intent5.setClass(PriceActivity.this, PriceYlsfActivity.class);
					startActivity(intent5);
					break;
				case 6:
					Intent intent6 = new Intent();
					intent6.setClass(PriceActivity.this, PriceTcsfActivity.class);
					startActivity(intent6);
					break;
				case 7:
					Intent intent7 = new Intent();
					intent7.setClass(PriceActivity.this, PriceWysfActivity.class);
					startActivity(intent7);
					break;
				case 8:
					Intent intent8 = new Intent();
					intent8.setClass(PriceActivity.this, PriceTszxActivity.class);
					startActivity(intent8);
					break;
				// Positions 0, 1 and 4 share PriceCategoryActivity, which tells them apart by the
				// "type" extra holding the position as a string: tapping "教育收费" at index 4 sends
				// "4".
				default:
					Intent intent = new Intent();
					intent.putExtra("type", String.valueOf(arg2));
					intent.setClass(PriceActivity.this,
							PriceCategoryActivity.class);
					startActivity(intent);
					break;
				}
			}
		});
	}

	public void loadDate() {
		list = new ArrayList();
		for (int i = 0; i < pic.length; i++) {
			// A new map is made for each tile; reusing one map would leave every row holding the
			// last tile's values.
			map = new HashMap<String, Object>();
			map.put("icon", pic[i]);
			map.put("txt", txt[i]);
			list.add(map);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	/**
	 * Takes a View so it fits the signature of a click handler named in a layout's onClick
	 * attribute.
	 */
	public void back(View v) {
		finish();
	}
}
