/*
 * Tests the news screens, reached from the more tab, a route's menu and the search tab's title.
 * newsList opens the more tab, taps its news button and builds the started BusNewsActivity. It
 * then waits until the list holds more than its header and footer. Rows are read as '|'-joined
 * visible texts through the base class, and the unread mark as each row's news_icon visibility.
 * The last test calls BusNews.parse directly with a reply that is not JSON.
 */
package com.meldatra.zsgj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.beldetec.SysApplication;
import com.beldetec.entity.BusNews;
import com.beldetec.util.AppException;
import com.beldetec.lib.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BusNewsTest extends BusTestBase {

	/**
	 * The fixture's four news titles, newest first; the rotation test accepts any of them as the
	 * one shown.
	 */
	static final List<String> TITLES = Arrays.asList("人民广场站临时迁移", "五一假期公交加密", "2路首班车提前", "5路线路调整");

	BusNewsActivity newsList() {
		BusMoreActivity more = tab(BusMoreActivity.class, R.id.radio_button3);
		more.findViewById(R.id.btn_news).performClick();
		BusNewsActivity news = next(more, BusNewsActivity.class);
		ListView list = news.findViewById(R.id.news_list);
		// A count above 2 means at least one news row has arrived between the pull header and the
		// footer.
		waitFor(() -> list.getAdapter().getCount() > 2, 5000);
		return news;
	}

	/**
	 * Builds a fresh row view for position and returns its icon's visibility: VISIBLE while
	 * unread, GONE once read.
	 */
	static int unreadIcon(ListView list, int position) {
		return list.getAdapter().getView(position, null, list).findViewById(R.id.news_icon).getVisibility();
	}

	@Test
	public void newsListsNewestFirstAndAReadItemLosesItsMarkAndCanBeKept() {
		BusNewsActivity news = newsList();
		ListView list = news.findViewById(R.id.news_list);
		// Position 0 is the pull header, so the news fill positions 1 to 4, with the newest at 1
		// and the oldest at 4.
		assertEquals(1 + 4 + 1, list.getAdapter().getCount()); // pull header, the news, footer
		assertEquals("人民广场站临时迁移|2024-05-20  通告", row(list, 1));
		assertEquals("5路线路调整|2024-03-01  通告", row(list, 4));
		assertEquals(View.VISIBLE, unreadIcon(list, 2));

		// Opening the second news marks it read. The list reopened below then shows its icon GONE,
		// while position 1 stays VISIBLE.
		click(list, 2);
		BusNewsDetails detail = next(news, BusNewsDetails.class);
		assertEquals("五一假期公交加密", ((TextView) detail.findViewById(R.id.newstitle_detail)).getText().toString());
		assertEquals("2024-05-01", ((TextView) detail.findViewById(R.id.newsdate_detail)).getText().toString());
		assertTrue(((TextView) detail.findViewById(R.id.newscontent_detail)).getText().toString().startsWith("五一假期期间"));
		// Menu item 2 saves the news, and saving the same news a second time gives the
		// already-kept toast.
		menu(detail, 2); // 收藏
		assertEquals("资讯收藏成功！", ShadowToast.getTextOfLatestToast());
		menu(detail, 2);
		assertEquals("该资讯已经被收藏！", ShadowToast.getTextOfLatestToast());

		// newsList builds a new screen, so its rows show the stored read state and not the first
		// screen's adapter.
		list = newsList().findViewById(R.id.news_list);
		assertEquals(View.GONE, unreadIcon(list, 2));
		assertEquals(View.VISIBLE, unreadIcon(list, 1));
	}

	/** Four news fill less than a page: all are loaded, and the end of the list asks for no more. */
	@Test
	public void aShortNewsPageIsTheLastAndIsNotLoadedAgain() {
		BusNewsActivity news = newsList();
		ListView list = news.findViewById(R.id.news_list);
		assertEquals("已加载全部", ((TextView) news.findViewById(R.id.listview_foot_more)).getText().toString());
		list.setSelection(5);
		waitFor(() -> list.getLastVisiblePosition() == 5, 2000);
		// The list's scroll listener is private, so it is fetched by reflection and told that
		// scrolling went idle with row 5, the footer, visible. The count must still be 6
		// afterwards.
		AbsListView.OnScrollListener scroll = ReflectionHelpers.getField(list, "mOnScrollListener");
		scroll.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		waitFor(() -> list.getAdapter().getCount() > 6, 2000);
		assertEquals(1 + 4 + 1, list.getAdapter().getCount());
	}

	@Test
	public void theSearchTabsTitleRunsThroughTheNewsAndOpensTheOneShown() {
		// Clearing the shared list makes the search tab fetch the news and start its title
		// rotation again.
		SysApplication.newsList = null; // a fresh process: no rotation running yet
		BusSearchActivity search = searchTab();
		TextView title = search.findViewById(R.id.head_title);
		waitFor(() -> TITLES.contains(title.getText().toString()), 5000);
		String shown = title.getText().toString();
		assertTrue(shown, TITLES.contains(shown));

		title.performClick();
		BusNewsDetails detail = next(search, BusNewsDetails.class);
		assertEquals(shown, ((TextView) detail.findViewById(R.id.newstitle_detail)).getText().toString());
	}

	/** A route's "more" menu → 资讯: only the news that name the route. */
	@Test
	public void aRoutesNewsAreTheOnesNamingIt() {
		RouteRealtime route = openRoute(searchTab(), "2");
		menu(route, 1); // 资讯
		ListView list = next(route, BusNewsActivity.class).findViewById(R.id.news_list);
		waitFor(() -> list.getAdapter().getCount() > 2, 5000);
		// Only one news names route 2, so the list holds the header, one row and the footer.
		assertEquals(1 + 1 + 1, list.getAdapter().getCount());
		assertEquals("2路首班车提前|2024-04-15  通告", row(list, 1));
	}

	/** A reply that isn't the news array is the JSON error the callers show, not a null list. */
	@Test(expected = AppException.class)
	public void aReplyThatIsNotNewsIsAJsonError() throws AppException {
		BusNews.parse("<html>502</html>");
	}
}
