/*
 * Lists parking fee entries fetched from the server page by page in a pull-to-refresh list, and
 * opens a tapped entry either as a detail screen or as a downloaded PDF. load builds the request
 * map from pageNo and sends it through LoadDate. onSuccess parses the JSON array into Fee items,
 * clearing appendList only for page 0, and creates the adapter once over that same list. onRefresh
 * resets pageNo to 0, onLoadMore advances it and onFail steps it back. openPdf saves the file
 * under external storage and hands the saved path to BookView.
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
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import me.maxwin.view.XListView;

import org.xutils.HttpManager;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 停车收费列表
 */
public class PriceTcsfActivity extends BaseActivity implements
		XListView.IXListViewListener, AdapterView.OnItemClickListener {
	/**
	 * Zero-based page that the next load asks for.
	 */
	private int pageNo = 0;
	private TextView price_title;
	private ImageButton price_back;
	private ImageButton search;
	private FeeAdapter adapter;
	private XListView lv;
	/**
	 * The adapter is built over this same list, so clearing or appending here followed by
	 * notifyDataSetChanged is what updates the rows.
	 */
	private List<Fee> appendList;
	private static final int CODE_GETLIST = 0;
	/**
	 * Minimum gap in milliseconds between two accepted PDF downloads.
	 */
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
		price_title.setText("停车收费");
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
		p.put("entityName", "ExtWjjStopCarFee");
		p.put("method", "zswj.Lists");
		p.put("entityName", "ExtWjjStopCarFee");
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
			// Gson gives null for an empty body; both null and an empty array leave the list as it
			// was, so a refresh that returns nothing keeps the old rows.
			List<Fee> Items = gson.fromJson(result,
					new TypeToken<List<Fee>>() {
					}.getType());
			if (Items != null) {
				if (Items.size() != 0) {
					if (pageNo == 0) appendList.clear();
					appendList.addAll(Items);
					if (adapter == null) {
						adapter = new FeeAdapter(PriceTcsfActivity.this,
								appendList, 0);
						lv.setAdapter(adapter);
					} else {
						adapter.notifyDataSetChanged();
					}
				}
			}
			// Runs for each list response, with or without items, closing both list indicators and
			// the loading dialog.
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
		// The refresh time is stamped when the request is sent, not when it returns.
		onLoad();
	}

	@Override
	public void onLoadMore() {
		// Advanced before the request when a network is found, even if the previous page came
		// back empty.
		if (ConnectionChangeReceiver.detect(this))
			pageNo++;
		else
			lv.stopLoadMore();
		// Still called without a network; LoadDate then only shows its toast.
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
		// position is shifted by one for the list's header row. An empty pdf field opens the
		// detail screen with the fee id and entity name; anything else is downloaded.
		if (appendList.get(position - 1).getPdf().equals("")) {
			Intent intent = new Intent();
			intent.setClass(this, PriceAdminItem.class);
			intent.putExtra("feeId", appendList.get(position - 1).getFeeId());
			intent.putExtra("entityName", "ExtWjjStopCarFee");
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
		// Only the last path segment names the local file: "/upload/fee/b.pdf" is saved as
		// <external storage>/ZSJY/price/pdf/b.pdf.
		String[] ss = pdf.split("/");
		String pdfPath = Environment.getExternalStorageDirectory().getPath()
				.toString()
				+ "/ZSJY/price/pdf/" + ss[ss.length - 1];
		final File file = new File(pdfPath);
		if (!file.getParentFile().exists()) {
			file.getParentFile().mkdirs();
		}
		long currentTime = System.currentTimeMillis();
		// Taps within DELAY of the last accepted one are ignored, including a retry made right
		// after a failed download.
		if (currentTime - lastClickTime > DELAY) {
			lastClickTime = currentTime;
			dialog.show();
			HttpManager http = x.http();
			RequestParams params = new RequestParams(ServerGet.HOST
					+ PriceWysfActivity.getUrl(pdf).replace("+", "%20"));
			params.setAutoResume(true);
			// Keeping the name fixed makes the download land at exactly the path built above.
			params.setAutoRename(false);
			params.setSaveFilePath(file.toString());
			params.setCancelFast(true);
			http.post(params, new Callback.CommonCallback<File>() {

				@Override
				public void onCancelled(Callback.CancelledException cex) {
				}

				@Override
				public void onError(Throwable ex, boolean isOnCallback) {
					Toast.makeText(PriceTcsfActivity.this, "下载失败",
							Toast.LENGTH_SHORT).show();
				}

				@Override
				public void onFinished() {
					// Called after both success and error, so the dialog closes either way.
					dialog.dismiss();
				}

				@Override
				public void onSuccess(File result) {
					// The plain path becomes the URI that BookView decodes back into this file
					// path.
					Uri uri = Uri.parse(result.getPath());
					Intent intent = new Intent(PriceTcsfActivity.this,
							BookView.class);
					intent.setAction(Intent.ACTION_VIEW);
					intent.setData(uri);
					startActivity(intent);
				}
			});
		}
	}
}
