package com.meldatra.zsgj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioGroup;

import com.beldetec.lib.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSpeechRecognizer;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class VoiceInputTest extends BusTestBase {

	@Test
	public void aSpokenRouteOrStopFillsItsFieldWhole() {
		BusSearchActivity search = searchTab();
		ListView list = search.findViewById(R.id.autoList);
		EditText field = search.findViewById(R.id.edit_search);
		assertTrue(waitFor(() -> { // the route list has come in
			field.setText("路");
			return list.getAdapter().getCount() == 3;
		}, 5000));

		// the recogniser hears "2路" and hands on its phrases as they are
		search.findViewById(R.id.btn_voice).performClick();
		hear("2路", "2录");
		assertEquals("2路", field.getText().toString());
		assertEquals(1, list.getAdapter().getCount());
		click(list, 0);
		assertEquals("2", shadowOf(search).getNextStartedActivity().getStringExtra("routeID"));

		search.<RadioGroup>findViewById(R.id.tab_group).check(R.id.radio_right);
		search.findViewById(R.id.btn_voice).performClick();
		hear("科技园");
		assertEquals("科技园", search.<EditText>findViewById(R.id.station_search).getText().toString());
	}

	private static void hear(String... phrases) {
		Bundle results = new Bundle();
		results.putStringArrayList("results_recognition", new ArrayList<String>(Arrays.asList(phrases)));
		shadowOf(ShadowSpeechRecognizer.getLatestSpeechRecognizer()).triggerOnResults(results);
	}
}
