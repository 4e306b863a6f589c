/*
 * Screen for finding a bus route or stop. A radio tab sets `isRoute`, and that flag decides what
 * the shared text watcher, the search button, the suggestion clicks and the favourites list do.
 * Route suggestions are filtered locally from `routes`, which `loadData` fills on a worker thread.
 * Station suggestions come from a network query on each keystroke, and its reply reaches `handler`
 * tagged with a sequence number. Favourites come from the local database and are refreshed by one
 * broadcast, while a second broadcast puts the latest notice title in the header.
 */
package com.meldatra.zsgj;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.voicerecognition.android.ui.DialogRecognitionListener;
import com.meldatra.zsgj.api.ApiClient;
import com.meldatra.zsgj.zxing.CaptureActivity;
import com.beldetec.SysApplication;
import com.beldetec.adapter.CollectAdapter;
import com.beldetec.adapter.RouteAutoAdapter;
import com.beldetec.entity.BusNews;
import com.beldetec.entity.Route;
import com.beldetec.entity.Station;
import com.beldetec.lib.R;
import com.beldetec.util.AppException;
import com.beldetec.util.DatabaseUtil;
import com.beldetec.util.UIHelper;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BusSearchActivity extends BusActivity {

	private EditText edit_search = null;
	private EditText station_search = null;
	private ListView autoList = null;
	/**
	 * Suggestion rows shared by both tabs: each map holds one entry, an ID key mapped to its
	 * display name.
	 */
	private List<Map<String, Object>> items = new ArrayList<Map<String, Object>>();
	/**
	 * Full route list used for local filtering; it stays empty until `handler` receives a `what ==
	 * 0` message, so typing before then gives no route suggestions.
	 */
	private List<Route> routes = new ArrayList<Route>();
	private RouteAutoAdapter adapter = null;
	private RadioGroup rbGroup = null;
	private Boolean isRoute = true;
	private ListView collectListView;
	/**
	 * Holds either `Route` or `Station` objects, depending on the tab; the click handler tells
	 * them apart with `instanceof` on the row tag.
	 */
	private List<Object> collects = new ArrayList<Object>();
	private CollectAdapter cAdapter = null;
	private ImageButton btn_core = null;
	private ImageButton btn_voice=null;
	private TextView txt_title;
	private UpdateCollectBroad collectBroadReceiver;
	private UpdateTitleBroadcast titleBroadReceiver;
	/**
	 * Counts station queries so that only the newest reply is shown: after typing "A" then "AB"
	 * the counter is 2, and a late reply carrying 1 is dropped.
	 */
	private int stationQuerySeq = 0;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.bus_search);

		edit_search = (EditText) this.findViewById(R.id.edit_search);
		station_search = (EditText) this.findViewById(R.id.station_search);
		btn_core = (ImageButton) this.findViewById(R.id.btn_core);
		btn_voice=(ImageButton)this.findViewById(R.id.btn_voice);
		autoList = (ListView) this.findViewById(R.id.autoList);
		txt_title = (TextView) this.findViewById(R.id.head_title);
		collectListView = (ListView) this.findViewById(R.id.collect_list);
		cAdapter = new CollectAdapter(this, collects, R.layout.collect_item);
		collectListView.setAdapter(cAdapter);
		ImageButton btn_back = (ImageButton) this.findViewById(R.id.title_back);
		btn_back.setVisibility(View.VISIBLE);
		RadioButton left = (RadioButton) this.findViewById(R.id.radio_left);
		RadioButton right = (RadioButton) this.findViewById(R.id.radio_right);
		rbGroup = (RadioGroup) this.findViewById(R.id.tab_group);
		rbGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				if (checkedId == R.id.radio_left) {
					isRoute = true;
					btn_core.setVisibility(View.GONE);
					station_search.setVisibility(View.GONE);
					edit_search.setVisibility(View.VISIBLE);
					loadCollect();
				} else if (checkedId == R.id.radio_right) {
					isRoute = false;
					btn_core.setVisibility(View.VISIBLE);
					edit_search.setVisibility(View.GONE);
					station_search.setVisibility(View.VISIBLE);
					loadCollectStation();
				}
				// Clearing here keeps suggestions of one kind from showing under the other tab,
				// since the click handler reads the row ID according to `isRoute`.
				items.clear();
				adapter.notifyDataSetChanged();
			}
		});
		left.setText("线路查询");
		right.setText("站点查询");
		// Both fields share one watcher, which branches on `isRoute` rather than on which field
		// changed.
		edit_search.addTextChangedListener(watcher);
		station_search.addTextChangedListener(watcher);
		adapter = new RouteAutoAdapter(this, items, R.layout.route_auto_item);
		autoList.setAdapter(adapter);
		autoList.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg, View v, int location,
					long arg3) {
				TextView route_name = (TextView) v.findViewById(R.id.route_name);
				// In station mode this same value is a station ID, and it is sent as `stationID`.
				String routeID = route_name.getTag().toString();
				Intent intent = new Intent();
				if (isRoute) {
					intent.setClass(BusSearchActivity.this, RouteRealtime.class);
					intent.putExtra("routeID", routeID);
					intent.putExtra("routeName", route_name.getText());
				} else {
					intent.setClass(BusSearchActivity.this, BusStopActivity.class);
					intent.putExtra("stationID", routeID);
					intent.putExtra("stationName", route_name.getText());
				}
				startActivity(intent);
			}
		});
		collectListView.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View v, int location,
					long arg3) {
				TextView collect = (TextView) v.findViewById(R.id.collect_name);
				Object obj=collect.getTag();
				// Station favourites go to the stop screen with their memo passed as `routeID`.
				// Route favourites are handed over through the application-wide param instead of
				// intent extras.
				if(obj instanceof Station){
					Map<String,Object> params=new HashMap<String,Object>();
					params.put("stationID", ((Station) obj).getStationID());
					params.put("routeID", ((Station) obj).getMemo());
					params.put("stationName", ((Station) obj).getStationName());
					UIHelper.startActivity(BusSearchActivity.this, BusStopActivity.class, params);
				}else{
					SysApplication.getInstance().setParam(obj);
					UIHelper.startActivity(BusSearchActivity.this,
							RouteRealtime.class, null);
				}
			}
		});
		// The route favourites are loaded first to match the route tab, which is selected by
		// default.
		loadData();
		loadCollect();
		collectBroadReceiver = new UpdateCollectBroad();
		IntentFilter intentFilter = new IntentFilter("com.lingwu.zsgj.collect");
		this.registerReceiver(collectBroadReceiver, intentFilter);
		titleBroadReceiver = new UpdateTitleBroadcast();
		this.registerReceiver(titleBroadReceiver, new IntentFilter(
				"com.lingwu.zsgj.titlenews"));
		// 开启线程获取新闻通知
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					// The current time is passed as a `Timestamp` string in `yyyy-mm-dd
					// hh:mm:ss.fffffffff` form; the returned list is not kept here, and failures
					// are only printed.
					ApiClient.getNewsList(new Timestamp(System
							.currentTimeMillis()).toString());
				} catch (AppException e) {
					e.printStackTrace();
				}
			}
		}).start();
	}

	/**
	 * In route mode the typed text is used directly as the route ID, and its name is built by
	 * appending "路". Blank or whitespace-only input shows a toast instead of navigating.
	 */
	public void search(View v) {
		if (isRoute) {
			String routeID = edit_search.getText().toString();
			if (!routeID.trim().equals("")) {
				Intent intent = new Intent();
				intent.setClass(this, RouteRealtime.class);
				intent.putExtra("routeID", routeID);
				intent.putExtra("routeName", routeID + "路");
				this.startActivity(intent);
			} else {
				Toast.makeText(this, "请输入站点", Toast.LENGTH_SHORT).show();
			}
		} else {
			String keyword = station_search.getText().toString();
			if (keyword.trim().equals("")) {
				this.showToast("请输入站点名称");
			} else {
				Intent intent = new Intent();
				intent.setClass(this, StationList.class);
				intent.putExtra("keyword", keyword);
				startActivity(intent);
			}
		}
	}

	public void coreSearch(View v) {
		Intent intent = new Intent();
		intent.setClass(this, CaptureActivity.class);
		intent.putExtra("from", "search");
		startActivity(intent);
	}

	/**
	 * 语音识别输入线路或站点
	 * @param v
	 */
	public void voice(View v){
		UIHelper.voiceDialog(this, new DialogRecognitionListener() {
			public void onResults(Bundle mResults) {
				ArrayList<String> rs = null;
				if (mResults != null) {
					rs = mResults.getStringArrayList("results_recognition");
				}
				// Only the top recognition result is used, with its final character removed.
				// `setText` then fires the watcher, so the suggestions update as if the text were
				// typed.
				if (rs != null && rs.size() > 0) {
					if(isRoute){
						edit_search.setText(rs.get(0).substring(0,rs.get(0).length() - 1));						
					}else{
						station_search.setText(rs.get(0).substring(0,rs.get(0).length() - 1));						
					}
				}
			}
		});
	}
	
	/**
	 * Posts `what` 0 with the route list, or `what` -1 with the exception, which the handler turns
	 * into a toast.
	 */
	public void loadData() {
		new Thread() {
			@Override
			public void run() {
				Message msg = new Message();
				try {
					List<Route> list = ApiClient.getAllRouteList();
					msg.what = 0;
					msg.obj = list;
				} catch (AppException e) {
					msg.what = -1;
					msg.obj = e;
				}
				handler.sendMessage(msg);
			}
		}.start();
	}

	/**
	 * The list is replaced only when the query returns non-null, so a null result leaves the
	 * previous favourites on screen.
	 */
	public void loadCollect() {
		DatabaseUtil dbUtil = new DatabaseUtil(this);
		dbUtil.open();
		List<Route> rs = dbUtil.getAllRoutes("route");
		if (rs != null) {
			collects.clear();
			collects.addAll(rs);
			cAdapter.notifyDataSetChanged();
		}
		dbUtil.close();
	}
	
	/**
	 * Same replace-if-non-null rule as `loadCollect`, but it fills `collects` with `Station`
	 * objects.
	 */
	public void loadCollectStation(){
		
		DatabaseUtil dbUtil=new DatabaseUtil(this);
		List<Station> rs=dbUtil.getAllStations();
		if(rs != null){
			collects.clear();
			collects.addAll(rs);
			cAdapter.notifyDataSetChanged();
		}
	}
	
	public void queryStations(final String keyword) {
		// The counter is incremented on the calling UI thread before the worker starts, and
		// `handler` compares against it on the same thread.
		final int seq = ++stationQuerySeq;
		new Thread() {
			@Override
			public void run() {
				Message msg = new Message();
				try {
					List<Station> list = ApiClient.getStationList(keyword);
					msg.what = 1;
					msg.arg1 = seq;
					msg.obj = list;
				} catch (AppException e) {
					e.printStackTrace();
					// Errors use `what` -1 without the sequence number, so a failure from an older
					// query still shows its toast.
					msg.what = -1;
					msg.obj = e;
				}
				handler.sendMessage(msg);
			}
		}.start();
	}
	TextWatcher watcher = new TextWatcher() {

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			// Clearing happens in both modes, so old station suggestions disappear at once and
			// stay empty until the new reply arrives.
			items.clear();
			if (!s.toString().equals("")) {
				if (isRoute) {
					for (Route r : routes) {
						// Substring match on the route name: typing "1" matches "1路", "10路" and
						// "21路".
						if (r.getRouteName().contains(s)) {
							final Map<String, Object> map = new HashMap<String, Object>();
							map.put(String.valueOf(r.getRouteID()),
									r.getRouteName());
							items.add(map);
						}
					}
				} else {
					queryStations(s.toString());
				}
			}
			adapter.notifyDataSetChanged();
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {

		}

		@Override
		public void afterTextChanged(Editable s) {

		}
	};

	@SuppressWarnings("unchecked")
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			if (msg.what == 0) {
				routes.clear();
				routes.addAll((List<Route>) msg.obj);
			} else if (msg.what == 1) {
				// A reply whose `arg1` no longer equals the latest sequence belongs to text the
				// user has already changed.
				if (msg.arg1 != stationQuerySeq) {
					return;
				}
				items.clear();
				List<Station> list = (ArrayList<Station>) msg.obj;
				for (Station s : list) {
					Map<String, Object> map = new HashMap<String, Object>();
					map.put(s.getStationID(), s.getStationName());
					items.add(map);
				}
				adapter.notifyDataSetChanged();
			} else {
				AppException app = (AppException) msg.obj;
				app.makeToast(BusSearchActivity.this);
			}
		}
	};

	@Override
	public void back(View v) {
		SysApplication.getInstance().finishBusActivity();
	}

	/**
	 * 点击查看通知
	 */
	public void gotoNews(View v){
		// The tag is set by `UpdateTitleBroadcast`; until a notice arrives it is null and tapping
		// does nothing.
		if(v.getTag()!=null){
			SysApplication.getInstance().setParam(v.getTag());
			UIHelper.startActivity(this, BusNewsDetails.class, null);
		}
	}

	@Override
	protected void onDestroy() {
		// Both receivers were registered in `onCreate`, so each is unregistered exactly once here.
		this.unregisterReceiver(collectBroadReceiver);
		this.unregisterReceiver(titleBroadReceiver);
		super.onDestroy();
	}

	/**
	 * 刷新收藏
	 */
	class UpdateCollectBroad extends BroadcastReceiver {
		/**
		 * Always reloads the route favourites, even when the station tab is showing.
		 */
		public void onReceive(Context context, Intent intent) {
			loadCollect();
		}
	}
	class UpdateTitleBroadcast extends BroadcastReceiver{
		@Override
		public void onReceive(Context context, Intent intent) {
			// Shows the notice title in the header and stores a `BusNews` with the title, content
			// and date as the view's tag, which `gotoNews` later passes on.
			String title = intent.getExtras().getString("news_title");
			String content=intent.getExtras().getString("content");
			String date=intent.getExtras().getString("date");
			txt_title.setText(title);
			BusNews news=new BusNews();
			news.setContent(content);
			news.setTitle(title);
			news.setDate(date);
			txt_title.setTag(news);
		}
	}
}
