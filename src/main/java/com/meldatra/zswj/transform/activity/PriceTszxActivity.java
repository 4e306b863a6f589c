/*
 * Complaint and consultation screen that shows one of two support-library fragments in the
 * R.id.layout container, chosen by a radio tab group. onCreate puts the complaint fragment in
 * place at start. onCheckedChanged swaps in a new fragment instance on each tab change, so nothing
 * a tab showed is kept across switches. suggest opens the complaint-writing screen.
 */
package com.meldatra.zswj.transform.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.meldatra.zswj.PriceSuggestActivity;
import com.meldatra.zswj.transform.fragment.PriceLxwmFragment;
import com.meldatra.zswj.transform.fragment.PriceTszxFragment;
import com.beldetec.lib.R;

public class PriceTszxActivity extends BaseFragmentActivity implements
		RadioGroup.OnCheckedChangeListener {
	private TextView price_title;
	private ImageButton price_back;
	private ImageButton price_image;
	private RadioGroup rg_tab;

	@SuppressLint("CommitTransaction")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_price_tszx);
		/** 获取控件 **/
		price_back = (ImageButton) findViewById(R.id.price_back);
		price_title = (TextView) findViewById(R.id.price_title);
		price_image = (ImageButton) findViewById(R.id.price_image);
		rg_tab = (RadioGroup) findViewById(R.id.rg_tab);
		/** 设置标题 **/
		price_title.setText("投诉咨询");
		/** 将控件显示出来 **/
		price_back.setVisibility(View.VISIBLE);
		price_image.setBackgroundResource(R.drawable.write);
		rg_tab.setOnCheckedChangeListener(this);
		// Set directly, since the change listener only fires when the checked tab changes.
		getSupportFragmentManager().beginTransaction()
				.replace(R.id.layout, new PriceTszxFragment()).commit();
	}

	/**
	 * 返回
	 * 
	 * @param view
	 */
	public void back(View view) {
		finish();
	}

	/**
	 * 我要投诉
	 * 
	 * @param view
	 */
	public void suggest(View view) {
		Intent intent = new Intent();
		intent.setClass(this, PriceSuggestActivity.class);
		startActivity(intent);
	}

	/**
	 * tab点击事件
	 */
	@SuppressLint("CommitTransaction")
	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// Any other id leaves the current fragment in place.
		if (checkedId == R.id.rb_tszx) {
			getSupportFragmentManager().beginTransaction()
					.replace(R.id.layout, new PriceTszxFragment()).commit();
		} else if (checkedId == R.id.rb_lxwm) {
			getSupportFragmentManager().beginTransaction()
					.replace(R.id.layout, new PriceLxwmFragment()).commit();
		}
	}
}
