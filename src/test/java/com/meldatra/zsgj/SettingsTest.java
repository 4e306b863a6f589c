package com.meldatra.zsgj;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.beldetec.SysApplication;
import com.beldetec.entity.DownLoadInfo;
import com.beldetec.lib.R;
import com.beldetec.util.DatabaseUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest extends BusTestBase {

	BusSettingActivity settings() {
		BusMoreActivity more = tab(BusMoreActivity.class, R.id.radio_button3);
		more.findViewById(R.id.btn_setting).performClick();
		return next(more, BusSettingActivity.class);
	}

	@Test
	public void soundVibrationAndRefreshTimeAreKeptAndReadBackAfterARestart() {
		BusSettingActivity settings = settings();
		assertEquals("10秒", ((Button) settings.findViewById(R.id.spinner_time)).getText().toString());
		settings.findViewById(R.id.check_vibrator).performClick();
		settings.findViewById(R.id.check_music).performClick();
		settings.findViewById(R.id.spinner_time).performClick();
		PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		ListView times = (ListView) pop.getContentView();
		times.performItemClick(times.getAdapter().getView(3, null, times), 3, 3); // 30秒

		// a new start reads tb_set: the screens read SysApplication.user
		((SysApplication) RuntimeEnvironment.getApplication()).loadUserInfo();
		assertEquals(30, SysApplication.user.getRefreshTime());
		assertTrue(SysApplication.user.isVibrator());
		assertFalse(SysApplication.user.isOpenMusic());
		settings = settings();
		assertEquals("30秒", ((Button) settings.findViewById(R.id.spinner_time)).getText().toString());
		assertTrue(((CheckBox) settings.findViewById(R.id.check_vibrator)).isChecked());
		assertFalse(((CheckBox) settings.findViewById(R.id.check_music)).isChecked());
	}

	@Test
	public void offlineMapsDownloadPauseResumeAndComplete() throws Exception {
		BusSettingActivity settings = settings();
		Button download = settings.findViewById(R.id.btn_download);
		download.performClick();
		download.performClick(); // paused at once
		assertEquals("下载", download.getText().toString());
		DatabaseUtil db = new DatabaseUtil(settings);
		waitFor(() -> {
			DownLoadInfo partial = db.queryDownLoad("base.pvf");
			return partial != null && partial.getComplete() > 0;
		}, 5000);
		assertTrue(db.queryDownLoad("base.pvf").getComplete() < db.queryDownLoad("base.pvf").getFileSize());

		download.performClick(); // goes on
		waitFor(() -> "清除离线包".equals(download.getText().toString()), 20000);
		assertEquals("清除离线包", download.getText().toString());
		assertEquals(View.VISIBLE, settings.findViewById(R.id.cb_offline).getVisibility());
		// the last file's thread drops its record after it has reported the last block
		assertTrue(waitFor(() -> db.queryDownLoad("jiangsu.pvf") == null, 5000));
		for (String name : new String[] { "base.pvf", "jiangsu.pvf" }) {
			assertNull(db.queryDownLoad(name));
			try (InputStream served = new URL("http://" + System.getProperty("app.server") + "/" + name).openStream()) {
				assertArrayEquals(served.readAllBytes(), Files.readAllBytes(new File(SysApplication.initPath, name).toPath()));
			}
		}
	}
}
