/*
 * Tests the to-do document screen as lina, driving its web page through the mAndroid bridge as the
 * page's script would. A showSign call opens the signing dialog; saving a typed comment loads
 * showimg with an empty image path, while a handwritten one is uploaded first and its server path
 * passed instead. Submitting hands off to the next-node screen, whose route choice asks the page
 * for its form, confirms and finishes with result 500, after which the document leaves the to-do
 * list. The signing dialog is also checked to come back after a rotation with its size and entry
 * mode intact.
 */
package com.meldatra.zsrd.activity.ydbg.dbsx;

import static com.meldatra.zsrd.activity.ydbg.dbsx.DbsxlistTest.list;
import static com.meldatra.zsrd.activity.ydbg.dbsx.DbsxlistTest.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioGroup;

import com.meldatra.zsrd.R;
import com.meldatra.zsrd.activity.ydbg.OfficeTestBase;
import com.meldatra.zsrd.fragment.RichTextFragment;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

// real font metrics: the signing dialog sizes its lines by them
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@RunWith(RobolectricTestRunner.class)
public class GwlzDetailTest extends OfficeTestBase {

	/**
	 * Finds the RichTextFragment whose dialog is showing, or null while none is, so polling on
	 * null sees both its opening and its closing.
	 */
	static RichTextFragment signing(GwlzDetailActivity a) {
		for (Fragment f : a.getSupportFragmentManager().getFragments())
			if (f instanceof RichTextFragment && ((RichTextFragment) f).getDialog() != null
					&& ((RichTextFragment) f).getDialog().isShowing()) return (RichTextFragment) f;
		return null;
	}

	@Test
	public void aTypedCommentGoesIntoTheFormAndTheDocumentGoesAlongTheChosenRoute() throws Exception {
		login("lina");
		DbsxlistActivity todo = Robolectric.buildActivity(DbsxlistActivity.class).setup().get();
		// To-do rows arrive asynchronously, so w5 is looked up by id instead of by a fixed
		// position.
		assertTrue(waitFor(() -> row(list(todo, 0), "w5") >= 0, 5000));
		ListView work = list(todo, 0);
		work.performItemClick(null, row(work, "w5"), 0);
		Intent open = shadowOf(todo).getNextStartedActivity();
		GwlzDetailActivity a = Robolectric.buildActivity(GwlzDetailActivity.class, open).setup().get();
		WebView web = (WebView) a.findViewById(R.id.webview);
		// The page is the edit form for w5; the trailing & shows more parameters follow the id.
		assertTrue(shadowOf(web).getLastLoadedUrl().contains("/mobile/oa/workflow/work/editContent.jsp?id=w5&"));

		// the page's comment area of the open node asks for signing
		bridge(web, "showSign", "0.1", "4", "4", "n2", "600", "");
		// The fourth showSign argument, n2, comes back as the first argument of showimg once the
		// comment is saved.
		assertTrue(waitFor(() -> signing(a) != null, 5000));
		View sign = signing(a).getView();
		// iv_state switches the dialog to keyboard entry, after which et_keyb takes the typed
		// text.
		sign.findViewById(R.id.iv_state).performClick();
		((EditText) sign.findViewById(R.id.et_keyb)).setText("同意办结");
		sign.findViewById(R.id.iv_save).performClick();
		// A typed comment has no image, so showimg gets an empty path; the dialog must also have
		// closed.
		assertTrue(waitFor(() -> "javascript:showimg('n2','')".equals(shadowOf(web).getLastLoadedUrl()) && signing(a) == null, 5000));

		// 提交 with three routes: the next node is chosen on its own screen, the page gives the form
		shadowOf(a).clickMenuItem(R.id.action_sub);
		// The submit menu starts the next-node screen, whose result is handed back further down.
		Intent choose = shadowOf(a).getNextStartedActivity();
		NextnodeActivity next = Robolectric.buildActivity(NextnodeActivity.class, choose).setup().get();
		RadioGroup routes = (RadioGroup) next.findViewById(R.id.nextRadio);
		// Three routes are offered for w5, one radio button each; the third is picked.
		assertEquals(3, routes.getChildCount());
		routes.getChildAt(2).performClick();
		// Choosing the third route asks the page for its form with route r5 through a javascript:
		// URL.
		assertTrue(waitFor(() -> "javascript:getFormInfo('android','r5')".equals(shadowOf(web).getLastLoadedUrl()), 5000));
		// The form comes back as JSON with route r5, the typed comment under the n2 key and an
		// empty n2_img.
		bridge(web, "sendFormInfo", "{\"workEffortId\":\"w5\",\"roleTypeId\":\"n2\",\"fromDate\":\"0\",\"xloaFormRoute\":\"r5\","
				+ "\"xloaFormRouteName\":\"\",\"xloaFormUsers\":\"\",\"n2\":\"同意办结\",\"n2_img\":\"\"}");
		assertTrue(waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null, 5000));
		AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
		// Route r5 ends the document, so the confirmation asks whether to finish it.
		assertEquals("是否确认办结？", shadowOf(confirm).getMessage().toString());
		confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		assertTrue(waitFor(next::isFinishing, 5000));
		// Result code 500 marks a successful submit; the detail screen receives it next.
		assertEquals(500, shadowOf(next).getResultCode());
		assertEquals("提交成功", ShadowToast.getTextOfLatestToast());

		// The result is delivered by hand, as Robolectric does not route it between separately
		// built activities; on 500 the detail screen finishes.
		shadowOf(a).receiveResult(choose, 500, null);
		assertTrue(a.isFinishing());
		// The still-open list screen drops w5 from its to-dos without being rebuilt.
		assertTrue(waitFor(() -> row(list(todo, 0), "w5") < 0, 5000));
	}

	@Test
	public void aHandwrittenCommentIsUploadedAndShownInTheForm() throws Exception {
		login("lina");
		DbsxlistActivity todo = Robolectric.buildActivity(DbsxlistActivity.class).setup().get();
		assertTrue(waitFor(() -> row(list(todo, 0), "w1") >= 0, 5000));
		ListView work = list(todo, 0);
		work.performItemClick(null, row(work, "w1"), 0);
		GwlzDetailActivity a = Robolectric.buildActivity(GwlzDetailActivity.class, shadowOf(todo).getNextStartedActivity()).setup().get();
		WebView web = (WebView) a.findViewById(R.id.webview);

		// The same signing call as the typed test, but this time the slate is drawn on.
		bridge(web, "showSign", "0.1", "4", "4", "n2", "600", "");
		assertTrue(waitFor(() -> signing(a) != null, 5000));
		View sign = signing(a).getView();
		View slate = sign.findViewById(R.id.mslate);
		// One stroke of down, move and up events 50 ms apart, from (20,20) through (60,80) to
		// (90,40).
		long t = SystemClock.uptimeMillis();
		slate.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 20, 20, 0));
		slate.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 60, 80, 0));
		slate.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 90, 40, 0));
		// Advances the main looper a second so work the stroke schedules runs before the check.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		// After the pause the stroke has turned into a single item of length one in et_main.
		assertEquals(1, ((EditText) sign.findViewById(R.id.et_main)).getText().length());
		sign.findViewById(R.id.iv_save).performClick();
		// A handwritten comment is uploaded first, so showimg gets a path under the sign upload
		// folder instead of an empty one.
		assertTrue(waitFor(() -> shadowOf(web).getLastLoadedUrl().startsWith("javascript:showimg('n2','/mobile/oa/upload/sign/"), 5000));
	}

	@Test
	public void aSigningDialogOpenOnARotationComesBackAsItWas() throws Exception {
		login("lina");
		DbsxlistActivity todo = Robolectric.buildActivity(DbsxlistActivity.class).setup().get();
		assertTrue(waitFor(() -> row(list(todo, 0), "w1") >= 0, 5000));
		list(todo, 0).performItemClick(null, row(list(todo, 0), "w1"), 0);
		ActivityController<GwlzDetailActivity> c = Robolectric.buildActivity(GwlzDetailActivity.class, shadowOf(todo).getNextStartedActivity()).setup();
		bridge((WebView) c.get().findViewById(R.id.webview), "showSign", "0.1", "4", "4", "n2", "600", "");
		assertTrue(waitFor(() -> signing(c.get()) != null, 5000));
		// The keyboard field's layout width is recorded so the dialog can be checked to be sized
		// the same after rotation.
		int width = signing(c.get()).getView().findViewById(R.id.et_keyb).getLayoutParams().width;
		// recreate rebuilds the activity; the dialog fragment comes back with it and is found
		// again through signing.
		GwlzDetailActivity a = c.recreate().get();
		assertTrue(waitFor(() -> signing(a) != null, 5000));
		View sign = signing(a).getView();
		assertEquals(width, sign.findViewById(R.id.et_keyb).getLayoutParams().width);
		// The rebuilt dialog still switches to keyboard entry and saves as before, so the same
		// empty-image showimg closes it.
		sign.findViewById(R.id.iv_state).performClick();
		assertEquals(View.VISIBLE, sign.findViewById(R.id.et_keyb).getVisibility());
		((EditText) sign.findViewById(R.id.et_keyb)).setText("同意");
		sign.findViewById(R.id.iv_save).performClick();
		// The WebView is read from the rebuilt activity, since showimg is loaded into the new one.
		WebView web = (WebView) a.findViewById(R.id.webview);
		assertTrue(waitFor(() -> "javascript:showimg('n2','')".equals(shadowOf(web).getLastLoadedUrl()) && signing(a) == null, 5000));
	}
}
