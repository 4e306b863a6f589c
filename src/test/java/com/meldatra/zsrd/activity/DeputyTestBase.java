package com.meldatra.zsrd.activity;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.database.DataSetObserver;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.ListView;

import com.beldetec.AppTestBase;
import com.meldatra.zsrd.R;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Logs in through the login screen and drives the people's-congress screens behind it. */
public abstract class DeputyTestBase extends AppTestBase {

	/** Logs in as the user does; the session stays for the screens built afterwards. */
	protected static void logIn(String user, String password) {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		type(login, R.id.et_userName, user);
		type(login, R.id.et_userPwd, password);
		login.findViewById(R.id.btn_login).performClick();
		assertTrue(waitFor(login::isFinishing, 5000));
	}

	/** Builds the screen the intent opens, as Android would. */
	protected static <T extends Activity> T open(Class<T> screen, Intent intent) {
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	/** Builds the screen and waits until its list has taken that many answers: a screen that loads on
	 * creation and again on resume answers twice, and a late answer would replace the rows the test reads. */
	protected static <T extends Activity> T openAnswered(Class<T> screen, Intent intent, int listId, int answers) {
		ActivityController<T> controller = Robolectric.buildActivity(screen, intent).create();
		int[] taken = new int[1];
		((ListView) controller.get().findViewById(listId)).getAdapter().registerDataSetObserver(new DataSetObserver() {
			@Override
			public void onChanged() {
				taken[0]++;
			}
		});
		controller.start().postCreate(null).resume().visible();
		assertTrue(waitFor(() -> taken[0] == answers, 5000));
		return controller.get();
	}

	protected static <T extends Activity> T open(Class<T> screen) {
		return open(screen, new Intent());
	}

	/** The screen the activity started last (waiting for it). */
	protected static Intent started(Activity a) {
		Intent[] next = new Intent[1];
		assertTrue(waitFor(() -> (next[0] = shadowOf(a).getNextStartedActivity()) != null, 5000));
		return next[0];
	}

	protected static void type(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	/** Waits until the list shows that many rows (headers and footers included). */
	protected static ListView rows(Activity a, int listId, int count) {
		ListView lv = (ListView) a.findViewById(listId);
		assertTrue("rows: " + lv.getCount(), waitFor(() -> lv.getCount() == count, 5000));
		return lv;
	}

	/** The toolbar menu's item (null when the screen does not offer it). */
	protected static MenuItem menuItem(Activity a, int toolbarId, int itemId) {
		shadowOf(android.os.Looper.getMainLooper()).idle();
		return ((Toolbar) a.findViewById(toolbarId)).getMenu().findItem(itemId);
	}

	/** Taps the toolbar menu's item. */
	protected static void tapMenu(Activity a, int toolbarId, int itemId) {
		MenuItem item = menuItem(a, toolbarId, itemId);
		assertNotNull(item);
		((Toolbar) a.findViewById(toolbarId)).getMenu().performIdentifierAction(itemId, 0);
	}

	/** Waits for a toast with that text. */
	protected static boolean toasted(String text) {
		return waitFor(() -> ShadowToast.showedToast(text), 5000);
	}

	/** Taps the positive button of the dialog shown last. */
	protected static void confirm() {
		Dialog d = ShadowDialog.getLatestDialog();
		if (d instanceof android.support.v7.app.AlertDialog)
			((android.support.v7.app.AlertDialog) d).getButton(Dialog.BUTTON_POSITIVE).performClick();
		else
			((android.app.AlertDialog) d).getButton(Dialog.BUTTON_POSITIVE).performClick();
	}
}
