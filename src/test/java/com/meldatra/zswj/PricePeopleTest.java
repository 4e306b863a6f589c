/*
 * Checks two public price screens under Robolectric. The chart page loads the server's chat.jsp
 * with a field and a date range taken from the spinner and the date boxes. The notice list opens a
 * notice whose HTML is handed to a WebView.
 */
package com.meldatra.zswj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;

import com.beldetec.lib.R;

import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PricePeopleTest extends PriceTestBase {

	@Test
	public void theChartPageShowsTheChosenPriceOverTheChosenDates() {
		PricePeopleActivity people = Robolectric.buildActivity(PricePeopleActivity.class).setup().get();
		WebView chart = (WebView) people.findViewById(R.id.intro_content);
		String page = "http://" + System.getProperty("app.server") + "/websites/_ext/wjj/ms/chat.jsp";
		Calendar now = Calendar.getInstance();
		// Month and day carry no leading zero (for example 2024-5-), and the default range runs
		// from the 1st of this month to today.
		String month = now.get(Calendar.YEAR) + "-" + (now.get(Calendar.MONTH) + 1) + "-";
		assertEquals(page + "?field=sj&startDate=" + month + "1&endDate=" + month + now.get(Calendar.DATE),
				shadowOf(chart).getLastLoadedUrl());

		((Spinner) people.findViewById(R.id.spinner)).setSelection(2);
		// The spinner's selection reaches its listener through the main looper, so it has to run
		// before the query reads the field.
		settle();
		((EditText) people.findViewById(R.id.smk_date_from)).setText("2024-3-1");
		((EditText) people.findViewById(R.id.smk_date_to)).setText("2024-5-16");
		click(people, "查询");
		// Spinner position 2 gives field=yj, where the opening default gave sj.
		assertEquals(page + "?field=yj&startDate=2024-3-1&endDate=2024-5-16", shadowOf(chart).getLastLoadedUrl());
	}

	@Test
	public void theNoticeListOpensANoticesText() {
		PricePlistActivity notices = Robolectric.buildActivity(PricePlistActivity.class,
				new Intent().putExtra("columnId", "msjg")).setup().get();
		ListView list = (ListView) notices.findViewById(R.id.smk_listview);
		waitFor(() -> rows(list) > 0, 5000);
		assertEquals(3, rows(list));
		assertEquals("5月中旬主要农产品价格监测", text(row(list, 0), R.id.smk_news_title));

		clickRow(list, 0);
		PricePeoDetail detail = next(notices, PricePeoDetail.class);
		WebView web = (WebView) detail.findViewById(R.id.price_content);
		// html() stays null until the detail screen hands its content to the WebView.
		waitFor(() -> html(web) != null, 5000);
		assertEquals("5月中旬主要农产品价格监测", text(detail.getWindow().getDecorView(), R.id.price_title));
		assertTrue(html(web).contains("大米每公斤5.20元"));
	}
}
