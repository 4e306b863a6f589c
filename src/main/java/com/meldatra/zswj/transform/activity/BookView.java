/*
 * Displays a PDF handed over in an ACTION_VIEW intent in a swipeable MuPDF reader with a page
 * counter. onCreate turns the intent URI into a file path, looking up the "_data" column for
 * media-store URIs. It opens that path through openFile and then either shows a failure alert or
 * calls createUI. createUI wraps the opened core in a page adapter inside a ReaderView placed in
 * the frame. Its callbacks read the same core that onDestroy later releases and clears.
 */
package com.meldatra.zswj.transform.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import com.artifex.mupdf.MuPDFCore;
import com.artifex.mupdf.MuPDFPageAdapter;
import com.artifex.mupdf.PageView;
import com.artifex.mupdf.ReaderView;
import com.beldetec.SysApplication;
import com.beldetec.lib.R;

public class BookView extends BaseActivity{
	private int currentPageNo = 0;
	private MuPDFCore core;
	private MuPDFPageAdapter madapter;

	private ReaderView mDocView;
	private AlertDialog.Builder mAlertBuilder;

	private FrameLayout frameLayout;
	private TextView pageNo;
	private TextView price_title;
	private ImageButton price_back;

	/**
	 * Stores the result in core as well as returning it; any exception is logged and turns into
	 * null.
	 */
	private MuPDFCore openFile(String path) {
		Log.i("BookView", "Trying to open " + path);
		try {
			core = new MuPDFCore(path);
		} catch (Exception e) {
			Log.i("BookView", e.getMessage());
			return null;
		}
		Log.i("BookView", "Trying to open " + core);
		return core;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bookview);
		price_title = (TextView) findViewById(R.id.price_title);
		price_back = (ImageButton) findViewById(R.id.price_back);
		frameLayout = (FrameLayout) findViewById(R.id.book_frame);
		pageNo = (TextView) findViewById(R.id.pageNo);
		
		price_title.setText("相关依据");
		price_back.setVisibility(View.VISIBLE);

		Intent intent = getIntent();
		if (core == null) {
			if (Intent.ACTION_VIEW.equals(intent.getAction())) {
				Uri uri = intent.getData();
				// Media URIs carry no file path, so the path is read from the "_data" column; if
				// the query returns no row the URI is kept as it was.
				if (uri.toString().startsWith("content://media/external/file")) {
					// Resolve a media content URI to its file path
					Cursor cursor = getContentResolver().query(uri,
							new String[] { "_data" },
							null, null, null);
					if (cursor.moveToFirst()) {
						uri = Uri.parse(cursor.getString(0));
					}
					cursor.close();
				}
				core = openFile(Uri.decode(uri.getEncodedPath()));
			}
			// A password-protected file stops here, with neither the reader nor the failure alert
			// shown.
			if (core != null && core.needsPassword()) {
				return;
			}
		}
		mAlertBuilder = new AlertDialog.Builder(this);

		if (core == null) {
			AlertDialog alert = mAlertBuilder.create();
			alert.setTitle("PDF打开失败！");
			alert.setButton(AlertDialog.BUTTON_POSITIVE, "关闭",
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							
							SysApplication.getInstance().finishActivity(BookView.this);
						}
					});
			alert.show();
		} else {
			createUI(savedInstanceState);
		}
	}

	private void createUI(Bundle savedInstanceState) {
		if (core == null)
			return;
		// First create the document view
		mDocView = new ReaderView(this) {
			@Override
			protected void onMoveToChild(int i) {
				if (core == null)
					return;
				// i is zero-based and the label one-based: i = 0 in a 12-page file shows "1/12".
				currentPageNo = i;
				pageNo.setText((i + 1) + "/" + core.countPages());
			}

			@Override
			protected void onSettle(View v) {
				PageView pageView = (PageView) v;
				pageView.addHq();
			}

			@Override
			protected void onUnsettle(View v) {
				((PageView) v).removeHq();
			}

		};
		madapter = new MuPDFPageAdapter(this, core);
		mDocView.setAdapter(madapter);
		pageNo.setText("1" + "/" + core.countPages());
		frameLayout.addView(mDocView);
	}

	@Override
	protected void onDestroy() {
		if (core != null)
			core.onDestroy();
		// Cleared so that onMoveToChild stops touching the released core.
		core = null;
		super.onDestroy();
	}

	public void back(View view) {
		finish();
	}
}
