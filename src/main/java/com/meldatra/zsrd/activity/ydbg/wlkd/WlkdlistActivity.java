/*
 * Hosts two WlkdlistFragment pages in a ViewPager and keeps three things in step: the pager's
 * page, the radio group's checked button and the edit toggle. A radio change moves the pager, and
 * a page change checks the matching radio, so each drives the other. The editting flag belongs to
 * the screen, but only the visible fragment is put into edit mode; onPageSelected takes the page
 * just left out of it.
 */
package com.meldatra.zsrd.activity.ydbg.wlkd;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.meldatra.zsrd.R;
import com.meldatra.zsrd.activity.BaseAppCompatActivity;
import com.meldatra.zsrd.adapter.MainFragmentAdapter;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * 网络快递: the received ("receive", page 0) and the sent ("send", page 1) internal messages. 编辑
 * turns the visible list's edit mode on and off; leaving the page leaves edit mode.
 */
@ContentView(R.layout.activity_wlkdlist)
public class WlkdlistActivity extends BaseAppCompatActivity implements ViewPager.OnPageChangeListener {
	@ViewInject(R.id.toolbar)
	private Toolbar toolbar;
	@ViewInject(R.id.tv_edit)
	private TextView tv_edit;
	@ViewInject(R.id.rg_wlkd)
	private RadioGroup rg_wlkd;
	@ViewInject(R.id.vp)
	private ViewPager vp;

	/**
	 * The order fixes the page index: receive is 0 and send is 1. onPageSelected's 1 - position
	 * assumes exactly two pages.
	 */
	private List<Fragment> fragments = new ArrayList<>();
	/**
	 * One flag for the whole screen, not per page. When true it means the visible fragment is in
	 * edit mode.
	 */
	private boolean editting = false;

	@Override
	protected void initVariables() {
		fragments.add(new WlkdlistFragment("receive"));
		fragments.add(new WlkdlistFragment("send"));
	}

	@Override
	protected void initViews(Bundle savedInstanceState) {
		toolbar.setTitle("");
		setSupportActionBar(toolbar);
		initBack();
		// The adapter shares this list and may put re-created pages into it, so the later lookups
		// through fragments reach the fragment on screen.
		vp.setAdapter(new MainFragmentAdapter(getSupportFragmentManager(), fragments));
		vp.addOnPageChangeListener(this);
		rg_wlkd.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// Any id other than radio_receive goes to page 1.
				vp.setCurrentItem(checkedId == R.id.radio_receive ? 0 : 1);
			}
		});
		tv_edit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				initEditting();
			}
		});
	}

	/**
	 * Toggles edit mode of the visible list and switches the button between 编辑 and 取消.
	 */
	public void initEditting() {
		editting = !editting;
		tv_edit.setText(editting ? "取消" : "编辑");
		((WlkdlistFragment) fragments.get(vp.getCurrentItem())).initEditting(editting);
	}

	@Override
	public void onPageSelected(int position) {
		if (editting) {
			// With two pages, the page just left is 1 - position: moving from 0 to 1 turns edit
			// mode off on page 0, and the button goes back to 编辑.
			editting = false;
			tv_edit.setText("编辑");
			((WlkdlistFragment) fragments.get(1 - position)).initEditting(false);
		}
		// After a swipe this checks the matching radio, whose listener then asks the pager for the
		// page it already shows.
		rg_wlkd.check(position == 0 ? R.id.radio_receive : R.id.radio_send);
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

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
