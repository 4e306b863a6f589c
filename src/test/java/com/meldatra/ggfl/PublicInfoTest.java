/*
 * Tests the public-information screens opened from the home list. It covers paged culture notices
 * with refresh and an attachment, the first item of each category, the no-network toast, the bus
 * news list and the weather screen. Loads finish on request threads, so each check waits with
 * waitFor, which also runs the main looper. Ui.home opens a screen by its home entry, and Ui.next
 * takes the activity a screen started.
 */
package com.meldatra.ggfl;

import static com.meldatra.travel.Ui.html;
import static com.meldatra.travel.Ui.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.beldetec.AppTestBase;
import com.beldetec.lib.R;
import com.meldatra.travel.Ui;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PublicInfoTest extends AppTestBase {

	/**
	 * The wrapped adapter counts header and footer views too; for example, 12 items with one
	 * header and one footer leave 10 data rows.
	 */
	private static int rows(ListView list) {
		return list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
	}

	private static String row(ListView list, int i) {
		// Shifted past the headers, so i = 0 is the first data row.
		View row = list.getAdapter().getView(i + list.getHeaderViewsCount(), null, list);
		return ((TextView) row.findViewById(R.id.news_title)).getText().toString();
	}

	@Test
	public void cultureNoticesPageRefreshAndOpenWithTheirAttachment() {
		SearchinfoActivity info = Ui.home("文化活动", SearchinfoActivity.class);
		assertEquals("文化活动", ((TextView) info.findViewById(R.id.information_news_title_tx)).getText().toString());
		ListView list = (ListView) info.findViewById(R.id.news_listview);
		// The first page has 10 rows. One load-more adds the 11th. A second load-more finds
		// nothing and toasts. A pull refreshes back to the first page of 10.
		assertTrue(waitFor(() -> rows(list) == 10, 5000));
		assertEquals("端午民俗文化周", row(list, 0));
		Ui.loadMore(list);
		assertTrue(waitFor(() -> rows(list) == 11, 5000));
		assertEquals("文化馆公益培训", row(list, 10));
		Ui.loadMore(list);
		assertTrue(waitFor(() -> "没有更多数据".equals(ShadowToast.getTextOfLatestToast()), 5000));
		Ui.pull(list);
		assertTrue(waitFor(() -> rows(list) == 10, 5000));

		// Position 1 counts the header, so this opens the first notice, whose page contains its
		// title.
		shadowOf(list).performItemClick(1);
		NewsInfoActivity detail = next(info, NewsInfoActivity.class);
		WebView web = (WebView) detail.findViewById(R.id.info_webview);
		assertTrue(waitFor(() -> html(web).contains("民俗文化周"), 5000));
		assertEquals("文化视点", ((TextView) detail.findViewById(R.id.news_catename)).getText().toString());
		Button attach = (Button) detail.findViewById(R.id.newsinfo_btn);
		assertEquals(View.VISIBLE, attach.getVisibility());
		// The attachment button is visible and names the file to download.
		assertEquals("点击下载：dw.doc", attach.getText().toString());
	}

	@Test
	public void everyCategoryLoadsItsOwnNoticesAndWithoutANetworkSaysSo() {
		// Each pair is a home entry and the title its list must show first.
		String[][] categories = { { "停电停水通知", "城东片区计划停电" }, { "公交线路调整", "5路临时绕行" },
				{ "教育信息", "小学招生报名通知" } };
		for (String[] c : categories) {
			SearchinfoActivity info = Ui.home(c[0], SearchinfoActivity.class);
			ListView list = (ListView) info.findViewById(R.id.news_listview);
			assertTrue(c[0], waitFor(() -> rows(list) > 0, 5000));
			assertEquals(c[1], row(list, 0));
		}
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// With no active network the screen refuses at opening and toasts instead of loading.
		shadowOf(cm).setActiveNetworkInfo(null);
		Ui.home("教育信息", SearchinfoActivity.class);
		assertEquals("网络不可用！", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void busNewsListAndOpenThroughTheBusService() {
		SBusNewsActivity news = Ui.home("公交资讯", SBusNewsActivity.class);
		ListView list = (ListView) news.findViewById(R.id.news_list);
		assertTrue(waitFor(() -> rows(list) > 0, 5000));
		assertEquals(4, rows(list));
		assertEquals("人民广场站临时迁移", row(list, 0));
		// Position 1, after the header, opens the first news item.
		shadowOf(list).performItemClick(1);
		NewsInfoActivity detail = next(news, NewsInfoActivity.class);
		assertTrue(html((WebView) detail.findViewById(R.id.info_webview)).contains("人民广场站临时迁移"));
		assertEquals("公交线路", ((TextView) detail.findViewById(R.id.news_catename)).getText().toString());
	}

	@Test
	public void weatherShowsTodayAndTheComingDays() {
		WeatherActivity weather = Ui.home("天气", WeatherActivity.class);
		TextView temper = (TextView) weather.findViewById(R.id.text1);
		// text1 fills only when the forecast arrives, so its text marks the end of the load.
		assertTrue(waitFor(() -> temper.getText().length() > 0, 5000));
		assertEquals("15℃~23℃", temper.getText().toString());
		assertEquals("多云  明天:小雨 14℃~19℃  后天:晴 16℃~25℃",
				((TextView) weather.findViewById(R.id.w_temper_tx)).getText().toString());
		assertEquals("紫外线：中等", ((TextView) weather.findViewById(R.id.text9)).getText().toString());
	}
}
