/*
 * Covers the suggestion list and the rating flow. The first test opens the full list and
 * long-presses row all−2, which opens no dialog. It then searches, deletes the single match after
 * confirming, and clears the search to get one row fewer. The second test follows an own
 * suggestion from the list through the web page, detail and progress screens and rates it. It then
 * checks that a second rating is refused and that the rate menu item is gone.
 */
package com.meldatra.zsrd.activity.dbjy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.meldatra.zsrd.R;
import com.meldatra.zsrd.URLs;
import com.meldatra.zsrd.activity.DeputyTestBase;
import com.meldatra.zsrd.activity.Webview_dbjyActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class DbjyTest extends DeputyTestBase {

	private static Intent suggestions(String type) {
		return new Intent().putExtra("type", type);
	}

	/**
	 * Calls the list's long-click listener directly with a null view and the position reused as
	 * the id, which is all the handler receives here.
	 */
	private static void longClick(ListView lv, int position) {
		lv.getOnItemLongClickListener().onItemLongClick(lv, null, position, position);
	}

	/**
	 * Tapping a field opens a choice dialog; clicking the item at the option index in its list
	 * picks that answer.
	 */
	private static void choose(Dbjy_progressActivity progress, int field, int option) {
		progress.findViewById(field).performClick();
		((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, option, option);
	}

	@Test
	public void allSuggestionsSearchAndOnlyOwnOnesDelete() {
		logIn("chenjing", "123456");
		// The test waits for two data-set changes before it counts, so the count of at least four
		// rows is taken from the final load.
		DbjyActivity list = openAnswered(DbjyActivity.class, suggestions("0"), R.id.lv_dbjy, 2);
		ListView lv = (ListView) list.findViewById(R.id.lv_dbjy);
		assertTrue(lv.getCount() >= 4);
		int all = lv.getCount();
		assertEquals("代表建议", ((android.support.v7.widget.Toolbar) list.findViewById(R.id.tb_dbjy)).getTitle());

		Dialog before = ShadowDialog.getLatestDialog();
		// The latest dialog is still the same object afterwards, which shows that the long press
		// on this row opened no delete confirmation.
		longClick(lv, all - 2);
		assertSame(before, ShadowDialog.getLatestDialog());

		tapMenu(list, R.id.tb_dbjy, R.id.action_search);
		assertEquals(View.VISIBLE, list.findViewById(R.id.search).getVisibility());
		type(list, R.id.title, "交通");
		list.findViewById(R.id.searching).performClick();
		// The keyword 交通 leaves one row, and the long press on it brings up a dialog that confirm
		// accepts.
		rows(list, R.id.lv_dbjy, 1);
		longClick(lv, 0);
		confirm();
		rows(list, R.id.lv_dbjy, 0);

		type(list, R.id.title, "");
		list.findViewById(R.id.searching).performClick();
		// Clearing the keyword restores the full list minus the deleted row, so all − 1 rows.
		rows(list, R.id.lv_dbjy, all - 1);
	}

	@Test
	public void aDeputyOpensOwnSuggestionAndRatesItsHandlingOnce() {
		logIn("wangqiang", "123456");
		DbjyActivity mine = open(DbjyActivity.class, suggestions("1"));
		shadowOf(rows(mine, R.id.lv_dbjy, 2)).performItemClick(0);
		Intent page = started(mine);
		// The detail url is the base plus j2, the id of the first own suggestion.
		assertEquals(URLs.DBJY_DETAILE2 + "j2", page.getStringExtra("url"));
		Webview_dbjyActivity web = open(Webview_dbjyActivity.class, page);
		tapMenu(web, R.id.toolbar, R.id.action_pj);

		Dbjy_detialActivity detail = open(Dbjy_detialActivity.class, started(web));
		TextView title = (TextView) detail.findViewById(R.id.tv_title1);
		assertTrue(waitFor(() -> title.getText().toString().equals("关于增加社区养老服务站的建议"), 5000));
		assertEquals("市民政局", ((TextView) detail.findViewById(R.id.tv_title2)).getText().toString());
		detail.findViewById(R.id.btn_sub).performClick();

		Dbjy_progressActivity progress = open(Dbjy_progressActivity.class, started(detail));
		assertTrue(waitFor(() -> progress.findViewById(R.id.btn_sub).getVisibility() == View.VISIBLE, 5000));
		assertEquals("正在选址建设", ((TextView) progress.findViewById(R.id.tv_pro3)).getText().toString());
		choose(progress, R.id.tv_pro1, 0);
		progress.findViewById(R.id.btn_sub).performClick();
		// Only the first of the four rating fields is chosen so far, so the confirmed send is
		// refused with the choose-a-rating toast.
		confirm();
		assertTrue(toasted("请选择评价"));
		choose(progress, R.id.tv_pro2, 1);
		choose(progress, R.id.tv_pro4, 0);
		choose(progress, R.id.tv_pro5, 1);
		progress.findViewById(R.id.btn_sub).performClick();
		confirm();
		assertTrue(toasted("评价成功"));

		// Sending the same rating again is answered with the already-rated toast.
		progress.findViewById(R.id.btn_sub).performClick();
		confirm();
		assertTrue(toasted("该建议已评价"));
		DbjyActivity again = open(DbjyActivity.class, suggestions("1"));
		shadowOf(rows(again, R.id.lv_dbjy, 2)).performItemClick(0);
		Intent rated = started(again);
		// After rating, the list passes isPJ as 1 in the intent, and the web page built from it
		// offers no rate menu item.
		assertEquals("1", rated.getStringExtra("isPJ"));
		assertNull(menuItem(open(Webview_dbjyActivity.class, rated), R.id.toolbar, R.id.action_pj));
	}
}
