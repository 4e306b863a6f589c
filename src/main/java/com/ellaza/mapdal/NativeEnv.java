/*
 * Loads the native navigation core and drives it from Java. init strips the root path, calls
 * nativeInit, and tells the native side where each resource asset sits inside the APK. It then
 * starts the font, downloader, world and Navi helpers, and ticks the native loop every 20 ms. A
 * Timer thread only posts empty messages to a Handler, whose handleMessage calls native run()
 * under SyncObject while mInited is true. cleanup clears that flag first, stops the timer and then
 * tears down the native state. The mInited guard makes repeated init or cleanup calls do nothing.
 */
package com.ellaza.mapdal;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.os.Handler;
import android.os.Message;

import com.ellaza.navi.app.Navi;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class NativeEnv {
	private static final String TAG = "[NativeEnv]";
	/**
	 * Lock held around every call to the native loop, so any code that holds it keeps run() from
	 * executing meanwhile.
	 */
	public static Object SyncObject = new Object();
	private static boolean mInited = false;
	private static Handler mHandler = null;
	private static Timer mTimer = null;
	private static TimerTask mTimerTask = null;

	private static int mScreenHeight = 0;
	private static int mScreenWidth = 0;

	// 序列号
	private static String mSerialNumber = null;

	// Navi的实例
	private static Navi mNavi = null;

	private static String mAppRootDirectory = null;
	// 应用名称
	private static String mAppName = null;

	// 屏幕分辨率
	private static int mDpi = 0;

	static {
		// Runs once when the class loads, so the library is in place before any native method here
		// is called; a failed load throws UnsatisfiedLinkError.
		System.loadLibrary("mapbar_navicore");
	}

	// 更新资源文件
	private static void updateResFiles(Context context) {
		// Stays null if the package lookup fails, and is then passed to the native side as null.
		String ApkPathName = null;
		PackageManager packageManager = context.getPackageManager();
		try {
			ApplicationInfo applicationInfo = packageManager
					.getPackageInfo(context.getPackageName(), 0).applicationInfo;
			ApkPathName = applicationInfo.sourceDir;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		MapResFile[] list = null;
		AssetManager assetManager = context.getAssets();
		// Depth-first walk of the asset tree under "res", using lt as a stack. Any entry whose
		// name contains a dot is treated as a file, and the rest as directories to expand; e.g.
		// "res" holding "fonts" and "x.png" adds "res/x.png" to list2 and pushes "res/fonts".
		try {
			List<String> lt = new ArrayList<String>();
			List<String> list2 = new ArrayList<String>();
			lt.add("res");
			while (!lt.isEmpty()) {
				String s = lt.get(lt.size() - 1);
				lt.remove(lt.size() - 1);
				String[] list1 = assetManager.list(s);
				for (String string : list1) {
					String string2 = s + "/" + string;
					if (string.indexOf(".") >= 0) {
						list2.add(string2);
					} else {
						lt.add(string2);
					}
				}
			}
			int n = 0;
			// Sized for every candidate file, and n counts the slots actually filled.
			list = new MapResFile[list2.size()];

			for (String fn : list2) {
				AssetFileDescriptor afd;
				try {
					afd = assetManager.openFd(fn);
				} catch (IOException e) {
					// A compressed asset has no descriptor: it is left out, the rest are still listed.
					e.printStackTrace();
					continue;
				}
				list[n] = new MapResFile();
				list[n].fileName = fn;
				// The start offset and length locate the asset's bytes inside the APK file, so
				// native code can read them straight from ApkPathName.
				list[n].offset = afd.getStartOffset();
				list[n].length = afd.getLength();
				afd.close();
				++n;
			}
			// Trims the array to the n filled slots, so skipped assets leave no null entries
			// behind.
			list = Arrays.copyOf(list, n);
		} catch (IOException e) {
			e.printStackTrace();
		}
		nativeUpdateResFiles(ApkPathName, list);
	}

	private static void onNativeCrashed() {
		new RuntimeException(
				"Crashed here (Native trace should follow after the Java trace)")
				.printStackTrace();
	}

	public static void init(Context context, String rootPathName,
			String appName, int dpi) {
		if (!mInited) {
			// A trailing slash is dropped, so "/sdcard/app/" is stored as "/sdcard/app". The "cn"
			// folder and nativeInit still receive the path as given.
			if (rootPathName.endsWith("/")) {
				mAppRootDirectory = rootPathName.substring(0,
						rootPathName.length() - 1);
			} else {
				mAppRootDirectory = new String(rootPathName); // 应用根路径设置
			}
			mAppName = new String(appName);

			// 确保cn文件夹的存在
			File file = new File(rootPathName + "/cn");
			if (!file.exists())
				file.mkdirs();

			File dir = new File(mAppRootDirectory);
			// getRootDirectory then returns "", but nativeInit is still given the path that was
			// passed in.
			if (!dir.exists() || !dir.canWrite()) {
				// 路径不存在或不可写时设为空
				mAppRootDirectory = "";
			}

			mDpi = dpi;
			nativeInit(rootPathName, appName, dpi); // Init NaviCore
			// Runs after nativeInit, because it hands the resource list to the native side through
			// nativeUpdateResFiles.
			updateResFiles(context); // 更新资源文件

			// 初始化字体管理器
			GLFontImp.setContext(context);
			// 初始化URL下载器
			MapURLDownloader.init(context);

			// 不使用NaviCore自带的网络接口
			MapURLDownloader.enableNaviCoreNet(false);

			// 初始化世界
			WorldManager worldManager = WorldManager.getInstance();
			worldManager.init();

			// 初始Navi实例
			mNavi = new Navi(context);

			// 构建runnable loop
			// ///////////////////////////////////////////////////////////////////////////
			mHandler = new Handler() {
				@Override
				public void handleMessage(Message msg) {
					synchronized (SyncObject) {
						// Ticks still queued after cleanup find mInited false and skip the native
						// loop.
						if (mInited)
							run(); // Run NaviCore's loop
					}
				}
			};

			mTimer = new Timer();
			mTimerTask = new TimerTask() {
				@Override
				public void run() {
					mHandler.sendEmptyMessage(0);
				}
			};
			// The first tick comes after 20 ms and then one every 20 ms, about 50 per second.
			mTimer.schedule(mTimerTask, 20, 20);
			// ///////////////////////////////////////////////////////////////////////////

			mInited = true;
		}
	}

	public static void cleanup() {
		if (mInited) {
			// Cleared before anything is torn down, so pending handler messages stop calling run()
			// before nativeCleanup frees the native state.
			mInited = false;
			mTimerTask.cancel();
			mTimer.cancel();
			mTimerTask = null;
			mTimer = null;
			mHandler = null;

			WorldManager worldManager = WorldManager.getInstance();
			worldManager.cleanup();

			MapURLDownloader.cleanup();

			nativeCleanup();
		}
	}

	public static boolean isInited() {
		return mInited;
	}

	// 设置程序的序列号
	public static void setSerialNumber(String serialNumber) {
		mSerialNumber = serialNumber;
	}

	// 获取程序的序列号
	public static String getSerialNumber() {
		return mSerialNumber;
	}

	// 检查序列号是否合法
	public static boolean check(String prefix) throws Exception {
		// Returns false until init has created the Navi instance. After that it passes along the
		// stored serial number, which is null if setSerialNumber was never called.
		if (mNavi != null) {
			return mNavi.check(mSerialNumber, prefix);
		} else {
			return false;
		}
	}

	// native函数
	// ///////////////////////////////////////////////////////////////////////////////////////////////
	private static native void nativeInit(String rootPathName, String appName,
			int dpi);

	private static native void nativeCleanup();

	private static native void run();

	private static native void nativeUpdateResFiles(String apkPathName,
			MapResFile[] list);

	private static native String getImagePostfix();

	public static native boolean invokeCallback(int cmd, long oriHandle,
			String strUrl, byte[] protoBuffer, long buflen);

	// ///////////////////////////////////////////////////////////////////////////////////////////////

	// 获取应用服根路径
	public static String getRootDirectory() {
		return mAppRootDirectory;
	}

	// 获取应用名称
	public static String getAppName() {
		return mAppName;
	}

	// 获取屏幕分辨率
	public static int getDpi() {
		return mDpi;
	}

	// 是否使用naviCore的网络访问
	public static void useNaviCoreNet(boolean use) {
	}
}
