package com.beldetec;

import android.app.ListActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.meldatra.zsgj.TabHostActivity;

/**
 * The program's start: a plain list of the parts' root screens. Each entry opens its screen with
 * the extras that screen reads.
 */
public class HomeActivity extends ListActivity {
	static final String[] LABELS = { "公交" };
	static final Class<?>[] SCREENS = { TabHostActivity.class };
	/** The extra "index" each screen reads (0: none). */
	static final int[] INDEX = { 0 };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setListAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, LABELS));
	}

	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		Intent intent = new Intent(this, SCREENS[position]);
		if (INDEX[position] > 0)
			intent.putExtra("index", INDEX[position]);
		startActivity(intent);
	}
}
