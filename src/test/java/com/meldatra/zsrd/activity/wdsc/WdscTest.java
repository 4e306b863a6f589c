/*
 * Checks wangqiang's favourites: the single favourite opens the forum post with the expected
 * query, and a swipe delete removes it. A second screen opened before the delete then tries to
 * delete the same favourite, which the server refuses with its reason, and a freshly opened screen
 * shows none left.
 */
package com.meldatra.zsrd.activity.wdsc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.meldatra.zsrd.R;
import com.meldatra.zsrd.URLs;
import com.meldatra.zsrd.activity.DeputyTestBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class WdscTest extends DeputyTestBase {

	/**
	 * Waits up to five seconds until both the adapter count and the laid-out children equal count,
	 * so the getChildAt calls that follow find real rows.
	 */
	private static RecyclerView favourites(WdscActivity screen, int count) {
		RecyclerView rv = (RecyclerView) screen.findViewById(R.id.lv_wdsc);
		assertTrue(waitFor(() -> rv.getAdapter().getItemCount() == count && rv.getChildCount() == count, 5000));
		return rv;
	}

	@Test
	public void aFavouriteOpensAndSwipeDeleteRemovesItOnceOnly() {
		logIn("wangqiang", "123456");
		WdscActivity screen = open(WdscActivity.class);
		RecyclerView rv = favourites(screen, 1);
		assertEquals("监督法学习要点", ((TextView) rv.getChildAt(0).findViewById(R.id.tv_wdfb_item_title)).getText().toString());
		rv.getChildAt(0).findViewById(R.id.swipe_content).performClick();
		Intent post = started(screen);
		// The post's url is the forum detail address with the post, type and user ids as query
		// parameters.
		assertEquals(URLs.LUNTAN_DETAILE + "?bbsId=p4&bbsTypeId=t3&userId=u3", post.getStringExtra("url"));

		// a second screen still shows the favourite the first one deletes
		WdscActivity stale = open(WdscActivity.class);
		RecyclerView staleRows = favourites(stale, 1);
		rv.getChildAt(0).findViewById(R.id.btnDelete).performClick();
		assertTrue(waitFor(() -> rv.getChildCount() == 0, 5000));
		assertTrue(toasted("删除成功"));
		// Clears recorded toasts so the next check cannot pass on the earlier success message.
		ShadowToast.reset();
		staleRows.getChildAt(0).findViewById(R.id.btnDelete).performClick();
		// the app's one toast shows "删除失败", then the server's reason in its place
		assertTrue(toasted("未收藏该帖子"));
		// A fresh screen loads from the server, so zero rows shows the favourite was removed once
		// and not restored.
		favourites(open(WdscActivity.class), 0);
	}
}
