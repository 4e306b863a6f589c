/*
 * Sends a typed message to the recipients whose ids arrive in the "userids" extra. send refuses a
 * blank text, shows a progress dialog and posts userIds plus the text, under contentKey, to url
 * with CODE_SEND; a success reply toasts and closes the screen. The protected constructor lets a
 * subclass reuse the whole screen with its own title, empty-text toast, form field name and
 * endpoint. The public no-argument constructor is the one Android calls to create the activity.
 */
package com.meldatra.zsrd.activity.ydbg.dxzx;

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
 * 短信中心, send: a text message to the people picked in the contacts (extras "userids" and
 * "names", each a list ending in a comma), sent by the server to their phones (DXZX_SEND).
 */
@ContentView(R.layout.activity_send_message)
public class DxzxSendActivity extends BaseAppCompatActivity {
	/**
	 * Request code for the single call this screen makes, passed to loadData and handed back to
	 * the callbacks.
	 */
	private static final int CODE_SEND = 1;
	@ViewInject(R.id.toolbar)
	private Toolbar toolbar;
	@ViewInject(R.id.tv_names)
	private TextView tv_names;
	@ViewInject(R.id.et_content)
	private EditText et_content;

	private String userids;
	private final String title, emptyMessage, contentKey, url;

	public DxzxSendActivity() {
		this("发送短信", "请输入短信内容", "content", URLs.DXZX_SEND);
	}

	/** The same screen for another message service: its title, empty-field message, field name and URL. */
	protected DxzxSendActivity(String title, String emptyMessage, String contentKey, String url) {
		this.title = title;
		this.emptyMessage = emptyMessage;
		this.contentKey = contentKey;
		this.url = url;
	}

	@Override
	protected void initVariables() {
		// The ids are kept exactly as given, trailing comma included, and posted unchanged as
		// userIds.
		userids = getIntent().getStringExtra("userids");
	}

	@Override
	protected void initViews(Bundle savedInstanceState) {
		toolbar.setTitle(title);
		setSupportActionBar(toolbar);
		initBack();
		tv_names.setText(getIntent().getStringExtra("names"));
	}

	public void send(View v) {
		// Blank means empty after trimming, so a text of only spaces is refused, but the text that
		// gets posted is the untrimmed one.
		if (et_content.getText().toString().trim().equals("")) {
			showToast(emptyMessage);
			return;
		}
		progressDialog.setMessage("正在发送...");
		progressDialog.show();
		HashMap<String, String> map = new HashMap<>();
		map.put("userIds", userids);
		map.put(contentKey, et_content.getText().toString());
		loadData(url, map, CODE_SEND);
	}

	@Override
	protected void loadData() {
	}

	@Override
	protected void onApiSuccess(String result, int code, Object obj) {
		// Only CODE_SEND is requested from this screen, so code is not checked before closing.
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
