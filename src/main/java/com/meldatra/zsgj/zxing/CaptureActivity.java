package com.meldatra.zsgj.zxing;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.TextView;

import com.beldetec.entity.Station;
import com.beldetec.lib.R;
import com.beldetec.util.AppException;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.meldatra.zsgj.BusActivity;
import com.meldatra.zsgj.BusStopActivity;
import com.meldatra.zsgj.api.ApiClient;

import java.io.IOException;

/**
 * 二维码扫描: reads a stop's QR code with the camera. The code's text is the stop's station code.
 * Extra "from": "guid" (the transfer screens, started for a result) hands the code back as
 * "stationID" with result 1; otherwise (the search screen) the stop is looked up with
 * Query_StaByStationCode and BusStopActivity opens on it.
 * The camera delivers preview frames (NV21) one at a time to onPreviewFrame, which decodes them.
 */
public class CaptureActivity extends BusActivity implements SurfaceHolder.Callback,
		Camera.PreviewCallback {

	private Camera camera;
	/** The preview surface, once it exists. */
	private SurfaceHolder holder;
	private TextView hint;
	private String from;
	private final QRCodeReader reader = new QRCodeReader();

	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			if (msg.what == 0) {
				Station station = (Station) msg.obj;
				Intent intent = new Intent(CaptureActivity.this, BusStopActivity.class);
				intent.putExtra("stationID", station.getStationID());
				intent.putExtra("stationName", station.getStationName());
				startActivity(intent);
				finish();
			} else {
				((AppException) msg.obj).makeToast(CaptureActivity.this);
				// The lookup failed: scan again.
				hint.setText(R.string.capture_hint);
				if (camera != null)
					camera.setOneShotPreviewCallback(CaptureActivity.this);
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.capture);
		from = getIntent().getStringExtra("from");
		hint = (TextView) findViewById(R.id.capture_hint);
		SurfaceView preview = (SurfaceView) findViewById(R.id.capture_preview);
		preview.getHolder().addCallback(this);
		if (Build.VERSION.SDK_INT >= 23
				&& checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
			requestPermissions(new String[] { Manifest.permission.CAMERA }, 0);
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		// When granted, onResume opens the camera as the permission dialog closes.
		if (grantResults.length == 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
			showToast(getString(R.string.capture_no_camera));
			finish();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (Build.VERSION.SDK_INT >= 23
				&& checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED)
			return;
		camera = Camera.open();
		camera.setDisplayOrientation(90);
		Camera.Parameters parameters = camera.getParameters();
		if (parameters.getSupportedFocusModes() != null && parameters.getSupportedFocusModes()
				.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
			parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
			camera.setParameters(parameters);
		}
		if (holder != null)
			startPreview();
		camera.setOneShotPreviewCallback(this);
	}

	@Override
	protected void onPause() {
		if (camera != null) {
			camera.setPreviewCallback(null);
			camera.stopPreview();
			camera.release();
			camera = null;
		}
		super.onPause();
	}

	private void startPreview() {
		try {
			camera.setPreviewDisplay(holder);
		} catch (IOException e) {
			e.printStackTrace();
		}
		camera.startPreview();
	}

	public void surfaceCreated(SurfaceHolder holder) {
		this.holder = holder;
		if (camera != null)
			startPreview();
	}

	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	public void surfaceDestroyed(SurfaceHolder holder) {
		this.holder = null;
	}

	/**
	 * Decodes one NV21 preview frame. A frame without a readable QR code asks the camera for the
	 * next one.
	 */
	public void onPreviewFrame(byte[] data, Camera camera) {
		Camera.Size size = camera.getParameters().getPreviewSize();
		// The luminance (Y) plane comes first in an NV21 frame, one byte per pixel.
		PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, size.width,
				size.height, 0, 0, size.width, size.height, false);
		try {
			Result result = reader.decode(new BinaryBitmap(new HybridBinarizer(source)));
			handleCode(result.getText());
		} catch (ReaderException e) {
			camera.setOneShotPreviewCallback(this);
		} finally {
			reader.reset();
		}
	}

	private void handleCode(final String code) {
		if ("guid".equals(from)) {
			Intent data = new Intent();
			data.putExtra("stationID", code);
			setResult(1, data);
			finish();
			return;
		}
		hint.setText(R.string.capture_query);
		new Thread() {
			public void run() {
				Message msg = new Message();
				try {
					msg.obj = ApiClient.getStationByID(code);
					msg.what = 0;
				} catch (AppException e) {
					msg.what = -1;
					msg.obj = e;
				}
				handler.sendMessage(msg);
			}
		}.start();
	}
}
