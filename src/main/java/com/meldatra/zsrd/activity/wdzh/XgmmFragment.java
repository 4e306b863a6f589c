/*
 * Password-change page. A submit click checks the three input fields and asks for confirmation. On
 * confirmation it sends the first field as oldPassword and the second as newPassword, tagged with
 * CODE_XGMM. When the server answers successfully, onApiSuccess wipes the values stored through
 * LWSPUtils and opens LoginActivity so the user signs in again with the new password.
 */
package com.meldatra.zsrd.activity.wdzh;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.meldatra.zsrd.R;
import com.meldatra.zsrd.URLs;
import com.meldatra.zsrd.activity.LoginActivity;
import com.meldatra.zsrd.fragment.BaseFragment;
import com.meldatra.zsrd.utils.LWSPUtils;

import java.util.HashMap;

import org.xutils.view.annotation.ViewInject;

/**
 * Description:修改密码
 */
public class XgmmFragment extends BaseFragment implements View.OnClickListener {
	/**
	 * Request tag passed to loadData; onApiSuccess matches on it to tell this reply apart.
	 */
	private final static int CODE_XGMM = 100;
	@ViewInject(R.id.tv0)
	private TextView tv0;

	@ViewInject(R.id.tv1)
	private TextView tv1;

	@ViewInject(R.id.tv2)
	private TextView tv2;

	@ViewInject(R.id.btn_sub)
	private Button btn_sub;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		init(inflater, R.layout.fragment_xgmm, container);

		btn_sub.setOnClickListener(this);
		return view;
	}

	@Override
	protected void onApiSuccess(String result, int actionId, Object object) {

		// Replies with any other actionId are ignored.
		switch (actionId) {

		case CODE_XGMM:
			showToast("修改成功！请重新登录");
			// Stored values are cleared before LoginActivity starts, so the login screen does not
			// find the old session data.
			LWSPUtils.clear(getContext());
			Intent intent = new Intent(getContext(), LoginActivity.class);
			startActivity(intent);
			break;

		default:
			break;
		}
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
	public void onClick(View v) {

		switch (v.getId()) {

		case R.id.btn_sub:
			// All three fields must be non-empty. If any one is "", the else branch shows a prompt
			// and nothing is sent.
			if (!tv0.getText().toString().equals("") && !tv1.getText().toString().equals("")
					&& !tv2.getText().toString().equals("")) {

				// The second and third fields must match exactly. For example, "abc" and "abd"
				// show the mismatch toast and return before the dialog opens.
				if (!tv1.getText().toString().equals(tv2.getText().toString())){
					showToast("输入密码不一致..");
					return;
				}

				// The request is built only inside the positive callback, so the field texts are
				// read when the user confirms, not when the button was tapped.
				makeSure("确认修改吗？", new DialogOnclickListener() {

					@Override
					public void onPositiveClick(DialogInterface dialog) {
						HashMap<String, String> map = new HashMap<>();
						map.put("oldPassword", tv0.getText().toString());
						map.put("newPassword", tv1.getText().toString());
						loadData(URLs.XGMM, map, CODE_XGMM);
					}

					@Override
					public void onNegativeClick(DialogInterface dialog) {
						dialog.dismiss();
					}
				});

			} else {
				showToast("请输入密码..");
			}

			break;

		default:
			break;
		}

	}

}
