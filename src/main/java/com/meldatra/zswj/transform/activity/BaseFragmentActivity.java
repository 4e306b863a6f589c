/*
 * Gives the same request and dialog support as the plain activity base, but on the support-library
 * FragmentActivity so subclasses can host support fragments. onCreate injects views and creates
 * the non-cancelable loading dialog. Both LoadDate variants show that dialog before handing the
 * URL, request code and optional parameter map to ServerGet, with this activity receiving the
 * result. A failed request dismisses the dialog and shows a timeout toast; the empty onSuccess
 * leaves dismissal to the subclass.
 */
package com.meldatra.zswj.transform.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.widget.Toast;

import com.beldetec.util.ConnectionChangeReceiver;
import com.meldatra.zswj.transform.ServerGet;

import java.util.HashMap;

import org.xutils.x;

public class BaseFragmentActivity extends FragmentActivity implements
		ServerGet.HttpRequestCallBack {
	protected ProgressDialog dialog;

	/**
	 * 提示用户操作OnClickListener
	 */
	protected interface DialogOnclickListener {
		public void onPositiveClick(DialogInterface dialog);

		public void onNegativeClick(DialogInterface dialog);
	}

	/**
	 * Each button calls the listener first and then dismisses, so the listener sees the dialog
	 * still open; a null listener fails on click.
	 */
	protected void makeSure(String msg, final DialogOnclickListener listener) {
		new AlertDialog.Builder(this).setTitle("提示")
				.setMessage(msg)
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						listener.onPositiveClick(dialog);
						dialog.dismiss();
					}
				})
				.setNegativeButton("取消", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						listener.onNegativeClick(dialog);
						dialog.dismiss();
					}
				}).show();
	}

	protected void LoadDate(String url, int code) {
		if (ConnectionChangeReceiver.detect(this)) {
			dialog.show();
			ServerGet.open(url, code, this, null);
		} else {
			Toast.makeText(this, "请打开网络连接...", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Without a network the request is skipped with a toast, and none of the callbacks runs.
	 */
	protected void LoadDate(String url, int code, HashMap<String, String> p) {
		if (ConnectionChangeReceiver.detect(this)) {
			dialog.show();
			ServerGet.open(url, code, p, this, null);
		} else {
			Toast.makeText(this, "请打开网络连接...", Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		x.view().inject(this);
		dialog = new ProgressDialog(this);
		dialog.setMessage("正在加载...");
		dialog.setCancelable(false);
	}

	@Override
	public void onSuccess(String result, int code, Object user) {

	}

	@Override
	public void onFail(String ex, int code, Object user) {
		dialog.dismiss();
		Toast.makeText(this, "服务器请求超时!", Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onFinish(int code) {
	}
}
