/*
 * Checks the quick search reached from a fee category. An empty keyword is refused with a toast. A
 * keyword in the default category opens PriceList for main fees. Choosing the laws category in the
 * spinner sends the same button to the laws screen.
 */
package com.meldatra.zswj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;

import com.beldetec.lib.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PriceFastQueryTest extends PriceTestBase {

	@Test
	public void theSearchButtonOpensTheQuickSearchWhichFindsFeesByKeyword() {
		PriceCategoryActivity category = Robolectric.buildActivity(PriceCategoryActivity.class,
				new Intent().putExtra("type", "0")).setup().get();
		category.findViewById(R.id.price_search).performClick();
		PriceFastQuery query = next(category, PriceFastQuery.class);
		EditText field = (EditText) query.findViewById(R.id.price_edit);
		settle();

		click(query, "查询");
		assertEquals("请输入搜索内容！", ShadowToast.getTextOfLatestToast());
		// A refused search starts no screen.
		assertNull(shadowOf(query).getNextStartedActivity());

		field.setText("身份证");
		click(query, "查询");
		Intent search = started(query, PriceList.class);
		// The search passes the entity to query, and the result list shows the two ID card fees
		// matching 身份证.
		assertEquals("ExtWjjMainFee", search.getStringExtra("entityName"));
		PriceList found = Robolectric.buildActivity(PriceList.class, search).setup().get();
		ListView list = (ListView) found.findViewById(R.id.price_list);
		waitFor(() -> rows(list) > 0, 5000);
		assertEquals("现行主要价费", text(found.getWindow().getDecorView(), R.id.price_title));
		assertEquals(2, rows(list));
		assertEquals("居民身份证工本费", text(row(list, 0), R.id.fee_name));
		assertEquals("临时居民身份证工本费", text(row(list, 1), R.id.fee_name));

		// the laws category searches the law titles
		((Spinner) query.findViewById(R.id.price_spin)).setSelection(2);
		// Position 2 is the laws category, and settle runs before the next search so the new
		// selection is in place.
		settle();
		field.setText("价格条例");
		click(query, "查询");
		PricelawsActivity laws = next(query, PricelawsActivity.class);
		ListView lawList = (ListView) laws.findViewById(R.id.news_listview);
		waitFor(() -> rows(lawList) > 0, 5000);
		assertEquals(1, rows(lawList));
		assertEquals("江苏省价格条例", text(row(lawList, 0), R.id.news_title));
	}
}
