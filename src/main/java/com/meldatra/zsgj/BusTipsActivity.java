/*
 * Shows a titled list of tips whose string-array resource id arrives in the "res" int extra;
 * onCreate loads that array and hands it to BusTipsAdapter with one row layout, and the back
 * button defers to BusActivity.
 */
package com.meldatra.zsgj;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.beldetec.adapter.BusTipsAdapter;
import com.beldetec.lib.R;

public class BusTipsActivity extends BusActivity {

	private TextView txt_title;
	private ImageButton imgbutton;
	private ListView listview;
	private BusTipsAdapter adapter;
	private int array;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bus_tips);
		Bundle extras = getIntent().getExtras();
		// getInt gives 0 when "res" is missing, and getStringArray then throws
		// Resources.NotFoundException.
		this.array= extras.getInt("res");
		txt_title = (TextView) findViewById(R.id.head_title);
		txt_title.setGravity(Gravity.CENTER);
		txt_title.setText("小贴士");
		imgbutton = (ImageButton) findViewById(R.id.title_back);
        imgbutton.setVisibility(View.VISIBLE);
        listview = (ListView) findViewById(R.id.tips_list);
		Resources res = getResources();
		String[] tips = res.getStringArray(array);
        adapter=new BusTipsAdapter(this, tips, R.layout.bus_tips_item);
		listview.setAdapter(adapter);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	
	/**
	 * Only delegates to the base class's back handling.
	 */
	public void back(View v){
		super.back(v);
	}
}
