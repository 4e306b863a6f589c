/*
 * Checks the laws list and the fee file list. A law opens in NewsInfoActivity with style 6. The
 * fee file list filters files by the department, keyword and entity passed in its intent. It opens
 * a file in PriceAdminDetail by file id.
 */
package com.meldatra.zswj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.ListView;

import com.beldetec.lib.R;
import com.meldatra.ggfl.NewsInfoActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PriceLawsTest extends PriceTestBase {

	@Test
	public void lawsListNewestFirstAndOpenInTheDetailScreen() {
		PricelawsActivity laws = Robolectric.buildActivity(PricelawsActivity.class).setup().get();
		ListView list = (ListView) laws.findViewById(R.id.news_listview);
		waitFor(() -> rows(list) > 0, 5000);
		// Four laws, with 江苏省价格条例 dated 2016-03-01 at the top.
		assertEquals(4, rows(list));
		assertEquals("江苏省价格条例", text(row(list, 0), R.id.news_title));
		assertEquals("2016-03-01", text(row(list, 0), R.id.news_date));

		clickRow(list, 0);
		Intent open = started(laws, NewsInfoActivity.class);
		// The intent must carry style 6. The detail screen built from it shows the category 政策法规
		// and the law text in its web view.
		assertEquals(6, open.getIntExtra("style", 0));
		NewsInfoActivity info = Robolectric.buildActivity(NewsInfoActivity.class, open).setup().get();
		WebView web = (WebView) info.findViewById(R.id.info_webview);
		waitFor(() -> html(web) != null, 5000);
		assertEquals("政策法规", text(info.getWindow().getDecorView(), R.id.news_catename));
		assertTrue(html(web).contains("江苏省价格条例"));
		assertTrue(html(web).contains("本条例所称价格包括商品价格和服务收费"));
	}

	@Test
	public void theFeeFileListShowsTheFilesOfItsKeywordAndOpensOne() {
		// The extras give the department, the keyword to match and the entity the files belong to.
		// Here one file matches 停放.
		PriceLawActivity files = Robolectric.buildActivity(PriceLawActivity.class, new Intent()
				.putExtra("deptName", "停车").putExtra("keyword", "停放").putExtra("entityName", "ExtWjjStopCarFee"))
				.setup().get();
		ListView list = (ListView) files.findViewById(R.id.law_list);
		waitFor(() -> rows(list) > 0, 5000);
		assertEquals(1, rows(list));
		assertEquals("澄价费〔2015〕30号", text(row(list, 0), R.id.law_wh));

		clickRow(list, 0);
		Intent open = started(files, PriceAdminDetail.class);
		// The detail is opened by the file's id, 9005 for this row.
		assertEquals("9005", open.getStringExtra("fileId"));
	}
}
