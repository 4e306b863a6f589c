package com.meldatra.zsgj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.beldetec.lib.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RouteSearchTest extends BusTestBase {

	@Test
	public void typingFiltersTheRoutesAndPickingOrSearchingOpensTheLiveRoute() {
		BusSearchActivity search = searchTab();
		EditText field = search.findViewById(R.id.edit_search);
		ListView list = search.findViewById(R.id.autoList);
		assertTrue(waitFor(() -> {
			field.setText("5");
			return list.getAdapter().getCount() > 0;
		}, 5000));
		assertEquals(1, list.getAdapter().getCount());
		assertEquals("5路", row(list, 0));
		click(list, 0);
		Intent live = shadowOf(search).getNextStartedActivity();
		assertEquals(RouteRealtime.class.getName(), live.getComponent().getClassName());
		assertEquals("5", live.getStringExtra("routeID"));
		assertEquals("5路", live.getStringExtra("routeName"));

		field.setText("");
		withText(search.getWindow().getDecorView(), "查询").performClick();
		assertEquals("请输入站点", ShadowToast.getTextOfLatestToast());

		field.setText("2");
		withText(search.getWindow().getDecorView(), "查询").performClick();
		live = shadowOf(search).getNextStartedActivity();
		assertEquals("2", live.getStringExtra("routeID"));
		assertEquals("2路", live.getStringExtra("routeName"));
	}
}
