/*
 * Covers the medical price screens. A department grid leads to paged service lists and service
 * details. A drug price tab pages in more rows and opens each row's web page, and the same tab
 * refuses to page while offline. A separate drug list opens a drug's detail. The service lists are
 * paged by a footer row that shows load_full after a short page, while the drug tab pages when the
 * footer view itself is clicked.
 */
package com.meldatra.zswj;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.beldetec.lib.R;
import com.beldetec.util.Servlet;
import com.meldatra.zswj.transform.ServerGet;
import com.meldatra.zswj.transform.activity.PriceYlsfActivity;
import com.meldatra.zswj.transform.activity.YpjgDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PriceMedicalTest extends PriceTestBase {

	@Test
	public void aDepartmentsMedicalServicesListAndOpen() {
		PriceYlsfActivity medical = Robolectric.buildActivity(PriceYlsfActivity.class).setup().get();
		// The grid is checked for null before its count, so the poll retries until the grid
		// exists.
		waitFor(() -> medical.findViewById(R.id.price_gridview) != null
				&& ((GridView) medical.findViewById(R.id.price_gridview)).getAdapter().getCount() > 0, 5000);
		GridView depts = (GridView) medical.findViewById(R.id.price_gridview);
		assertEquals(2, depts.getAdapter().getCount());
		// The first of the two departments opens its services, titled 综合医疗服务.
		depts.performItemClick(null, 0, 0);
		PriceYlfwActivity services = next(medical, PriceYlfwActivity.class);
		ListView list = (ListView) services.findViewById(R.id.admin_list);
		waitFor(() -> rows(list) > 0, 5000);
		assertEquals("综合医疗服务", text(services.getWindow().getDecorView(), R.id.price_title));
		assertEquals(3, rows(list));
		assertEquals("普通门诊诊查费", text(row(list, 0), R.id.text1));
		assertEquals("6", text(row(list, 0), R.id.text6));

		// Row 2 opens its detail, which fills after opening, so the poll waits until text1 has
		// text.
		clickRow(list, 2);
		PriceYlfwDetail detail = next(services, PriceYlfwDetail.class);
		waitFor(() -> !text(detail.getWindow().getDecorView(), R.id.text1).isEmpty(), 5000);
		assertEquals("住院诊查费", text(detail.getWindow().getDecorView(), R.id.price_title));
		assertEquals("日", text(detail.getWindow().getDecorView(), R.id.text4));
		assertEquals("8", text(detail.getWindow().getDecorView(), R.id.text6));
	}

	@Test
	public void aDepartmentsMedicalServicesPageInTwentyAtATime() {
		// The screen is built directly with a department id and name, without the grid.
		PriceYlfwActivity services = Robolectric.buildActivity(PriceYlfwActivity.class,
				new Intent().putExtra("deptID", "402").putExtra("deptName", "医技诊疗")).setup().get();
		ListView list = (ListView) services.findViewById(R.id.admin_list);
		waitFor(() -> rows(list) > 0, 5000);
		// Pages hold twenty rows. A second page of five makes 25 and sets the tag to 0.
		assertEquals(20, rows(list));

		// the footer loads the next 20; a short page ends the list
		list.performItemClick(footer(list), list.getAdapter().getCount() - 1, 0);
		waitFor(() -> "0".equals(String.valueOf(list.getTag())), 5000);
		assertEquals(25, rows(list));
		assertEquals("头颅CT平扫", text(row(list, 20), R.id.text1));
		assertEquals(services.getString(R.string.load_full), text(footer(list), R.id.listview_foot_more));
	}

	@Test
	public void drugPricesPageInAndOpenOnTheirOwnHosts() {
		PriceYlsfActivity medical = Robolectric.buildActivity(PriceYlsfActivity.class).setup().get();
		// rb_tab2 switches to the drug tab. Its list is checked for null first, so the poll waits
		// until it exists.
		medical.findViewById(R.id.rb_tab2).performClick();
		waitFor(() -> medical.findViewById(R.id.lv) != null && rows((ListView) medical.findViewById(R.id.lv)) > 0, 5000);
		ListView list = (ListView) medical.findViewById(R.id.lv);
		assertEquals(5, rows(list));
		footer(list).performClick();
		waitFor(() -> rows(list) > 5, 5000);
		// Five rows, then three more after the footer click, eight in all.
		assertEquals(8, rows(list));
		assertEquals("部分药品最高零售价格调整公告", text(row(list, 0), R.id.fee_name));
		assertEquals("阿莫西林胶囊 0.25g×24粒", text(row(list, 1), R.id.fee_name));
		assertEquals("8.50", text(row(list, 1), R.id.fee_standardnum));

		// Row 0 is a notice opened on Servlet.netUrl as WebContent, and row 1 is a drug price
		// opened on ServerGet.HOST. Each address carries the row's id and type.
		String[] pages = { Servlet.netUrl + "/mobile/zsjy/wjj/msjg/index.jsp?id=804&type=WebContent",
				ServerGet.HOST + "/mobile/zsjy/wjj/msjg/index.jsp?id=1&type=ExtWjjDrugPrice" };
		for (int i = 0; i < pages.length; i++) {
			clickRow(list, i);
			YpjgDetailActivity detail = next(medical, YpjgDetailActivity.class);
			// The web view's last loaded url must match the expected address for that row.
			assertEquals(pages[i], shadowOf((WebView) detail.findViewById(R.id.webview)).getLastLoadedUrl());
		}
	}

	@Test
	public void drugPricesPageInOnceTheNetworkIsBack() {
		PriceYlsfActivity medical = Robolectric.buildActivity(PriceYlsfActivity.class).setup().get();
		medical.findViewById(R.id.rb_tab2).performClick();
		waitFor(() -> medical.findViewById(R.id.lv) != null && rows((ListView) medical.findViewById(R.id.lv)) > 0, 5000);
		ListView list = (ListView) medical.findViewById(R.id.lv);
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// The current network is kept so it can be restored afterwards.
		NetworkInfo network = cm.getActiveNetworkInfo();

		shadowOf(cm).setActiveNetworkInfo(null);
		footer(list).performClick();
		// With no active network, the footer click shows the network toast and keeps its 查看更多
		// label.
		assertEquals("请打开网络连接...", ShadowToast.getTextOfLatestToast());
		assertEquals("查看更多", ((TextView) footer(list)).getText().toString());

		// Restoring the saved network lets the same footer click load three more rows.
		shadowOf(cm).setActiveNetworkInfo(network);
		footer(list).performClick();
		waitFor(() -> rows(list) > 5, 5000);
		assertEquals(8, rows(list));
	}

	@Test
	public void theDrugListOpensADrugsDetail() {
		PriceDrugsActivity drugs = Robolectric.buildActivity(PriceDrugsActivity.class).setup().get();
		ListView list = (ListView) drugs.findViewById(R.id.admin_list);
		waitFor(() -> rows(list) > 0, 5000);
		// Seven drugs, the second 布洛芬缓释胶囊 at 12.80.
		assertEquals(7, rows(list));
		assertEquals("布洛芬缓释胶囊", text(row(list, 1), R.id.text1));
		assertEquals("12.80", text(row(list, 1), R.id.text6));

		// Row 1 opens PriceDrugsDetail. Its fields fill after opening, so the poll waits for
		// text1.
		clickRow(list, 1);
		Intent open = started(drugs, PriceDrugsDetail.class);
		PriceDrugsDetail detail = Robolectric.buildActivity(PriceDrugsDetail.class, open).setup().get();
		waitFor(() -> !text(detail.getWindow().getDecorView(), R.id.text1).isEmpty(), 5000);
		assertEquals("0.3g×20粒", text(detail.getWindow().getDecorView(), R.id.text3));
		assertEquals("中美药业", text(detail.getWindow().getDecorView(), R.id.text7));
	}
}
