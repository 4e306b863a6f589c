/*
 * Shows one drug's price record. onCreate reads the "id" extra and binds the title and eight text
 * views of the shared detail layout, then calls loadData. loadData fetches the record on a new
 * thread and posts the outcome to handler. handler runs on the main thread and either fills the
 * title and the eight fields or shows the error as a toast. detailId must be set before loadData
 * starts, because the thread reads it.
 */
package com.meldatra.zswj;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.meldatra.zsgj.api.ApiClient;
import com.beldetec.entity.PriceAdmin;
import com.beldetec.lib.R;
import com.beldetec.util.AppException;

import java.util.HashMap;
import java.util.Map;

/**
 * 药品价格详情：extra id，八列（名称、剂型、规格、单位、编号、价格、生产企业、备注）同医疗服务详情一样显示。
 */
public class PriceDrugsDetail extends Activity {
	private TextView txt_title;
	/**
	 * Views for text1 to text8, in that order; handleMessage writes value i into texts[i], so its
	 * values array must keep the same order and length.
	 */
	private TextView[] texts;
	private String detailId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.price_ylfw_detail);
		detailId = getIntent().getExtras().getString("id");
		txt_title = (TextView) findViewById(R.id.price_title);
		((ImageButton) findViewById(R.id.price_back)).setVisibility(View.VISIBLE);
		int[] ids = { R.id.text1, R.id.text2, R.id.text3, R.id.text4, R.id.text5, R.id.text6,
				R.id.text7, R.id.text8 };
		texts = new TextView[ids.length];
		for (int i = 0; i < ids.length; i++)
			texts[i] = (TextView) findViewById(ids[i]);
		// Runs last because the reply handler writes into txt_title and texts, which must already
		// be bound.
		loadData();
	}

	public void loadData() {
		new Thread() {
			@Override
			public void run() {
				// msg.what carries the outcome: 0 with the PriceAdmin in obj, or -1 with the
				// AppException in obj; handleMessage casts obj according to what.
				Message msg = new Message();
				Map<String, Object> params = new HashMap<String, Object>();
				params.put("id", detailId);
				try {
					msg.obj = ApiClient.getDrugsDetail(params);
					msg.what = 0;
				} catch (AppException e) {
					msg.what = -1;
					msg.obj = e;
				}
				handler.sendMessage(msg);
			}
		}.start();
	}

	/**
	 * A Handler built with no Looper argument binds to the constructing thread's looper; the
	 * activity is constructed on the main thread, so handleMessage may touch views.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 0) {
				PriceAdmin drug = (PriceAdmin) msg.obj;
				String[] values = { drug.getText1(), drug.getText2(), drug.getText3(), drug.getText4(),
						drug.getText5(), drug.getText6(), drug.getText7(), drug.getText8() };
				// The title repeats the first field, the drug's name.
				txt_title.setText(drug.getText1());
				for (int i = 0; i < values.length; i++)
					texts[i].setText(values[i]);
			} else {
				((AppException) msg.obj).makeToast(PriceDrugsDetail.this);
			}
		}
	};

	/**
	 * Finishes the activity, returning to the screen that opened it.
	 */
	public void back(View view) {
		finish();
	}
}
