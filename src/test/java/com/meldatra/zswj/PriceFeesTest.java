/*
 * Covers fee browsing. A category grid lists departments or products, and a department opens a
 * paged fee list. Each fee row links to its own detail page and to its related files. The list's
 * tag holds the paging state: 1 while more pages may follow and 0 once a short page has ended the
 * list. Further tests check that recycled rows scrolled back into view keep their own fields, and
 * that oil opens a price list while other products open fee lists.
 */
package com.meldatra.zswj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.beldetec.lib.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PriceFeesTest extends PriceTestBase {

	/**
	 * Builds a category screen for the given type and waits until its grid has entries. A timeout
	 * surfaces later as a failed assertion.
	 */
	static PriceCategoryActivity category(String type) {
		PriceCategoryActivity c = Robolectric.buildActivity(PriceCategoryActivity.class,
				new Intent().putExtra("type", type)).setup().get();
		GridView grid = (GridView) c.findViewById(R.id.price_gridview);
		waitFor(() -> grid.getAdapter().getCount() > 0, 5000);
		return c;
	}

	/**
	 * Reads the label of grid entry i from a freshly built cell.
	 */
	static String dept(PriceCategoryActivity c, int i) {
		GridView grid = (GridView) c.findViewById(R.id.price_gridview);
		return text(grid.getAdapter().getView(i, null, grid), R.id.category_name);
	}

	@Test
	public void aDepartmentsFeesPageInAndOpenAFeeAndItsFile() {
		PriceCategoryActivity main = category("0");
		assertEquals("公安", dept(main, 0));
		((GridView) main.findViewById(R.id.price_gridview)).performItemClick(null, 0, 0);
		PriceAdminActivity fees = next(main, PriceAdminActivity.class);
		ListView list = (ListView) fees.findViewById(R.id.admin_list);
		// A tag of 1 after the first load means more pages may follow.
		waitFor(() -> "1".equals(String.valueOf(list.getTag())), 5000);
		assertEquals(5, rows(list));

		// the footer loads the next page; a short page ends the list
		list.performItemClick(footer(list), list.getAdapter().getCount() - 1, 0);
		waitFor(() -> "0".equals(String.valueOf(list.getTag())), 5000);
		assertEquals(6, rows(list));
		assertEquals(fees.getString(R.string.load_full), text(footer(list), R.id.listview_foot_more));
		View noPayType = row(list, 5);
		assertEquals("外国人居留许可证件费", text(noPayType, R.id.fee_name));
		// The sixth fee hides its layout block, and its standard field holds a text.
		assertEquals(View.GONE, noPayType.findViewById(R.id.layout).getVisibility());
		assertEquals("在本市居留的外国人", text(noPayType, R.id.fee_standardnum));

		View first = row(list, 0);
		assertEquals("财政专户", text(first, R.id.fee_standardnum));
		// Clicking the fee name opens the fee item. Clicking a file under fee_relatedbasis opens
		// that file's detail. Both are started from the fee list screen.
		first.findViewById(R.id.fee_name).performClick();
		PriceAdminItem item = next(fees, PriceAdminItem.class);
		WebView itemWeb = (WebView) item.findViewById(R.id.price_content);
		waitFor(() -> html(itemWeb) != null, 5000);
		// The html is also the assertion message, so a failure prints the page.
		assertTrue(html(itemWeb), html(itemWeb).contains("收费标准：20元/证"));

		TextView file = (TextView) ((LinearLayout) first.findViewById(R.id.fee_relatedbasis)).getChildAt(0);
		file.performClick();
		PriceAdminDetail detail = next(fees, PriceAdminDetail.class);
		WebView fileWeb = (WebView) detail.findViewById(R.id.price_content);
		waitFor(() -> html(fileWeb) != null, 5000);
		assertEquals("关于居民身份证工本费标准的通知", text(detail.getWindow().getDecorView(), R.id.price_title));
		assertTrue(html(fileWeb).contains("居民身份证工本费每证20元"));
	}

	/** The shown row of the fee named, or null. */
	static View shown(ListView list, String fee) {
		// Only children currently on screen are searched, so a fee scrolled out of view gives
		// null.
		for (int i = 0; i < list.getChildCount(); i++) {
			TextView name = (TextView) list.getChildAt(i).findViewById(R.id.fee_name);
			if (name != null && fee.equals(name.getText().toString()))
				return list.getChildAt(i);
		}
		return null;
	}

	/** Rows scrolled into view again show their own fee's files and fields, not an earlier row's. */
	@Test
	public void scrolledRowsShowTheirOwnFilesAndFields() {
		PriceCategoryActivity main = category("0");
		((GridView) main.findViewById(R.id.price_gridview)).performItemClick(null, 0, 0);
		PriceAdminActivity fees = next(main, PriceAdminActivity.class);
		ListView list = (ListView) fees.findViewById(R.id.admin_list);
		waitFor(() -> "1".equals(String.valueOf(list.getTag())), 5000);
		list.performItemClick(footer(list), list.getAdapter().getCount() - 1, 0);
		waitFor(() -> "0".equals(String.valueOf(list.getTag())), 5000);

		// Eight scrolls of 200 px bring the last fee on screen, and that fee has no related files.
		for (int i = 0; i < 8; i++) list.scrollListBy(200);
		settle();
		View last = shown(list, "外国人居留许可证件费");
		assertEquals(0, ((LinearLayout) last.findViewById(R.id.fee_relatedbasis)).getChildCount());
		// Scrolling back 100 px at a time, twenty times, reuses row views. Every shown fee row
		// except the last fee's must have its layout visible, so a row recycled from the last fee
		// must not stay hidden.
		for (int i = 0; i < 20; i++) {
			list.scrollListBy(-100);
			settle();
			for (int j = 0; j < list.getChildCount(); j++) {
				View row = list.getChildAt(j);
				if (row.findViewById(R.id.fee_name) != null && row != shown(list, "外国人居留许可证件费"))
					assertEquals(View.VISIBLE, row.findViewById(R.id.layout).getVisibility());
			}
		}
		// The scroll has to reach the top so that every row has been checked.
		assertEquals(0, list.getFirstVisiblePosition());
	}

	@Test
	public void oilOpensItsPriceListTheOtherProductsTheirFees() {
		PriceCategoryActivity products = category("1");
		GridView grid = (GridView) products.findViewById(R.id.price_gridview);
		// Entry 2 of the products grid is 成品油 and opens PriceList, while entry 0 opens
		// PriceAdminActivity.
		assertEquals("成品油", dept(products, 2));
		grid.performItemClick(null, 2, 2);
		PriceList oil = next(products, PriceList.class);
		ListView list = (ListView) oil.findViewById(R.id.price_list);
		waitFor(() -> rows(list) > 0, 5000);
		assertEquals(3, rows(list));
		assertEquals("92号汽油", text(row(list, 0), R.id.fee_name));
		assertEquals("7.95", text(row(list, 0), R.id.fee_standardnum));

		grid.performItemClick(null, 0, 0);
		started(products, PriceAdminActivity.class);
	}
}
