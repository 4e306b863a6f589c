package com.meldatra.zsgj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.ListView;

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
	public void aSpokenRouteFillsTheSearchFieldAndFiltersTheRoutes() {
		BusSearchActivity search = searchTab();
		ListView list = search.findViewById(R.id.autoList);
		EditText field = search.findViewById(R.id.edit_search);
		assertTrue(waitFor(() -> { // the route list has come in
			field.setText("路");
			return list.getAdapter().getCount() == 3;
		}, 5000));
		search.findViewById(R.id.btn_voice).performClick();

		// the recogniser hears "5路。" (its phrases end in a full stop, which the field leaves out)
		Bundle results = new Bundle();
		results.putStringArrayList("results_recognition", new ArrayList<String>(Arrays.asList("5路。", "5录。")));
		shadowOf(ShadowSpeechRecognizer.getLatestSpeechRecognizer()).triggerOnResults(results);

		assertEquals("5路", field.getText().toString());
		assertEquals("5路", row(list, 0));
		assertEquals(1, list.getAdapter().getCount());
	}
}
