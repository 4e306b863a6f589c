/*
 * Exercises the Wdk document library screens. The root list opens a folder screen, where folder
 * rows open subfolders and the fab button goes back up. A file row instead starts a download
 * service, and the service's completion opens the file in a viewer. One test walks a folder down
 * and up and downloads a file. The other rebuilds the folder screen as after a rotation and checks
 * that it still lists and navigates. Every count is polled because the lists load asynchronously.
 */
package com.meldatra.zsrd.activity.ydbg.wdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.meldatra.zsrd.R;
import com.meldatra.zsrd.activity.ydbg.OfficeTestBase;
import com.meldatra.zsrd.activity.ydbg.wlkd.NetFile;
import com.meldatra.zsrd.service.DownloadFileService;

import java.io.File;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class WdkTest extends OfficeTestBase {

	/**
	 * Reads the name of the NetFile at position i. The cast throws ClassCastException if the
	 * adapter holds another type.
	 */
	private static String name(ListView lv, int i) {
		return ((NetFile) lv.getItemAtPosition(i)).getName();
	}

	@Test
	public void foldersOpenAndGoBackAndAFileIsDownloadedAndOpened() throws Exception {
		login("zhangwei");
		WdkMainActivity main = Robolectric.buildActivity(WdkMainActivity.class).setup().get();
		ListView root = (ListView) main.findViewById(R.id.lv_netfiles);
		// The root holds two entries with 资料 second, and clicking position 0 opens the first
		// entry's folder screen.
		assertTrue(waitFor(() -> root.getCount() == 2, 5000));
		assertEquals("资料", name(root, 1));
		root.performItemClick(null, 0, 0);

		// The folder screen is built from the intent that the root click started.
		WdklistActivity a = Robolectric.buildActivity(WdklistActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
		// The null check comes before the count, so a list that is not there yet makes the poll
		// retry instead of throwing.
		assertTrue(waitFor(() -> a.findViewById(R.id.lv) != null && ((ListView) a.findViewById(R.id.lv)).getCount() == 3, 5000));
		((ListView) a.findViewById(R.id.lv)).performItemClick(null, 0, 0);
		// Opening the first subfolder replaces the same ListView's contents with two entries.
		assertTrue(waitFor(() -> ((ListView) a.findViewById(R.id.lv)).getCount() == 2, 5000));
		assertEquals("会议通知.doc", name((ListView) a.findViewById(R.id.lv), 0));
		View up = a.findViewById(R.id.fab);
		// The up button is visible inside the subfolder and gone again once going back restores
		// the three-entry folder.
		assertEquals(View.VISIBLE, up.getVisibility());
		up.performClick();
		assertTrue(waitFor(() -> ((ListView) a.findViewById(R.id.lv)).getCount() == 3, 5000));
		assertEquals(View.GONE, up.getVisibility());

		// a file: downloaded by the service, opened when done
		ListView folder = (ListView) a.findViewById(R.id.lv);
		assertEquals("工作计划.doc", name(folder, 2));
		// Position 2 is 工作计划.doc, and a file row starts a service rather than an activity.
		folder.performItemClick(null, 2, 2);
		Application app = RuntimeEnvironment.getApplication();
		Intent download = shadowOf(app).getNextStartedService();
		DownloadFileService service = Robolectric.buildService(DownloadFileService.class, download).create().get();
		// onHandleIntent is protected in IntentService, so the test calls it by reflection. This
		// runs the download on the test thread instead of a worker.
		Method handle = DownloadFileService.class.getDeclaredMethod("onHandleIntent", Intent.class);
		handle.setAccessible(true);
		handle.invoke(service, download);
		// The intent is only peeked so the poll does not consume it; getNextStartedActivity takes
		// it afterwards.
		assertTrue(waitFor(() -> shadowOf(app).peekNextStartedActivity() != null, 5000));
		Intent open = shadowOf(app).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, open.getAction());
		// The viewer's data URI points at the downloaded local file, whose UTF-8 content must
		// equal the served text.
		assertEquals("年度工作计划", new String(Files.readAllBytes(new File(open.getData().getPath()).toPath()), StandardCharsets.UTF_8));
	}

	@Test
	public void afterARotationTheFolderIsListedAndASubfolderOpens() {
		login("zhangwei");
		WdkMainActivity main = Robolectric.buildActivity(WdkMainActivity.class).setup().get();
		assertTrue(waitFor(() -> ((ListView) main.findViewById(R.id.lv_netfiles)).getCount() == 2, 5000));
		((ListView) main.findViewById(R.id.lv_netfiles)).performItemClick(null, 0, 0);
		// The controller is kept so that the same activity can be recreated.
		ActivityController<WdklistActivity> c = Robolectric.buildActivity(WdklistActivity.class, shadowOf(main).getNextStartedActivity()).setup();
		assertTrue(waitFor(() -> c.get().findViewById(R.id.lv) != null && ((ListView) c.get().findViewById(R.id.lv)).getCount() == 3, 5000));
		// recreate destroys and rebuilds the activity as on a rotation. The new instance must
		// reload its three entries and still open a subfolder into two.
		WdklistActivity a = c.recreate().get();
		assertTrue(waitFor(() -> ((ListView) a.findViewById(R.id.lv)).getCount() == 3, 5000));
		((ListView) a.findViewById(R.id.lv)).performItemClick(null, 0, 0);
		assertTrue(waitFor(() -> ((ListView) a.findViewById(R.id.lv)).getCount() == 2, 5000));
	}
}
