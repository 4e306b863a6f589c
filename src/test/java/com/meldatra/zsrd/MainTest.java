/*
 * Robolectric tests of the main screen after logging in through LoginTest: the home grid's unread
 * counts and news tabs, a permission check, the contacts tree, the forum, the personal page, exit
 * and logout, and the broadcast that looks up a person by phone number. Data arrives from the
 * server asynchronously, so checks wait with a timeout, and started screens are built by hand from
 * their recorded intents. The row and text helpers render an adapter item and read one of its
 * fields.
 */
package com.meldatra.zsrd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.support.v7.app.AlertDialog;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.beldetec.AppTestBase;
import com.meldatra.zsrd.activity.LoginActivity;
import com.meldatra.zsrd.activity.MainActivity;
import com.meldatra.zsrd.activity.WebviewActivity;
import com.meldatra.zsrd.activity.wdjf.WdjfActivity;
import com.meldatra.zsrd.activity.ydbg.UserDetailActivity;
import com.meldatra.zsrd.entity.DUser;
import com.meldatra.zsrd.fragment.luntan.LunTanDetailActivity;
import com.meldatra.zsrd.utils.LWFileUtil;
import com.meldatra.zsrd.views.ListUser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainTest extends AppTestBase {

	/**
	 * Reads a TextView inside a row produced by row; the row must contain that id.
	 */
	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	/**
	 * Takes AbsListView so one helper serves both the GridView and the ListViews; no view is
	 * passed for reuse, so the item is rendered fresh.
	 */
	private static View row(android.widget.AbsListView list, int i) {
		return list.getAdapter().getView(i, null, list);
	}

	@Test
	public void homeShowsTheUnreadCountsAndTheNewsListsByTab() {
		// The controller is kept so the screen can be paused and resumed below.
		ActivityController<MainActivity> controller = LoginTest.loginController("zhangwei", "123456");
		MainActivity main = controller.get();
		GridView grid = (GridView) main.findViewById(R.id.homeFragment_GV);
		// 移动办公 adds the count reply's unread messages to the to-dos; a to-do reply handled before
		// any count reply shows the to-dos alone until the user comes back to the screen
		assertTrue(waitFor(() -> {
			// Each pause and resume makes the screen request its counts again; each try waits 300
			// ms for cell 6 to show 5, for up to 10 s in all.
			controller.pause().resume();
			return waitFor(() -> "5".equals(text(row(grid, 6), R.id.workNums)), 300);
		}, 10000));
		assertEquals("会议通知", text(row(grid, 0), R.id.text));
		assertEquals("1", text(row(grid, 0), R.id.workNums));
		// A cell with no count hides its badge completely, not just its text.
		assertEquals(View.GONE, row(grid, 2).findViewById(R.id.workNums).getVisibility());

		ListView news = (ListView) main.findViewById(R.id.lv_home);
		// The home news list is expected to hold six items once loaded.
		assertTrue(waitFor(() -> news.getCount() == 6, 5000));
		assertEquals("市人大常委会召开第十二次会议", text(row(news, 0), R.id.tv_home_item_title));
		main.findViewById(R.id.rb_flfg).performClick();
		// Checking the title as well as the count matters, because the old list also has six items
		// before the tab's own list replaces it.
		assertTrue(waitFor(() -> news.getCount() == 6
				&& text(row(news, 4), R.id.tv_home_item_title).equals("中华人民共和国选举法"), 5000));
		shadowOf(news).performItemClick(4);
		Intent page = shadowOf(main).getNextStartedActivity();
		assertEquals(WebviewActivity.class.getName(), page.getComponent().getClassName());
		// The page URL is the detail address plus ?id= and the item's id.
		assertEquals(URLs.FLFG_DETAILE + "?id=f5", page.getStringExtra("url"));
	}

	@Test
	public void onlyOfficeStaffOpenTheMobileOffice() {
		MainActivity main = LoginTest.login("liuyang", "123456");
		GridView grid = (GridView) main.findViewById(R.id.homeFragment_GV);
		// Cell 6 is the mobile office; for this user the screen refuses at once with a toast and
		// starts nothing.
		shadowOf(grid).performItemClick(6);
		assertEquals("您无权使用该功能", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void contactsShowTheDepartmentTreeAndAPersonOpensTheirPage() {
		MainActivity main = LoginTest.login("lina", "123456");
		main.findViewById(R.id.rb_2).performClick();
		// Waits until the contacts have been saved locally under "adress_u2", then until the view
		// has its list of rows to draw.
		assertTrue(waitFor(() -> LWFileUtil.readFromLocal("adress_u2") != null, 5000));
		ListUser users = (ListUser) main.findViewById(R.id.alluser);
		assertTrue(waitFor(() -> users.getDrawlist() != null, 5000));
		// Draws the view once onto an off-screen bitmap of its own size, so its drawing code has
		// run before the touches are handled.
		users.draw(new Canvas(Bitmap.createBitmap(users.getWidth(), users.getHeight(), Bitmap.Config.ARGB_8888)));
		// rows: 办公室, 张伟, 研究室, 李娜, ...; tap the second row (张伟) away from its check box
		int y = (int) (main.getResources().getDimension(R.dimen.HEADBUTTON) + main.getResources().getDimension(R.dimen.EHEIGHT) * 1.5);
		long t = SystemClock.uptimeMillis();
		users.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 40, y, 0));
		// A down and an up at the same point 50 ms apart form a tap.
		users.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 40, y, 0));
		Intent detail = shadowOf(main).getNextStartedActivity();
		assertEquals(UserDetailActivity.class.getName(), detail.getComponent().getClassName());
		// The person travels as a serialized DUser under "muser"; its parent is the department row
		// above it.
		DUser person = (DUser) detail.getExtras().getSerializable("muser");
		assertEquals("张伟", person.name);
		assertEquals("13800000001", person.phone);
		assertEquals("办公室", person.parent.name);
	}

	@Test
	public void forumListsTypesThenPostsThenOpensAPostsPage() {
		MainActivity main = LoginTest.login("wangqiang", "123456");
		main.findViewById(R.id.rb_3).performClick();
		ListView types = (ListView) main.findViewById(R.id.lv);
		// The adapter is checked first because the rows are read through it.
		assertTrue(waitFor(() -> types.getAdapter() != null && types.getCount() == 3, 5000));
		assertEquals("代表之声", text(row(types, 0), R.id.tv_luntan_first_name));
		assertEquals("主题： 2 | 文章 ：4", text(row(types, 0), R.id.tv_luntan_first_num));
		shadowOf(types).performItemClick(0);
		Intent postsIntent = shadowOf(main).getNextStartedActivity();
		LunTanDetailActivity posts = Robolectric.buildActivity(LunTanDetailActivity.class, postsIntent).setup().get();
		ListView list = (ListView) posts.findViewById(R.id.lv_luntan_detail);
		assertTrue(waitFor(() -> list.getAdapter() != null && list.getCount() == 2, 5000));
		assertEquals("关于加快老旧小区改造的几点想法", text(row(list, 0), R.id.tv_wdfb_item_title));
		assertEquals("2", text(row(list, 0), R.id.tv_wdfb_pl_num));
		shadowOf(list).performItemClick(0);
		Intent pageIntent = shadowOf(posts).getNextStartedActivity();
		WebviewActivity page = Robolectric.buildActivity(WebviewActivity.class, pageIntent).setup().get();
		// The page URL carries the post id, its type id and the logged-in user's id as parameters.
		assertEquals(URLs.LT_DETAIL + "?bbsId=p1&bbsTypeId=t1&userId=u3",
				shadowOf((android.webkit.WebView) page.findViewById(R.id.webview)).getLastLoadedUrl());
		// The WebView's CookieManager must hold the session cookie for the page URL, so the page
		// is opened within the app's login session.
		assertTrue(android.webkit.CookieManager.getInstance().getCookie(pageIntent.getStringExtra("url")).contains("JSESSIONID="));
	}

	@Test
	public void personalPageShowsScoreAndRankAndOpensItsEntries() {
		MainActivity main = LoginTest.login("wangqiang", "123456");
		main.findViewById(R.id.rb_4).performClick();
		TextView score = (TextView) main.findViewById(R.id.tv_jf);
		assertTrue(waitFor(() -> score.getText().length() > 0, 5000));
		// Score and rank come from the server; the name is the logged-in user's.
		assertEquals("17", score.getText().toString());
		assertEquals("2", ((TextView) main.findViewById(R.id.tv_pm)).getText().toString());
		assertEquals("王强", ((TextView) main.findViewById(R.id.tv_name)).getText().toString());
		main.findViewById(R.id.ll_wdjf).performClick();
		assertEquals(WdjfActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void backFromTheMainScreenExitsOverAllOpenScreens() {
		MainActivity main = LoginTest.login("zhangwei", "123456");
		// Back shows a confirmation dialog; confirming it ends the process with System.exit.
		main.onBackPressed();
		SecurityManager before = System.getSecurityManager();
		// This SecurityManager allows every permission, so setting and restoring it work, but
		// turns exit into an exception carrying the status, so the JVM running the tests keeps
		// going.
		System.setSecurityManager(new SecurityManager() {
			@Override
			public void checkPermission(java.security.Permission perm) {
			}

			@Override
			public void checkExit(int status) {
				throw new SecurityException("exit " + status);
			}
		});
		try {
			((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
			// Runs tasks queued on the main looper, in case the exit is posted instead of called
			// directly.
			shadowOf(android.os.Looper.getMainLooper()).idle();
			// Reached only if no exit happened.
			org.junit.Assert.fail("no exit");
		} catch (SecurityException e) {
			assertEquals("exit 0", e.getMessage());
		} finally {
			// Restored in finally so later tests run without the exit block.
			System.setSecurityManager(before);
		}
		// The main screen itself must be finishing as well.
		assertTrue(main.isFinishing());
	}

	@Test
	public void logoutReturnsToTheLoginScreen() {
		MainActivity main = LoginTest.login("zhangwei", "123456");
		main.findViewById(R.id.rb_4).performClick();
		main.findViewById(R.id.btn_sub).performClick();
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// peek leaves the intent queued; the test waits until the next started screen is the login
		// screen.
		assertTrue(waitFor(() -> {
			Intent next = shadowOf(main).peekNextStartedActivity();
			return next != null && next.getComponent().getClassName().equals(LoginActivity.class.getName());
		}, 5000));
	}

	@Test
	public void aNumberLookupAnswersWithThatPersonAndNobodyForAnUnknownNumber() {
		// The returned screen is not used; logging in opens the main screen, which answers the
		// lookup broadcast.
		LoginTest.login("wangqiang", "123456");
		Application app = RuntimeEnvironment.getApplication();
		Intent[] reply = new Intent[1];
		// The receiver keeps the latest reply in the array so the lambdas below can read it.
		app.registerReceiver(new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				reply[0] = intent;
			}
		}, new IntentFilter(Action.FIND_ID_BY_NUMBER_RECEIVE));
		// the main screen fetches the contacts itself; until they arrive the lookup finds nobody
		assertTrue(waitFor(() -> {
			// The request is sent again on every try, since a request sent before the contacts
			// arrive is answered with nobody.
			app.sendBroadcast(new Intent(Action.FIND_ID_BY_NUMBER).putExtra("number", "13800000004"));
			return waitFor(() -> reply[0] != null && "u4".equals(reply[0].getStringExtra("id")), 300);
		}, 10000));
		assertEquals("刘洋", reply[0].getStringExtra("name"));

		// Cleared so the wait below sees only the reply to the next request.
		reply[0] = null;
		app.sendBroadcast(new Intent(Action.FIND_ID_BY_NUMBER).putExtra("number", "13900000000"));
		assertTrue(waitFor(() -> reply[0] != null, 5000));
		// An unknown number still gets a reply, but it carries neither an id nor a name.
		assertNull(reply[0].getStringExtra("id"));
		assertNull(reply[0].getStringExtra("name"));
	}
}
