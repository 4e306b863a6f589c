/*
 * As lina, opens the handled document w1 from the handled page and checks that its detail screen
 * loads the view page, whose content can be fetched with the URL alone. The attachment menu then
 * lists two files; picking the first downloads it and starts a view intent on the saved file,
 * whose bytes are checked.
 */
package com.meldatra.zsrd.activity.ydbg.dbsx;

import static com.meldatra.zsrd.activity.ydbg.dbsx.DbsxlistTest.list;
import static com.meldatra.zsrd.activity.ydbg.dbsx.DbsxlistTest.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.webkit.WebView;
import android.widget.ListView;

import com.meldatra.zsrd.R;
import com.meldatra.zsrd.activity.ydbg.OfficeTestBase;

import java.io.File;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class GwlzHandledDetailTest extends OfficeTestBase {

	@Test
	public void aHandledDocumentShowsItsPageAndOpensAnAttachment() throws Exception {
		login("lina");
		DbsxlistActivity lists = Robolectric.buildActivity(DbsxlistActivity.class).setup().get();
		lists.findViewById(R.id.radio_do).performClick();
		// Handled rows load after the tab switch, so w1 is looked up by id once it is present.
		assertTrue(waitFor(() -> row(list(lists, 1), "w1") >= 0, 5000));
		ListView handled = list(lists, 1);
		handled.performItemClick(null, row(handled, "w1"), 0);
		GwlzHandledDetailActivity a = Robolectric.buildActivity(GwlzHandledDetailActivity.class,
				shadowOf(lists).getNextStartedActivity()).setup().get();
		WebView web = (WebView) a.findViewById(R.id.webview);
		String url = shadowOf(web).getLastLoadedUrl();
		assertTrue(url.contains("/mobile/oa/workflow/handled/viewContent.jsp?id=w1&"));
		// opened before any to-do page has put the session's cookie into the WebView
		String page = new String(new URL(url).openStream().readAllBytes(), StandardCharsets.UTF_8);
		assertTrue(page.contains("关于召开常委会第十次会议的通知"));

		// two attachments: the user picks one, it is downloaded and opened
		shadowOf(a).clickMenuItem(R.id.action_fujian);
		AlertDialog pick = (AlertDialog) ShadowDialog.getLatestDialog();
		// The second item is list.xls, so the one picked below is the other attachment.
		assertEquals("list.xls", pick.getListView().getAdapter().getItem(1));
		pick.getListView().performItemClick(null, 0, 0);
		// The download runs in the background; peek checks for the viewer intent without taking it
		// off the queue, which getNextStartedActivity then does.
		assertTrue(waitFor(() -> shadowOf(a).peekNextStartedActivity() != null, 5000));
		Intent view = shadowOf(a).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		// The intent's data is a file path, read straight from disk and compared as UTF-8 text.
		assertEquals("会议议程：一、审议工作报告；二、人事任免。",
				new String(Files.readAllBytes(new File(view.getData().getPath()).toPath()), StandardCharsets.UTF_8));
	}
}
