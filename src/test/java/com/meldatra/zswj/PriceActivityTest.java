/*
 * Opens the price home screen from HomeActivity's list and checks that each of the nine grid
 * entries starts its own screen. The expected screens are listed in grid order. The entries that
 * share PriceCategoryActivity are told apart by a type extra equal to their position.
 */
package com.meldatra.zswj;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.GridView;

import com.beldetec.HomeActivity;
import com.beldetec.lib.R;
import com.meldatra.zswj.transform.activity.PriceTcsfActivity;
import com.meldatra.zswj.transform.activity.PriceTszxActivity;
import com.meldatra.zswj.transform.activity.PriceWysfActivity;
import com.meldatra.zswj.transform.activity.PriceYlsfActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PriceActivityTest extends PriceTestBase {

	@Test
	public void homeOpensTheGridWhoseNineEntriesOpenTheirJobs() {
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		// Position 1 of the home list opens PriceActivity.
		shadowOf(home.getListView()).performItemClick(1);
		PriceActivity grid = next(home, PriceActivity.class);
		GridView view = (GridView) grid.findViewById(R.id.price_gridview);
		Class<?>[] screens = { PriceCategoryActivity.class, PriceCategoryActivity.class, PricelawsActivity.class,
				PricePeopleActivity.class, PriceCategoryActivity.class, PriceYlsfActivity.class,
				PriceTcsfActivity.class, PriceWysfActivity.class, PriceTszxActivity.class };
		// The grid must hold exactly as many entries as there are expected screens, so an added or
		// removed entry fails here.
		assertEquals(screens.length, view.getAdapter().getCount());
		for (int i = 0; i < screens.length; i++) {
			view.performItemClick(null, i, i);
			Intent next = started(grid, screens[i]);
			// The category entries sit at positions 0, 1 and 4, so their type extras must be "0",
			// "1" and "4".
			if (screens[i] == PriceCategoryActivity.class)
				assertEquals(String.valueOf(i), next.getStringExtra("type"));
		}
	}
}
