/*
 * Shows drug prices in a paged XListView with pull-to-refresh and pull-to-load-more. load asks
 * ServerGet.open for page pageNo of the ExtWjjDrugPrice entity, with this fragment as callback and
 * a modal progress dialog shown meanwhile. onSuccess parses the JSON into Ypjg objects, replacing
 * appendList on page 0 and appending otherwise. onFail steps pageNo back. A tapped row opens
 * YpjgDetailActivity with its Ypjg.
 */
package com.meldatra.zswj.transform.fragment;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.beldetec.util.ConnectionChangeReceiver;
import com.meldatra.zswj.transform.ServerGet;
import com.meldatra.zswj.transform.activity.YpjgDetailActivity;
import com.meldatra.zswj.transform.adapter.YpjgAdapter;
import com.meldatra.zswj.transform.entity.Ypjg;
import com.beldetec.lib.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import me.maxwin.view.XListView;

public class PriceYpjgFragment extends Fragment implements XListView.IXListViewListener,
		AdapterView.OnItemClickListener, ServerGet.HttpRequestCallBack {
	// 视图
	private View view;
	private XListView lv;
	// 数据
	private ArrayList<Ypjg> appendList;
	/**
	 * Zero-based page index sent as pageNo. onRefresh resets it to 0, and onLoadMore raises it
	 * before each request.
	 */
	private int pageNo = 0;

	/**
	 * Request code passed to ServerGet.open and handed back to onSuccess to pick the parsing
	 * branch.
	 */
	private static final int CODE_GETLIST = 1;

	private ProgressDialog dialog;

	private YpjgAdapter adapter = null;

	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		if (view == null) {
			view = inflater.inflate(R.layout.fragment_price_xlistview,
					container, false);
		}
		lv = (XListView) view.findViewById(R.id.lv);
		ViewGroup parent = (ViewGroup) view.getParent();
		if (parent != null) {
			parent.removeView(view);
		}
		initView();
		return view;
	}

	private void initView() {
		dialog = new ProgressDialog(getActivity());
		dialog.setMessage("正在加载...");
		dialog.setCancelable(false);

		lv.setPullLoadEnable(true);
		lv.setPullRefreshEnable(true);
		lv.setXListViewListener(this);
		lv.setOnItemClickListener(this);

		// A recreated view starts at page 0 with a null adapter, so the first success builds an
		// adapter for the new list.
		appendList = new ArrayList<>();
		pageNo = 0;
		adapter = null;
		load();
	}

	private void load() {
		HashMap<String, String> map = new HashMap<>();
		map.put("entityName", "ExtWjjDrugPrice");
		map.put("method", "zswj.Lists");
		map.put("version", "2");
		map.put("pageNo", pageNo + "");
		LoadDate(ServerGet.HOST + "/mobile/zsjy.jsp",
				CODE_GETLIST, map);
	}

	/**
	 * Both overloads show the dialog only when ConnectionChangeReceiver.detect reports a
	 * connection. Otherwise they toast and never call ServerGet.open, so no callback follows.
	 */
	protected void LoadDate(String url, int code) {
		if (ConnectionChangeReceiver.detect(getActivity())) {
			dialog.show();
			ServerGet.open(url, code, this, null);
		} else {
			Toast.makeText(getActivity(), "请打开网络连接...", Toast.LENGTH_SHORT)
					.show();
		}
	}

	protected void LoadDate(String url, int code, HashMap<String, String> map) {
		if (ConnectionChangeReceiver.detect(getActivity())) {
			dialog.show();
			ServerGet.open(url, code, map, this, null);
		} else {
			Toast.makeText(getActivity(), "请打开网络连接...", Toast.LENGTH_SHORT)
					.show();
		}
	}

	@Override
	public void onSuccess(String result, int code, Object obj) {
		switch (code) {
		case CODE_GETLIST:
			Gson gson = new Gson();
			// Gson parses the response body as a JSON array of Ypjg.
			List<Ypjg> feeList = gson.fromJson(result,
					new TypeToken<List<Ypjg>>() {
					}.getType());
			// A null or empty page leaves the list as it is, but the loading indicators below are
			// still stopped.
			if (feeList != null && feeList.size() != 0) {
				if (pageNo == 0)
					appendList.clear();
				appendList.addAll(feeList);
				// The adapter is created once per view, around appendList; later pages only call
				// notifyDataSetChanged.
				if (adapter == null) {
					adapter = new YpjgAdapter(getActivity(), appendList);
					lv.setAdapter(adapter);
				} else {
					adapter.notifyDataSetChanged();
				}
			}
			lv.stopLoadMore();
			lv.stopRefresh();
			dialog.dismiss();
			break;
		}
	}

	@Override
	public void onFinish(int code) {

	}

	@Override
	public void onFail(String message, int code, Object obj) {
		Toast.makeText(getActivity(), "请求超时...", Toast.LENGTH_SHORT).show();
		// Stepping pageNo back lets the next load-more ask for the same page again; page 0 stays
		// at 0.
		if (pageNo > 0)
			pageNo--;
		lv.stopLoadMore();
		lv.stopRefresh();
		dialog.dismiss();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// positions are shifted by the list header; header and footer rows carry no item
		if (position < 1 || position > appendList.size())
			return;
		// Position 1 maps to appendList.get(0), the Ypjg that YpjgDetailActivity reads from the
		// "content" extra.
		Intent intent = new Intent();
		intent.setClass(getActivity(), YpjgDetailActivity.class);
		intent.putExtra("content", appendList.get(position - 1));
		startActivity(intent);
	}

	@Override
	public void onRefresh() {
		pageNo = 0;
		load();
		// Stamps the refresh time as HH:mm:ss right after the request is sent, since load returns
		// before any callback.
		onLoad();
	}

	@Override
	public void onLoadMore() {
		// Connectivity is checked here as well, so without a connection the load-more footer is
		// stopped and pageNo stays unchanged.
		if (!ConnectionChangeReceiver.detect(getActivity())) {
			Toast.makeText(getActivity(), "请打开网络连接...", Toast.LENGTH_SHORT)
					.show();
			lv.stopLoadMore();
			return;
		}
		pageNo++;
		load();
	}

	@SuppressLint("SimpleDateFormat") private void onLoad() {
		SimpleDateFormat formatter = new SimpleDateFormat("HH:mm:ss");
		lv.setRefreshTime(formatter.format(new java.util.Date(System
				.currentTimeMillis())));
	}

}
