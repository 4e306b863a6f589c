/*
 * A static contact screen with no logic of its own: it inflates fragment_price_lxwm and returns
 * the view without attaching it, because the fragment manager adds the returned view itself.
 */
package com.meldatra.zswj.transform.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.beldetec.lib.R;

/**
 * 联系我们：价格投诉举报的联系方式。
 */
public class PriceLxwmFragment extends Fragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_price_lxwm, container, false);
	}
}
