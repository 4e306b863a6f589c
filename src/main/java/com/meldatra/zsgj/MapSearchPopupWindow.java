/*
 * Builds a full-screen, focusable popup for map searches that collects a destination and a search
 * radius, and shows a grid of place categories. A tap on a grid cell goes straight to the item
 * listener supplied by the caller. The search button checks the text, then hands the radius and
 * destination to the click listener and dismisses the popup. A touch released below the layout_pop
 * box or a press on the close button also dismisses the popup.
 */
package com.meldatra.zsgj;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.PopupWindow;
import android.widget.SimpleAdapter;
import android.widget.Spinner;
import android.widget.Toast;

import com.beldetec.SysApplication;
import com.beldetec.lib.R;

import java.util.ArrayList;
import java.util.HashMap;

public class MapSearchPopupWindow extends PopupWindow {
	private View menuView = null;
	private View.OnClickListener clickListener = null;

	/**
	 * These are the spinner labels, so the spinner position is an index into this array, from 0
	 * for 100米 to 6 for 2500米.
	 */
	private static final String distances[] = { "100米", "200米", "500米", "1000米",
			"1500米", "2000米", "2500米" };
	/**
	 * These are the grid rows. Each map's "img" and "name" keys bind to R.id.img and
	 * R.id.navi_name, and the list order sets the position passed to itemsOnClick.
	 */
	ArrayList<HashMap<String, Object>> lstImageItem = new ArrayList<HashMap<String, Object>>();

	public MapSearchPopupWindow(final Activity context,
			AdapterView.OnItemClickListener itemsOnClick, View.OnClickListener listener) {
		super(context);
		clickListener = listener;

		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		menuView = inflater.inflate(R.layout.map_popwindow, null);

		final Spinner dist_spinner = (Spinner) menuView
				.findViewById(R.id.dist_spinner);
		ArrayAdapter<String> spAdapter = new ArrayAdapter<String>(context,
				android.R.layout.simple_spinner_item, distances);
		spAdapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		dist_spinner.setAdapter(spAdapter);
		// The user's stored round is mapped to the index of the matching label, so 1500 selects
		// position 4. Any value not listed matches no case, so setSelection is not called and the
		// spinner keeps its starting item.
		switch (SysApplication.getInstance().user.getRound()) {
		case 100:
			dist_spinner.setSelection(0);
			break;
		case 200:
			dist_spinner.setSelection(1);
			break;
		case 500:
			dist_spinner.setSelection(2);
			break;
		case 1000:
			dist_spinner.setSelection(3);
			break;
		case 1500:
			dist_spinner.setSelection(4);
			break;
		case 2000:
			dist_spinner.setSelection(5);
			break;
		case 2500:
			dist_spinner.setSelection(6);
			break;
		}

		GridView gridview = (GridView) menuView.findViewById(R.id.gridView);

		// 生成动态数组，加入数据
		HashMap<String, Object> smap = new HashMap<String, Object>();
		smap.put("img", R.drawable.icon_station);
		smap.put("name", "公交站点");
		lstImageItem.add(smap);

		HashMap<String, Object> bmap = new HashMap<String, Object>();
		bmap.put("img", R.drawable.icon_bike);
		bmap.put("name", "自行车租凭");
		lstImageItem.add(bmap);

		HashMap<String, Object> icmap = new HashMap<String, Object>();
		icmap.put("img", R.drawable.icon_iccard);
		icmap.put("name", "IC卡充值");
		lstImageItem.add(icmap);

		HashMap<String, Object> foodmap = new HashMap<String, Object>();
		foodmap.put("img", R.drawable.icon_meishi);
		foodmap.put("name", "美食");
		lstImageItem.add(foodmap);

		HashMap<String, Object> hmap = new HashMap<String, Object>();
		hmap.put("img", R.drawable.icon_hotel);
		hmap.put("name", "住宿");
		lstImageItem.add(hmap);

		HashMap<String, Object> bankmap = new HashMap<String, Object>();
		bankmap.put("img", R.drawable.icon_bank);
		bankmap.put("name", "银行");
		lstImageItem.add(bankmap);

		HashMap<String, Object> happymap = new HashMap<String, Object>();
		happymap.put("img", R.drawable.icon_ktv);
		happymap.put("name", "休闲娱乐");
		lstImageItem.add(happymap);

		// 生成适配器的ImageItem <====> 动态数组的元素，两者一一对应
		SimpleAdapter adapter = new SimpleAdapter(context, lstImageItem,
				R.layout.grid_item, new String[] { "img", "name" }, new int[] {
						R.id.img, R.id.navi_name });

		// 添加并且显示
		gridview.setAdapter(adapter);
		// 添加消息处理
		gridview.setOnItemClickListener(itemsOnClick);

		final EditText search_edit = (EditText) menuView
				.findViewById(R.id.map_search);
		Button btnSearch = (Button) menuView.findViewById(R.id.btn_search);
		btnSearch.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String dest = search_edit.getText().toString();
				// Empty text only shows a toast and leaves the popup open. Text made only of
				// spaces is not equal to "", so it passes.
				if (dest.equals("")) {
					Toast.makeText(context, "请输入目的地", Toast.LENGTH_SHORT).show();
				} else {
					// The clicked button's id is replaced with the spinner position and its tag
					// carries the destination, so the listener reads the radius through getId and
					// the text through getTag. Picking 500米 gives id 2.
					v.setId(dist_spinner.getSelectedItemPosition());
					v.setTag(dest);
					clickListener.onClick(v);
					// The popup is dismissed only after the caller's listener has returned.
					dismiss();
				}
			}
		});

		// 设置弹出窗体的View
		this.setContentView(menuView);
		// 设置弹出窗体的宽
		this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		// 设置弹出窗体的高
		this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
		// 设置弹出窗体可点击
		this.setFocusable(true);
		// 设置弹出窗体动画效果
		this.setAnimationStyle(R.style.AnimBottom);
		// 实例化一个ColorDrawable颜色为半透明
		ColorDrawable dw = new ColorDrawable(0xb0000000);
		// 设置弹出窗体的背景
		this.setBackgroundDrawable(dw);
		// menuView添加OnTouchListener监听判断获取触屏位置如果在选择框外面则销毁弹出框
		menuView.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// 获取包含框的high
				int height = menuView.findViewById(R.id.layout_pop).getBottom();

				// On release, y is compared with getBottom of layout_pop. With a bottom of 600,
				// releasing at y 750 dismisses the popup, while releasing at 400 keeps it open.
				int y = (int) event.getY();
				if (event.getAction() == MotionEvent.ACTION_UP) {
					if (y > height) {
						dismiss();
					}
				}
				// Returning true consumes every touch that reaches this view, not only releases
				// that lead to a dismiss.
				return true;
			}
		});
		ImageButton close = (ImageButton) menuView.findViewById(R.id.btn_close);
		// The close button dismisses the popup without calling either listener.
		close.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
	}
}
