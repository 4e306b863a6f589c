/*
 * Shows the logged-in user's name, sex and mobile number read from the GlobalVariables singleton.
 * The values are copied into the text views once, when the view is created, and are not refreshed
 * afterwards.
 */
package com.meldatra.zsrd.activity.wdzh;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.meldatra.zsrd.GlobalVariables;
import com.meldatra.zsrd.R;
import com.meldatra.zsrd.fragment.BaseFragment;

import org.xutils.view.annotation.ViewInject;

public class JbxxFragment extends BaseFragment {
	@ViewInject(R.id.tv_name)
	private TextView tv_name;
	
	@ViewInject(R.id.tv_sex)
	private TextView tv_sex;
	
	@ViewInject(R.id.tv_phone)
	private TextView tv_phone;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The three TextView fields are only read after init, which receives the layout that
		// declares their ids, so the setText calls must stay below it.
		init(inflater, R.layout.fragment_jbxx, container);
		tv_name.setText(GlobalVariables.getInstance().getUser().getUserName());
		tv_sex.setText(GlobalVariables.getInstance().getUser().getSex());
		tv_phone.setText(GlobalVariables.getInstance().getUser().getMobileNo());
		return view;
	}

	/**
	 * This fragment sends no request, so none of the API callbacks has anything to handle.
	 */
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

}
