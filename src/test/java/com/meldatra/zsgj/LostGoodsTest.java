/*
 * Opens the lost-goods list from the more tab and pages through it. The first page gives five
 * items and a 加载更多 footer. Scrolling to the end brings two more items and the footer 已加载全部. The
 * first item then opens its details. text reads a TextView's text by id on the details screen.
 */
package com.meldatra.zsgj;

import static org.junit.Assert.assertEquals;

import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.beldetec.lib.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class LostGoodsTest extends BusTestBase {

	static String text(LostGoodsDetails d, int id) {
		return ((TextView) d.findViewById(id)).getText().toString();
	}

	@Test
	public void lostGoodsListNewestFirstByPagesAndOpenTheirDetails() {
		BusMoreActivity more = tab(BusMoreActivity.class, R.id.radio_button3);
		more.findViewById(R.id.btn_lost).performClick();
		LostGoods lost = next(more, LostGoods.class);
		ListView list = lost.findViewById(R.id.goods_list);
		waitFor(() -> list.getAdapter().getCount() > 2, 5000);
		// The header, five items and the footer.
		assertEquals(1 + 5 + 1, list.getAdapter().getCount());
		assertEquals("物品：钱包|线路：1路|日期：2024-05-21", row(list, 1));
		assertEquals("加载更多", ((TextView) lost.findViewById(R.id.listview_foot_more)).getText().toString());

		// scrolled to the end: the next page comes, the last one
		list.setSelection(6);
		waitFor(() -> list.getLastVisiblePosition() == 6, 2000);
		// The listener is private, so it is reached by reflection. It is told that scrolling went
		// idle with the footer at position 6 visible, which brings the next page.
		AbsListView.OnScrollListener scroll = ReflectionHelpers.getField(list, "mOnScrollListener");
		scroll.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		waitFor(() -> list.getAdapter().getCount() > 7, 5000);
		// Two more items arrive, so the footer moves to position 8.
		assertEquals(1 + 7 + 1, list.getAdapter().getCount());
		assertEquals("物品：黑色雨伞|线路：1路|日期：2024-05-02", row(list, 7));
		assertEquals("已加载全部", ((TextView) lost.findViewById(R.id.listview_foot_more)).getText().toString());

		click(list, 1);
		LostGoodsDetails details = next(lost, LostGoodsDetails.class);
		assertEquals("物品名称：钱包", text(details, R.id.goodsname_detail));
		assertEquals("物品描述：棕色皮夹，内有少量现金", text(details, R.id.goodsdescribe_detail));
		assertEquals("联系方式：0510-86001001", text(details, R.id.telephone_detail));
		assertEquals("是否领取：未领取", text(details, R.id.isGet_detail));
	}
}
