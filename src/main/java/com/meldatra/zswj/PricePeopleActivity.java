/*
 * Shows a price chart in a WebView for one of four everyday price kinds, filtered by a date range
 * that the user edits through a picker. The spinner stores the chosen Chinese label in field, and
 * search turns that label into a short query code before it reloads the page. initDate fills the
 * dates with the first day and today of the current month, then makes the first load with the
 * starting code. Both loads build the same chart URL from field and the two date texts.
 */
package com.meldatra.zswj;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Spinner;
import android.widget.TextView;

import com.meldatra.zswj.transform.ServerGet;
import com.beldetec.lib.R;
import com.beldetec.util.UIHelper;

import java.util.Calendar;
import java.util.Locale;

public class PricePeopleActivity extends Activity {
	private ImageButton imgBtn;
	private TextView txtTitle;
	private EditText dateFrom, dateTo;
	private Spinner spinner;
	private Calendar calendar;
	private ArrayAdapter adapter;
	/**
	 * Holds a query code when a page loads, but after a spinner pick it holds the display label
	 * until search converts it back.
	 */
	private String field = "sj";
	/**
	 * The spinner position indexes this array, and search matches these exact strings to choose
	 * the codes sj, dj, yj and mj, so order and spelling must stay in step.
	 */
	private static final String[] priceTypes = { "水价", "电价", "油价", "米价" };
	private WebView wView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.price_people);
		imgBtn = (ImageButton) findViewById(R.id.price_back);
		imgBtn.setVisibility(View.VISIBLE);
		txtTitle = (TextView) findViewById(R.id.price_title);
		txtTitle.setText("民生价格");

		dateFrom = (EditText) findViewById(R.id.smk_date_from);
		dateTo = (EditText) findViewById(R.id.smk_date_to);

		spinner = (Spinner) findViewById(R.id.spinner);
		adapter = new ArrayAdapter(this,
				android.R.layout.simple_spinner_item, priceTypes);

		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

		spinner.setAdapter(adapter);
		spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			public void onItemSelected(AdapterView<?> arg0, View arg1,
					int arg2, long arg3) {
				field = priceTypes[arg2];
			}

			public void onNothingSelected(AdapterView<?> arg0) {

			}
		});
		calendar = Calendar.getInstance(Locale.CHINA);
		wView = (WebView) findViewById(R.id.intro_content);
		WebSettings webSettings = wView.getSettings();
		webSettings.setJavaScriptEnabled(true);
		webSettings.setDefaultTextEncodingName("gbk");
		webSettings.setDefaultFontSize(22);
		webSettings.setBuiltInZoomControls(true);
		// A focus listener and a click listener both open the picker because the first tap on an
		// unfocused EditText only gives it focus, while later taps on the focused field arrive as
		// clicks.
		dateFrom.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					UIHelper.showTime(PricePeopleActivity.this, v);
				}
			}

		});
		dateFrom.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				UIHelper.showTime(PricePeopleActivity.this, v);

			}
		});
		dateTo.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					UIHelper.showTime(PricePeopleActivity.this, v);
				}
			}

		});
		dateTo.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				UIHelper.showTime(PricePeopleActivity.this, v);

			}
		});
		initDate();
		
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	public void back(View v) {
		this.finish();
	}
	
	public void initDate() {
		// Calendar.MONTH counts from 0, hence the +1: a MONTH of 2 gives year-3-1 here, and no
		// part is zero-padded.
		dateFrom.setText(calendar.get(Calendar.YEAR) + "-"
				+ (calendar.get(Calendar.MONTH) + 1) + "-1");
		dateTo.setText(calendar.get(Calendar.YEAR) + "-"
				+ (calendar.get(Calendar.MONTH) + 1) + "-"
				+ calendar.get(Calendar.DATE));
		wView.loadUrl(ServerGet.HOST + "/websites/_ext/wjj/ms/chat.jsp?field="+field+"&startDate="+dateFrom.getText()+"&endDate="+dateTo.getText());
	}
	public void search(View v) {
		// A value that matches no label, such as a code left from an earlier search, passes
		// through unchanged, so repeated searches keep the same code.
		if(field.equals("水价")){
			field = "sj";
		}else if(field.equals("电价")){
			field = "dj";
		}else if(field.equals("油价")){
			field = "yj";
		}else if(field.equals("米价")){
			field = "mj";
		}
		Log.e("--->",field);
		wView.loadUrl(ServerGet.HOST + "/websites/_ext/wjj/ms/chat.jsp?field="+field+"&startDate="+dateFrom.getText()+"&endDate="+dateTo.getText());
	}
}
