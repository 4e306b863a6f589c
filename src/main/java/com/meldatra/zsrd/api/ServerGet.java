/*
 * Sends GET and POST requests to full URLs through the xUtils HttpManager, and passes each result,
 * together with the caller's code and obj, to an HttpRequestCallBack. COOKIE holds the session.
 * Login requests skip the Cookie header and, on success, copy JSESSIONID from the library's
 * DbCookieStore into COOKIE; other requests send it back through cookie2String. LWHttpUtil reads
 * the same map, so a login through either class serves both. Unlike LWHttpUtil, this class uses
 * URLs exactly as given and adds no version parameter.
 */
package com.meldatra.zsrd.api;

import com.meldatra.zsrd.utils.LWFileUtil;

import java.io.File;
import java.net.HttpCookie;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.xutils.HttpManager;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.http.cookie.DbCookieStore;
import org.xutils.x;

public class ServerGet {
	
	/**
	 * Connect timeout in milliseconds (30 seconds), applied by every request method here.
	 */
	private final static int TIMEOUT = 30000;
	
	/**
	 * Package-private and static: the single session store, which LWHttpUtil also references.
	 */
	static HashMap<String, String> COOKIE = new HashMap<>();
	/**
	 * Returns an empty string when COOKIE is empty; otherwise it returns text like JSESSIONID=abc;
	 * for the Cookie header.
	 */
	public static String cookie2String() {
		String retn = "";
		for (String key: COOKIE.keySet())
			retn = key+"="+COOKIE.get(key)+";";
		return retn;
	}
	
	/**
	 * GET with no body; isLogin decides whether the stored cookie is sent or a new JSESSIONID is
	 * captured.
	 */
	public static  void open(String url, final int code, final boolean isLogin, final HttpRequestCallBack callback, final Object obj) {
		HttpManager http = x.http();
		RequestParams requestParams = new RequestParams(url);
		requestParams.setCacheMaxAge(0);
		requestParams.setConnectTimeout(TIMEOUT);
		if (!isLogin) {
			requestParams.setHeader("Cookie", cookie2String());
		}

		http.get(requestParams, new Callback.CommonCallback<String>() {
			@Override
			public void onSuccess(String s) {
				// For login requests only, the JSESSIONID found in the cookie store replaces any
				// earlier value in COOKIE before the callback runs, so code in onSuccess can
				// already make session requests.
				if (isLogin) {
					DbCookieStore instance = DbCookieStore.INSTANCE;
					List<HttpCookie> cookies = instance.getCookies();
					for (int i=0;i<cookies.size();i++) {
						HttpCookie cookie = cookies.get(i);
						if (cookie.getName()!=null&&cookie.getName().equals("JSESSIONID"))
							COOKIE.put("JSESSIONID", cookie.getValue());
					}
				}
				callback.onSuccess(s, code, obj);
			}

			@Override
			public void onError(Throwable throwable, boolean b) {
				// The error text is the throwable's message and can be null.
				callback.onFail(throwable.getMessage(), code, obj);
			}

			@Override
			public void onCancelled(CancelledException e) {
			}

			@Override
			public void onFinished() {
				callback.onFinish(code);
			}
		});
	}
	/**
	 * POST with form fields from map and, when files is non-null, multipart parts named file0,
	 * file1 and so on; a null map or files list is skipped.
	 */
	public static  void open(String url, final int code, HashMap<String, String> map, ArrayList<File> files, final boolean isLogin, final HttpRequestCallBack callback, final Object obj) {
		HttpManager http = x.http();
		RequestParams requestParams = new RequestParams(url);
		requestParams.setCacheMaxAge(0);
		requestParams.setConnectTimeout(TIMEOUT);
		if (!isLogin) {
			requestParams.setHeader("Cookie", cookie2String());
		}
		if (map!=null){
			for (String key: map.keySet())
				requestParams.addBodyParameter(key, map.get(key));
		}
		if (files!=null) {
			requestParams.setMultipart(true);
			for (int i=0;i<files.size();i++)
				requestParams.addBodyParameter("file"+i, LWFileUtil.scal(files.get(i)));
		}
		http.post(requestParams, new Callback.CommonCallback<String>() {
			@Override
			public void onSuccess(String s) {
				if (isLogin) {
					DbCookieStore instance = DbCookieStore.INSTANCE;
					List<HttpCookie> cookies = instance.getCookies();
					for (int i=0;i<cookies.size();i++) {
						HttpCookie cookie = cookies.get(i);
						if (cookie.getName()!=null&&cookie.getName().equals("JSESSIONID"))
							COOKIE.put("JSESSIONID", cookie.getValue());
					}
					
				}
				callback.onSuccess(s, code, obj);
			}

			@Override
			public void onError(Throwable throwable, boolean b) {
				callback.onFail(throwable.getMessage(), code, obj);
			}

			@Override
			public void onCancelled(CancelledException e) {
				System.out.println("");
			}

			@Override
			public void onFinished() {
				callback.onFinish(code);
			}
		});
	}
	
	/**
	 * Multipart POST for grouped attachments: every file in group i is sent under the same field
	 * name attach_(i+1). For example, groups [a, b] and [c] produce attach_1=a, attach_1=b and
	 * attach_2=c.
	 */
	public static void open_file(String url, final int code, HashMap<String, String> map, List<List<File>> files, final boolean isLogin, final HttpRequestCallBack callback, final Object obj) {
		HttpManager http = x.http();
		RequestParams requestParams = new RequestParams(url);
		requestParams.setCacheMaxAge(0);
		requestParams.setConnectTimeout(TIMEOUT);
		if (!isLogin) {
			requestParams.setHeader("Cookie", cookie2String());
		}
		if (map!=null) {
			for (String key: map.keySet())
				requestParams.addBodyParameter(key, map.get(key));
		}
		if (files!=null) {
			// Multipart is turned on whenever files is non-null, even if every group is empty.
			requestParams.setMultipart(true);
			for (int i=0;i<files.size();i++) {
				for (int j=0;j<files.get(i).size();j++)
					requestParams.addBodyParameter("attach_"+(i+1), LWFileUtil.scal(files.get(i).get(j)));
			}
		}
		http.post(requestParams, new Callback.CommonCallback<String>() {
			@Override
			public void onSuccess(String s) {
				if (isLogin) {
					DbCookieStore instance = DbCookieStore.INSTANCE;
					List<HttpCookie> cookies = instance.getCookies();
					for (int i=0;i<cookies.size();i++) {
						HttpCookie cookie = cookies.get(i);
						if (cookie.getName()!=null&&cookie.getName().equals("JSESSIONID"))
							COOKIE.put("JSESSIONID", cookie.getValue());
					}
					
				}
				callback.onSuccess(s, code, obj);
			}

			@Override
			public void onError(Throwable throwable, boolean b) {
				callback.onFail(throwable.getMessage(), code, obj);
			}

			@Override
			public void onCancelled(CancelledException e) {
				System.out.println("");
			}

			@Override
			public void onFinished() {
				callback.onFinish(code);
			}
		});
	}

	/**
	 * POST that uses the given charset and always sends the stored cookie; it has no login flag
	 * and never updates COOKIE.
	 */
	public static  void open(String url, final int code, HashMap<String, String> map, final HttpRequestCallBack callback, final Object obj, String charset) {
		HttpManager http = x.http();
		RequestParams requestParams = new RequestParams(url);
		requestParams.setCacheMaxAge(0);
		requestParams.setCharset(charset);
		requestParams.setConnectTimeout(TIMEOUT);
		requestParams.setHeader("Cookie", cookie2String());
		if (map!=null){
			for (String key: map.keySet())
				requestParams.addBodyParameter(key, map.get(key));
		}
		http.post(requestParams, new Callback.CommonCallback<String>() {
			@Override
			public void onSuccess(String s) {
				callback.onSuccess(s, code, obj);
			}

			@Override
			public void onError(Throwable throwable, boolean b) {
				callback.onFail(throwable.getMessage(), code, obj);
			}

			@Override
			public void onCancelled(CancelledException e) {
			}

			@Override
			public void onFinished() {
				callback.onFinish(code);
			}
		});
	}
	/**
	 * Callback used by every method here; obj comes back unchanged so the caller can tie a result
	 * to its own context, while onFinish receives only the code.
	 */
	public interface HttpRequestCallBack {
		void onSuccess(String result, int code, Object obj);
		void onFail(String err, int code, Object obj);
		void onFinish(int code);
	}
	
}
