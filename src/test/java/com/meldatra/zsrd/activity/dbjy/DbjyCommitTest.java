/*
 * Drives the shared write form from three entry points: the suggestions toolbar, a forum's add
 * button and the duty list's new button. It checks that each submission heads the matching list.
 * submit builds the form from the intent the entry screen started, fills in the title and content,
 * taps send and waits for the form to finish. title reads a row's text by building that row's view
 * through the adapter.
 */
package com.meldatra.zsrd.activity.dbjy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.widget.ListView;
import android.widget.TextView;

import com.meldatra.zsrd.R;
import com.meldatra.zsrd.activity.DeputyTestBase;
import com.meldatra.zsrd.activity.dblz.DblzActivity;
import com.meldatra.zsrd.activity.wdfb.WdfbActivity;
import com.meldatra.zsrd.activity.wdjy.WdjyActivity;
import com.meldatra.zsrd.fragment.luntan.LunTanDetailActivity;
import com.meldatra.zsrd.fragment.luntan.LunTanTypeBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DbjyCommitTest extends DeputyTestBase {

	/**
	 * Asks the adapter for a new row view with no recycled view, so the text can be read without
	 * any layout pass on the list.
	 */
	private static String title(ListView lv, int position, int id) {
		return ((TextView) lv.getAdapter().getView(position, null, lv).findViewById(id)).getText().toString();
	}

	/** Fills the form the intent opens and submits it; the form closes once the server took it. */
	private static DbjyCommitActivity submit(Intent form, String title, String content) {
		DbjyCommitActivity commit = open(DbjyCommitActivity.class, form);
		type(commit, R.id.et_title, title);
		type(commit, R.id.et_content, content);
		commit.findViewById(R.id.btn_sub).performClick();
		assertTrue(waitFor(commit::isFinishing, 5000));
		return commit;
	}

	@Test
	public void aSuggestionAPostAndADutyRecordAreWrittenAndListed() {
		logIn("liuyang", "123456");
		WdjyActivity suggestions = open(WdjyActivity.class);
		tapMenu(suggestions, R.id.tb_wdjy, R.id.action_search);
		Intent form = started(suggestions);
		DbjyCommitActivity empty = open(DbjyCommitActivity.class, form);
		assertEquals("写建议", ((Toolbar) empty.findViewById(R.id.toolbar)).getTitle());
		// The empty checks run in order: with both fields blank only the title prompt shows, and
		// the content prompt appears once a title is typed.
		empty.findViewById(R.id.btn_sub).performClick();
		assertTrue(toasted("请输入标题"));
		type(empty, R.id.et_title, "关于增设社区停车位的建议");
		empty.findViewById(R.id.btn_sub).performClick();
		assertTrue(toasted("请输入内容"));
		// The form used for the checks stays open; a second form built from the same intent does
		// the real submit.
		submit(form, "关于增设社区停车位的建议", "老旧小区停车难，建议挖潜增设停车位。");
		assertTrue(toasted("提交成功"));
		// The own-suggestions list (type 1) must reach two rows, with the new suggestion at
		// position 0.
		ListView mine = rows(open(DbjyActivity.class, new Intent().putExtra("type", "1")), R.id.lv_dbjy, 2);
		assertEquals("关于增设社区停车位的建议", title(mine, 0, R.id.tv_item_dbjy_title));

		LunTanTypeBean forum = new LunTanTypeBean();
		forum.setBbsTypeId("t2");
		forum.setBbsTypeName("履职交流");
		LunTanDetailActivity posts = open(LunTanDetailActivity.class, new Intent().putExtra("type", forum));
		tapMenu(posts, R.id.toolbar_luntan_detail, R.id.action_add);
		submit(started(posts), "走访选民的一点体会", "多听多记，及时反馈。");
		ListView myPosts = rows(open(WdfbActivity.class), R.id.lv_wdfb, 2);
		assertEquals("走访选民的一点体会", title(myPosts, 0, R.id.tv_wdfb_item_title));

		DblzActivity duties = open(DblzActivity.class, new Intent().putExtra("type", "1"));
		// The duty list must show its single row before the menu tap, so the count after
		// submitting is known to grow from 1 to 2.
		rows(duties, R.id.lv, 1);
		tapMenu(duties, R.id.toolbar, R.id.action_new);
		submit(started(duties), "参加预算审查座谈", "就部门预算提出两条意见。");
		ListView dutyList = rows(open(DblzActivity.class, new Intent().putExtra("type", "1")), R.id.lv, 2);
		assertEquals("参加预算审查座谈", title(dutyList, 0, R.id.tv_home_item_title));
	}
}
