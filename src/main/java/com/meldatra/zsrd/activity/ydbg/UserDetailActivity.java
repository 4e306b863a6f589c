/*
 * initVariables takes the DUser from the extras, and initViews writes its name, phone and mail
 * into the three text views. call and sms are public and take a View, the signature
 * android:onClick needs. Each hands the phone number to a system app and leaves the final step to
 * the user.
 */
package com.meldatra.zsrd.activity.ydbg;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.meldatra.zsrd.R;
import com.meldatra.zsrd.activity.BaseAppCompatActivity;
import com.meldatra.zsrd.entity.DUser;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * A person of the contacts tree (Bundle "muser"): name, phone and mail, with buttons to call and
 * to write a text message.
 */
@ContentView(R.layout.activity_user_detail)
public class UserDetailActivity extends BaseAppCompatActivity {
	@ViewInject(R.id.toolbar)
	private Toolbar toolbar;
	@ViewInject(R.id.tv_user_name)
	private TextView tv_user_name;
	@ViewInject(R.id.tv_user_phone)
	private TextView tv_user_phone;
	@ViewInject(R.id.tv_user_email)
	private TextView tv_user_email;

	private DUser user;

	@Override
	protected void initVariables() {
		// The Intent must carry extras holding a DUser under "muser"; initViews reads its fields
		// with no null check.
		user = (DUser) getIntent().getExtras().getSerializable("muser");
	}

	@Override
	protected void initViews(Bundle savedInstanceState) {
		toolbar.setTitle("联系人");
		setSupportActionBar(toolbar);
		initBack();
		// The fields are shown as they are; a null field just leaves that line blank.
		tv_user_name.setText(user.name);
		tv_user_phone.setText(user.phone);
		tv_user_email.setText(user.email);
	}

	public void call(View v) {
		// ACTION_DIAL only fills in the dialer, so the user still presses call, and no call
		// permission is needed.
		startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + user.phone)));
	}

	public void sms(View v) {
		// The smsto: address opens a new message to that number with an empty body; nothing is
		// sent until the user sends it.
		startActivity(new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + user.phone)));
	}

	/**
	 * Nothing is fetched; everything shown comes from the Intent.
	 */
	@Override
	protected void loadData() {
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
