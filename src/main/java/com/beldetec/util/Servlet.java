/*
 * Sends form-encoded POST requests with HttpURLConnection and returns the reply body as text. The
 * body is decoded as GBK, or as a charset the caller chooses. On any status other than 200 the
 * result is the string "error". Each request first passes through getcookie, which merges its
 * Set-Cookie values into one static map shared by all calls, even when the status is not 200.
 * cookie2String renders that map as a single header-style string.
 */
package com.beldetec.util;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.apache.http.util.EncodingUtils;

public class Servlet {
	/**
	 * One process-wide HashMap that is not synchronized and is never cleared here; a later cookie
	 * with the same name overwrites the earlier value.
	 */
	private static HashMap<String,String> COOKIE=new HashMap<String,String>();
	/**
	 * Builds "name=value;" for each entry, e.g. {sid=abc} gives "sid=abc;", and an empty map gives
	 * "". The order follows HashMap iteration, which is unspecified.
	 */
	public static  String cookie2String(){
		String retn="";
		for(String key:COOKIE.keySet()){
			retn+=key+"="+COOKIE.get(key)+";";
		}
		return retn;
	}
	public static String error = "";
		
	/**
	 * Non-final, so callers can point it at another endpoint at runtime.
	 */
	public static  String urlStr = "http://" + System.getProperty("app.server", "portal.example:88") + "/mobile/zsjy.jsp";
	public static String travelStr = "http://" + System.getProperty("app.server", "www.tourguide.example:88") + "/mobile/travel.jsp";
	public static String travelurl = "http://" + System.getProperty("app.server", "www.tourguide.example");
	public static String zcfg="http://" + System.getProperty("app.server", "policy.example:88") + "/mobile/zsjy/wjj/zcfg/list.jsp";
	public static String zcfgdetail="http://" + System.getProperty("app.server", "policy.example:88") + "/mobile/zsjy/wjj/zcfg/view.jsp";
	
	public final static String netUrl = "http://" + System.getProperty("app.server", "portal.example:88");
	public final static String traveltUrl = "http://" + System.getProperty("app.server", "www.tourguide.example:88");
	public final static String newsUrl = "http://" + System.getProperty("app.server", "news.portal.example:88");
	
	/**
	 * Despite its name this always issues a POST. params must already be form-encoded, e.g.
	 * Constants.TurlStr "method=Lists". It is sent as UTF-8, and the reply is decoded as GBK.
	 */
	public static String ServerGet(final String urlstr, String params) throws Exception {
		URL url = new URL(urlstr);
		HttpURLConnection connection = (HttpURLConnection) url.openConnection();
		connection.setDoInput(true);
		// Needed for getOutputStream to allow writing a request body.
		connection.setDoOutput(true);
		connection.setRequestMethod("POST");
		connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
		// Request headers must be set before this point, because opening the output stream starts
		// the request.
		OutputStream dop = connection.getOutputStream();
		dop.write(EncodingUtils.getBytes(params, "UTF-8"));
		dop.close();
		// Reading header fields forces the response, so cookies are captured before the status is
		// checked.
		getcookie(connection);
		List<String> content = connection.getHeaderFields().get(
				"Content-Disposition");
		if (content == null) {
			content = connection.getHeaderFields().get("content-disposition");
		}
		String str = "";
		try {
		// getResponseCode and the read below may throw IOException, which reaches the caller; the
		// finally block still disconnects.
		if (connection.getResponseCode() == 200) {
			InputStream input = connection.getInputStream();
			ByteArrayOutputStream outstream;
			byte[] bt;
			outstream = new ByteArrayOutputStream();
			bt = new byte[1024];
			int ind;
			// read returns -1 at end of stream, which ends the loop; each chunk holds at most 1024
			// bytes.
			while ((ind = input.read(bt)) > 0) {
				outstream.write(bt, 0, ind);
			}
			outstream.flush();
			input.close();
			outstream.close();
			connection.disconnect();
			// Closing a ByteArrayOutputStream has no effect, so its bytes are still readable here.
			str = EncodingUtils.getString(outstream.toByteArray(), "GBK");
		} else {
			str = "error";
		}
		} finally {
			connection.disconnect();
		}
		return str;
	}

	/**
	 * Same flow as the two-argument version, but the reply is decoded with charset, while the
	 * request body is still encoded as UTF-8.
	 */
	public static String ServerGet(final String urlstr, String params, String charset)
			throws Exception {
		URL url = new URL(urlstr);
		HttpURLConnection connection = (HttpURLConnection) url.openConnection();
		connection.setDoInput(true);
		connection.setDoOutput(true);
		connection.setRequestMethod("POST");
		connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
		OutputStream dop = connection.getOutputStream();
		dop.write(EncodingUtils.getBytes(params, "UTF-8"));
		dop.close();
		getcookie(connection);
		List<String> content = connection.getHeaderFields().get("Content-Disposition");
		if (content == null) {
			content = connection.getHeaderFields().get("content-disposition");
		}
		String str = "";
		try {
		if (connection.getResponseCode() == 200) {
			InputStream input = connection.getInputStream();
			ByteArrayOutputStream outstream;
			byte[] bt;
			outstream = new ByteArrayOutputStream();
			bt = new byte[1024];
			int ind;
			while ((ind = input.read(bt)) > 0) {
				outstream.write(bt, 0, ind);
			}
			outstream.flush();
			input.close();
			outstream.close();
			connection.disconnect();
			str = EncodingUtils.getString(outstream.toByteArray(), charset);
		} else {
			str = "error";
		}
		} finally {
			connection.disconnect();
		}
		return str;
		
	}
	/**
	 * Walks the header fields by index until getHeaderField returns null. A header can be skipped
	 * only for a null key or a name other than set-cookie.
	 */
	public static void getcookie(final HttpURLConnection connection){
		int i=0;
		while (true){
			String cookieVal =connection.getHeaderField(i);
            if (cookieVal == null)
                break;
            String key =connection.getHeaderFieldKey(i);
            if (key != null && key.equalsIgnoreCase("set-cookie")) {
                // For example, "sid=abc; Path=/; HttpOnly" stores only sid=abc: Path matches the
                // attribute list, and HttpOnly has no '='.
                String [] keys =cookieVal.split(";");
                
                for (int k=0;k<keys.length;k++){
                	// The limit of 2 keeps later '=' characters in the value, e.g. "t=a=b" stores
                	// "a=b".
                	String [] vls=keys[k].trim().split("=", 2);
                	
                	// skip cookie attributes and entries without a value
                	if (",path,max-age,domain,comment,expires,".indexOf(","+vls[0].toLowerCase(Locale.ROOT)+",")==-1 && vls.length>1){
                		COOKIE.put(vls[0], vls[1]);
                	}
                }
                }
            i++;
			}
        }
}
