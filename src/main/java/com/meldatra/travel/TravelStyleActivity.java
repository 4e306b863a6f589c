package com.meldatra.travel;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.beldetec.lib.R;

/**
 * 旅游分类：extra "flag" (1 享美食, 2 舒心住, 3 轻松行, 4 开心游, 5 快乐购, 6 尽情娱) picks the
 * category, extra "title" is its heading. Each row opens one list screen with the extra that
 * screen reads to pick its web column.
 */
public class TravelStyleActivity extends Activity {

	/** Per flag: row labels, the screens they open, and the extra each screen reads (name, value). */
	private static final String[][] LABELS = {
			{ "特色美食", "美食文化", "餐馆推荐" },
			{ "星级饭店", "宾馆住宿" },
			{ "公交出行", "出租车", "交通指南" },
			{ "景点游览" },
			{ "重点商圈", "购物场所" },
			{ "休闲娱乐" } };
	private static final Class<?>[][] SCREENS = {
			{ FoodActivity.class, CultureActivity.class, PicContextActivity.class },
			{ StarredHotelActivity.class, PicContextActivity.class },
			{ Gongjiaoactivity.class, Taxictivity.class, CultureActivity.class },
			{ PicContextActivity.class },
			{ MarketsActivity.class, PicContextActivity.class },
			{ PicContextActivity.class } };
	private static final String[][][] EXTRAS = {
			{ null, { "culture", "0" }, { "pcontent", "1" } },
			{ null, { "pcontent", "2" } },
			{ null, null, { "culture", "1" } },
			{ { "pcontent", "4" } },
			{ { "style", "1" }, { "pcontent", "5" } },
			{ { "pcontent", "6" } } };

	private int flag;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_travel_style);
		flag = getIntent().getIntExtra("flag", 1);
		((TextView) findViewById(R.id.travel_style_title)).setText(getIntent()
				.getStringExtra("title"));
		ListView listview = (ListView) findViewById(R.id.travel_style_list);
		listview.setAdapter(new ArrayAdapter<String>(this,
				android.R.layout.simple_list_item_1, LABELS[flag - 1]));
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent(TravelStyleActivity.this,
						SCREENS[flag - 1][position]);
				String[] extra = EXTRAS[flag - 1][position];
				if (extra != null)
					intent.putExtra(extra[0], Integer.parseInt(extra[1]));
				startActivity(intent);
			}
		});
	}

	public void back(View v) {
		finish();
	}
}
