/*
 * Downloads one URL on a worker thread and hands the result to native code through a callback. run
 * registers the task with its parent downloader, claims it through tryStart, sends a GET (or a
 * form-encoded POST when post data is present) and keeps the body only on HTTP 200. It passes the
 * bytes, or a failure with null bytes, to NativeEnv.invokeCallback together with the user data and
 * callback values, then marks itself finished and unregisters. cancel and stop are synchronized
 * with tryStart; a cancel before start skips the request, while stop ends the read loop and
 * suppresses the callback.
 */
package com.ellaza.mapdal;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;

import org.apache.http.util.ByteArrayBuffer;

public class URLTask implements Runnable {
	public static final String TAG = "[URLTask]";
	/**
	 * READY is set by the constructor, RUNNING by tryStart, CANCELED by cancel, and FINISH by stop
	 * or by run when it ends.
	 */
	public static final int URLTASK_STATE_READY = 0;
	public static final int URLTASK_STATE_CANCELED = 1;
	public static final int URLTASK_STATE_RUNNING = 2;
	public static final int URLTASK_STATE_FINISH = 3;
	
	/**
	 * Passed as the first callback argument: NONE when body bytes were kept, FAIL otherwise.
	 */
	private static final int WERROR_FAIL = 1;
	private static final int WERROR_NONE = 0;
	
	/**
	 * Volatile so the read loop sees a stop() made on another thread between chunks.
	 */
	protected volatile int mState;
	protected String mUrl;
	/**
	 * Not interpreted here; this value and mUserData are handed back unchanged to the native
	 * callback.
	 */
	protected long mCallback;
	protected long mUserData;
	protected byte[] mBytes = null;
	protected MapURLDownloader mParent;
	protected byte[] mPostData;

	public URLTask(String url, byte[] postData, long userData, long callback, MapURLDownloader parent) {
		mUrl = url;
		mUserData = userData;
		mCallback = callback;
		mState = URLTASK_STATE_READY;
		mParent = parent;
		mPostData = postData;
	}

	public void run() {
		/* bytes为null 表示失败  bytes不为null 表示服务器返回200 */
		try{
			// The task is registered before the cancel check, so even a canceled task is added and
			// then removed again at the end of run.
			mParent.addDownloadingTask(this);
			/* must check cancelflag before start */
			if(tryStart()){
				// Cleared so that any path that does not reach a 200 body reports null, which
				// selects the failure code.
				mBytes = null;
				
				// https is tested first because every https URL also starts with http; a URL with
				// neither prefix gets no request and no callback.
				if(mUrl.startsWith("https")) {
					HttpsURLConnection con = null;
					try 
					{  
						// Builds a TLS context with default key and trust managers and installs
						// its socket factory as the default for all later HttpsURLConnection
						// instances.
						SSLContext sc = SSLContext.getInstance("TLS");  
						sc.init(null, null, new SecureRandom());  
						HttpsURLConnection.setDefaultSSLSocketFactory(sc.getSocketFactory()); 
						URL httpsUrl = new URL(mUrl);
						con = (HttpsURLConnection)httpsUrl.openConnection();
						if (mPostData != null) {
							con.setRequestMethod("POST");
							con.setDoInput(true);
							con.setDoOutput(true);
							con.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
						}
						else {
							con.setRequestMethod("GET");
						}
						con.setConnectTimeout(10 * 1000);
						con.setReadTimeout(10 * 1000);
						if (mPostData != null) {
							// The post bytes are decoded as UTF-8 and re-encoded as UTF-8 on the
							// way out.
							OutputStreamWriter wr = new OutputStreamWriter(con.getOutputStream(), "UTF-8");
							wr.write(new String(mPostData, "UTF-8"));
							wr.flush(); 
							wr.close();
						}
						int code = con.getResponseCode();
						// Any status other than 200 leaves mBytes null, which is reported as a
						// failure.
						if(code == HttpURLConnection.HTTP_OK){
							InputStream is = con.getInputStream();
							ByteArrayBuffer buffer = new ByteArrayBuffer(1024);
							
							int len = -1;
							byte[] buf = new byte[1024];
							// The FINISH check runs after each chunk arrives, so stop() takes
							// effect after the current read returns, which can take up to the
							// 10-second read timeout.
							while((len = is.read(buf)) != -1){
								if(mState == URLTASK_STATE_FINISH)
									break;
								buffer.append(buf, 0, len);
							}
							
							is.close();
							// A stop that arrives after the last chunk still discards the
							// collected data.
							if(mState != URLTASK_STATE_FINISH){
								mBytes = buffer.toByteArray();
							}
						}
						
					} catch (NoSuchAlgorithmException e) {
						// failure is reported through the callback below
					}   
					catch (KeyManagementException e) {  
						// failure is reported through the callback below
				    }  
					catch (MalformedURLException e) {
						// failure is reported through the callback below
					} catch (IOException e) {
						// failure is reported through the callback below
					}finally{
						if(con != null)
							con.disconnect();
						// When stopped, no callback is made at all; otherwise exactly one is made,
						// with bytes on success or null on failure.
						if(mState != URLTASK_STATE_FINISH){
							if (mBytes != null) {
								NativeEnv.invokeCallback(WERROR_NONE, mUserData, mUrl, mBytes, mCallback);
							}
							else {
								NativeEnv.invokeCallback(WERROR_FAIL, mUserData, mUrl, mBytes, mCallback);
							}
						}
					}
				}
				else if(mUrl.startsWith("http")) {
					HttpURLConnection con = null;
					try {
						URL httpUrl = new URL(mUrl);
						con = (HttpURLConnection)httpUrl.openConnection();
						if (mPostData != null) {
							con.setRequestMethod("POST");
							con.setDoInput(true);
							con.setDoOutput(true);
							con.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
						}
						else {
							con.setRequestMethod("GET");
						}
						con.setConnectTimeout(10 * 1000);
						con.setReadTimeout(10 * 1000);
						if (mPostData != null) {
							OutputStreamWriter wr = new OutputStreamWriter(con.getOutputStream(), "UTF-8");
							wr.write(new String(mPostData, "UTF-8"));
							wr.flush(); 
							wr.close();
						}
						
						int code = con.getResponseCode();
						if(code == HttpURLConnection.HTTP_OK){
							InputStream is = con.getInputStream();
							ByteArrayBuffer buffer = new ByteArrayBuffer(1024);
							
							int len = -1;
							byte[] buf = new byte[1024];
							while((len = is.read(buf)) != -1){
								if(mState == URLTASK_STATE_FINISH)
									break;
								buffer.append(buf, 0, len);
							}
							
							is.close();
							//保护bytes
							if(mState != URLTASK_STATE_FINISH){
								mBytes = buffer.toByteArray();
							}
						}
						
					} catch (MalformedURLException e) {
						e.printStackTrace();
					} catch (IOException e) {
						e.printStackTrace();
					}finally{
						if(con != null)
							con.disconnect();
						
						//invoke callback func 
						if(mState != URLTASK_STATE_FINISH){
							if (mBytes != null) {
								NativeEnv.invokeCallback(WERROR_NONE, mUserData, mUrl, mBytes, mCallback);
							}
							else {
								NativeEnv.invokeCallback(WERROR_FAIL, mUserData, mUrl, mBytes, mCallback);
							}
						}
					}
				}
			}
			// Set on every normal exit, including when tryStart refused, so a task never returns
			// to READY or RUNNING.
			mState = URLTASK_STATE_FINISH;
			mParent.removeDownloadingTask(this);
		}catch(Throwable t){
			throw t;
		}
	}

	public synchronized void cancel() {
		mState = URLTASK_STATE_CANCELED;
	}
	
	public synchronized void stop() {
		mState = URLTASK_STATE_FINISH;
	}
	
	/**
	 * Refuses to start once canceled or finished; taking the same lock as cancel and stop makes
	 * the check and the move to RUNNING one step.
	 */
	private synchronized boolean tryStart() {
		if (mState == URLTASK_STATE_CANCELED || mState == URLTASK_STATE_FINISH)
			return false;
		mState = URLTASK_STATE_RUNNING;
		return true;
	}
	
	public String getUrl() {
		return mUrl;
	}

	public long getUserData() {
		return mUserData;
	}
	
	public long getCallback() {
		return mCallback;
	}
	
	/**
	 * Returns the internal array itself, null until a 200 body has been read.
	 */
	public byte[] getBytes() {
		return mBytes;
	}
}
