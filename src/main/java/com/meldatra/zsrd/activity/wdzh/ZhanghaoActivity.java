/*
 * Hosts the account screen. A ViewPager holds two pages, the user-info fragment first and the
 * password fragment second, with a RadioGroup of two buttons as tabs. Checking a radio button
 * moves the pager, and swiping the pager checks the matching button. The toolbar's home item
 * closes the activity.
 */
package com.meldatra.zsrd.activity.wdzh;

import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.widget.RadioGroup;

import com.meldatra.zsrd.R;
import com.meldatra.zsrd.activity.BaseAppCompatActivity;
import com.meldatra.zsrd.adapter.MainFragmentAdapter;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_zhanghao)
public class ZhanghaoActivity extends BaseAppCompatActivity implements RadioGroup.OnCheckedChangeListener {
	@ViewInject(R.id.toolbar)
	private Toolbar toolbar;

	private MainFragmentAdapter adapter;

	@ViewInject(R.id.vp)
	private ViewPager vp;
	@ViewInject(R.id.rg)
	private RadioGroup rg;
	private List<Fragment> fragments = new ArrayList<>();

	@Override
	protected void initVariables() {

	}

	@Override
	protected void initViews(Bundle savedInstanceState) {
		toolbar.setTitle("我的账号");
		setSupportActionBar(toolbar);
		initBack();

		// The list order sets page indexes: 0 is the info page and 1 is the password page.
		// onCheckedChanged and onPageSelected both assume these indexes.
		fragments.add(new JbxxFragment());
		fragments.add(new XgmmFragment());

		// The fragments are added before the adapter is built, so the pager has both pages when it
		// is attached.
		adapter = new MainFragmentAdapter(getSupportFragmentManager(), fragments);
		vp.setAdapter(adapter);
		rg.setOnCheckedChangeListener(this);
		vp.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				// Page 0 checks rb_1 and any other page checks rb_2. Checking a button also fires
				// onCheckedChanged, which moves the pager to the page already shown.
				rg.check(position == 0 ? R.id.rb_1 : R.id.rb_2);
			}
		});

	}

	@Override
	protected void loadData() {

	}

	@Override
	protected void onApiSuccess(String result, int actionId, Object object) {

	}

	@Override
	protected void onApiFail(String msg, int actionId, Object object) {

	}

	@Override
	protected void onApiCookieExpired(int actionId, Object object) {

	}

	@Override
	protected void onApiFinish(int actionId) {

	}

	@Override
	public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
		switch (checkedId) {

		case R.id.rb_1:
			// Passing false jumps straight to the page without the smooth-scroll animation.
			vp.setCurrentItem(0, false);
			break;

		case R.id.rb_2:
			vp.setCurrentItem(1, false);
			break;
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		final int itemId = item.getItemId();
		if (itemId == android.R.id.home) {
			// The home item closes the activity, and the item is still passed to the superclass
			// afterwards.
			finish();
		}
		return super.onOptionsItemSelected(item);
	}
}
