/*
 * Tests the travel section. It covers the home gallery and its picture thread, the category hubs
 * and their list screens (refresh, load-more, opening articles), a lodging with no address,
 * notices, complaint and contribution forms, taxi paging, a failing first load, and opening
 * without a network. List screens are reached from TravelIndexActivity through a
 * TravelStyleActivity hub row, and Ui.next takes each started activity. Tests destroy the index
 * controller so its gallery thread stops.
 */
package com.meldatra.travel;

import static com.meldatra.travel.Ui.html;
import static com.meldatra.travel.Ui.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.beldetec.AppTestBase;
import com.beldetec.lib.R;
import com.beldetec.util.Servlet;
import com.meldatra.ggfl.NewsInfoActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class TravelTest extends AppTestBase {

	/**
	 * True while any live thread has a stack frame of a nested or anonymous class of
	 * TravelIndexActivity, that is, a class named with the "TravelIndexActivity$" prefix. A thread
	 * sleeping inside such a run method counts as well.
	 */
	private static boolean galleryThreadRuns() {
		return Thread.getAllStackTraces().keySet().stream().anyMatch(t -> Arrays.stream(t.getStackTrace())
				.anyMatch(e -> e.getClassName().startsWith(TravelIndexActivity.class.getName() + "$")));
	}

	@Test
	public void homeGalleryShowsTheSightsPicturesOpensOneAndStopsTurningWhenTheScreenGoes() {
		ActivityController<TravelIndexActivity> c = Robolectric.buildActivity(TravelIndexActivity.class,
				Ui.homeIntent("旅游", TravelIndexActivity.class)).setup();
		TravelIndexActivity index = c.get();
		Gallery gallery = (Gallery) index.findViewById(R.id.tra_images);
		// the sight without a picture is left out of the gallery
		assertTrue(waitFor(() -> gallery.getAdapter() != null, 5000));
		// Only the three sights with pictures appear, and the indicator group holds one child per
		// picture.
		assertEquals(3, gallery.getCount());
		assertEquals(3, ((LinearLayout) index.findViewById(R.id.viewGroup)).getChildCount());
		// Asking for the first view starts its picture load, which is then awaited.
		ImageView first = (ImageView) gallery.getAdapter().getView(0, null, gallery);
		assertTrue(waitFor(() -> first.getDrawable() != null, 5000));
		assertTrue(galleryThreadRuns());

		// Gallery position 1 opens that sight's page, which carries its name, address and picture
		// path.
		gallery.performItemClick(null, 1, 1);
		NewsInfoActivity info = next(index, NewsInfoActivity.class);
		String page = html((WebView) info.findViewById(R.id.info_webview));
		assertTrue(page, page.contains("黄山湖公园") && page.contains("地址:黄山路88号")
				&& page.contains("/upload/travel/hill.png"));

		index.findViewById(R.id.travelbtn_jy).performClick();
		JyAboutActivity about = next(index, JyAboutActivity.class);
		WebView aboutView = (WebView) about.findViewById(R.id.jy_webview);
		assertTrue(waitFor(() -> html(aboutView).contains("城市概况"), 5000));
		// The about page's picture path appears prefixed with Servlet.travelurl.
		assertTrue(html(aboutView).contains(Servlet.travelurl + "/upload/travel/hill.png"));

		index.findViewById(R.id.tvavel_index).performClick();
		// The site button starts an ACTION_VIEW intent for the site address rather than an
		// activity of the app.
		Intent link = shadowOf(index).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, link.getAction());
		assertEquals("http://www.travel.example/", link.getDataString());

		// After destroy the gallery thread must end, within 3 s.
		c.pause().stop().destroy();
		assertTrue(waitFor(() -> !galleryThreadRuns(), 3000));
	}

	/** Titles of the list's rows, joined with ",". */
	private static String titles(ListView list) {
		// Row screens use different title views (toptext, notice_textview, tougao_title), so the
		// first one found in the row is used. The counts below split this text on ",", which
		// assumes no title contains a comma.
		StringBuilder s = new StringBuilder();
		int rows = list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
		for (int i = 0; i < rows; i++) {
			View row = list.getAdapter().getView(i + list.getHeaderViewsCount(), null, list);
			TextView t = (TextView) row.findViewById(R.id.toptext);
			if (t == null)
				t = (TextView) row.findViewById(R.id.notice_textview);
			if (t == null)
				t = (TextView) row.findViewById(R.id.tougao_title);
			s.append(i > 0 ? "," : "").append(t.getText());
		}
		return s.toString();
	}

	/**
	 * True once the adapter is set and holds at least one row besides headers and footers.
	 */
	private static boolean loaded(ListView list) {
		return list.getAdapter() != null
				&& list.getAdapter().getCount() > list.getHeaderViewsCount() + list.getFooterViewsCount();
	}

	@Test
	public void eachCategoryListsItsColumnsAndRefreshesLoadsMoreAndOpensAnArticle() {
		ActivityController<TravelIndexActivity> c = Robolectric.buildActivity(TravelIndexActivity.class,
				Ui.homeIntent("旅游", TravelIndexActivity.class)).setup();
		TravelIndexActivity index = c.get();
		// tile, hub row, screen, first titles it lists
		Object[][] screens = {
				{ R.id.travelbtn_food, 0, FoodActivity.class, "长江三鲜,红烧河豚,马蹄酥,青鱼干" },
				{ R.id.travelbtn_food, 1, CultureActivity.class, "江鲜饮食文化,传统节令食俗" },
				{ R.id.travelbtn_food, 2, PicContextActivity.class, "江鲜馆,老街面馆" },
				{ R.id.travelbtn_hotel, 0, StarredHotelActivity.class, "滨江国际大酒店,君悦商务酒店" },
				{ R.id.travelbtn_hotel, 1, PicContextActivity.class, "城中快捷宾馆" },
				{ R.id.travelbtn_line, 0, Gongjiaoactivity.class, "旅游专线1号线,旅游专线2号线" },
				{ R.id.travelbtn_line, 1, Taxictivity.class, "出租车叫车热线,出租车收费标准,出租车失物查询" },
				{ R.id.travelbtn_line, 2, CultureActivity.class, "火车站交通指南,长途汽车站交通指南" },
				{ R.id.travelbtn_Attractions, 0, PicContextActivity.class, "滨江要塞一日游" },
				{ R.id.travelbtn_shop, 0, MarketsActivity.class, "人民路商圈" },
				{ R.id.travelbtn_shop, 1, PicContextActivity.class, "特产商店" },
				{ R.id.travelbtn_enjoy, 0, PicContextActivity.class, "江滨影城" } };
		// Each row is a tile, a hub row, the screen it should open, and a prefix of the titles
		// that screen lists. Every row clicks its tile afresh on the index, so each pass opens a
		// new hub.
		for (Object[] s : screens) {
			index.findViewById((Integer) s[0]).performClick();
			TravelStyleActivity hub = next(index, TravelStyleActivity.class);
			shadowOf((ListView) hub.findViewById(R.id.travel_style_list)).performItemClick((Integer) s[1]);
			// The unchecked cast holds because column 2 of every row is an Activity class.
			android.app.Activity screen = next(hub, (Class<? extends android.app.Activity>) s[2]);
			ListView list = (ListView) screen.findViewById(R.id.piccontent_list);
			assertTrue(s[3].toString(), waitFor(() -> loaded(list), 5000));
			assertTrue(titles(list), titles(list).startsWith(s[3].toString()));
			// On the food screen, position 1 (after the header) opens the first dish's article.
			if (s[2] == FoodActivity.class) {
				shadowOf(list).performItemClick(1);
				String page = html((WebView) next(screen, NewsInfoActivity.class).findViewById(R.id.info_webview));
				assertTrue(page, page.contains("长江三鲜") && page.contains("刀鱼、鲥鱼、河豚"));
			}
			// On the entertainment screen the first row shows its address, and the hub's title
			// names the category.
			if (s[3].equals("江滨影城")) {
				View row = list.getAdapter().getView(1, null, list);
				assertEquals("地址:滨江中路20号", ((TextView) row.findViewById(R.id.other_tx)).getText().toString());
				assertEquals("尽情娱", ((TextView) hub.findViewById(R.id.travel_style_title)).getText().toString());
			}
		}

		// bus travel: 11 articles, 10 a page
		index.findViewById(R.id.travelbtn_line).performClick();
		TravelStyleActivity line = next(index, TravelStyleActivity.class);
		shadowOf((ListView) line.findViewById(R.id.travel_style_list)).performItemClick(0);
		Gongjiaoactivity bus = next(line, Gongjiaoactivity.class);
		ListView list = (ListView) bus.findViewById(R.id.piccontent_list);
		assertTrue(waitFor(() -> loaded(list), 5000));
		// 10 articles on the first page. Load-more brings the 11th, ending with "城际公交". A pull
		// resets to 10.
		assertEquals(10, titles(list).split(",").length);
		Ui.loadMore(list);
		assertTrue(waitFor(() -> titles(list).split(",").length == 11, 5000));
		assertTrue(titles(list).endsWith("城际公交"));
		Ui.pull(list);
		assertTrue(waitFor(() -> titles(list).split(",").length == 10, 5000));

		shadowOf(list).performItemClick(2);
		NewsInfoActivity info = next(bus, NewsInfoActivity.class);
		String page = html((WebView) info.findViewById(R.id.info_webview));
		assertTrue(page, page.contains("旅游专线2号线") && page.contains("汽车站至黄山湖公园"));
		c.pause().stop().destroy();
	}

	/** A lodging listed without an address keeps its row, with the address label left empty. */
	@Test
	public void aLodgingWithoutAnAddressIsListedWithAnEmptyAddress() {
		ActivityController<TravelIndexActivity> c = Robolectric.buildActivity(TravelIndexActivity.class,
				Ui.homeIntent("旅游", TravelIndexActivity.class)).setup();
		TravelIndexActivity index = c.get();
		index.findViewById(R.id.travelbtn_hotel).performClick();
		TravelStyleActivity hub = next(index, TravelStyleActivity.class);
		shadowOf((ListView) hub.findViewById(R.id.travel_style_list)).performItemClick(1);
		PicContextActivity lodging = next(hub, PicContextActivity.class);
		ListView list = (ListView) lodging.findViewById(R.id.piccontent_list);
		assertTrue(waitFor(() -> loaded(list), 5000));
		assertEquals("城中快捷宾馆,江畔民宿", titles(list));
		// Position 2 is the second lodging, whose address label keeps only its prefix.
		View row = list.getAdapter().getView(2, null, list);
		assertEquals("地址:", ((TextView) row.findViewById(R.id.other_tx)).getText().toString());
		assertEquals("电话:0510-86005566", ((TextView) row.findViewById(R.id.phone_tx)).getText().toString());
		c.pause().stop().destroy();
	}

	@Test
	public void noticesListAndOpenAndAComplaintIsSentOnlyWhenFilledIn() {
		ActivityController<TravelIndexActivity> c = Robolectric.buildActivity(TravelIndexActivity.class,
				Ui.homeIntent("旅游", TravelIndexActivity.class)).setup();
		TravelIndexActivity index = c.get();
		// The settings tile opens the notices list.
		index.findViewById(R.id.travelbtn_setting).performClick();
		NoticeActivity notices = next(index, NoticeActivity.class);
		ListView list = (ListView) notices.findViewById(R.id.notice_listview);
		assertTrue(waitFor(() -> loaded(list), 5000));
		assertEquals("五一假期景区限流提示,雷雨天气出行提示,文明旅游倡议", titles(list));
		// Position 2 opens the second notice, the thunderstorm advice.
		shadowOf(list).performItemClick(2);
		NewsInfoActivity info = next(notices, NewsInfoActivity.class);
		String page = html((WebView) info.findViewById(R.id.info_webview));
		assertTrue(page, page.contains("雷雨天气出行提示") && page.contains("请勿在江边停留"));

		index.findViewById(R.id.travelbtn_zixun).performClick();
		ToushuzixunActivity ask = next(index, ToushuzixunActivity.class);
		((EditText) ask.findViewById(R.id.toushu_content)).setText("景区厕所太少");
		((EditText) ask.findViewById(R.id.toushu_tel)).setText("13800000000");
		// Content and phone without an email are rejected with a toast, and nothing is sent.
		Ui.tap(ask, "提交");
		assertEquals("投诉内容，手机号和邮箱不能为空！", ShadowToast.getTextOfLatestToast());
		((EditText) ask.findViewById(R.id.toushu_email)).setText("a@b.example");
		Ui.tap(ask, "提交");
		// With all three fields filled, the complaint is sent and the reply toast appears.
		assertTrue(waitFor(() -> "提交成功！".equals(ShadowToast.getTextOfLatestToast()), 5000));
		c.pause().stop().destroy();
	}

	@Test
	public void homeEntryOpensComplaintsNoticesAndContributionsWhereASentOneHeadsTheList() {
		// The home entry opens a page of three buttons, found by their labels.
		PicSetting set = Ui.home("旅游互动", PicSetting.class);
		Ui.tap(set, "投诉咨询");
		next(set, ToushuzixunActivity.class);
		Ui.tap(set, "温馨提示");
		next(set, NoticeActivity.class);
		Ui.tap(set, "投稿专区");
		TougaozhuanquActivity reports = next(set, TougaozhuanquActivity.class);
		ListView list = (ListView) reports.findViewById(R.id.tougao_listview);
		assertTrue(waitFor(() -> loaded(list), 5000));
		assertEquals("江边看日落,老街的面", titles(list));
		shadowOf(list).performItemClick(1);
		NewsInfoActivity info = next(reports, NewsInfoActivity.class);
		String page = html((WebView) info.findViewById(R.id.info_webview));
		assertTrue(page, page.contains("江边看日落") && page.contains("非常漂亮"));

		Ui.tap(reports, "我要投稿");
		TougaoActivity send = next(reports, TougaoActivity.class);
		// Submitting with empty fields only toasts.
		Ui.tap(send, "提交");
		assertEquals("请输入内容！", ShadowToast.getTextOfLatestToast());
		((EditText) send.findViewById(R.id.tougao_title)).setText("古城墙夜景");
		((EditText) send.findViewById(R.id.tougao_content)).setText("灯光很美");
		Ui.tap(send, "提交");
		assertTrue(waitFor(() -> "投稿成功！".equals(ShadowToast.getTextOfLatestToast()), 5000));

		// After sending, a pull refresh lists the new contribution first.
		Ui.pull(list);
		assertTrue(waitFor(() -> titles(list).equals("古城墙夜景,江边看日落,老街的面"), 5000));
	}

	/** Opens the screen of the tile's hub row from the travel home. */
	private static <T extends android.app.Activity> T open(int tile, int row, Class<T> cls) {
		// The index is destroyed before the hub row is clicked, so its gallery thread stops, while
		// the hub, a separate activity, stays usable.
		ActivityController<TravelIndexActivity> c = Robolectric.buildActivity(TravelIndexActivity.class,
				Ui.homeIntent("旅游", TravelIndexActivity.class)).setup();
		c.get().findViewById(tile).performClick();
		TravelStyleActivity hub = next(c.get(), TravelStyleActivity.class);
		c.pause().stop().destroy();
		shadowOf((ListView) hub.findViewById(R.id.travel_style_list)).performItemClick(row);
		return next(hub, cls);
	}

	@Test
	public void taxiLoadMoreAddsNoSecondHotlineRow() {
		Taxictivity taxi = open(R.id.travelbtn_line, 1, Taxictivity.class);
		ListView list = (ListView) taxi.findViewById(R.id.piccontent_list);
		assertTrue(waitFor(() -> loaded(list), 5000));
		String shown = titles(list);
		Ui.loadMore(list);
		// Waits for the screen's load thread to end, then runs the main looper so its reply is
		// applied before the titles are compared again.
		assertTrue(waitFor(() -> !taxi.myThread.isAlive(), 5000));
		shadowOf(android.os.Looper.getMainLooper()).idle();
		assertEquals(shown, titles(list));
	}

	@Test
	public void busTravelFirstLoadFailingLeavesTheScreenUpAndAPullLoadsIt() {
		String server = Servlet.travelStr;
		// Port 1 on loopback refuses the connection, so the first load fails. The finally block
		// restores the address even if opening throws, so the later pull reaches the stub server.
		Servlet.travelStr = "http://127.0.0.1:1/mobile/travel.jsp";
		Gongjiaoactivity bus;
		try {
			bus = open(R.id.travelbtn_line, 0, Gongjiaoactivity.class);
			assertTrue(waitFor(() -> !bus.myThread.isAlive(), 5000));
			shadowOf(android.os.Looper.getMainLooper()).idle();
		} finally {
			Servlet.travelStr = server;
		}
		ListView list = (ListView) bus.findViewById(R.id.piccontent_list);
		// After the failed first load the screen stays open with no rows.
		assertTrue(!loaded(list));
		Ui.pull(list);
		assertTrue(waitFor(() -> loaded(list), 5000));
		assertTrue(titles(list).startsWith("旅游专线1号线,旅游专线2号线"));
	}

	@Test
	public void foodOpenedWithoutANetworkShowsItsItemsAfterAPull() {
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Kept so the network can be restored before the pull.
		NetworkInfo network = cm.getActiveNetworkInfo();
		shadowOf(cm).setActiveNetworkInfo(null);
		FoodActivity food = open(R.id.travelbtn_food, 0, FoodActivity.class);
		// Without a network the screen toasts at opening and loads nothing.
		assertEquals("没有网络！", ShadowToast.getTextOfLatestToast());
		// Restored before the pull, so the refresh can load.
		shadowOf(cm).setActiveNetworkInfo(network);
		ListView list = (ListView) food.findViewById(R.id.piccontent_list);
		Ui.pull(list);
		assertTrue(waitFor(() -> loaded(list), 5000));
		assertTrue(titles(list), titles(list).startsWith("长江三鲜,红烧河豚,马蹄酥,青鱼干"));
	}
}
