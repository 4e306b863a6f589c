/*
 * Checks the signature pad for zhangwei: saving with nothing drawn keeps the screen open, undo
 * takes back one stroke at a time and clear empties the pad. A drawn signature is then saved after
 * confirming, the screen finishes with its success code and a non-empty u1.png is written, which a
 * newly opened pad loads.
 */
package com.meldatra.zsrd.activity.ydbg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.SystemClock;
import android.support.v7.app.AlertDialog;
import android.view.MotionEvent;

import com.meldatra.zsrd.GlobalConstant;
import com.meldatra.zsrd.R;
import com.meldatra.zsrd.activity.AutoGraphActivity;
import com.meldatra.zsrd.utils.handwriter.Slate;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/** 个人信息 of the mobile office: the user's own signature (a real PNG, hence native graphics). */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@RunWith(RobolectricTestRunner.class)
public class AutoGraphTest extends OfficeTestBase {

	/**
	 * Draws one bent stroke as down, move and up events 40 ms apart: for (20,20) to (120,60) it
	 * goes down at (20,20), moves to (70,60) and lifts at (120,20).
	 */
	private static void stroke(Slate slate, float x0, float y0, float x1, float y1) {
		long t = SystemClock.uptimeMillis();
		slate.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x0, y0, 0));
		slate.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_MOVE, (x0 + x1) / 2, y1, 0));
		slate.dispatchTouchEvent(MotionEvent.obtain(t, t + 80, MotionEvent.ACTION_UP, x1, y0, 0));
	}

	@Test
	public void theDrawnSignatureIsUndoneClearedAndSavedForTheUser() {
		login("zhangwei");
		AutoGraphActivity a = Robolectric.buildActivity(AutoGraphActivity.class).setup().get();
		Slate slate = (Slate) a.findViewById(R.id.mslate);
		// Saving before anything is drawn must not finish the screen.
		shadowOf(a).clickMenuItem(R.id.action_save);
		assertFalse(a.isFinishing());

		stroke(slate, 20, 20, 120, 60);
		stroke(slate, 140, 30, 220, 70);
		// Two strokes then one undo leave one stroke, so the pad is not empty; the second undo
		// empties it.
		shadowOf(a).clickMenuItem(R.id.action_undo);
		assertFalse(slate.isEmpty());
		shadowOf(a).clickMenuItem(R.id.action_undo);
		assertTrue(slate.isEmpty());
		stroke(slate, 20, 20, 120, 60);
		// Clear empties the pad in one step, whatever the number of strokes.
		shadowOf(a).clickMenuItem(R.id.action_clear);
		assertTrue(slate.isEmpty());

		stroke(slate, 30, 40, 200, 80);
		shadowOf(a).clickMenuItem(R.id.action_save);
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		assertTrue(waitFor(a::isFinishing, 5000));
		assertEquals(AutoGraphActivity.RESULTCODE_SUC, shadowOf(a).getResultCode());
		// The file is named after the user's id, u1 for zhangwei, under the signature folder.
		File saved = new File(GlobalConstant.FOLDER_AUTOGRAPH + "/u1.png");
		assertTrue(saved.length() > 0);

		// next time the pad shows the saved signature
		AutoGraphActivity again = Robolectric.buildActivity(AutoGraphActivity.class).setup().get();
		// A newly built screen starts with the saved image on its pad, so isEmpty is false though
		// nothing was drawn on it.
		assertFalse(((Slate) again.findViewById(R.id.mslate)).isEmpty());
	}
}
