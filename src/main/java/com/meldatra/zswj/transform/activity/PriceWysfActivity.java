/*
 * Lists property fee entries from the server in a paged pull-to-refresh list, and opens each one
 * as a detail screen or as a downloaded PDF. It follows the parking fee list, but with entity
 * "ExtWjjWyFee" and passing 1 to FeeAdapter. load sends pageNo through LoadDate, and onSuccess
 * parses the JSON into appendList, clearing it only for page 0. onRefresh, onLoadMore and onFail
 * reset, advance and step back pageNo. getUrl, the file-name encoder that both fee lists use for
 * their PDF download URLs, is defined here.
 */
package com.meldatra.zswj.transform.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.meldatra.zswj.PriceAdminItem;
import com.meldatra.zswj.PriceFastQuery;
import com.meldatra.zswj.transform.ServerGet;
import com.meldatra.zswj.transform.adapter.FeeAdapter;
import com.meldatra.zswj.transform.entity.Fee;
import com.beldetec.lib.R;
import com.beldetec.util.ConnectionChangeReceiver;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import me.maxwin.view.XListView;

import org.xutils.HttpManager;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class PriceWysfActivity extends BaseActivity implements
		XListView.IXListViewListener, AdapterView.OnItemClickListener {
	/**
	 * Page index sent with each load; 0 means a fresh list that replaces the rows.
	 */
	private int pageNo = 0;
	private TextView price_title;
	private ImageButton price_back;
	private ImageButton search;
	private FeeAdapter adapter;
	private XListView lv;
	/**
	 * Shared with the adapter, which is created once over this list and afterwards only notified.
	 */
	private List<Fee> appendList;
	private static final int CODE_GETLIST = 0;
	public static final int DELAY = 2000;
	private long lastClickTime = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_price_xlistview);
		/** 获取控件 **/
		price_back = (ImageButton) findViewById(R.id.price_back);
		price_title = (TextView) findViewById(R.id.price_title);
		search = (ImageButton) findViewById(R.id.price_search);
		lv = (XListView) findViewById(R.id.lv);

		/** 设置标题 **/
		price_title.setText("物业收费");
		/** 将控件显示出来 **/
		price_back.setVisibility(View.VISIBLE);
		search.setVisibility(View.VISIBLE);
		initView();
	}

	/**
	 * 初始化视图
	 */
	private void initView() {
		lv.setPullLoadEnable(true);
		lv.setPullRefreshEnable(true);
		lv.setXListViewListener(this);
		lv.setOnItemClickListener(this);
		appendList = new ArrayList<Fee>();
		load();
	}

	/**
	 * 加载数据
	 */
	private void load() {
		HashMap<String, String> p = new HashMap<String, String>();
		p.put("method", "zswj.Lists");
		p.put("entityName", "ExtWjjWyFee");
		p.put("version", "2");
		p.put("pageNo", pageNo + "");
		String url = ServerGet.HOST + "/mobile/zsjy.jsp";
		LoadDate(url, CODE_GETLIST, p);
	}

	public void onSuccess(String result, int code, Object user) {
		super.onSuccess(result, code, user);
		switch (code) {
		case CODE_GETLIST:
			Gson gson = new Gson();
			// Gson yields null for an empty body; with null or no items nothing changes, so
			// pulling past the last page leaves the rows as they are while pageNo has still moved
			// on.
			List<Fee> Items = gson.fromJson(result,
					new TypeToken<List<Fee>>() {
					}.getType());
			if (Items != null) {
				if (Items.size() != 0) {
					if (pageNo == 0) appendList.clear();
					appendList.addAll(Items);
					if (adapter == null) {
						adapter = new FeeAdapter(PriceWysfActivity.this,
								appendList, 1);
						lv.setAdapter(adapter);
					} else {
						adapter.notifyDataSetChanged();
					}
				}
			}
			// The indicators and the dialog close for each list response, whatever it held.
			lv.stopLoadMore();
			lv.stopRefresh();
			dialog.dismiss();
			break;
		}
	};

	@Override
	public void onFail(String ex, int code, Object user) {
		super.onFail(ex, code, user);
		// The failed page is asked for again by the next pull-up.
		if (pageNo > 0)
			pageNo--;
		lv.stopLoadMore();
		lv.stopRefresh();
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
	 * 快速查询
	 * 
	 * @param view
	 */
	public void search(View view) {
		Intent intent = new Intent();
		intent.setClass(this, PriceFastQuery.class);
		startActivity(intent);
	}

	@Override
	public void onRefresh() {
		pageNo = 0;
		load();
		// onLoad writes the current HH:mm:ss as the refresh time when the request is sent.
		onLoad();
	}

	@Override
	public void onLoadMore() {
		// Incremented before loading when a network is found, whether or not the last page had
		// items.
		if (ConnectionChangeReceiver.detect(this))
			pageNo++;
		else
			lv.stopLoadMore();
		// load also runs with no network; LoadDate then just shows a toast.
		load();
	}

	@SuppressLint("SimpleDateFormat")
	private void onLoad() {
		SimpleDateFormat formatter = new SimpleDateFormat("HH:mm:ss");
		Date curDate = new Date(System.currentTimeMillis());
		String str = formatter.format(curDate);
		lv.setRefreshTime(str);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Rows start at position 1 because of the list's header; an empty pdf field goes to the
		// detail screen, and any other value is downloaded.
		if (appendList.get(position - 1).getPdf().equals("")) {
			Intent intent = new Intent();
			intent.setClass(this, PriceAdminItem.class);
			intent.putExtra("feeId", appendList.get(position - 1).getFeeId());
			intent.putExtra("entityName", "ExtWjjWyFee");
			startActivity(intent);
		} else {
			openPdf(appendList.get(position - 1).getPdf());
		}
	}

	/**
	 * 打开PDF文件
	 * 
	 * @param pdf
	 */
	private void openPdf(String pdf) {
		// Only the last segment is kept: "/files/wy/fee.pdf" is stored as <external
		// storage>/ZSJY/price/pdf/fee.pdf.
		String[] ss = pdf.split("/");
		String pdfPath = Environment.getExternalStorageDirectory().getPath()
				.toString()
				+ "/ZSJY/price/pdf/" + ss[ss.length - 1];
		final File file = new File(pdfPath);
		if (!file.getParentFile().exists()) {
			file.getParentFile().mkdirs();
		}
		long currentTime = System.currentTimeMillis();
		// Ignores taps less than DELAY milliseconds after the last accepted download.
		if (currentTime - lastClickTime > DELAY) {
			lastClickTime = currentTime;
			dialog.show();
			HttpManager http = x.http();
			RequestParams params = new RequestParams(ServerGet.HOST
					+ getUrl(pdf).replace("+", "%20"));
			params.setAutoResume(true);
			// autoResume continues a partial file, and with autoRename off the saved file keeps
			// the name built above.
			params.setAutoRename(false);
			params.setSaveFilePath(file.toString());
			params.setCancelFast(true);
			http.post(params, new Callback.CommonCallback<File>() {

				@Override
				public void onCancelled(Callback.CancelledException cex) {
				}

				@Override
				public void onError(Throwable ex, boolean isOnCallback) {
					// Reset so the user can retry at once instead of waiting out DELAY.
					lastClickTime = 0;
					Toast.makeText(PriceWysfActivity.this, "下载失败，请重试",
							Toast.LENGTH_SHORT).show();
				}

				@Override
				public void onFinished() {
					dialog.dismiss();
				}

				@Override
				public void onSuccess(File result) {
					// BookView reads this path back from the URI's decoded path.
					Uri uri = Uri.parse(result.getPath());
					Intent intent = new Intent(PriceWysfActivity.this,
							BookView.class);
					intent.setAction(Intent.ACTION_VIEW);
					intent.setData(uri);
					startActivity(intent);
				}
			});
		}
	}

	/**
	 * 文件路径编码
	 * 
	 * @param url
	 * @return
	 */
	public static String getUrl(String url) {
		// Blanks, tabs and line breaks around or inside the path are removed before encoding.
		String regEx = "\\s*|\\t|\\r|\\n";
		// Because "\\s*" can match empty, replaceAll removes each whitespace run, so "/d/a b.pdf"
		// becomes "/d/ab.pdf" before encoding.
		Pattern p = Pattern.compile(regEx);
		Matcher m = p.matcher(url);
		url = m.replaceAll("");
		try {
			// With no "/" i is -1, so the whole string is encoded and the prefix is empty.
			int i = url.lastIndexOf("/");
			// Only the file name is encoded, so the directory part keeps its slashes. "/d/价.pdf"
			// becomes "/d/%E4%BB%B7.pdf".
			String filename = URLEncoder.encode(url.substring(i + 1), "utf-8");
			url = url.substring(0, i + 1);
			url = url + filename;
		} catch (UnsupportedEncodingException e) {
			// Java guarantees UTF-8 support, so this branch is not reached in practice.
			e.printStackTrace();
		}

		return url;
	}
}
