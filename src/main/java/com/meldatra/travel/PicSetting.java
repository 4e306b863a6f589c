/*
 * Shows the settings screen and, from public methods taking the clicked View, opens one of three
 * other activities or closes itself.
 */
package com.meldatra.travel;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.beldetec.lib.R;

public class PicSetting extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_picsetting);
	}

	public void Toushuzixun(View v) {
		Intent i = new Intent(this, ToushuzixunActivity.class);
		startActivity(i);
	}

	public void Tougaozhuanqun(View v) {
		Intent i = new Intent(this, TougaozhuanquActivity.class);
		startActivity(i);
	}

	public void Wenxintishi(View v) {
		Intent i = new Intent(this, NoticeActivity.class);
		startActivity(i);
	}

	public void back(View v) {
		finish();
	}

}
