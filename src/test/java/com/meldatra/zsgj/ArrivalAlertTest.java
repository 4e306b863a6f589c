/*
 * Checks the arrival reminder from the tap on a station to the alert itself. The first test sets
 * the shared user to vibration only and opens route 1's live screen. It expands the third station,
 * taps its reminder action and confirms the dialog, then builds the recorded ArriveNoticeService
 * intent by hand. It then reads the notification, the vibrator and any media players created. The
 * second test gives the service a null intent and expects it to stop itself.
 */
package com.meldatra.zsgj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;
import android.os.Vibrator;
import android.widget.ExpandableListView;
import android.widget.RadioButton;

import com.beldetec.SysApplication;
import com.beldetec.lib.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ArrivalAlertTest extends BusTestBase {

	@Test
	public void anAlertOnAStationNotifiesWhenABusIsThatCloseWithTheAlertsTheSettingsAllow() {
		SysApplication.user.setOpenMusic(false); // as set in the settings: vibration only
		SysApplication.user.setVibrator(true);
		List<MediaPlayer> sounds = new ArrayList<MediaPlayer>();
		// Every MediaPlayer is given 1000 ms of media, and each one created is recorded in sounds.
		// An empty list at the end shows that no sound was set up, even though the dialog asked
		// for sound and vibration.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
		ShadowMediaPlayer.setCreateListener((player, shadow) -> sounds.add(player));
		RouteRealtime live = openRoute(searchTab(), "1");
		ExpandableListView stations = live.findViewById(R.id.route_list);
		assertTrue(waitFor(() -> stations.getExpandableListAdapter().getGroupCount() == 6, 5000));
		stations.performItemClick(stations.getExpandableListAdapter().getGroupView(2, false, null, stations), 2, 0);
		// The reminder button is on the expanded group's last child row, so its index is the child
		// count minus one.
		int actions = stations.getExpandableListAdapter().getChildrenCount(2) - 1;
		stations.getExpandableListAdapter().getChildView(2, actions, true, null, stations)
				.findViewById(R.id.route_reminder).performClick();

		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		dialog.<RadioButton>findViewById(R.id.reminder_both).performClick(); // sound and vibration asked for
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick(); // one stop ahead
		// Idling the main looper runs the work the dialog posted, so the service start is recorded
		// before the next line reads it.
		shadowOf(Looper.getMainLooper()).idle();
		Intent alert = shadowOf(live).getNextStartedService();
		assertEquals(ArriveNoticeService.class.getName(), alert.getComponent().getClassName());
		// The shadow only records the service start, so the test creates the service and delivers
		// the recorded intent itself, with flags 0 and start id 1.
		ArriveNoticeService service = Robolectric.buildService(ArriveNoticeService.class, alert).create()
				.startCommand(0, 1).get();

		NotificationManager nm = (NotificationManager) live.getSystemService(Context.NOTIFICATION_SERVICE);
		assertTrue(waitFor(() -> shadowOf(nm).getAllNotifications().size() == 1, 5000));
		List<Notification> shown = shadowOf(nm).getAllNotifications();
		assertEquals("到站提醒", shadowOf(shown.get(0)).getContentTitle());
		// The text joins the route, the bus plate, the chosen station, the stops left and the
		// distance; one stop matches the positive button's choice.
		assertEquals("1路 苏B1011 距人民广场还有1站，约0.6公里", shadowOf(shown.get(0)).getContentText());
		assertTrue(shadowOf((Vibrator) live.getSystemService(Context.VIBRATOR_SERVICE)).isVibrating());
		assertTrue(sounds.isEmpty());
		assertTrue(shadowOf(service).isStoppedBySelf());
	}

	/** The system starts the kept service again after its process died, with no intent: it ends quietly. */
	@Test
	public void aRestartWithoutTheAlertEndsTheService() {
		ArriveNoticeService service = Robolectric.buildService(ArriveNoticeService.class).create().get();
		service.onStartCommand(null, 0, 2);
		assertTrue(shadowOf(service).isStoppedBySelf());
	}
}
