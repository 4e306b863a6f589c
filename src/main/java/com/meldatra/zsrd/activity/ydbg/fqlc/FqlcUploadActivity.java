/*
 * Lets the user pick files from external storage through a chain of dialogs, uploads each picked
 * file straight away, and gathers the returned server paths into mainNote, pdfPath and attach. The
 * three strings start from the intent extras, so reopening the screen with earlier results keeps
 * them, and show() redraws both labels after each change. The save item returns the paths to the
 * caller under RESULT_UPLOAD unless needMainNote is set and no main text exists. The base class's
 * API callbacks stay empty because uploads go through LWHttpUtil with their own callback.
 */
package com.meldatra.zsrd.activity.ydbg.fqlc;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.meldatra.zsrd.R;
import com.meldatra.zsrd.URLs;
import com.meldatra.zsrd.activity.BaseAppCompatActivity;
import com.meldatra.zsrd.api.LWHttpUtil;
import com.meldatra.zsrd.filePicker.filter.HiddenFilter;
import com.meldatra.zsrd.filePicker.utils.FileComparator;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * The files of a new workflow document: the main text and the attachments, each picked from the
 * phone's storage and uploaded at once (FQLC_UPLOAD -> {error, path}). A PDF main text is kept as
 * pdfPath, any other as mainNote; attachments are joined by commas. 完成 hands them back with
 * RESULT_UPLOAD; with needMainNote it first asks for a main text.
 */
@ContentView(R.layout.activity_fqlc_upload)
public class FqlcUploadActivity extends BaseAppCompatActivity {
	/**
	 * The caller checks for this result code. The three extras are attached only with it; leaving
	 * through home sets no result.
	 */
	public static final int RESULT_UPLOAD = 8;
	/**
	 * Request codes given to LWHttpUtil.open and handed back to onSuccess, where they decide
	 * whether a path is the main text or an attachment.
	 */
	private static final int CODE_MAIN = 1;
	private static final int CODE_ATTACH = 2;
	@ViewInject(R.id.toolbar)
	private Toolbar toolbar;
	@ViewInject(R.id.tv_main)
	private TextView tv_main;
	@ViewInject(R.id.tv_attach)
	private TextView tv_attach;

	/**
	 * Each main-text upload fills exactly one of mainNote and pdfPath and empties the other.
	 */
	private String mainNote, attach, pdfPath;
	private boolean needMainNote;

	@Override
	protected void initVariables() {
		Intent intent = getIntent();
		// Missing extras become empty strings, which the rest of the code reads as "nothing
		// uploaded"; the equals and split calls below need non-null values.
		mainNote = intent.getStringExtra("mainNote") == null ? "" : intent.getStringExtra("mainNote");
		attach = intent.getStringExtra("attach") == null ? "" : intent.getStringExtra("attach");
		pdfPath = intent.getStringExtra("pdfPath") == null ? "" : intent.getStringExtra("pdfPath");
		needMainNote = intent.getBooleanExtra("needMainNote", false);
	}

	@Override
	protected void initViews(Bundle savedInstanceState) {
		toolbar.setTitle("上传文件");
		setSupportActionBar(toolbar);
		initBack();
		show();
	}

	private void show() {
		// When both main-text paths are set, the PDF path is the one shown.
		tv_main.setText(fileNames(pdfPath.equals("") ? mainNote : pdfPath));
		tv_attach.setText(fileNames(attach));
	}

	/**
	 * The last path segments of a comma-separated path list, one a line.
	 */
	private String fileNames(String paths) {
		StringBuilder sb = new StringBuilder();
		// Empty pieces are skipped, so "up/a.doc,up/b.pdf," shows a.doc and b.pdf on two lines. A
		// piece with no slash gets lastIndexOf -1 and is shown whole.
		for (String p : paths.split(",")) {
			if (!p.equals("")) {
				sb.append(sb.length() == 0 ? "" : "\n").append(p.substring(p.lastIndexOf('/') + 1));
			}
		}
		// An empty list, including the empty string, shows 无.
		return sb.length() == 0 ? "无" : sb.toString();
	}

	public void chooseMain(View v) {
		chooseFile(Environment.getExternalStorageDirectory(), CODE_MAIN);
	}

	public void chooseAttach(View v) {
		chooseFile(Environment.getExternalStorageDirectory(), CODE_ATTACH);
	}

	/**
	 * Lists a folder, folders first and hidden files left out; a folder opens, a file is uploaded.
	 */
	private void chooseFile(final File dir, final int code) {
		File[] listed = dir.listFiles(new HiddenFilter());
		// listFiles returns null when the path is not a readable folder; the empty array then
		// gives an empty dialog instead of a crash.
		final File[] files = listed == null ? new File[0] : listed;
		Arrays.sort(files, new FileComparator());
		String[] items = new String[files.length];
		for (int i = 0; i < files.length; i++) {
			// A trailing slash marks folders; the labels follow the sorted order, so which in the
			// click listener indexes files and items alike.
			items[i] = files[i].isDirectory() ? files[i].getName() + "/" : files[i].getName();
		}
		AlertDialog.Builder builder = new AlertDialog.Builder(this).setTitle(dir.getPath())
				.setItems(items, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Tapping a folder opens a new dialog one level down, and tapping a file
						// uploads it under the same request code.
						if (files[which].isDirectory()) {
							chooseFile(files[which], code);
						} else {
							upload(files[which], code);
						}
					}
				});
		// The 上一级 button is left out at the storage root and at the file system root, so browsing
		// never climbs above external storage from its top.
		if (dir.getParentFile() != null && !dir.equals(Environment.getExternalStorageDirectory())) {
			builder.setNegativeButton("上一级", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					chooseFile(dir.getParentFile(), code);
				}
			});
		}
		builder.show();
	}

	private void upload(final File file, int code) {
		progressDialog.setMessage("正在上传...");
		progressDialog.show();
		HashMap<String, String> map = new HashMap<>();
		map.put("dataType", "json");
		ArrayList<File> files = new ArrayList<>();
		files.add(file);
		LWHttpUtil.open(URLs.FQLC_UPLOAD, code, map, files, false, new LWHttpUtil.HttpRequestCallBack() {
			@Override
			public void onSuccess(String result, int code) {
				try {
					JSONObject jobj = new JSONObject(result);
					// A reply with error true is a failure and changes nothing. A reply lacking
					// error or path throws JSONException and gets the same toast.
					if (jobj.getBoolean("error")) {
						showToast("上传失败");
						return;
					}
					String path = jobj.getString("path");
					if (code == CODE_MAIN) {
						// The PDF test looks at the local file name, case-insensitively, so
						// "Report.PDF" counts as a PDF.
						boolean pdf = file.getName().toLowerCase().endsWith(".pdf");
						pdfPath = pdf ? path : "";
						mainNote = pdf ? "" : path;
					} else {
						// Each attachment upload appends with a comma: "" becomes "p1", then
						// "p1,p2". Nothing on this screen removes an attachment.
						attach = attach.equals("") ? path : attach + "," + path;
					}
					show();
				} catch (JSONException e) {
					e.printStackTrace();
					showToast("上传失败");
				}
			}

			@Override
			public void onFail(String message, int code) {
				showToast("网络异常，请重新上传。");
			}

			@Override
			public void onFinish(int code) {
				// The progress dialog opened in upload is closed only here.
				progressDialog.dismiss();
			}
		});
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.menu_save_only, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			finish();
		} else if (item.getItemId() == R.id.action_save) {
			// Saving is blocked only when needMainNote is set and both main-text paths are empty;
			// attachments alone never satisfy it.
			if (needMainNote && mainNote.equals("") && pdfPath.equals("")) {
				showToast("请上传正文");
			} else {
				Intent intent = new Intent();
				intent.putExtra("mainNote", mainNote);
				intent.putExtra("attach", attach);
				intent.putExtra("pdfPath", pdfPath);
				setResult(RESULT_UPLOAD, intent);
				finish();
			}
		}
		return super.onOptionsItemSelected(item);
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
}
