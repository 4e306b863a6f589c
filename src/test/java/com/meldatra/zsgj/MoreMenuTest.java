/*
 * Covers the more tab's tips screen and a screen's popup menu. The first test reads the tips list,
 * then closes the screens and checks that no receiver is left for the title-news action. The
 * second opens lost goods and picks feedback from its menu. It checks that the grid has two items
 * and that the feedback form opens prefilled with its topic.
 */
package com.meldatra.zsgj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.beldetec.lib.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MoreMenuTest extends BusTestBase {

	@Test
	public void tipsListTheMoreTabsHints() {
		BusMoreActivity more = tab(BusMoreActivity.class, R.id.radio_button3);
		more.findViewById(R.id.btn_tips).performClick();
		ListView tips = next(more, BusTipsActivity.class).findViewById(R.id.tips_list);
		assertEquals(4, tips.getAdapter().getCount());
		assertEquals("1|我的收藏|在线路、站点和换乘方案页面的菜单中点“收藏”，即可在“我的收藏”中快速查看。", row(tips, 0));
		// closeScreens destroys the more tab as well, so by the next check its receiver for
		// com.lingwu.zsgj.titlenews is gone.
		closeScreens(); // the tab no longer listens for the news title
		assertFalse(shadowOf(more.getApplication()).hasReceiverForIntent(new Intent("com.lingwu.zsgj.titlenews")));
	}

	@Test
	public void aScreensMoreMenuOffersItsItemsAndOpensFeedbackOnItsTopic() {
		BusMoreActivity more = tab(BusMoreActivity.class, R.id.radio_button3);
		more.findViewById(R.id.btn_lost).performClick();
		LostGoods lost = next(more, LostGoods.class);
		menu(lost, 1); // 意见反馈
		// The popup is read after the choice, and it still reports its two items.
		GridView grid = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
				.findViewById(R.id.menu_popup_grid);
		assertEquals(2, grid.getAdapter().getCount());
		assertEquals("分享", row(grid, 0));
		assertEquals("意见反馈", row(grid, 1));

		BusFeedBackActivity feedback = next(lost, BusFeedBackActivity.class);
		assertEquals("#对失误招领的意见#：", ((TextView) feedback.findViewById(R.id.suggest_text)).getText().toString());
	}
}
