/*
 * Shows one Wlkd passed in the intent. The people line depends on type: it names the sender for a
 * received message and the recipients for a sent one. The date and text are shown as stored. On
 * load, for type 0 only, it posts the message id to SET_WLKDREADED; all API callbacks are empty,
 * so the user sees nothing of that call's outcome.
 */
package com.meldatra.zsrd.activity.ydbg.wlkd;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.widget.TextView;

import com.meldatra.zsrd.R;
import com.meldatra.zsrd.URLs;
import com.meldatra.zsrd.activity.BaseAppCompatActivity;

import java.util.HashMap;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * One internal message (extras "wlkd" and "type": 0 received, 1 sent). A received message is
 * marked read on the server when it is opened; the list has only marked it on screen.
 */
@ContentView(R.layout.activity_wlkd_detail)
public class WlkdDetailActivity extends BaseAppCompatActivity {
	private static final int CODE_READ = 1;
	@ViewInject(R.id.toolbar)
	private Toolbar toolbar;
	@ViewInject(R.id.tv_wlkd_people)
	private TextView tv_wlkd_people;
	@ViewInject(R.id.tv_wlkd_date)
	private TextView tv_wlkd_date;
	@ViewInject(R.id.tv_wlkd_comment)
	private TextView tv_wlkd_comment;

	private Wlkd wlkd;
	private int type;

	@Override
	protected void initVariables() {
		// This extra is required: initViews reads it without a null check.
		wlkd = (Wlkd) getIntent().getSerializableExtra("wlkd");
		// A missing type defaults to 0, so the message is treated as received and the read call is
		// sent.
		type = getIntent().getIntExtra("type", 0);
	}

	@Override
	protected void initViews(Bundle savedInstanceState) {
		toolbar.setTitle("网络快递");
		setSupportActionBar(toolbar);
		initBack();
		tv_wlkd_people.setText(type == 0 ? "发送人：" + wlkd.getFromName() : "收件人：" + wlkd.getUserIdsToNames());
		tv_wlkd_date.setText(wlkd.getDate());
		tv_wlkd_comment.setText(wlkd.getComment());
	}

	@Override
	protected void loadData() {
		if (type == 0) {
			HashMap<String, String> map = new HashMap<>();
			// The id is sent as a one-item comma-ended list: id "42" is posted as "42,".
			map.put("id", wlkd.getId() + ",");
			loadData(URLs.SET_WLKDREADED, map, CODE_READ);
		}
	}

	@Override
	protected void onApiSuccess(String result, int code, Object obj) {
	}

	@Override
	protected void onApiFail(String message, int code, Object obj) {
	}

	@Override
	protected void onApiCookieExpired(int code, Object obj) {
	}

	@Override
	protected void onApiFinish(int code) {
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			finish();
		}
		return super.onOptionsItemSelected(item);
	}
}
