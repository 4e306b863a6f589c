package com.beldetec.util;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

/**
 * The one checked exception of the bus, price and public-info parts. It records what kind of
 * failure it wraps, so a handler can show a matching toast and decide whether to keep polling.
 */
public class AppException extends Exception {

	/** The request could not be sent or its reply not read. */
	public static final int TYPE_NETWORK = 0;
	/**
	 * A reply could not be read as the expected JSON. The polling screens stop on this type,
	 * because asking again returns the same reply.
	 */
	public static final int TYPE_JSON = 1;
	/** A trip-planning reply could not be read as XML. */
	public static final int TYPE_XML = 2;

	private static Thread.UncaughtExceptionHandler appExceptionHandler;

	private int type;

	private AppException(int type, Exception e) {
		super(e);
		this.type = type;
	}

	public static AppException network(Exception e) {
		return new AppException(TYPE_NETWORK, e);
	}

	public static AppException json(Exception e) {
		return new AppException(TYPE_JSON, e);
	}

	public static AppException xml(Exception e) {
		return new AppException(TYPE_XML, e);
	}

	public int getType() {
		return type;
	}

	/**
	 * Shows a short toast naming the kind of failure. Must be called on the main thread.
	 */
	public void makeToast(Context ctx) {
		switch (type) {
		case TYPE_NETWORK:
			Toast.makeText(ctx, "网络连接失败，请检查网络设置", Toast.LENGTH_SHORT).show();
			break;
		case TYPE_JSON:
			Toast.makeText(ctx, "数据解析异常", Toast.LENGTH_SHORT).show();
			break;
		case TYPE_XML:
			Toast.makeText(ctx, "换乘数据解析异常", Toast.LENGTH_SHORT).show();
			break;
		}
	}

	/**
	 * One handler for the whole process. It logs the crash with its thread and hands it on to the
	 * handler that was the default when it was first asked for, so the platform still ends the
	 * process as before. Asking again returns the same handler, so it never wraps itself.
	 */
	public static synchronized Thread.UncaughtExceptionHandler getAppExceptionHandler() {
		if (appExceptionHandler == null) {
			final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
			appExceptionHandler = new Thread.UncaughtExceptionHandler() {
				public void uncaughtException(Thread thread, Throwable ex) {
					Log.e("AppException", "uncaught in thread " + thread.getName(), ex);
					if (previous != null) {
						previous.uncaughtException(thread, ex);
					}
				}
			};
		}
		return appExceptionHandler;
	}
}
