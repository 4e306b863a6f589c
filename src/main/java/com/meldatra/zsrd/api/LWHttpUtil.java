/*
 * Sends GET, form POST, multipart POST and file-download requests through the xUtils HttpManager,
 * and reports each outcome to a caller-supplied callback together with the caller's request code.
 * Every request carries a version parameter taken from currentVersion. Requests not flagged as
 * login send the stored session cookie. A successful login request instead copies JSESSIONID from
 * the library's DbCookieStore into the map shared with ServerGet, so a login call must complete
 * before later calls can carry the session. Downloads go to a temp folder, each under a name
 * derived from the MD5 hash of its URL.
 */
package com.meldatra.zsrd.api;

import com.meldatra.zsrd.URLs;
import com.meldatra.zsrd.GlobalConstant;
import com.meldatra.zsrd.utils.LWFileUtil;
import com.cytavio.mobile.data.Md5;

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

public class LWHttpUtil {
	
	/**
	 * Connect timeout in milliseconds (30 seconds), applied only by the first two open overloads.
	 */
	private final static int CONNECTTIMEOUT = 30000;

	/**
	 * Folder for downloaded files; downLoad and downLoad_ create it, including any missing
	 * parents, on first use.
	 */
	private final static String TEMP_SRC = GlobalConstant.FOLDER + "/ApiTemp/";
	/**
	 * Sent as the version body parameter on every request from this class; it is public and
	 * mutable, so each call sends whatever value is set at that moment.
	 */
	public static int currentVersion = 0;

	// the login session: the same cookies ServerGet keeps
	private static HashMap<String, String> COOKIE = ServerGet.COOKIE;
	/**
	 * Builds the Cookie header value from COOKIE. The shown code stores only the JSESSIONID key,
	 * so after a login the result reads like JSESSIONID=abc; and before one it is an empty string.
	 */
	public static String cookie2String() {
		String retn = "";
		for (String key: COOKIE.keySet())
			retn = key+"="+COOKIE.get(key)+";";
		return retn;
	}
	//无上传文件
	public static void open(final String url, final int code, final boolean isLogin, final HttpRequestCallBack callback) {
		HttpManager http = x.http();
		// URLs that start with http are used unchanged; anything else, for example user/info, is
		// appended to URLs.URL_API_HOST.
		RequestParams requestParams = (url.startsWith("http"))?new RequestParams(url):new RequestParams(URLs.URL_API_HOST+url);//注意：Uri 解析
		// A login request sends no Cookie header, so no earlier session is presented while a new
		// one is being obtained.
		if (!isLogin) {
			requestParams.setHeader("Cookie", cookie2String());
		}
		requestParams.addBodyParameter("version", ""+currentVersion);
		requestParams.setConnectTimeout(CONNECTTIMEOUT);
		http.get(requestParams, new Callback.CommonCallback<String>() {
			@Override
			public void onSuccess(String s) {
				// Runs only for login requests: it scans the library's cookie store and keeps the
				// JSESSIONID value so later non-login requests send it; if several cookies match,
				// the last one wins.
				if (isLogin) {
					DbCookieStore instance = DbCookieStore.INSTANCE;
					List<HttpCookie> cookies = instance.getCookies();
					for (int i=0;i<cookies.size();i++) {
						HttpCookie cookie = cookies.get(i);
						if (cookie.getName()!=null&&cookie.getName().equals("JSESSIONID"))
							COOKIE.put("JSESSIONID", cookie.getValue());
					}
				}
				callback.onSuccess(s, code);
			}

			@Override
			public void onError(Throwable throwable, boolean b) {
				// getMessage may be null, in which case the callback receives null as the error
				// text.
				callback.onFail(throwable.getMessage(), code);
			}

			// Cancellation forwards nothing, so for a cancelled request the callback receives
			// neither onSuccess nor onFail.
			@Override
			public void onCancelled(CancelledException e) {
			}

			@Override
			public void onFinished() {
				// The library calls this after success or failure alike, so callers can put
				// cleanup in onFinish.
				callback.onFinish(code);
			}
		});
	}
	/**
	 * Form POST variant: each map entry becomes a body parameter, and each file becomes a part
	 * named file0, file1 and so on after passing through LWFileUtil.scal.
	 */
	public static void open(String url, final int code, HashMap<String, String> map, ArrayList<File> files, final boolean isLogin, final HttpRequestCallBack callback) {
		HttpManager http = x.http();
		RequestParams requestParams = (url.startsWith("http"))?new RequestParams(url):new RequestParams(URLs.URL_API_HOST+url);//注意：Uri 解析
		if (!isLogin) {
			requestParams.setHeader("Cookie", cookie2String());
		}
		// A non-null files list turns on multipart even when the list is empty.
		if (files!=null)
			requestParams.setMultipart(true);
		if (map!=null) {
			for (String key: map.keySet())
				requestParams.addBodyParameter(key, map.get(key));
		}
		if (files!=null) {
			for (int i=0;i<files.size();i++) {
				requestParams.addBodyParameter("file"+i, LWFileUtil.scal(files.get(i)));
			}
		}
		requestParams.addBodyParameter("version", ""+currentVersion);
		requestParams.setConnectTimeout(CONNECTTIMEOUT);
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
				callback.onSuccess(s, code);
			}

			@Override
			public void onError(Throwable throwable, boolean b) {
				callback.onFail(throwable.getMessage(), code);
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
	 * Same as the form POST overload, but reports through HttpRequestCallBack2 and passes obj back
	 * with the result or error. Here url is always appended to URLs.URL_API_HOST, even if it
	 * starts with http, and no connect timeout is set.
	 */
	public static void open(String url, final int code, HashMap<String, String> map, ArrayList<File> files, final boolean isLogin, final HttpRequestCallBack2 callback, final Object obj) {
		HttpManager http = x.http();
		RequestParams requestParams = new RequestParams(URLs.URL_API_HOST+url);
		if (!isLogin) {
			requestParams.setHeader("Cookie", cookie2String());
		}
		if (files!=null)
			requestParams.setMultipart(true);
		if (map!=null) {
			for (String key: map.keySet())
				requestParams.addBodyParameter(key, map.get(key));
		}
		if (files!=null) {
			for (int i=0;i<files.size();i++) {
				requestParams.addBodyParameter("file"+i, LWFileUtil.scal(files.get(i)));
			}
		}
		requestParams.addBodyParameter("version", ""+currentVersion);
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
			}

			@Override
			public void onFinished() {
				callback.onFinish(code);
			}
		});
	}


	/**
	 * 下载请求
	 */
	public static void downLoad(String url,HashMap<String,String> map,final int code,final OldHttpRequestCallBack callBack){
		// An exception while the request is being prepared is printed and swallowed, and in that
		// case no callback method is called.
		try {
			// Names the target file by the MD5 of the relative url, so repeated downloads of the
			// same url reuse the same path.
			File file = new File(TEMP_SRC + Md5.md5(url.toString()));
			File parent = file.getParentFile();
			if (!parent.exists()) {
				parent.mkdirs();
			}
			HttpManager http = x.http();
			// getUrl escapes the brackets and spaces in the full address before it is parsed as a
			// URI.
			RequestParams requestParams = new RequestParams(getUrl(URLs.URL_API_HOST+url));
			requestParams.setHeader("Cookie", cookie2String());
			if (map != null) {
				for (String key : map.keySet())
					requestParams.addBodyParameter(key, map.get(key));
			}
			requestParams.addBodyParameter("version", ""+currentVersion);
			// With auto-resume on and auto-rename off, a partly written file at this fixed path
			// can be continued rather than saved under a new name.
			requestParams.setAutoResume(true);
			requestParams.setAutoRename(false);
			requestParams.setSaveFilePath(file.toString());
			requestParams.setCancelFast(true);
			http.post(requestParams, new Callback.CommonCallback<File>() {
				@Override
				public void onSuccess(File file) {
					callBack.onOldSuccess(file, code);
				}

				@Override
				public void onError(Throwable throwable, boolean b) {
					callBack.onOldFail(throwable.getMessage(), code);
				}

				@Override
				public void onCancelled(CancelledException e) {
				}

				@Override
				public void onFinished() {
					callBack.onOldFinish(code);
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Same as downLoad, except that 1 is appended to the MD5 file name, so the two methods keep
	 * separate files for the same url.
	 */
	public static void downLoad_(String url,HashMap<String,String> map,final int code,final OldHttpRequestCallBack callBack){
		try {
			File file = new File(TEMP_SRC+ Md5.md5(url.toString())+"1");
			File parent = file.getParentFile();
			if (!parent.exists())
				parent.mkdirs();
			HttpManager http = x.http();
			RequestParams requestParams = new RequestParams(getUrl(URLs.URL_API_HOST+url));
			requestParams.setHeader("Cookie", cookie2String());
			if (map != null)
				for (String key : map.keySet())
					requestParams.addBodyParameter(key, map.get(key));
			requestParams.addBodyParameter("version", ""+currentVersion);
			requestParams.setAutoResume(true);
			requestParams.setAutoRename(false);
			requestParams.setSaveFilePath(file.toString());
			requestParams.setCancelFast(true);
			http.post(requestParams, new Callback.CommonCallback<File>() {
				@Override
				public void onSuccess(File file) {
					callBack.onOldSuccess(file, code);
				}

				@Override
				public void onError(Throwable throwable, boolean b) {
					callBack.onOldFail(throwable.getMessage(), code);
				}

				@Override
				public void onCancelled(CancelledException e) {
				}

				@Override
				public void onFinished() {
					callBack.onOldFinish(code);
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Percent-encodes only square brackets and spaces and leaves every other character as it is;
	 * for example, a b[1] becomes a%20b%5B1%5D.
	 */
	public static String getUrl(String url){
		return url.replace("[","%5B").replace("]", "%5D").replace(" ","%20");
	}

	/**
	 * Result interface for the download methods, which hand back the saved File instead of
	 * response text.
	 */
	public interface OldHttpRequestCallBack {
		void onOldSuccess(java.io.File result, int code);
		void onOldFail(String err, int code);
		void onOldFinish(int code);
	}
	/**
	 * Like HttpRequestCallBack, but it also returns the caller's obj with the result or error,
	 * while onFinish receives only the code.
	 */
	public interface HttpRequestCallBack2 {
		void onSuccess(String result, int code, Object obj);
		void onFail(String err, int code, Object obj);
		void onFinish(int code);
	}
	/**
	 * Callback for the open overloads that take no obj; code is the value the caller passed in, so
	 * one listener can tell its requests apart.
	 */
	public interface HttpRequestCallBack {
		void onSuccess(String result, int code);
		void onFail(String err, int code);
		void onFinish(int code);
	}


}
