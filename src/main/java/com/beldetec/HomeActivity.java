/*
 * Shows a fixed list of labels and, on a tap, starts the screen at the same position in SCREENS,
 * adding an "index" extra when INDEX holds a non-zero value. LABELS, SCREENS and INDEX are
 * parallel arrays: position i of each describes one entry, so all three must keep the same length
 * and order.
 */
package com.beldetec;

import android.app.ListActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.meldatra.ggfl.SBusNewsActivity;
import com.meldatra.ggfl.SearchinfoActivity;
import com.meldatra.ggfl.WeatherActivity;
import com.meldatra.travel.PicSetting;
import com.meldatra.travel.TravelIndexActivity;
import com.meldatra.zsgj.TabHostActivity;
import com.meldatra.zsrd.activity.LoginActivity;
import com.meldatra.zswj.PriceActivity;

/**
 * The program's start: a plain list of the parts' root screens. Each entry opens its screen with
 * the extras that screen reads.
 */
public class HomeActivity extends ListActivity {
	static final String[] LABELS = { "公交", "物价", "人大", "旅游", "文化活动", "停电停水通知", "公交线路调整",
			"教育信息", "公交资讯", "天气", "旅游互动" };
	/**
	 * Four entries open SearchinfoActivity; only their INDEX values, 1 to 4, tell those entries
	 * apart.
	 */
	static final Class<?>[] SCREENS = { TabHostActivity.class, PriceActivity.class, LoginActivity.class,
			TravelIndexActivity.class, SearchinfoActivity.class, SearchinfoActivity.class, SearchinfoActivity.class,
			SearchinfoActivity.class, SBusNewsActivity.class, WeatherActivity.class, PicSetting.class };
	/** The extra "index" each screen reads (0: none). */
	static final int[] INDEX = { 0, 0, 0, 0, 1, 2, 3, 4, 0, 0, 0 };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setListAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, LABELS));
	}

	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		Intent intent = new Intent(this, SCREENS[position]);
		// Zero means the intent carries no "index" key at all. Example: position 5 (停电停水通知) has
		// INDEX[5] = 2, so SearchinfoActivity receives index 2.
		if (INDEX[position] > 0)
			intent.putExtra("index", INDEX[position]);
		startActivity(intent);
	}
}
