/*
 * Shows one bus route with live bus positions and lets the user switch between its one or two
 * directions. onCreate reads the route from the shared application parameter or from intent
 * extras. loadData then fetches the directions on a worker thread and hands them to handler, which
 * fills the stations list behind the adapter and starts loopRunnable. That loop keeps fetching
 * per-station bus counts for the current segmentId and posts them to loopHandler, tagged with
 * directionSeq so replies for a direction the user has left are ignored. Expanding a station
 * fetches its detailed arrivals through getRealInfo.
 */
package com.meldatra.zsgj;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ExpandableListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.meldatra.zsgj.api.ApiClient;
import com.meldatra.zsgj.map.MapRouteLine;
import com.beldetec.SysApplication;
import com.beldetec.adapter.RouteRealtimeAdatper;
import com.beldetec.entity.RStaRealInfo;
import com.beldetec.entity.Route;
import com.beldetec.entity.Station;
import com.beldetec.entity.StationRealtime;
import com.beldetec.lib.R;
import com.beldetec.util.AppException;
import com.beldetec.util.DatabaseUtil;
import com.beldetec.util.UIHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RouteRealtime extends BusActivity {

	/**
	 * Progress dialog created by loadData and shown again by getRealInfo; handler cancels it on
	 * every reply, success or error.
	 */
	private Dialog mDialog;
	/**
	 * Direction currently on screen; null until handler or the radio listener picks one.
	 */
	private Route runRoute = null;
	private RadioGroup rbGroup = null;
	RadioButton rb_left = null;
	RadioButton rb_right = null;
	TextView routeInfo = null;
	TextView routePrice = null;
	String routeID = null;
	/**
	 * Segment of the shown direction. loopRunnable reads it on every request, so changing it moves
	 * polling to the other direction.
	 */
	String segmentId = null;
	String routeName = null;
	String stationId = null;
	/**
	 * Shared with the adapter by reference, so it is always cleared and refilled in place, never
	 * replaced.
	 */
	private List<Station> stations = new ArrayList<Station>();
	/**
	 * Directions returned by getRouteList; index 0 backs the left tab and index 1 the right tab.
	 */
	private List<Route> routes = new ArrayList<Route>();
	private ExpandableListView expandView = null;
	private RouteRealtimeAdatper adapter = null;
	private AlertDialog shareDialog;
	private Thread myThread;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bus_route_realtime);
		// A Route passed through the application parameter takes priority over intent extras. The
		// parameter is cleared after reading so a later launch can't pick it up. Only this path
		// supplies a segmentId.
		Object obj = SysApplication.getInstance().getParam();
		if (obj instanceof Route) {
			routeName = ((Route) obj).getRouteName();
			routeID = String.valueOf(((Route) obj).getRouteID());
			stationId = ((Route) obj).getStation().getStationID();
			segmentId = ((Route) obj).getSegmentID();
			SysApplication.getInstance().setParam(null);
		} else {
			routeName = getIntent().getExtras().getString("routeName");
			routeID = getIntent().getExtras().getString("routeID");
			stationId = getIntent().getExtras().getString("stationID");
		}
		TextView title = (TextView) findViewById(R.id.head_title);
		title.setText(routeName);
		title.setTextColor(getResources().getColor(R.color.darkYellow));
		expandView = (ExpandableListView) findViewById(R.id.route_list);
		expandView.setGroupIndicator(null);
		adapter = new RouteRealtimeAdatper(this, stations, listener);
		adapter.setRouteId(routeID);
		expandView.setAdapter(adapter);
		routeInfo = (TextView) findViewById(R.id.route_info);
		routePrice = (TextView) findViewById(R.id.route_price);
		rb_right = (RadioButton) findViewById(R.id.radio_right);
		rb_left = (RadioButton) findViewById(R.id.radio_left);
		rbGroup = (RadioGroup) findViewById(R.id.tab_group);
		rbGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int groubId) {
				stations.clear();
				// The polling thread runs only while flag is true. Results fetched for the previous
				// direction are dropped once the new direction is in place.
				// radio_left always maps to routes index 0 and radio_right to index 1. rb_right is
				// hidden when only one route came back.
				if (groubId == R.id.radio_left) {
					runRoute = routes.get(0);
				} else if (groubId == R.id.radio_right) {
					runRoute = routes.get(1);
				}
				// If the id matches neither button, runRoute keeps its previous value, so the
				// cleared list is refilled with the old direction.
				if (runRoute != null) {
					stations.addAll(runRoute.getStations());
					routeInfo.setText(runRoute.getFirstLastInfo());
					routePrice.setText("票价：" + runRoute.getPrice() + "元");
					segmentId = runRoute.getSegmentID();
				}

				// Group positions now refer to the new direction's stations, so every open group
				// is closed.
				for (int i = 0; i < adapter.getGroupCount(); i++) {
					if (expandView.isGroupExpanded(i)) {
						expandView.collapseGroup(i);// 关闭
					}
				}
				// directionSeq is bumped only after segmentId is updated, so the next loop request
				// carries both the new sequence and the new segment.
				flag = true;
				directionSeq++;
				adapter.setSegmentId(segmentId);
				adapter.notifyDataSetChanged();
			}
		});
		loadData(routeID);
		expandView
				.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
					@Override
					public void onGroupExpand(int groupPosition) {
						// Fetches live arrivals for just this station; the reply comes back to
						// handler as what 1, with the group position in arg1.
						getRealInfo(
								routeID,
								stations.get(groupPosition).getStationID(),
								groupPosition);
						// Keeps at most one station open at a time.
						for (int i = 0; i < adapter.getGroupCount(); i++) {
							if (i != groupPosition
									&& expandView.isGroupExpanded(i)) {
								expandView.collapseGroup(i);// 关闭
							}
						}
					}
				});

		// Actions for the menu by item position: map, news, timetable, share, favourite route,
		// feedback, tips.
		onItemListener = new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View view,
					int position, long arg3) {
				switch (position) {
				case 0:
					// The map screen gets the shown direction as "running" and the other one, if
					// it exists, as "stopping". With a single direction there is no "stopping"
					// entry.
					Map<String, Route> map = new HashMap<String, Route>();
					map.put("running", runRoute);
					for (Route r : routes) {
						if (r != runRoute) {
							map.put("stopping", r);
						}
					}
					SysApplication.getInstance().setParam(map);
					UIHelper.startActivity(RouteRealtime.this,
							MapRouteLine.class, null);
					break;
				case 1:
					Map<String, Object> params = new HashMap<String, Object>();
					params.put("routeID", routeID);
					params.put("stationID", stationId);
					UIHelper.startActivity(RouteRealtime.this,
							BusNewsActivity.class, params);
					popWin.dismiss();
					break;
				case 2:
					params = new HashMap<String, Object>();
					params.put("routeID", routeID);
					params.put("stationID", stationId);
					UIHelper.startActivity(RouteRealtime.this,
							BusTimeActivity.class, params);
					break;
				case 3:
					popWin.dismiss();
					shareDialog = UIHelper.shareDialog(RouteRealtime.this,
							new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									WindowManager windowManager = getWindowManager();
									View decorview = getWindow().getDecorView();
									ShareToSNS my_share = new ShareToSNS();
									int id = v.getId();
									if (id == R.id.share_title) {
										startActivity(Intent.createChooser(
												my_share.getIntentShareText("发送到编辑框的文本内容"), "分享"));
									} else if (id == R.id.share_pic) {
										startActivity(Intent
												.createChooser(
														my_share.getIntentSharePhoto(my_share
																.GetandSaveCurrentImage(
																		windowManager,
																		decorview)),
														"分享"));
									}
									shareDialog.cancel();
								}
							});
					break;
				case 4:
					if (runRoute == null)
						break;
					DatabaseUtil dbUtil = new DatabaseUtil(RouteRealtime.this);
					dbUtil.open();
					Route r = new Route();
					r.setSegmentID(runRoute.getSegmentID());
					r.setSegmentName(runRoute.getSegmentName());
					r.setRouteID(runRoute.getRouteID());
					r.setRouteName(runRoute.getRouteName());
					// insertRoute returning -1 is treated as "already stored". Any other value
					// counts as success and sends the collect broadcast.
					long isSuccess = dbUtil.insertRoute(r);
					if (isSuccess == -1) {
						showToast("该站点已经被收藏！");
					} else {
						Intent intent = new Intent("com.lingwu.zsgj.collect");
						sendBroadcast(intent);
						showToast("站点收藏成功！");
					}
					dbUtil.close();
					break;
				case 5:
					params = new HashMap<String, Object>();
					params.put("suggest", runRoute.getRouteName() + "车");
					UIHelper.startActivity(RouteRealtime.this,
							BusFeedBackActivity.class, params);
					break;
				case 6:
					params = new HashMap<String, Object>();
					params.put("res", R.array.tipsstationlist);
					UIHelper.startActivity(RouteRealtime.this,
							BusTipsActivity.class, params);
					break;
				}
			}
		};
	}

	/**
	 * Runs the network call off the main thread and reports to handler: what 0 with the route
	 * list, or what -1 with the AppException.
	 */
	public void loadData(final String routeId) {
		mDialog = UIHelper.progressDialog(this, "正在加载...");
		new Thread() {
			@Override
			public void run() {
				Message msg = new Message();

				try {
					Map<String, Object> params = new HashMap<String, Object>();
					params.put("RouteID", routeId);
					List<Route> list = ApiClient.getRouteList(params);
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
	 * Same pattern as loadData, but for one station. It reuses the dialog created by loadData when
	 * one exists.
	 */
	public void getRealInfo(final String routeId, final String stationId,
			final int position) {
		if (mDialog != null) {
			mDialog.show();
		} else {
			mDialog = UIHelper.progressDialog(this, "正在加载...");
		}
		new Thread() {
			@Override
			public void run() {
				Message msg = new Message();

				try {
					Map<String, Object> params = new HashMap<String, Object>();
					params.put("RouteID", routeId);
					params.put("StationID", stationId);
					List<StationRealtime> list = ApiClient.getStationReals(params);
					msg.what = 1;
					msg.obj = list;
					msg.arg1 = position;
				} catch (AppException e) {
					msg.what = -1;
					msg.obj = e;
				}
				handler.sendMessage(msg);
			}
		}.start();
	}

	Handler handler = new Handler() {
		@SuppressWarnings("unchecked")
		public void handleMessage(Message msg) {
			if (mDialog != null)
				mDialog.cancel();
			// Route list reply. A null list shows a toast, and in that case polling never starts.
			if (msg.what == 0) {
				List<Route> rs = (ArrayList<Route>) msg.obj;
				if (rs == null) {
					Toast.makeText(RouteRealtime.this, "暂无线路信息",
							Toast.LENGTH_SHORT).show();
				} else {
					findViewById(R.id.tab).setVisibility(View.VISIBLE);
					routes.addAll(rs);
					// One direction: show it directly and hide the right tab.
					if (routes.size() == 1) {
						runRoute = routes.get(0);
						routeInfo.setText(runRoute.getFirstLastInfo());
						routePrice.setText("票价：" + runRoute.getPrice() + "元");
						segmentId = runRoute.getSegmentID();
						stations.addAll(runRoute.getStations());
						adapter.notifyDataSetChanged();
						rb_left.setText(routes.get(0).getSegmentName());
						rb_right.setVisibility(View.GONE);
					} else if (routes.size() == 2) {
						// Two directions: if the segment passed in at launch is the second one,
						// checking rb_right fires the radio listener, which loads route 1.
						// Otherwise route 0 is loaded here.
						if (segmentId != null
								&& segmentId.equals(routes.get(1)
										.getSegmentID())) {
							rb_right.setChecked(true);
						} else {
							runRoute = routes.get(0);
							routeInfo.setText(runRoute.getFirstLastInfo());
							routePrice.setText("票价：" + runRoute.getPrice() + "元");
							segmentId = runRoute.getSegmentID();
							stations.addAll(runRoute.getStations());
							adapter.notifyDataSetChanged();
						}
						rb_left.setText(routes.get(0).getSegmentName());
						rb_right.setText(routes.get(1).getSegmentName());
					}	
					
					// Polling starts only now because it needs routeID and segmentId from the
					// loaded route.
					myThread = new Thread(loopRunnable);
					myThread.start();
					
					// When launched for a station, its group is expanded. That expansion also
					// calls onGroupExpand, which fetches its arrivals.
					if (stationId != null) {
						int flag = checkRoute(routes, rb_right);
						expandView.expandGroup(flag);
						expandView.setSelectedGroup(flag);
					}
					adapter.setSegmentId(runRoute.getSegmentID());
					adapter.notifyDataSetChanged();
				}
			} else if (msg.what == 1) {
				// arg1 carries the group position given to getRealInfo.
				List<StationRealtime> list = (ArrayList<StationRealtime>) msg.obj;
				stations.get(msg.arg1).setRealInfos(list);
				adapter.notifyDataSetChanged();
			} else {
				AppException app = (AppException) msg.obj;
				app.makeToast(RouteRealtime.this);
			}
		}
	};

	/**
	 * Loop control shared by the worker thread and the main thread, hence volatile. It is cleared
	 * by a refresh time of 0, by an AppException of type 1, and by onDestroy.
	 */
	volatile boolean flag = true;
	private int sleepTime = 0;
	/**
	 * Counter bumped on every direction change; each polling reply carries the value current when
	 * its request began.
	 */
	private volatile int directionSeq = 0;

	Handler loopHandler = new Handler() {
		public void handleMessage(Message msg) {
			// A stale direction reply is discarded before it can touch the new stations list.
			if (msg.what == 1 && msg.arg2 != directionSeq)
				return;
			if (msg.what == 1) {
				List<RStaRealInfo> rs = (ArrayList<RStaRealInfo>) msg.obj;
				// All counts are reset first, so stations missing from this reply show no buses.
				for (Station s : stations) {
					s.setArrNum(0);
					s.setStopNum(0);
				}
				for (RStaRealInfo r : rs) {
					// Each entry's getRunBusNum value is used as a position in stations. For
					// example, a value of 3 sets the expected-arrival and stopped counts on
					// stations.get(3) and marks it with news.
					int index = r.getRunBusNum();
					int arr = r.getExpArriveBusNum();
					stations.get(index).setArrNum(arr);
					int stop = r.getStopBusNum();
					stations.get(index).setStopNum(stop);
					stations.get(index).setNews(true);
				}
				adapter.notifyDataSetChanged();
				// A refresh time of 0 means one fetch only; the loop ends at its next check.
				if (SysApplication.user.getRefreshTime() == 0)
					flag = false;
				// The first request sleeps 0 ms. After the first reply every cycle waits the refresh
				// time the user set in the settings, in seconds.
				if (sleepTime == 0)
					sleepTime = SysApplication.user.getRefreshTime() * 1000;
			} else {
				AppException app = (AppException) msg.obj;
				// Type 1 errors stop polling. Other errors keep the loop retrying every 10
				// seconds.
				if (app.getType() == 1) {
					flag = false;
				}
				app.makeToast(RouteRealtime.this);
			}
			super.handleMessage(msg);
		}
	};

	/**
	 * Each cycle is fetch, sleep sleepTime, then post, so a reply reaches the UI only after the
	 * wait. After an error it posts at once and then pauses 10 s.
	 */
	Runnable loopRunnable = new Runnable() {
		public void run() {
			while (flag) {
				Message msg = new Message();
				// The sequence is captured before the request, so a reply that finishes after a
				// direction switch is recognised as stale.
				msg.arg2 = directionSeq;
				boolean failed = false;
				try {
					List<RStaRealInfo> rs = ApiClient.getRouteReals(routeID, segmentId);
					msg.what = 1;
					msg.obj = rs;
					// An interruption here still posts the message, because what and obj were
					// already set before the sleep.
					Thread.sleep(sleepTime);
				} catch (InterruptedException e) {
					e.printStackTrace();
				} catch (AppException e) {
					e.printStackTrace();
					msg.obj = e;
					msg.what = -1;
					failed = true;
				}
				loopHandler.sendMessage(msg);
				if (failed) {
					try {
						Thread.sleep(10000);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
			}
		}
	};

	/**
	 * Callbacks from buttons inside an expanded station row; groupPosition indexes the shown
	 * direction's stations.
	 */
	RouteRealtimeAdatper.ChildButtonListener listener = new RouteRealtimeAdatper.ChildButtonListener() {
		public void loadPai(String routeID, String stationID, String staName) {
			Intent intent = new Intent();
			intent.setClass(RouteRealtime.this, BusStopActivity.class);
			intent.putExtra("routeID", routeID);
			intent.putExtra("stationID", stationID);
			intent.putExtra("stationName", staName);

			startActivity(intent);
		}

		@Override
		public void collect(String stationID, int groupPosition) {
			DatabaseUtil dbUtil = new DatabaseUtil(RouteRealtime.this);
			dbUtil.open();
			Route r = new Route();
			// Reads the station from runRoute, not from the stations list. The two hold the same
			// order because stations is filled from runRoute.getStations().
			Station s = runRoute.getStations().get(groupPosition);
			r.setStation(s);
			r.setSegmentID(runRoute.getSegmentID());
			r.setSegmentName(runRoute.getSegmentName());
			r.setRouteID(runRoute.getRouteID());
			r.setRouteName(runRoute.getRouteName());
			// As with routes, -1 is taken to mean the station is already a favourite.
			long isSuccess = dbUtil.insertStation(r);
			if (isSuccess == -1) {
				Toast.makeText(RouteRealtime.this, "该站点已经被收藏！",
						Toast.LENGTH_SHORT).show();
			} else {
				Intent intent = new Intent("com.lingwu.zsgj.collect");
				sendBroadcast(intent);
				Toast.makeText(RouteRealtime.this, "站点收藏成功！",
						Toast.LENGTH_SHORT).show();
			}
			dbUtil.close();
		}

		@Override
		public void refresh(String stationID, int groupPosition) {
			getRealInfo(routeID, stationID, groupPosition);
		}

		@Override
		public void reminder(final String stationID) {
			// With no arrival service registered, a dialog collects the settings and starts
			// ArriveNoticeService for this station. Otherwise the user is asked whether to turn
			// the reminder off.
			if (SysApplication.getInstance().getArrService() == null) {
				UIHelper.reminderDialog(RouteRealtime.this, new ArriveNotice() {
					@Override
					public void open(int way, int distance, String openTime,
							String busName) {
						Intent intent = new Intent(RouteRealtime.this,
								ArriveNoticeService.class);
						intent.putExtra("routeId", routeID);
						intent.putExtra("stationId", stationID);
						intent.putExtra("busName", busName);
						intent.putExtra("preStaNum", distance);
						intent.putExtra("way", way);
						intent.putExtra("isRoute", true);
						intent.putExtra("title", runRoute.getRouteName());
						// An empty openTime becomes 0; otherwise the text is parsed as an integer,
						// so "5" gives 5.
						intent.putExtra("time",
								openTime.equals("") ? 0 : Integer
										.valueOf(openTime));
						startService(intent);
					}
				});
			} else {
				// 判断是否已经开启了服务 开启 ： 关闭
				UIHelper.showNoticeDialog(RouteRealtime.this, "确定要关闭提醒？");
			}
		}
	};

	@Override
	protected void onDestroy() {
		// Ends the polling loop at its next check; a thread asleep in the loop finishes that sleep
		// first.
		flag = false;
		super.onDestroy();
	}

	/**
	 * Finds the group index of the launch station. It scans route 0, then route 1, and the last
	 * match wins. A match in route 1 also checks rb_right, which switches the list to that
	 * direction. For example, a station at index 4 of route 0 and index 7 of route 1 gives 7 with
	 * the right tab checked. No match gives 0.
	 */
	public int checkRoute(List<Route> routes, RadioButton rb_right) {
		// This local is a group index and is separate from the polling field of the same name.
		int flag = 0;
		if (routes.size() == 1) {
			for (int i = 0; i < routes.get(0).getStations().size(); i++) {
				if (stationId.equals(routes.get(0).getStations().get(i)
						.getStationID())) {
					flag = i;
				}
			}
		} else {
			for (int i = 0; i < routes.get(0).getStations().size(); i++) {
				if (stationId.equals(routes.get(0).getStations().get(i)
						.getStationID())) {
					flag = i;
				}
			}
			for (int i = 0; i < routes.get(1).getStations().size(); i++) {
				if (stationId.equals(routes.get(1).getStations().get(i)
						.getStationID())) {
					flag = i;
					rb_right.setChecked(true);
				}
			}
		}
		return flag;
	}
}
