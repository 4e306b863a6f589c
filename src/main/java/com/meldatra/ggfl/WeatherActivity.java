/*
 * Loads one weather reply on a background thread and shows it in eleven text views. loadData calls
 * ApiClient.getWeather and posts either the returned string with what 0 or the AppException with
 * what -1 to handler. handler runs on the main thread and either passes the string to
 * GetWeatherDate, which parses it as a JSON object and fills the views, or lets the exception show
 * its own toast. init must run before loadData, because GetWeatherDate writes to the views that
 * init looks up.
 */
package com.meldatra.ggfl;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mobstat.StatService;
import com.meldatra.zsgj.api.ApiClient;
import com.beldetec.SysApplication;
import com.beldetec.lib.R;
import com.beldetec.util.AppException;
import com.beldetec.util.Utility;

import org.json.JSONObject;

public class WeatherActivity extends Activity {

	LinearLayout wlayout;
	TextView fabu, tianqi, text1, text2, text3, text4, text5, text6, text7,
			text8, text9;
	Handler mhandler;
	Utility ut = new Utility();
	ProgressDialog pdialog = null;
	String sfabu, stianqi, swendu, result, result1 = null;
	@Override
	protected void onResume() {
		super.onResume();
		StatService.onResume(this);
	}
	@Override
	protected void onPause() {
		super.onPause();
		StatService.onPause(this);
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_weather);
		SysApplication.getInstance().addActivity(this);
		init();
		loadData();
	}

	private void init() {

		wlayout = (LinearLayout) findViewById(R.id.w_bg);
		fabu = (TextView) findViewById(R.id.w_fbhh_tx);
		tianqi = (TextView) findViewById(R.id.w_temper_tx);
		text1 = (TextView) findViewById(R.id.text1);
		text2 = (TextView) findViewById(R.id.text2);
		text3 = (TextView) findViewById(R.id.text3);
		text4 = (TextView) findViewById(R.id.text4);
		text5 = (TextView) findViewById(R.id.text5);
		text6 = (TextView) findViewById(R.id.text6);
		text7 = (TextView) findViewById(R.id.text7);
		text8 = (TextView) findViewById(R.id.text8);
		text9 = (TextView) findViewById(R.id.text9);
	}

	/**
	 * Created on the main thread, so view updates here are allowed; what 0 carries a String, and
	 * any other value carries an AppException.
	 */
	Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 0) {
				String s = (String) msg.obj;
				GetWeatherDate(s);
			} else {
				AppException app = (AppException) msg.obj;
				app.makeToast(WeatherActivity.this);
			}
		}
	};

	public void loadData() {
		new Thread() {
			@Override
			public void run() {
				// Only AppException is caught, so what is 0 only when getWeather returned
				// normally, and obj then holds its result.
				Message msg = new Message();
				try {
					String s = ApiClient.getWeather();
					msg.what = 0;
					msg.obj = s;
				} catch (AppException e) {
					msg.what = -1;
					msg.obj = e;
				}
				handler.sendMessage(msg);
			}
		}.start();
	}

	private void GetWeatherDate(String str) {
		if (str != null) {
			try {

				// A parse error or a missing key is caught before any field is set, so the
				// screen keeps its old text and the user is told.
				JSONObject json = new JSONObject(str);
				for (String k : new String[] { "date", "temper", "weather", "wind", "xc_l", "chy_l", "yd_l", "gm_l", "ssd_l", "pollution_l", "zwx_l" })
					json.getString(k);
				// "date" fills fabu, "weather" fills tianqi, "temper" fills text1, and the
				// remaining keys fill text2 to text9 in the order they were checked.
				fabu.setText(json.getString("date"));
				Log.e("--->", json.getString("temper"));
				tianqi.setText(json.getString("weather"));
				text1.setText(json.getString("temper"));
				text2.setText(json.getString("wind"));
				text3.setText(json.getString("xc_l"));
				text4.setText(json.getString("chy_l"));
				text5.setText(json.getString("yd_l"));
				text6.setText(json.getString("gm_l"));
				text7.setText(json.getString("ssd_l"));
				text8.setText(json.getString("pollution_l"));
				text9.setText(json.getString("zwx_l"));
			} catch (Exception e) {
				Log.e("WeatherActivity", "weather reply", e);
				Toast.makeText(getApplicationContext(),
						"\u03b4\ufffd\ufffd\u0221\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd", Toast.LENGTH_SHORT)
						.show();
			}
		} else {
			// Shown when no string was returned.
			Toast.makeText(getApplicationContext(),
					"\u03b4\ufffd\ufffd\u0221\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd", Toast.LENGTH_SHORT)
					.show();
		}

	}
	
	/**
	 * Closes the screen whichever view was tapped.
	 */
	public void back(View v){
		finish();
	}

}
