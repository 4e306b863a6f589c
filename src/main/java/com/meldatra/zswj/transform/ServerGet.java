/*
 * Wraps xUtils HTTP calls. One open sends a GET with no parameters. The other two send a POST
 * whose map entries become form fields, and the last of them also sets a charset. Each turns off
 * caching and relays the outcome to an HttpRequestCallBack, passing back the caller's code and obj
 * unchanged so one callback can tell several requests apart.
 */
package com.meldatra.zswj.transform;

import java.util.HashMap;

import org.xutils.HttpManager;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class ServerGet {
	/** The price server the transform screens and the everyday-price chart load from. */
	public static final String HOST = "http://" + System.getProperty("app.server", "203.0.113.10:9110");
	
	/**
	 * In every method, responseCode is the caller's own code, not an HTTP status, and obj is the
	 * caller's tag returned unchanged.
	 */
	public interface HttpRequestCallBack {
		public void onSuccess(String res, int responseCode, Object obj);

		public void onFail(String res, int responseCode, Object obj);

		public void onFinish(int type);
	}
    
	public static void open(final String url, final int code,
			final HttpRequestCallBack callback, final Object obj
			) {
		HttpManager http = x.http();
		RequestParams requestParams = new RequestParams(url);
		
		// A cache max age of 0 asks xUtils not to reuse a cached response.
		requestParams.setCacheMaxAge(0);
		http.get(requestParams, new Callback.CommonCallback<String>() {

			@Override
			public void onCancelled(Callback.CancelledException arg0) {

			}

			@Override
			public void onError(Throwable arg0, boolean arg1) {
				// The error message may be null, as Throwable.getMessage allows.
				callback.onFail(arg0.getMessage(), code, obj);
			}

			@Override
			public void onFinished() {
				// onFinish receives only the request code, with no sign of success or failure.
				callback.onFinish(code);
			}

			@Override
			public void onSuccess(String arg0) {
				callback.onSuccess(arg0, code, obj);
			}
		});
	}
	
	/***
	 * 加入参数的请求
	 * @param url
	 * @param code
	 * @param parms
	 * @param callback
	 * @param obj
	 */
	public static void open(final String url, final int code,final HashMap<String, String> parms,
			final HttpRequestCallBack callback, final Object obj
			) {
		HttpManager http = x.http();
		RequestParams requestParams = new RequestParams(url);
		requestParams.setCacheMaxAge(0);
		
		// A null map sends a POST with no form fields; each entry becomes one body parameter.
		if(parms!=null){
			for(String key :parms.keySet()){
				requestParams.addBodyParameter(key, parms.get(key));
			}
		}
		
		http.post(requestParams, new Callback.CommonCallback<String>() {

			@Override
			public void onCancelled(Callback.CancelledException arg0) {

			}

			@Override
			public void onError(Throwable arg0, boolean arg1) {
				callback.onFail(arg0.getMessage(), code, obj);
			}

			@Override
			public void onFinished() {
				callback.onFinish(code);
			}

			@Override
			public void onSuccess(String arg0) {
				callback.onSuccess(arg0, code, obj);
			}
		});
	}
	
	/***
	 * 加入参数的请求
	 * @param url
	 * @param code
	 * @param parms
	 * @param callback
	 * @param obj
	 * @param charset
	 */
	public static void open(final String url, final int code,final HashMap<String, String> parms,
			final HttpRequestCallBack callback, final Object obj,String charset
			) {
		HttpManager http = x.http();
		RequestParams requestParams = new RequestParams(url);
		requestParams.setCacheMaxAge(0);
		// Sets the charset xUtils uses for this request.
		requestParams.setCharset(charset);
		if(parms!=null){
			for(String key :parms.keySet()){
				requestParams.addBodyParameter(key, parms.get(key));
			}
		}
		
		http.post(requestParams, new Callback.CommonCallback<String>() {

			@Override
			public void onCancelled(Callback.CancelledException arg0) {

			}

			@Override
			public void onError(Throwable arg0, boolean arg1) {
				callback.onFail(arg0.getMessage(), code, obj);
			}

			@Override
			public void onFinished() {
				callback.onFinish(code);
			}

			@Override
			public void onSuccess(String arg0) {
				callback.onSuccess(arg0, code, obj);
			}
		});
	}
}
