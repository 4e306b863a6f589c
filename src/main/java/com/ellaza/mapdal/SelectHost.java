/*
 * Picks a host by pinging each candidate on its own background thread and keeping the one with the
 * lowest average round-trip time. Its index is saved in SharedPreferences under the given tag. The
 * constructor reads a stored index into mCurrentHost, starts the pings, and at once copies
 * mCurrentHost into the selected host. So the selection is the stored choice, or the pick of any
 * ping thread that has already finished. Later ping results update mCurrentHost and the saved
 * index, but not mSelectedHost.
 */
package com.ellaza.mapdal;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.BufferedReader;
import java.io.InputStreamReader;

/**
 * @ClassName: SelectHost
 * @Description:主机选择器
 * 
 */
public class SelectHost {
	private static final String TAG = "[SelectHost]";
	private String mSelectedHost = null;
	private String mSelectedIp = null;
	private String mCurrentHost = null;
	private String mCurrentIp = null;
	private String[] mHosts = null;
	private String mTag = null;
	private SharedPreferences mSharedPreferences = null;
	/**
	 * Best average ping time seen so far, in milliseconds; it starts high so the first valid
	 * average always wins.
	 */
	private double mCost = 100000.0;

	// 构造函数
	public SelectHost(Context context, String tag, String defaultHost,
			String[] hosts) {
		// 保存Host的tag
		mTag = tag;
		// 保存Host列表
		mHosts = hosts;
		// 保存默认的Host
		mSelectedHost = defaultHost;

		// Any exception, such as one from a null hosts array, is swallowed and leaves the default
		// host selected.
		try {
			mSharedPreferences = context.getSharedPreferences(tag,
					Context.MODE_PRIVATE);
			if (mSharedPreferences != null) {
				// A missing key yields 0, so with nothing stored mCurrentHost becomes mHosts[0].
				int hostIndex = mSharedPreferences.getInt("index", 0);
				if (hostIndex < mHosts.length) {
					mCurrentHost = mHosts[hostIndex];

				}
			}

			for (int i = 0; i < mHosts.length; i++) {
				// 执行ping操作
				pingHost(mHosts[i], i);
			}

			// Locks the default host string object, the same reference the getters lock on; a null
			// defaultHost throws here, the catch below swallows it, and the stored choice is not
			// copied.
			synchronized (mSelectedHost) {
				if (mCurrentHost != null) {
					mSelectedHost = mCurrentHost;
					mSelectedIp = mCurrentIp;
				}
			}
		} catch (Exception e) {
		}
	}

	// 在后台线程ping主机，平均耗时更短时保存该主机
	private void pingHost(final String host, final int index) {
		new Thread(new Runnable() {
			public void run() {
				Process p = null;
				try {
					p = Runtime.getRuntime().exec(
							"ping -c 5 " + host.replace("http://", ""));
					BufferedReader buf = new BufferedReader(
							new InputStreamReader(p.getInputStream()), 1024);
					// The first output line is read and not parsed.
					String str = buf.readLine();
					int i = 0;
					String ip = null;
					int pipos = 0;
					int invalidCount = 0;
					double pvalue = 0;
					// Reads up to five further lines. Text between "time=" and "ms" is added to
					// the sum, so "time=23.4 ms" adds 23.4, and invalidCount counts the times
					// parsed. Text between "from" and ":" becomes the ip.
					while (str != null && i < 5) {
						str = buf.readLine();
						pipos = str.indexOf("time=");
						if (pipos > 0) {
							int nextpos = str.indexOf("ms", pipos);
							if (nextpos > 0) {
								try {
									double pv = Double.parseDouble(str
											.substring(pipos + 5, nextpos)
											.trim());
									pvalue += pv;
									invalidCount++;
								} catch (Exception e2) {

								}
							}

						}
						pipos = str.indexOf("from");
						if (pipos > 0) {
							int nextpos = str.indexOf(":", pipos);
							if (nextpos > 0) {
								try {
									ip = str.substring(pipos + 4, nextpos)
											.trim();
								} catch (Exception e2) {

								}
							}
						}

						i++;
						// Once more than two times are parsed, the running average is checked
						// after every line; e.g. 20, 30 and 40 ms give 30 on the third reply, and
						// later replies can lower it again.
						if (invalidCount > 2) {
							double cost = pvalue / invalidCount;
							// Same monitor as the synchronized setHostToSharedPreferences, so the
							// compare and the save happen together across ping threads.
							synchronized (SelectHost.this) {
								if (cost < mCost) {
									mCost = cost;
									setHostToSharedPreferences(host, ip, index);
								}
							}
						}
					}
				} catch (Exception e) {
				} finally {
					if (p != null) {
						// destroy the process
						try {
							// Destroyed in finally, so the ping process ends even when parsing
							// stops early or throws.
							p.destroy();
						} catch (Throwable e2) {
						}
					}
				}
			}
		}).start();
	}

	// 保存到Preferences
	private synchronized void setHostToSharedPreferences(String host, String ip,
			int index) {
		// Only the index is saved; the ip lives in memory, and commit writes synchronously on the
		// ping thread.
		mCurrentHost = host;
		mCurrentIp = ip;
		if (mSharedPreferences != null) {
			SharedPreferences.Editor editor = mSharedPreferences.edit();
			editor.putInt("index", index);
			editor.commit();
		}
	}

	public String getSelectedHost() {
		synchronized (mSelectedHost) {
			return mSelectedHost;
		}
	}

	public String getSelectedIp() {
		synchronized (mSelectedHost) {
			return mSelectedIp;
		}
	}

	public String getTag() {
		return mTag;
	}
}
