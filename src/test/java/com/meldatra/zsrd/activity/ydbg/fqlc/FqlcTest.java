/*
 * As lina, starts a new document on flow f1 with a main text: a file is written to external
 * storage, picked in the upload screen, uploaded and handed back to the start screen as a server
 * path. Submitting asks the page for its form, whose formSn field carries two routes; the route
 * chosen on the next-node screen finishes with result 500, and the start screen then returns
 * RESULT_SUC. The handled list finally shows the document as finished with the same main-text
 * path.
 */
package com.meldatra.zsrd.activity.ydbg.fqlc;

import static com.meldatra.zsrd.activity.ydbg.dbsx.DbsxlistTest.list;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.support.v7.app.AlertDialog;
import android.webkit.WebView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.meldatra.zsrd.R;
import com.meldatra.zsrd.activity.ydbg.OfficeTestBase;
import com.meldatra.zsrd.activity.ydbg.dbsx.DbsxlistActivity;
import com.meldatra.zsrd.entity.Rorum;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class FqlcTest extends OfficeTestBase {

	@Test
	public void aNewDocumentWithItsMainTextIsStartedAndFinished() throws Exception {
		login("lina");
		// Built by hand instead of from the home grid, with flow f1 and both main-text flags set.
		Intent start = new Intent().putExtra("title", "收文办理").putExtra("flowId", "f1")
				.putExtra("needMainNote", true).putExtra("supportUpload", true);
		FqlcDetailActivity a = Robolectric.buildActivity(FqlcDetailActivity.class, start).setup().get();
		WebView web = (WebView) a.findViewById(R.id.webview);
		// The new-content page is opened for user u2, lina, and flow f1.
		assertTrue(shadowOf(web).getLastLoadedUrl().contains("/mobile/oa/workflow/work/newContent.jsp?namespace=jyrd&userId=u2&flowId=f1&"));

		// the main text: picked from the phone, uploaded, handed back
		Files.write(new File(Environment.getExternalStorageDirectory(), "qingshi.doc").toPath(), "请示正文".getBytes(StandardCharsets.UTF_8));
		// The qingshi.doc file written just before is the one the upload screen lists among the
		// phone's files.
		shadowOf(a).clickMenuItem(R.id.action_upload);
		Intent pick = shadowOf(a).getNextStartedActivity();
		FqlcUploadActivity upload = Robolectric.buildActivity(FqlcUploadActivity.class, pick).setup().get();
		// Saving before a main text is chosen must not finish the upload screen.
		shadowOf(upload).clickMenuItem(R.id.action_save);
		assertTrue(!upload.isFinishing());
		// The 选择正文 button has no id, so it is found by its text through click.
		assertTrue(click(upload.findViewById(android.R.id.content), "选择正文"));
		AlertDialog files = (AlertDialog) ShadowDialog.getLatestDialog();
		ListAdapter items = files.getListView().getAdapter();
		// Every row of the file list is checked and the one named qingshi.doc clicked, so the
		// list's order does not matter.
		for (int i = 0; i < items.getCount(); i++)
			if ("qingshi.doc".equals(items.getItem(i))) files.getListView().performItemClick(null, i, i);
		// The chosen file's name shows in tv_main once the upload screen has taken it.
		assertTrue(waitFor(() -> "qingshi.doc".equals(((TextView) upload.findViewById(R.id.tv_main)).getText().toString()), 5000));
		shadowOf(upload).clickMenuItem(R.id.action_save);
		// The second save sets RESULT_UPLOAD at once, with the uploaded path under mainNote in its
		// intent.
		assertEquals(FqlcUploadActivity.RESULT_UPLOAD, shadowOf(upload).getResultCode());
		Intent uploaded = shadowOf(upload).getResultIntent();
		assertTrue(uploaded.getStringExtra("mainNote").startsWith("/mobile/oa/upload/file/"));
		// The result is delivered by hand, as Robolectric does not route it between separately
		// built activities.
		shadowOf(a).receiveResult(pick, FqlcUploadActivity.RESULT_UPLOAD, uploaded);

		// 提交: the page gives the form with the first node's two routes, the user picks one
		shadowOf(a).clickMenuItem(R.id.action_submit);
		// Submitting only asks the page for its form; nothing is sent until the page answers
		// through sendFormInfo.
		assertEquals("javascript:getFormInfo('android')", shadowOf(web).getLastLoadedUrl());
		// formSn holds two routes split by a bar, each of three comma-separated parts with route
		// ids r1 and r2, which the next-node screen offers for choosing.
		bridge(web, "sendFormInfo", "{\"workEffortId\":\"\",\"flowId\":\"f1\",\"title\":\"关于调整会议时间的请示\","
				+ "\"formSn\":\"user,r1,送领导批示|auto,r2,直接办结\",\"packageId\":\"f1\",\"packageVersion\":\"1\","
				+ "\"processId\":\"f1\",\"processVersion\":\"1\",\"xloaFormRoute\":\"\",\"xloaFormRouteName\":\"\","
				+ "\"xloaFormUsers\":\"\",\"n1\":\"请领导阅示\",\"n1_img\":\"\"}");
		// The next-node screen starts only after the form has been handled, so it is polled.
		assertTrue(waitFor(() -> shadowOf(a).peekNextStartedActivity() != null, 5000));
		Intent choose = shadowOf(a).getNextStartedActivity();
		FqlcNextnodeActivity next = Robolectric.buildActivity(FqlcNextnodeActivity.class, choose).setup().get();
		RadioGroup routes = (RadioGroup) next.findViewById(R.id.nextRadio);
		// Picks the second radio button, then confirms in the dialog that follows.
		routes.getChildAt(1).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		assertTrue(waitFor(next::isFinishing, 5000));
		// 500 is the success code the to-do submit also uses; passed back, it makes the start
		// screen end with RESULT_SUC.
		assertEquals(500, shadowOf(next).getResultCode());
		shadowOf(a).receiveResult(choose, 500, null);
		assertEquals(FqlcDetailActivity.RESULT_SUC, shadowOf(a).getResultCode());

		// the finished document is among the user's handled ones, with its main text
		DbsxlistActivity lists = Robolectric.buildActivity(DbsxlistActivity.class).setup().get();
		lists.findViewById(R.id.radio_do).performClick();
		// The new document is expected at position 0, so the check waits until that row's title
		// matches it.
		assertTrue(waitFor(() -> list(lists, 1).getCount() > 0
				&& "关于调整会议时间的请示".equals(((Rorum) list(lists, 1).getItemAtPosition(0)).getTitle()), 5000));
		Rorum started = (Rorum) list(lists, 1).getItemAtPosition(0);
		assertEquals("已完成", started.getStatus());
		// The main-text path stored with the document equals the one the upload screen returned.
		assertEquals(uploaded.getStringExtra("mainNote"), started.getMainNote());
	}
}
