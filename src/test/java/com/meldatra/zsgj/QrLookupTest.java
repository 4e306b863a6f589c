package com.meldatra.zsgj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.hardware.Camera;
import android.widget.EditText;
import android.widget.TextView;

import com.beldetec.lib.R;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.meldatra.zsgj.zxing.CaptureActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class QrLookupTest extends BusTestBase {

	/** Shows the QR code of text to the scanner's camera as one NV21 preview frame. */
	static void showCode(CaptureActivity scanner, String text) throws Exception {
		Camera camera = ReflectionHelpers.getField(scanner, "camera");
		Camera.Size size = camera.getParameters().getPreviewSize();
		BitMatrix qr = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, size.height, size.height);
		byte[] nv21 = new byte[size.width * size.height * 3 / 2];
		Arrays.fill(nv21, (byte) 128);
		for (int y = 0; y < size.height; y++)
			for (int x = 0; x < size.width; x++)
				nv21[y * size.width + x] = (byte) (x < qr.getWidth() && qr.get(x, y) ? 0 : 255);
		shadowOf(camera).invokePreviewCallback(nv21);
	}

	CaptureActivity scanner(Intent intent) {
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
		return open(CaptureActivity.class, intent);
	}

	@Test
	public void scanningAStopsCodeOnTheSearchTabOpensTheStop() throws Exception {
		BusSearchActivity search = searchTab();
		search.<android.widget.RadioGroup>findViewById(R.id.tab_group).check(R.id.radio_right);
		search.findViewById(R.id.btn_core).performClick();
		CaptureActivity scanner = scanner(shadowOf(search).getNextStartedActivity());

		showCode(scanner, "1003");
		assertEquals("正在查询站点…", ((TextView) scanner.findViewById(R.id.capture_hint)).getText().toString());
		waitFor(scanner::isFinishing, 5000);
		BusStopActivity stop = next(scanner, BusStopActivity.class);
		assertEquals("人民广场", ((TextView) stop.findViewById(R.id.head_title)).getText().toString());
	}

	@Test
	public void scanningFromTheTransferTabFillsTheOriginWithTheStop() throws Exception {
		BusGuidActivity guid = tab(BusGuidActivity.class, R.id.radio_button1);
		guid.findViewById(R.id.btn_select).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_poi_core).performClick();
		Intent request = shadowOf(guid).getNextStartedActivityForResult().intent;
		CaptureActivity scanner = scanner(request);

		showCode(scanner, "1004");
		assertEquals(1, shadowOf(scanner).getResultCode());
		shadowOf(guid).receiveResult(request, 1, shadowOf(scanner).getResultIntent());
		EditText origin = guid.findViewById(R.id.origin_search);
		waitFor(() -> origin.getText().toString().equals("市政府"), 5000);
		assertEquals("市政府", origin.getText().toString());

		// a code that names no stop: the lookup fails and its progress dialog closes
		shadowOf(guid).receiveResult(request, 1, new Intent().putExtra("stationID", "9999"));
		Dialog lookup = ShadowDialog.getLatestDialog();
		assertTrue(waitFor(() -> !lookup.isShowing(), 5000));
	}
}
