package com.meldatra.zsrd.activity.ydbg.wlkd;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.meldatra.zsrd.R;
import com.meldatra.zsrd.URLs;
import com.meldatra.zsrd.activity.BaseAppCompatActivity;

import java.util.HashMap;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * 网络快递, send: an internal message to the people picked in the contacts (extras "userids" and
 * "names", each a list ending in a comma), kept by the server in their inboxes (SEND_WLKD).
 */
@ContentView(R.layout.activity_send_message)
public class SendWlkdActivity extends BaseAppCompatActivity {
	private static final int CODE_SEND = 1;
	@ViewInject(R.id.toolbar)
	private Toolbar toolbar;
	@ViewInject(R.id.tv_names)
	private TextView tv_names;
	@ViewInject(R.id.et_content)
	private EditText et_content;

	private String userids;

	@Override
	protected void initVariables() {
		userids = getIntent().getStringExtra("userids");
	}

	@Override
	protected void initViews(Bundle savedInstanceState) {
		toolbar.setTitle("发送网络快递");
		setSupportActionBar(toolbar);
		initBack();
		tv_names.setText(getIntent().getStringExtra("names"));
	}

	public void send(View v) {
		if (et_content.getText().toString().trim().equals("")) {
			showToast("请输入快递内容");
			return;
		}
		progressDialog.setMessage("正在发送...");
		progressDialog.show();
		HashMap<String, String> map = new HashMap<>();
		map.put("userIds", userids);
		map.put("comment", et_content.getText().toString());
		loadData(URLs.SEND_WLKD, map, CODE_SEND);
	}

	@Override
	protected void loadData() {
	}

	@Override
	protected void onApiSuccess(String result, int code, Object obj) {
		showToast("发送成功");
		finish();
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
