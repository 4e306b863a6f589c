/*
 * Process-wide application object that holds shared state in fields, loads the stored user
 * settings and runs a background news feed that is rebroadcast to the UI. onCreate records the
 * instance, initialises xUtils, loads the user record, then starts a thread that polls the news
 * API every 20 seconds and posts each result to a Handler. On the first successful result, that
 * Handler fills newsList and starts a second thread, which broadcasts one news item every 3
 * seconds. Activities register through addActivity so the stack helpers can finish groups of them
 * or the whole app.
 */
package com.beldetec;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;

import com.meldatra.zsgj.ArriveNoticeService;
import com.meldatra.zsgj.BusActivity;
import com.meldatra.zsgj.BusGuidActivity;
import com.meldatra.zsgj.BusMoreActivity;
import com.meldatra.zsgj.BusRoundActivity;
import com.meldatra.zsgj.BusSearchActivity;
import com.meldatra.zsgj.api.ApiClient;
import com.beldetec.entity.BusNews;
import com.beldetec.entity.Msg_WebContent;
import com.beldetec.entity.PriceAdmin;
import com.beldetec.entity.SmkInfo;
import com.beldetec.entity.SystemUserInfo;
import com.beldetec.entity.UserInfo;
import com.beldetec.util.AppException;
import com.beldetec.util.DatabaseUtil;

import org.xutils.x;

import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

public class SysApplication extends Application {
	/**
	 * Broadcast action names; UPDATE_TITLE_NEWS is sent by the rotation thread in loadNews with
	 * the extras news_title, content and date.
	 */
	public static final String UPDATE_COLLECT = "com.lingwu.zsgj.collect";
	public static final String UPDATE_TITLE_NEWS = "com.lingwu.zsgj.titlenews";
	public static final String GUID_UPDATE_COLLECT = "com.lingwu.zsgj.guidcollect";

	public static final String UPDATE_ZSJY = "com.lingwu.zsgj";

	public static final int LISTVIEW_DATA_FULL = 0;
	public static final int LISTVIEW_DATA_MORE = 1;
	public static final int LISTVIEW_ACTION_REFRESH = 2;
	public static final int LISTVIEW_ACTION_LOADING = 3;

	public static final int NETTYPE_WIFI = 0x01;
	public static final int NETTYPE_CMWAP = 0x02;
	public static final int NETTYPE_CMNET = 0x03;

	public List<PriceAdmin> priceList = null;

	/**
	 * Index of the news item last broadcast; it starts at -1 so the first tick moves it to 0.
	 */
	public static int newsIndex = -1;
	public static List<BusNews> newsList = null;
	public static List<Msg_WebContent> list;
	private static SysApplication mInstance = null;

	public static String initPath;
	/**
	 * Static, so the instance getter and setter below share one value across every SysApplication
	 * object.
	 */
	private static String accountId12345;

	public static SysApplication instance;
	private boolean isLogin = false;
	private String userId = "";

	public static UserInfo user;

	public static SmkInfo smkInfo;

	public static SmkInfo getSmkInfo() {
		return smkInfo;
	}

	public static void setSmkInfo(SmkInfo info) {
		smkInfo = info;
	}

	public String getAccountId12345() {
		return accountId12345;
	}

	public void setAccountId12345(String accountIdparam) {
		accountId12345 = accountIdparam;
	}

	public List<PriceAdmin> getPriceList() {
		return priceList;
	}

	public void setPriceList(List<PriceAdmin> priceList) {
		this.priceList = priceList;
	}


	public List<Msg_WebContent> getList() {
		return list;
	}

	public static void setList(List<Msg_WebContent> listmsg) {
		list = listmsg;
	}

	public static final String KEY = "YOUR_KEY";
	public static final String API_KEY = "YOUR_API_KEY";
	public static final String SECRET_KEY = "YOUR_SECRET_KEY";



	public static String DEVICE_ID;

	@Override
	public void onCreate() {
		super.onCreate();
		// Both static references point at the running application before anything else reads them.
		instance = mInstance = this;
		x.Ext.init(this);
		loadUserInfo();
		loadNews();

		TelephonyManager tm = (TelephonyManager) this.getSystemService(Context.TELEPHONY_SERVICE);
		// The device id is read once at startup and kept in the static DEVICE_ID.
		DEVICE_ID = tm.getDeviceId();
		Thread.setDefaultUncaughtExceptionHandler(AppException.getAppExceptionHandler());


	}

	/**
	 * Returns the instance set in onCreate; only when onCreate has not run yet does it build a new
	 * object with plain new.
	 */
	public static synchronized SysApplication getInstance() {
		if (instance == null)
			instance = new SysApplication();
		return instance;
	}

	public PackageInfo getPackageInfo() {
		PackageInfo info = null;
		try {
			info = getPackageManager().getPackageInfo(getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace(System.err);
		}
		// Callers always get a non-null PackageInfo; on NameNotFoundException it is an empty one
		// with default fields.
		if (info == null)
			info = new PackageInfo();
		return info;
	}


	/**
	 * Registry of live activities, newest last; it is created lazily by addActivity, so
	 * finishActivity, currentActivity and the loops below need at least one earlier addActivity
	 * call.
	 */
	public Stack<Activity> mList = null;

	public void addActivity(Activity activity) {

		if (mList == null) {
			mList = new Stack<Activity>();
		}
		mList.add(activity);
	}

	public void finishActivity(Activity activity) {
		if (activity != null) {

			// Removed from the registry before finishing so later loops no longer see it.
			mList.remove(activity);
			activity.finish();

		}
	}

	public Activity currentActivity() {
		// lastElement throws NoSuchElementException when the stack is empty.
		return mList.lastElement();
	}

	public void finishBusActivity() {
		Class<?> father = BusActivity.class;
		// Walks from the top down to index 1, so removals inside finishActivity never shift an
		// index still to be visited; the bottom activity at index 0 is not examined. Example: size
		// 4 visits 3, 2, 1.
		for (int i = mList.size() - 1; i > 0; i--) {
			Activity activity = mList.get(i);
			if (father.isAssignableFrom(activity.getClass()))
				finishActivity(activity);
		}
	}

	public void backToHome() {
		Class<?> father = BusActivity.class;
		for (int i = mList.size() - 1; i > 0; i--) {
			Activity activity = mList.get(i);
			// Same walk as finishBusActivity, but BusActivity subclasses that are
			// BusSearchActivity, BusGuidActivity, BusRoundActivity or BusMoreActivity are kept.
			if (father.isAssignableFrom(activity.getClass()))
				if (!(activity instanceof BusSearchActivity || activity instanceof BusGuidActivity
						|| activity instanceof BusRoundActivity || activity instanceof BusMoreActivity))
					finishActivity(activity);
		}
	}

	public void exit() {
		try {
			// If mList is null, the NullPointerException is caught below and the finally block
			// still runs.
			for (Activity activity : mList) {
				if (activity != null) {
					activity.finish();
				}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			// Stops the arrival-notice service if one was registered through setArrService, then
			// ends the process even when finishing failed.
			if (arrService != null) {
				arrService.stopSelf();
			}
			System.exit(0);
		}
	}


	@Override
	public void onLowMemory() {
		super.onLowMemory();
		System.gc();

	}

	public Object param;

	public Object getParam() {
		return param;
	}

	public void setParam(Object param) {
		this.param = param;
	}

	public SystemUserInfo userInfo;
	public ArriveNoticeService arrService = null;

	public ArriveNoticeService getArrService() {
		return arrService;
	}

	public void setArrService(ArriveNoticeService arrService) {
		this.arrService = arrService;
	}

	public void loadUserInfo() {
		// The database is opened only for this read and closed right after it.
		DatabaseUtil dbUtil = new DatabaseUtil(getApplicationContext());
		dbUtil.open();
		user = dbUtil.getUserInfo();
		dbUtil.close();
		// No stored record means defaults: the second setOpenMusic call wins, so music ends up on,
		// with round 2500 and refresh time 10.
		if (user == null) {
			user = new UserInfo();
			user.setOpenMusic(false);
			user.setOpenMusic(true);
			user.setRound(2500);
			user.setRefreshTime(10);
		}
	}

	public void updateUserInfo() {
		// Writes the static user back; it relies on loadUserInfo having set it, which onCreate
		// does.
		DatabaseUtil dbUtil = new DatabaseUtil(this);
		dbUtil.open();
		dbUtil.updateUserinfo(user);
		dbUtil.close();
	}

	public Bitmap getZoom_bitmap() {
		return Zoom_bitmap;
	}

	public void setZoom_bitmap(Bitmap zoom_bitmap) {
		Zoom_bitmap = zoom_bitmap;
	}

	private void loadNews() {

		// Created on the thread that runs onCreate, so handleMessage runs on that thread and all
		// replacements of newsList happen there.
		final Handler handler = new Handler() {
			public void handleMessage(Message msg) {
				// what 1 carries a List<BusNews>; any other value carries an AppException that is
				// shown as a toast.
				if (msg.what == 1) {
					// Only the result that arrives while newsList is still null creates the list
					// and starts the rotation thread; later results just swap the list contents.
					if (newsList == null) {
						newsList = new ArrayList<BusNews>();
						newsList.addAll((ArrayList<BusNews>) msg.obj);
						// Broadcasts the next news title every 3 seconds, cycling through the list
						new Thread() {
							public void run() {
								while (true) {
									try {
										// Locking on newsList keeps the index step and the three
										// reads consistent with the replacement in the else branch
										// below.
										synchronized (newsList) {
											if (!newsList.isEmpty()) {
												// Cycles the index: with 3 items it goes -1, 0, 1,
												// 2, 0, and so on; if the list shrinks, an index
												// past the end is reset to 0 on the next tick.
												if (newsIndex < newsList.size() - 1)
													newsIndex++;
												else
													newsIndex = 0;
												Intent intent = new Intent(UPDATE_TITLE_NEWS);
												intent.putExtra("news_title", newsList.get(newsIndex).getTitle());
												intent.putExtra("content", newsList.get(newsIndex).getContent());
												intent.putExtra("date", newsList.get(newsIndex).getDate());
												sendBroadcast(intent);
											}
										}
										// The sleep sits outside the lock so the handler can
										// replace the list in between ticks.
										sleep(3000);
									} catch (InterruptedException e) {
										e.printStackTrace();
									}
								}
							};
						}.start();
					} else {
						// Clear and refill happen under the same lock, so the rotation thread
						// never sees a half-filled list.
						synchronized (newsList) {
							newsList.clear();
							newsList.addAll((ArrayList<BusNews>) msg.obj);
						}
					}
				} else {
					AppException app = (AppException) msg.obj;
					app.makeToast(getApplicationContext());
				}
			}
		};
		// Polls the news list every 20 seconds
		new Thread() {
			public void run() {
				while (true) {
					Message msg = new Message();
					try {
						// The saved "RealeaseTime" value, or the default when none is stored, is
						// sent with the request.
						String releaseDate = getApplicationContext().getSharedPreferences("share", MODE_PRIVATE)
								.getString("RealeaseTime", "");
						// This local newsList hides the static field; results reach the static
						// list only through the handler.
						List<BusNews> newsList = ApiClient.getNewsList(releaseDate);
						msg.what = 1;
						msg.obj = newsList;
					} catch (AppException e) {
						e.printStackTrace();
						msg.what = -1;
						msg.obj = e;
					}
					// Each poll sends exactly one message, success or error, and then waits 20
					// seconds.
					handler.sendMessage(msg);
					try {
						sleep(20000);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
			};
		}.start();
	}



	public boolean isNetworkConnected() {
		ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo ni = cm.getActiveNetworkInfo();
		// No active network gives false; a connecting network counts as connected.
		return ni != null && ni.isConnectedOrConnecting();
	}

	public boolean isLogin() {
		return isLogin;
	}

	public String getUserId_2() {
		return userId;
	}

	private Bitmap Zoom_bitmap;

}
