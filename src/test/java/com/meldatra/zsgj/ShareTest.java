package com.meldatra.zsgj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.beldetec.lib.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ShareTest extends BusTestBase {

	/** The "more" menu's 分享, then the share dialog's choice: what is handed to the chooser. */
	static Intent share(LostGoods screen, int choice) {
		menu(screen, 0);
		ShadowDialog.getLatestDialog().findViewById(choice).performClick();
		Intent chooser = shadowOf(screen).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
	}

	@Test
	public void aScreenIsSharedAsTextOrAsAPictureOfIt() {
		BusMoreActivity more = tab(BusMoreActivity.class, R.id.radio_button3);
		more.findViewById(R.id.btn_lost).performClick();
		LostGoods lost = next(more, LostGoods.class);

		Intent text = share(lost, R.id.share_title);
		assertEquals(Intent.ACTION_SEND, text.getAction());
		assertEquals("text/plain", text.getType());
		assertEquals("发送到编辑框的文本内容", text.getStringExtra(Intent.EXTRA_TEXT));

		Intent picture = share(lost, R.id.share_pic);
		assertEquals("image/*", picture.getType());
		assertNotNull(picture.getParcelableExtra(Intent.EXTRA_STREAM));
	}
}
