/*
 * Base screen that gives subclasses a blocking loading dialog, an OK/Cancel prompt and a
 * network-checked way to start server requests. onCreate injects views through xUtils and builds
 * the non-cancelable progress dialog, so it must run before LoadDate. LoadDate shows that dialog
 * and passes the request to ServerGet with this activity as the callback. onFail hides the dialog
 * and shows a timeout toast; onSuccess and onFinish do nothing here, so a subclass that overrides
 * onSuccess must dismiss the dialog itself.
 */
package com.meldatra.zswj.transform.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.widget.Toast;

import com.beldetec.util.ConnectionChangeReceiver;
import com.meldatra.zswj.transform.ServerGet;

import java.util.HashMap;

import org.xutils.x;

public class BaseActivity extends Activity implements ServerGet.HttpRequestCallBack {
	protected ProgressDialog dialog;

	/**
	 * 提示用户操作OnClickListener
	 */
	protected interface DialogOnclickListener {
		public void onPositiveClick(DialogInterface dialog);

		public void onNegativeClick(DialogInterface dialog);
	}

	/**
	 * The listener is called before the dialog is dismissed, and it must not be null, since both
	 * buttons call it unguarded.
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

	/**
	 * With no network only a toast appears: the dialog stays hidden and no callback fires.
	 */
	protected void LoadDate(String url, int code) {
		if (ConnectionChangeReceiver.detect(this)) {
			dialog.show();
			ServerGet.open(url, code, this, null);
		} else {
			Toast.makeText(this, "请打开网络连接...", Toast.LENGTH_SHORT).show();
		}
	}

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
