/*
 * initVariables parses the logged-in user's module list, and that same list feeds the grid adapter
 * and onItemClick by position. onResume asks for the count of waiting documents each time the
 * screen shows. The workflow list is fetched lazily on the first tap of 发起流程 and kept in flows, so
 * later taps open the chooser at once. onApiSuccess parses both answers as JSON objects and tells
 * them apart by request code.
 */
package com.meldatra.zsrd.activity.ydbg;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.meldatra.zsrd.GlobalVariables;
import com.meldatra.zsrd.R;
import com.meldatra.zsrd.URLs;
import com.meldatra.zsrd.activity.AutoGraphActivity;
import com.meldatra.zsrd.activity.BaseAppCompatActivity;
import com.meldatra.zsrd.activity.ydbg.dbsx.DbsxlistActivity;
import com.meldatra.zsrd.activity.ydbg.dbsx.FlowGroups;
import com.meldatra.zsrd.activity.ydbg.fqlc.FqlcDetailActivity;
import com.meldatra.zsrd.activity.ydbg.rcap2.RcapActivity;
import com.meldatra.zsrd.activity.ydbg.txl.TxlMainActivity;
import com.meldatra.zsrd.activity.ydbg.wdk.WdkMainActivity;
import com.meldatra.zsrd.activity.ydbg.wlkd.WlkdlistActivity;
import com.meldatra.zsrd.utils.LWGsonUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * 移动办公: the grid of the office modules the login answer gave the user (UserInfo.modules). A
 * module opens its screen by name; 待办事项 shows the count of waiting documents, 发起流程 first
 * asks which workflow to start.
 */
@ContentView(R.layout.activity_ydbg)
public class YdbgActivity extends BaseAppCompatActivity implements AdapterView.OnItemClickListener {
	// Above 5000, so the base class hands over the raw answers.
	private static final int CODE_NUMS = 5101;
	/**
	 * Request code for the workflow list; onApiFail checks it so that only this failure shows a
	 * toast.
	 */
	private static final int CODE_FLOWS = 5102;

	@ViewInject(R.id.toolbar)
	private Toolbar toolbar;
	@ViewInject(R.id.gv_modules)
	private GridView gv_modules;

	/**
	 * Grid positions are indexes into this list, so it must keep the order the adapter was given.
	 */
	private List<ModuleEntity> modules;
	private FunctionalModuleAdapter adapter;
	/**
	 * Starts empty and is filled by the first successful workflow answer; after that it is kept
	 * for the screen's life.
	 */
	private List<FlowGroups> flows = new ArrayList<>();

	@Override
	protected void initVariables() {
		// The modules arrive as a JSON array string from the user object and are parsed here, once
		// per screen.
		modules = LWGsonUtil.stringToArray(GlobalVariables.getInstance().getUser().getModules(), ModuleEntity[].class);
	}

	@Override
	protected void initViews(Bundle savedInstanceState) {
		toolbar.setTitle("移动办公");
		setSupportActionBar(toolbar);
		initBack();
		adapter = new FunctionalModuleAdapter(this, modules);
		gv_modules.setAdapter(adapter);
		gv_modules.setOnItemClickListener(this);
	}

	/**
	 * Empty because the count is loaded in onResume instead, which also runs on the first show.
	 */
	@Override
	protected void loadData() {
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The count of waiting documents, again after each return from a module.
		HashMap<String, String> map = new HashMap<>();
		map.put("method", "rorum.Nums");
		map.put("dataType", "json");
		map.put("namespace", GlobalVariables.getInstance().getUser().getNamespace());
		map.put("user_id", GlobalVariables.getInstance().getUser().getUserId());
		map.put("flowId", "");
		// The endpoint is built from the host, not from a URLs constant.
		loadData(URLs.URL_API_HOST + "/mobile/login.jsp", map, CODE_NUMS);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = null;
		// Names must match exactly; any other name, such as a spelling variant, falls to the
		// default toast.
		switch (modules.get(position).getName()) {
			case "待办事项":
				intent = new Intent(this, DbsxlistActivity.class);
				break;
			case "发起流程":
				// With the cache empty, the tap only sends the request and chooseFlow runs later
				// from onApiSuccess; if the server returns no flows the list stays empty and each
				// tap asks again.
				if (flows.isEmpty()) {
					progressDialog.setMessage("正在获取流程...");
					progressDialog.show();
					// This request carries no parameters, unlike the count request.
					loadData(URLs.FLOW_GROUPS, CODE_FLOWS);
				} else {
					chooseFlow();
				}
				break;
			case "日程安排":
				intent = new Intent(this, RcapActivity.class);
				break;
			case "通讯录":
				intent = new Intent(this, TxlMainActivity.class);
				break;
			case "文档库":
				intent = new Intent(this, WdkMainActivity.class);
				break;
			case "网络快递":
				intent = new Intent(this, WlkdlistActivity.class);
				break;
			case "个人信息":
				intent = new Intent(this, AutoGraphActivity.class);
				break;
			default:
				showToast("暂不支持该功能");
				break;
		}
		// 发起流程 and unknown names leave intent null, so nothing is started here.
		if (intent != null) {
			startActivity(intent);
		}
	}

	private void chooseFlow() {
		// Names are taken in the same order as flows, so the dialog's "which" indexes flows
		// directly.
		String[] items = new String[flows.size()];
		for (int i = 0; i < items.length; i++) {
			items[i] = flows.get(i).getFlowName();
		}
		new AlertDialog.Builder(this).setTitle("发起流程").setItems(items, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				FlowGroups flow = flows.get(which);
				Intent intent = new Intent(YdbgActivity.this, FqlcDetailActivity.class);
				intent.putExtra("title", flow.getFlowName());
				intent.putExtra("flowId", flow.getFlowId());
				// needMainNote and supportUpload come from the chosen flow and go on as boolean
				// extras.
				intent.putExtra("needMainNote", flow.isNeedMainNote());
				intent.putExtra("supportUpload", flow.isSupportUpload());
				startActivity(intent);
			}
		}).show();
	}

	@Override
	protected void onApiSuccess(String result, int code, Object obj) {
		try {
			JSONObject json = new JSONObject(result);
			switch (code) {
				case CODE_NUMS:
					// The count goes to the adapter on each answer, so it follows every onResume.
					adapter.setDbsxNotice(json.getInt("count"));
					break;
				case CODE_FLOWS:
					// When success is false, the server's msg is shown and the cached flows are
					// left as they were.
					if (json.getBoolean("success")) {
						// Clearing before adding keeps a repeat fetch from doubling the entries.
						flows.clear();
						flows.addAll(LWGsonUtil.stringToArray(json.getString("result"), FlowGroups[].class));
						chooseFlow();
					} else {
						showToast(json.getString("msg"));
					}
					break;
			}
		} catch (JSONException e) {
			// A malformed answer or a missing key is only logged; for the workflow request, no
			// chooser opens.
			e.printStackTrace();
		}
	}

	@Override
	protected void onApiFail(String message, int code, Object obj) {
		// A failed count request stays silent and the last count remains shown.
		if (code == CODE_FLOWS) {
			showToast("网络异常...");
		}
	}

	@Override
	protected void onApiCookieExpired(int code, Object obj) {
	}

	@Override
	protected void onApiFinish(int code) {
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			finish();
		}
		return super.onOptionsItemSelected(item);
	}
}
