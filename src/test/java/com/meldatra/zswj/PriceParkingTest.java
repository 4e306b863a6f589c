/*
 * Runs two fee list screens under Robolectric against the test server's data and checks where a
 * tapped row leads. A row with no file opens the detail screen with the fee's id and entity name.
 * A row with a file downloads its PDF into external storage and opens it in BookView. Row indexes
 * count data rows only, because the helpers skip the list's header.
 */
package com.meldatra.zswj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.artifex.mupdf.PageView;
import com.artifex.mupdf.ReaderView;
import com.beldetec.lib.R;
import com.meldatra.zswj.transform.activity.BookView;
import com.meldatra.zswj.transform.activity.PriceTcsfActivity;
import com.meldatra.zswj.transform.activity.PriceWysfActivity;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PriceParkingTest extends PriceTestBase {

	@Test
	public void parkingFeesListAndOneWithoutAFileOpensItsDetail() {
		PriceTcsfActivity parking = Robolectric.buildActivity(PriceTcsfActivity.class).setup().get();
		ListView list = (ListView) parking.findViewById(R.id.lv);
		waitFor(() -> rows(list) > 0, 5000);
		// rows() leaves out the header and footer, so 2 means two fees came from the server.
		assertEquals(2, rows(list));
		assertEquals("医院停车场", text(row(list, 1), R.id.fee_name));
		assertEquals("元/小时", text(row(list, 1), R.id.fee_unit));

		clickRow(list, 1);
		// started() asserts that the next started activity is PriceAdminItem and returns its
		// intent.
		Intent open = started(parking, PriceAdminItem.class);
		assertEquals("5002", open.getStringExtra("feeId"));
		assertEquals("ExtWjjStopCarFee", open.getStringExtra("entityName"));
	}

	@Test
	public void propertyFeesOpenTheirFilesPdfDownloadedFromTheServer() {
		PriceWysfActivity property = Robolectric.buildActivity(PriceWysfActivity.class).setup().get();
		ListView list = (ListView) property.findViewById(R.id.lv);
		waitFor(() -> rows(list) > 0, 5000);
		assertEquals(2, rows(list));
		assertEquals("元/平方米·月（住宅业主）", text(row(list, 0), R.id.fee_unit));

		// the server's path carries a stray blank, which the download URL drops
		clickRow(list, 0);
		waitFor(() -> shadowOf(property).peekNextStartedActivity() != null, 5000);
		Intent open = started(property, BookView.class);
		// The local file name keeps the trailing blank that the server's path carried.
		File pdf = new File(Environment.getExternalStorageDirectory(), "ZSJY/price/pdf/物业收费标准.pdf ");
		assertEquals(pdf.getPath(), open.getData().getPath());
		assertTrue(pdf.length() > 0);
		BookView book = Robolectric.buildActivity(BookView.class, open).setup().get();
		// Reads 1/2 because the viewer counts two page objects in the downloaded file and opens on
		// the first.
		assertEquals("1/2", text(book.getWindow().getDecorView(), R.id.pageNo));
		ReaderView reader = (ReaderView) ((FrameLayout) book.findViewById(R.id.book_frame)).getChildAt(0);
		// Setting the reader's adapter selects page 0, so a PageView is already shown without any
		// tap.
		assertTrue(reader.getSelectedView() instanceof PageView);
	}
}
