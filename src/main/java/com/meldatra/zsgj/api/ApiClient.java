/*
 * Turns parameter maps into HTTP requests for several remote services and hands each text reply to
 * an entity parser or back to the caller as a raw string. Bus queries take one path: _MakeURL puts
 * the parameters into a query string, http_get fetches it with a GET, and the reply goes to Route,
 * Station, BusNews and similar parsers. Every other query takes the form path: _MakeWjURL turns
 * the same kind of map into a form body, and one of the POST helpers (ServerGet, SmkGet,
 * ServerGetDrugs, ServerSuggestion, ServerWeather, SmkRegist) sends it to a fixed endpoint. Only
 * static constants are shared, so each call opens and closes its own connection and calls need no
 * set order. GET failures throw AppException, while POST helpers throw on I/O errors but return
 * the literal "error" on a non-200 status.
 */
package com.meldatra.zsgj.api;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Point;
import android.util.Log;

import com.beldetec.SysApplication;
import com.beldetec.entity.BusNews;
import com.beldetec.entity.FeedBack;
import com.beldetec.entity.FileDetail;
import com.beldetec.entity.GuidRoute;
import com.beldetec.entity.LostGoods;
import com.beldetec.entity.Poi;
import com.beldetec.entity.PriceAdmin;
import com.beldetec.entity.PriceCategory;
import com.beldetec.entity.PriceComp;
import com.beldetec.entity.PriceLaw;
import com.beldetec.entity.PricePeople;
import com.beldetec.entity.RStaRealInfo;
import com.beldetec.entity.RealBus;
import com.beldetec.entity.Route;
import com.beldetec.entity.SmkBill;
import com.beldetec.entity.SmkDt;
import com.beldetec.entity.SmkInfo;
import com.beldetec.entity.Station;
import com.beldetec.entity.StationRealtime;
import com.beldetec.entity.SystemUserInfo;
import com.beldetec.util.AppException;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.util.EncodingUtils;
import org.json.JSONException;

public class ApiClient {
	/**
	 * Charset name passed to URLEncoder and String.getBytes when building and sending requests.
	 */
	public static final String UTF_8 = "UTF-8";
	private static final int RETRY_TIME = 3;
	/**
	 * Both timeouts are in milliseconds, so 20000 is 20 seconds to connect and 20 seconds of read
	 * inactivity for http_get.
	 */
	private static final int TIMEOUT_CONNECTION = 20000;
	private static final int TIMEOUT_SOCKET = 20000;


	/**
	 * Every host below reads the same app.server system property, so setting it sends all of them
	 * to one host and port; each falls back to its own default otherwise. baseUri and guidUri also
	 * add a path segment after the host.
	 */
	private static final String baseUri = "http://" + System.getProperty("app.server", "203.0.113.10:8999") + "/BusService/";
	private static final String guidUri = "http://" + System.getProperty("app.server", "203.0.113.11:8884") + "/bus/";
	private static final String wjHost = "http://" + System.getProperty("app.server", "203.0.113.12:9110");
	private static final String portalHost = "http://" + System.getProperty("app.server", "portal-a.example:88");
	private static final String cardHost = "http://" + System.getProperty("app.server", "card-b.example:88");
	private static final String cityHost = "http://" + System.getProperty("app.server", "city-c.example:88");
	private static final String infoHost = "http://" + System.getProperty("app.server", "info-d.example:88");
	/**
	 * ServerGet posts to one of these two addresses, choosing mobileUri only for the zswj.wjj12345
	 * method.
	 */
	private static final String wjbaseUri = wjHost + "/mobile/zsjy.jsp";
	private static final String mobileUri = portalHost + "/mobile/zsjy.jsp";
	private static final String searchUri = wjHost + "/mobile/zsjy/wjj/search/list.jsp";

	/**
	 * Fetches a URL with a fresh Apache HttpClient and returns the body decoded as UTF-8. It
	 * returns only on status 200; any other status leaves responseData null, and the check after
	 * the try turns that into a network AppException. Protocol, I/O and any other exceptions are
	 * also wrapped as network AppExceptions after the stack trace is printed.
	 */
	private static String http_get(String url) throws AppException {

		HttpClient httpClient = new DefaultHttpClient();
		HttpConnectionParams.setConnectionTimeout(httpClient.getParams(), TIMEOUT_CONNECTION);
		HttpConnectionParams.setSoTimeout(httpClient.getParams(), TIMEOUT_SOCKET);
		String responseData = null;
		HttpGet httpRequest = new HttpGet(url);
		try {
			HttpResponse httpResponse = httpClient.execute(httpRequest);
			// The body is read inside the try so the whole stream is consumed before the finally
			// block shuts the connection manager down.
			if (httpResponse.getStatusLine().getStatusCode() == 200) {
				responseData = readString(
						httpResponse.getEntity().getContent(), "UTF-8");
			}

		} catch (ClientProtocolException e) {
			e.printStackTrace();
			throw AppException.network(e);
		} catch (IOException e) {
			e.printStackTrace();
			throw AppException.network(e);
		} catch (Exception e) {
			e.printStackTrace();
			throw AppException.network(e);
		} finally {
			// The client is built per call, so shutting its connection manager here releases
			// everything this request opened, whether it succeeded or threw.
			httpClient.getConnectionManager().shutdown();
		}
		// Reached only when no exception was thrown, so null here means the status was not 200.
		if (responseData == null) {
			throw AppException.network(new IOException("Unexpected HTTP response"));
		}
		return responseData;
	}

	/**
	 * Posts the form body in url, usually built by _MakeWjURL, to one of two fixed endpoints and
	 * returns the reply decoded as UTF-8. The parameter is the request body, not an address. A
	 * non-200 status returns the string "error" rather than throwing, so callers that parse the
	 * result receive that text; only I/O and protocol errors become AppException.
	 */
	public static String ServerGet(String url) throws AppException {
		HttpURLConnection conn = null;
		try {
			URL url1 = null;
			// The endpoint depends on the body text: a body containing zswj.wjj12345 anywhere, for
			// example through the method value set by getWjj12345, goes to mobileUri, and every
			// other body goes to wjbaseUri.
			if (url.contains("zswj.wjj12345")) {
				url1 = new URL( mobileUri);
			} else {
				url1 = new URL( wjbaseUri);
			}
			conn = (HttpURLConnection) url1.openConnection();
			conn.setDoInput(true);
			conn.setDoOutput(true);

			conn.setRequestMethod("POST");
			conn.setRequestProperty("Content-Type",
					"application/x-www-form-urlencoded");

			DataOutputStream out = new DataOutputStream(
					conn.getOutputStream());
			// setDoOutput(true) together with writing the body makes this a form POST; closing the
			// stream finishes the body before the response is read.
			byte dataFromUser[] = url.getBytes(UTF_8);
			out.write(dataFromUser);
			out.close();
			Map<String, List<String>> headers = conn.getHeaderFields();
			List<String> disposition = headers.get("Content-Disposition");
			if (disposition == null) {
				disposition = headers.get("content-disposition");
			}

			// Reading headers or the status code is what makes HttpURLConnection send the request
			// and wait for the reply.
			int responseCode = conn.getResponseCode();
			if (responseCode == HttpURLConnection.HTTP_OK) {
				InputStream is1 = conn.getInputStream();
				ByteArrayOutputStream baos = new ByteArrayOutputStream();
				byte[] buffer = new byte[1024];
				int len;
				// The loop stops when read returns zero or less, so the buffer holds the whole
				// body once the stream reaches end of stream.
				while ((len = is1.read(buffer)) > 0) {
					baos.write(buffer, 0, len);
				}
				baos.flush();
				is1.close();
				baos.close();
				conn.disconnect();
				return EncodingUtils.getString(baos.toByteArray(), "utf-8");
			} else {
				// A non-200 reply returns this marker instead of throwing, and the finally block
				// still disconnects.
				return "error";
			}
		} catch (MalformedURLException e) {
			e.printStackTrace();
			throw AppException.network(e);
		} catch (ProtocolException e) {
			e.printStackTrace();
			throw AppException.network(e);
		} catch (IOException e) {
			e.printStackTrace();
			throw AppException.network(e);
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}

	/**
	 * Same POST-and-read routine as ServerGet, but the endpoint is cardHost plus "/mobile/card"
	 * plus smkUrl. For example, smkUrl "/login/login.jsp" posts to the card host's
	 * /mobile/card/login/login.jsp. Non-200 replies return "error", and I/O or protocol failures
	 * throw a network AppException.
	 */
	public static String SmkGet(String url, String smkUrl) throws AppException {
		HttpURLConnection conn = null;
		try {
			URL url1 = null;
			url1 = new URL( cardHost + "/mobile/card" + smkUrl);
			conn = (HttpURLConnection) url1.openConnection();
			conn.setDoInput(true);
			conn.setDoOutput(true);

			conn.setRequestMethod("POST");
			conn.setRequestProperty("Content-Type",
					"application/x-www-form-urlencoded");

			DataOutputStream out = new DataOutputStream(
					conn.getOutputStream());
			byte dataFromUser[] = url.getBytes(UTF_8);
			out.write(dataFromUser);
			out.close();
			Map<String, List<String>> headers = conn.getHeaderFields();
			List<String> disposition = headers.get("Content-Disposition");
			if (disposition == null) {
				disposition = headers.get("content-disposition");
			}

			int responseCode = conn.getResponseCode();
			if (responseCode == HttpURLConnection.HTTP_OK) {
				InputStream is1 = conn.getInputStream();
				ByteArrayOutputStream baos = new ByteArrayOutputStream();
				byte[] buffer = new byte[1024];
				int len;
				while ((len = is1.read(buffer)) > 0) {
					baos.write(buffer, 0, len);
				}
				baos.flush();
				is1.close();
				baos.close();
				conn.disconnect();
				return EncodingUtils.getString(baos.toByteArray(), "utf-8");
			} else {
				return "error";
			}
		} catch (MalformedURLException e) {
			e.printStackTrace();
			throw AppException.network(e);
		} catch (ProtocolException e) {
			e.printStackTrace();
			throw AppException.network(e);
		} catch (IOException e) {
			e.printStackTrace();
			throw AppException.network(e);
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}
	/**
	 * Same POST routine, aimed at wjHost + "/mobile/zsjy" + drugsUrl; the list, detail and search
	 * helpers below use it with different paths under /wjj.
	 */
	public static String ServerGetDrugs(String url,String drugsUrl) throws AppException{
		HttpURLConnection conn = null;
		try {
			URL url1 = null;
			url1 = new URL( wjHost + "/mobile/zsjy" + drugsUrl);
			conn = (HttpURLConnection) url1.openConnection();
			conn.setDoInput(true);
			conn.setDoOutput(true);
			conn.setRequestMethod("POST");
			conn.setRequestProperty("Content-Type",
					"application/x-www-form-urlencoded");

			DataOutputStream out = new DataOutputStream(
					conn.getOutputStream());
			byte dataFromUser[] = url.getBytes(UTF_8);
			out.write(dataFromUser);
			out.close();
			Map<String, List<String>> headers = conn.getHeaderFields();
			List<String> disposition = headers.get("Content-Disposition");
			if (disposition == null) {
				disposition = headers.get("content-disposition");
			}

			int responseCode = conn.getResponseCode();
			if (responseCode == HttpURLConnection.HTTP_OK) {
				InputStream is1 = conn.getInputStream();
				ByteArrayOutputStream baos = new ByteArrayOutputStream();
				byte[] buffer = new byte[1024];
				int len;
				while ((len = is1.read(buffer)) > 0) {
					baos.write(buffer, 0, len);
				}
				baos.flush();
				is1.close();
				baos.close();
				conn.disconnect();
				return EncodingUtils.getString(baos.toByteArray(), "utf-8");
			} else {
				return "error";
			}
		} catch (MalformedURLException e) {
			e.printStackTrace();
			throw AppException.network(e);
		} catch (ProtocolException e) {
			e.printStackTrace();
			throw AppException.network(e);
		} catch (IOException e) {
			e.printStackTrace();
			throw AppException.network(e);
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}

	/**
	 * Same POST routine, but sUrl is the full endpoint address, so the caller chooses the host.
	 * The reply is decoded as UTF-8, and a non-200 status gives "error".
	 */
	public static String ServerSuggestion(String url, String sUrl)
			throws AppException {
		HttpURLConnection conn = null;
		try {
			URL url1 = null;
			url1 = new URL( sUrl);
			conn = (HttpURLConnection) url1.openConnection();
			conn.setDoInput(true);
			conn.setDoOutput(true);

			conn.setRequestMethod("POST");
			conn.setRequestProperty("Content-Type",
					"application/x-www-form-urlencoded");

			DataOutputStream out = new DataOutputStream(
					conn.getOutputStream());
			byte dataFromUser[] = url.getBytes(UTF_8);
			out.write(dataFromUser);
			out.close();
			Map<String, List<String>> headers = conn.getHeaderFields();
			List<String> disposition = headers.get("Content-Disposition");
			if (disposition == null) {
				disposition = headers.get("content-disposition");
			}

			int responseCode = conn.getResponseCode();
			if (responseCode == HttpURLConnection.HTTP_OK) {
				InputStream is1 = conn.getInputStream();
				ByteArrayOutputStream baos = new ByteArrayOutputStream();
				byte[] buffer = new byte[1024];
				int len;
				while ((len = is1.read(buffer)) > 0) {
					baos.write(buffer, 0, len);
				}
				baos.flush();
				is1.close();
				baos.close();
				conn.disconnect();
				return EncodingUtils.getString(baos.toByteArray(), "utf-8");
			} else {
				return "error";
			}
		} catch (MalformedURLException e) {
			e.printStackTrace();
			throw AppException.network(e);
		} catch (ProtocolException e) {
			e.printStackTrace();
			throw AppException.network(e);
		} catch (IOException e) {
			e.printStackTrace();
			throw AppException.network(e);
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}

	/**
	 * Same as ServerSuggestion except for the charset used to decode the reply.
	 */
	public static String ServerWeather(String url, String sUrl)
			throws AppException {
		HttpURLConnection conn = null;
		try {
			URL url1 = null;
			url1 = new URL( sUrl);
			conn = (HttpURLConnection) url1.openConnection();
			conn.setDoInput(true);
			conn.setDoOutput(true);

			conn.setRequestMethod("POST");
			conn.setRequestProperty("Content-Type",
					"application/x-www-form-urlencoded");

			DataOutputStream out = new DataOutputStream(
					conn.getOutputStream());
			byte dataFromUser[] = url.getBytes(UTF_8);
			out.write(dataFromUser);
			out.close();
			Map<String, List<String>> headers = conn.getHeaderFields();
			List<String> disposition = headers.get("Content-Disposition");
			if (disposition == null) {
				disposition = headers.get("content-disposition");
			}

			int responseCode = conn.getResponseCode();
			if (responseCode == HttpURLConnection.HTTP_OK) {
				InputStream is1 = conn.getInputStream();
				ByteArrayOutputStream baos = new ByteArrayOutputStream();
				byte[] buffer = new byte[1024];
				int len;
				while ((len = is1.read(buffer)) > 0) {
					baos.write(buffer, 0, len);
				}
				baos.flush();
				is1.close();
				baos.close();
				conn.disconnect();
				// Only this helper decodes the reply as GBK; every other POST helper here decodes
				// as UTF-8.
				return EncodingUtils.getString(baos.toByteArray(), "gbk");
			} else {
				return "error";
			}
		} catch (MalformedURLException e) {
			e.printStackTrace();
			throw AppException.network(e);
		} catch (ProtocolException e) {
			e.printStackTrace();
			throw AppException.network(e);
		} catch (IOException e) {
			e.printStackTrace();
			throw AppException.network(e);
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}

	/**
	 * Same POST routine, aimed at portalHost + "/mobile" + smkUrl, and it logs the target address
	 * at error level before connecting.
	 */
	public static String SmkRegist(String url, String smkUrl)
			throws AppException {
		HttpURLConnection conn = null;
		try {
			URL url1 = null;
			url1 = new URL( portalHost + "/mobile" + smkUrl);
			Log.e("url", url1 + "");
			conn = (HttpURLConnection) url1.openConnection();
			conn.setDoInput(true);
			conn.setDoOutput(true);

			conn.setRequestMethod("POST");
			conn.setRequestProperty("Content-Type",
					"application/x-www-form-urlencoded");

			DataOutputStream out = new DataOutputStream(
					conn.getOutputStream());
			byte dataFromUser[] = url.getBytes(UTF_8);
			out.write(dataFromUser);
			out.close();
			Map<String, List<String>> headers = conn.getHeaderFields();
			List<String> disposition = headers.get("Content-Disposition");
			if (disposition == null) {
				disposition = headers.get("content-disposition");
			}

			int responseCode = conn.getResponseCode();
			if (responseCode == HttpURLConnection.HTTP_OK) {
				InputStream is1 = conn.getInputStream();
				ByteArrayOutputStream baos = new ByteArrayOutputStream();
				byte[] buffer = new byte[1024];
				int len;
				while ((len = is1.read(buffer)) > 0) {
					baos.write(buffer, 0, len);
				}
				baos.flush();
				is1.close();
				baos.close();
				conn.disconnect();
				return EncodingUtils.getString(baos.toByteArray(), "utf-8");
			} else {
				return "error";
			}
		} catch (MalformedURLException e) {
			e.printStackTrace();
			throw AppException.network(e);
		} catch (ProtocolException e) {
			e.printStackTrace();
			throw AppException.network(e);
		} catch (IOException e) {
			e.printStackTrace();
			throw AppException.network(e);
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}

	/**
	 * Reads the stream to end of stream in 1024-byte chunks and decodes the collected bytes with
	 * the given charset. It does not close the stream; http_get frees the connection through its
	 * connection manager instead.
	 */
	protected static String readString(InputStream in2, String code)
			throws Exception {
		byte[] bytes = new byte[1024];
		int len;
		ByteArrayOutputStream bout = new ByteArrayOutputStream();
		while ((len = in2.read(bytes)) != -1) {
			bout.write(bytes, 0, len);
		}
		return new String(bout.toByteArray(), code);
	}

	/**
	 * Builds a GET address for http_get. Names ending in ".jsp" are appended to guidUri; any other
	 * name goes under baseUri with a trailing slash. Each value is converted with String.valueOf,
	 * so a null value is sent as "null". For example, "Query_ByStationID" with StationID=12 and
	 * RouteID=-1 gives baseUri + "Query_ByStationID/?StationID=12&RouteID=-1", though parameter
	 * order follows HashMap iteration, not insertion.
	 */
	private static String _MakeURL(String p_url, Map<String, Object> params) {
		StringBuilder url = null;
		if (p_url.endsWith(".jsp")) {
			url = new StringBuilder(
					guidUri);
			url.append(p_url);
		} else {
			url = new StringBuilder(baseUri);
			url.append(p_url + "/");
		}

		// Neither base string contains '?', so one is always added here; with an empty map the
		// result ends in a bare '?'.
		if (url.indexOf("?") < 0)
			url.append('?');

		// Each pair is added with a leading '&', so the first one follows '?' directly as
		// "?&name=", which the replace below removes.
		for (String name : params.keySet()) {
			url.append('&');
			url.append(name);
			url.append('=');
			try {
				url.append(URLEncoder.encode(String.valueOf(params.get(name)),
						ApiClient.UTF_8));
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		}
		// Turns the "?&" produced by the first parameter into "?".
		String rev = url.toString().replace("?&", "?");
		return rev;
	}

	/**
	 * Builds the form body for the POST helpers, not a full address. Every pair starts with '&',
	 * so {method=zswj.Lists} gives "&method=zswj.Lists", and an empty map gives an empty string.
	 * Values are URL-encoded as UTF-8 and ordered by HashMap iteration.
	 */
	private static String _MakeWjURL(Map<String, Object> params) {
		StringBuilder url = new StringBuilder();
		for (String name : params.keySet()) {
			url.append('&');
			url.append(name);
			url.append('=');
			try {
				url.append(URLEncoder.encode(String.valueOf(params.get(name)),
						ApiClient.UTF_8));
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		}
		return url.toString();
	}

	/**
	 * Returns null, not an empty list, when the reply is exactly "[]"; any other reply, including
	 * whitespace around "[]", goes to Route.parse.
	 */
	public static List<Route> getRouteList(Map<String, Object> params)
			throws AppException {

		String url = _MakeURL("Require_RouteStatData", params);
		String routejson = http_get(url);
		List<Route> lists = null;

		if (!routejson.equals("[]"))
			lists = Route.parse(routejson);
		return lists;
	}

	/**
	 * Fetches one page of news for the given index. When the index is 1 and the page is not empty,
	 * the date of its first item is stored under "RealeaseTime" in the private "share"
	 * preferences. commit() writes synchronously, so the call blocks until the value is saved.
	 */
	public static List<BusNews> getNewsList(Context mContext, int PageIndex)
			throws AppException {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("Index", PageIndex);

		String url = _MakeURL("Query_ByNewInfoPartNP", params);
		String newsjson = http_get(url);
		List<BusNews> bnews = BusNews.parse(mContext, newsjson);
		if (PageIndex == 1 && !bnews.isEmpty()) {
			SharedPreferences preferences = mContext.getSharedPreferences(
					"share", Context.MODE_PRIVATE);
			preferences.edit()
					.putString("RealeaseTime", bnews.get(0).getDate())
					.commit();
		}
		return bnews;
	}



	public static List<BusNews> getNewsListByID(Context mContext, String routeId,String segmentId)
			throws AppException {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("RouteID", routeId);
		params.put("StationID", segmentId);

		String url = _MakeURL("Query_NewInfoNP", params);
		String newsjson = http_get(url);
		List<BusNews> bn = BusNews.parse(mContext, newsjson);
		return bn;
	}


	/**
	 * Asks the update endpoint for news using timeStamp and parses it with the one-argument
	 * BusNews.parse, so no Context or preferences are involved.
	 */
	public static List<BusNews> getNewsList(String timeStamp)
			throws AppException {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("TimeStamp", timeStamp);

		String url = _MakeURL("Query_ByNewInfoUpdateNP", params);
		String newsjson = http_get(url);
		List<BusNews> bnews = BusNews.parse(newsjson);

		return bnews;

	}

	public static List<LostGoods> getLostGoodsList(Map<String, Object> params)
			throws AppException {

		String url_json = _MakeURL("Query_LostGoods", params);
		String goodsjson = http_get(url_json);
		List<LostGoods> goods = LostGoods.parse(goodsjson);
		return goods;
	}

	public static List<Route> getAllRouteList( ) throws AppException {
		
		Map<String, Object> params=new HashMap<String, Object>();
		// An empty value still produces "TimeStamp=" in the query string because _MakeURL always
		// appends name and '='.
		params.put("TimeStamp","");
		String url = _MakeURL("Require_AllRouteData", params);
		String rjson = http_get(url);
		List<Route> lists =Route.all_parse(rjson);
		

		return lists;
	}

	public static List<FeedBack> getFeedBackList(int AtId)
			throws AppException {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("Index", AtId);
		
		String url = _MakeURL("Query_FeedBackInfo", params);
		String fjson = http_get(url);
		
		List<FeedBack> fback = FeedBack.parse(fjson);
		return fback;
	}
	
	public static List<StationRealtime> getStationReals(Map<String, Object> params)
			throws AppException {
		
		String url = _MakeURL("Query_ByStationID", params);
		String fjson = http_get(url);
		List<StationRealtime> rs = StationRealtime.parse(fjson);
		
		return rs;
	}
	
	/**
	 * Calls the same Query_ByStationID endpoint as getStationReals but passes RouteID -1 and
	 * parses with Route.parse_pai, so one endpoint feeds two result shapes.
	 */
	public static List<Route> getStationsByID(String stationId)
			throws AppException {
		Map<String, Object> params = new HashMap<String, Object>();
		
		params.put("StationID", stationId);
		params.put("RouteID", "-1");
		
		String url = _MakeURL("Query_ByStationID", params);
		String json = http_get(url);

		return Route.parse_pai(json);
	}
	public static List<RStaRealInfo> getRouteReals(String routeId,String segmentId) throws AppException {
		
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("RouteID", routeId);
		params.put("Segmentid", segmentId);
		String url = _MakeURL("Query_ByRouteID", params);
		
		String json = http_get(url);
		
		List<RStaRealInfo> rts = RStaRealInfo.parse(json);
		
		return rts;
	}
	
	public static Station getStationByID(String stationId) throws AppException {
		
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("StationCode", stationId);
		String url = _MakeURL("Query_StaByStationCode", params);
		
		String json = http_get(url);
		Station s = Station.parse_station(json);
		return s;
	}
	
	public static List<Station> getStationList(String name)
			throws AppException {
		
		Map<String, Object> params = new HashMap<String, Object>();
		
		params.put("StationName", name);
		String url = _MakeURL("Query_StaByStationNameOri", params);
		String json = http_get(url);
		List<Station> stations = Station.parse(json);
		
		return stations;
	}
	
	/**
	 * funName is the endpoint name and also picks the parser: "Query_NearbyStatInfo" uses
	 * sta_parse, "Query_NearbyICInfo" uses ic_parse, and any other name falls through to
	 * hirecycle_parse.
	 */
	public static List<Poi> getNearByList(String funName,Point p) throws AppException {

		Map<String, Object> params = new HashMap<String, Object>();
		// Point holds coordinates as integers in hundred-thousandths of a degree; dividing by
		// 100000.0 gives decimal degrees, for example x = 12034567 becomes 120.34567.
		params.put("Longitude", p.x / 100000.0);
		params.put("Latitude", p.y / 100000.0);

		String url = _MakeURL(funName, params);
		String json = http_get(url);

		List<Poi> lb;
		if (funName.equals("Query_NearbyStatInfo")) {
			lb = Poi.sta_parse(json);
		} else if (funName.equals("Query_NearbyICInfo")) {
			lb = Poi.ic_parse(json);
		} else {
			lb = Poi.hirecycle_parse(json);
		}
		return lb;
	}
	/**
	 * Requests transfer routes from the ".jsp" service, so _MakeURL uses guidUri. Most parameters
	 * are fixed: a city name, a 1088 by 584 size, the UTF-8 encode flag and the display flags.
	 * Only origin, destination and sort come from the caller.
	 */
	public static List<GuidRoute> getGuidRoutes(String start,String end,String sort) throws AppException ,IOException {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("orig", start);
		params.put("dest", end);
		params.put("sort", sort);
		params.put("city", "无锡市");
		params.put("width", "1088");
		params.put("height", "584");
		params.put("all", "1");
		params.put("encode", "UTF-8");
		params.put("customer", "2");
		params.put("merge", "false");
		params.put("walkShow", "1");
		
		String url = _MakeURL("getBusBigCity.jsp", params);
		
		String json = http_get(url);
		// getBytes() with no argument encodes with the platform default charset, and
		// GuidRoute.parse reads the bytes from this in-memory stream.
		InputStream  is = new ByteArrayInputStream(json.getBytes()); 
		List<GuidRoute> rs = GuidRoute.parse(is);
		// The full raw reply is stored on the first route only, and only when at least one route
		// was parsed.
		if(rs.size()>0)
		{
			rs.get(0).setDetail(json);
		}
		return rs;
	}
	
	/**
	 * Logs the whole raw reply at error level before Route.parse_routeLine turns it into named
	 * lists of points.
	 */
	public static Map<String,List<Point>> getRouteLine(int id) throws AppException {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("RouteID", id);
		String url = _MakeURL("Require_RouteLine", params);
		String json = http_get(url);
		Log.e("result",json);
		Map<String,List<Point>> rls =  Route.parse_routeLine(json);
		
		return rls;
	}
	public static List<RealBus> getDetailByRouteID(int id,String segmentId) throws AppException
	{
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("RouteID", id);
		params.put("Segmentid", segmentId);
		String url = _MakeURL("QueryDetail_ByRouteID", params);
		String json = http_get(url);
	
		List<RealBus> rb = RealBus.parse(json);
		return rb;
	}

	/**
	 * Takes a raw Map straight from the caller and returns the unparsed reply text.
	 */
	public static String getBusPosition(Map params) throws AppException
	{
		String url = _MakeURL("Require_BusPosition", params);
		String json = http_get(url);
		return json;
	}
	
	public static Map<String,Object> getLinemomentNP(int id) throws AppException {
		
		Map<String,Object> params = new HashMap<String,Object>();
		params.put("RouteID", id);
		String url = _MakeURL("Query_LinemomentNP",params);
		String json = http_get(url);
		Map<String,Object> lm = Route.parse_linemomentNP(json);
		return lm;
	}
	
	/**
	 * Adds fixed fields to the caller's map before sending, so the map passed in is changed.
	 * UniqueCode comes from SysApplication.DEVICE_ID; the other added fields are sent empty.
	 */
	public static Boolean setFeedBackInfo(Map params) throws AppException{
		params.put("UniqueCode",SysApplication.DEVICE_ID);
		params.put("ContactInfo","");
		params.put("Caption","");
		params.put("pName","");
		params.put("MailInfo","");
		params.put("ParentID","");
		String url = _MakeURL("FeedBackInfoNP",params);
		String json = http_get(url);
		
		// Boolean.valueOf returns true only for the text "true" in any letter case; any other
		// reply, including JSON or whitespace around the word, gives false.
		return Boolean.valueOf(json);
	}
	
    public static List<FeedBack> getFeedBackInfo(Map params) throws AppException {
		
		String url = _MakeURL("Query_FeedBackInfoNP", params);
		String json = http_get(url);
		List<FeedBack> feedBack = FeedBack.parse(json);
		return feedBack ;
	}
    
    
    /**
     * Sets method to zswj.Lists in the caller's map, posts it through ServerGet to wjbaseUri, and
     * logs both the body and the reply before PriceAdmin.parse reads them.
     */
    public static List<PriceAdmin> getExtWjjFee(Map<String,Object> params) throws AppException {
    	params.put("method", "zswj.Lists");
		String url = _MakeWjURL(params);
		Log.e("url",url);
		String json = ServerGet(url);
		Log.e("json",json);
		List<PriceAdmin> priceAdmin = PriceAdmin.parse(json); 
    	return priceAdmin ;
    }
	
    /**
     * getDrugs, getFastSearch, getYlfw and the two detail methods below send no method field; the
     * endpoint path alone selects the service, and each pairs its path with its own PriceAdmin
     * parser.
     */
    public static List<PriceAdmin> getDrugs(Map<String,Object> params) throws AppException {
		String url = _MakeWjURL(params);
		String json = ServerGetDrugs(url,"/wjj/ypjg/list.jsp");
		List<PriceAdmin> priceAdmin = PriceAdmin.parseDrugs(json); 
    	return priceAdmin ;
    }
	public static List<PriceAdmin> getFastSearch(Map<String, Object> params) throws AppException {
		String url = _MakeWjURL(params);
		String json = ServerGetDrugs(url, "/wjj/search/list.jsp");
		Log.e("json", json);
		List<PriceAdmin> priceAdmin = PriceAdmin.getFastResult(json);
		return priceAdmin;
	}

    public static List<PriceAdmin> getYlfw(Map<String,Object> params) throws AppException {
		String url = _MakeWjURL(params);
		String json = ServerGetDrugs(url,"/wjj/ylfw/list.jsp");
		List<PriceAdmin> priceAdmin = PriceAdmin.parseYlfw(json); 
    	return priceAdmin ;
    }
    
    public static PriceAdmin getDrugsDetail(Map<String,Object> params) throws AppException {
		String url = _MakeWjURL(params);
		String json = ServerGetDrugs(url,"/wjj/ypjg/view.jsp");
		PriceAdmin s = PriceAdmin.parseDrugsDetail(json); 
    	return s ;
    }  
    public static PriceAdmin getYlfwDetail(Map<String,Object> params) throws AppException {
		String url = _MakeWjURL(params);
		String json = ServerGetDrugs(url,"/wjj/ylfw/view.jsp");
		PriceAdmin s = PriceAdmin.parseYlfwDetail(json); 
    	return s ;
    }
    
    
    /**
     * Posts to a list page on cityHost through ServerSuggestion, which takes the full address, and
     * hands the reply to PricePeople.getPriceList.
     */
    public static List<PricePeople> getPlist(Map<String, Object> params) throws AppException {
    	String url = _MakeWjURL(params);
		String json = ServerSuggestion(url, cityHost + "/mobile/zsjy/wjj/list/index.jsp");
    	List<PricePeople> PriList = PricePeople.getPriceList(json); 
    	return PriList ;
    }
   
    public static String getPeoDetail(Map<String, Object> params) throws AppException {
    	String url = _MakeWjURL(params);
		String json = ServerSuggestion(url, cityHost + "/mobile/zsjy/wjj/list/view.jsp");
		String s = PricePeople.getPriceDetail(json);
    	return s;
    }
    
    /**
     * getLaw and getExtWjjFee set the same method value and post to the same endpoint, differing
     * only in the parser applied to the reply.
     */
    public static List<PriceLaw> getLaw(Map<String, Object> params) throws AppException {
       
    	params.put("method","zswj.Lists");
    	 
    	String url = _MakeWjURL(params);
    	String json = ServerGet(url);
    	List<PriceLaw> plist = PriceLaw.parse(json); 
    	return plist ;
    }
    
    public static List<PriceCategory> getExtWjjDept(Map<String, Object> params) throws AppException {
        
    	params.put("method","zswj.deptLists");
    	String url = _MakeWjURL(params);
    	String json = ServerGet(url);
    	List<PriceCategory> clist = PriceCategory.parse(json); 
    	return clist ;
    }

    /**
     * The method value here is the text ServerGet looks for, so this request, unlike the other
     * zswj methods, is posted to mobileUri.
     */
    public static List<PriceComp> getWjj12345(Map<String, Object> params) throws AppException {
        
    	params.put("method","zswj.wjj12345");
    	String url = _MakeWjURL(params);
    	String json = ServerGet(url);
    	List<PriceComp> clist = PriceComp.parse(json); 
    	return clist ;
    }
    
	/**
	 * Like the other zswj methods, this writes the method key into the caller's map, so reusing
	 * that map for another call carries the key over.
	 */
	public static FileDetail getFile(Map<String, Object> params) throws AppException {
		params.put("method", "zswj.getFile");
		String url = _MakeWjURL(params);
		String json = ServerGet(url);
		FileDetail flist = FileDetail.parse(json); 
		return flist ;
	}
    
	/**
	 * Returns the raw reply, which is "error" when the status is not 200.
	 */
	public static String add12345(Map<String, Object> params) throws AppException {
		params.put("method", "zswj.add12345");
		String url = _MakeWjURL(params);
		String json = ServerGet(url);
		return json ;
	}
    
	public static String getListDetail(Map<String, Object> params) throws AppException {
		params.put("method", "zswj.detail");
		String url = _MakeWjURL(params);
		String json = ServerGet(url);
		return json;
	}
    
	/**
	 * Posts login data to the card service and returns SmkInfo.isLogin's reading of the reply, not
	 * the raw text.
	 */
	public static String loginSmk(Map<String, Object> params) throws AppException {
		String url = _MakeWjURL(params);
		String json = SmkGet(url, "/login/login.jsp");
		String s = SmkInfo.isLogin(json);
		return s;
	}
   
	/**
	 * The card-service methods from here on build a form body with _MakeWjURL and post it to a
	 * path under cardHost + "/mobile/card". Those that return String hand back the raw reply,
	 * including the "error" marker.
	 */
	public static String changePassword(Map<String, Object> params) throws AppException {
		String url = _MakeWjURL(params);
		String json = SmkGet(url, "/manageAccount/managePassword/managePass.jsp");
		return json;
	}
	
	public static String changeLjPassword(Map<String, Object> params) throws AppException {
	    String url = _MakeWjURL(params);  
	    String json = SmkGet(url, "/manageAccount/managePassword/managePass2.jsp");
	    return json;
	}
	
	public static String IsLjzhmm(Map<String, Object> params) throws AppException {
	    String url = _MakeWjURL(params);
	    String json = SmkGet(url, "/manageAccount/managePassword/index.jsp");
	    return json;
    }
	
	public static String accountClose(Map<String, Object> params) throws AppException {
		String url = _MakeWjURL(params);
		String json = SmkGet(url, "/manageAccount/closeAccount.jsp");
		return json;
	}
	
	public static String accountOpen(Map<String, Object> params) throws AppException {
		String url = _MakeWjURL(params);
		String json = SmkGet(url, "/manageAccount/openAccount.jsp");
		return json;
	}
	
	public static String reportLoss(Map<String, Object> params) throws AppException {
		String url = _MakeWjURL(params);
		String json = SmkGet(url, "/reportLoss/reportLoss.jsp");
		return json;
	}
	
	public static String queryLoss(Map<String, Object> params) throws AppException {
		String url = _MakeWjURL(params);
		String json = SmkGet(url, "/reportLoss/queryLoss.jsp");
		return json;
	}

	/**
	 * billSearch and billCz post to the same queryRecord endpoint and differ only in the SmkBill
	 * method used to parse the reply.
	 */
	public static List<SmkBill> billSearch(Map<String, Object> params) throws AppException {
		List<SmkBill> result=new ArrayList<SmkBill>();
		String url = _MakeWjURL(params);
		String json = SmkGet(url, "/queryBill/queryRecord.jsp");
		result=SmkBill.billResule(json);
		return result;
	}
	
	public static List<SmkBill> billLjSearch(Map<String, Object> params) throws AppException {
		List<SmkBill> result = new ArrayList<SmkBill>();
		String url = _MakeWjURL(params);
		String json = SmkGet(url, "/queryBill/queryOnlineAccountConsume.jsp");
		result = SmkBill.billLjResult(json);
		return result;
	}
	
	public static Object billRecharge(Map<String, Object> params) throws AppException, JSONException {
		Object result = new Object();
		String url = _MakeWjURL(params);
		String json = SmkGet(url, "/queryBill/queryOnlineAccountRecharge.jsp");
		result = SmkBill.billRecharge(json);
		return result;
	}

	public static String billLjRest(Map<String, Object> params) throws AppException {
		String url = _MakeWjURL(params);
		String json = SmkGet(url, "/queryBill/queryOnlineAccountBalance.jsp");
		return json;
	}

	/**
	 * A flag of exactly "0" queries the chip-card endpoint; any other value, for example "1",
	 * queries the magnetic-card endpoint. A null flag throws NullPointerException at equals.
	 */
	public static List<SmkBill> consumeSearch(Map<String, Object> params,String flag) throws AppException {
		List<SmkBill> result = new ArrayList<SmkBill>();
		String url = _MakeWjURL(params);
		String json= null;
		if(flag.equals("0")){
			json = SmkGet(url, "/queryConsumerCard/queryChip.jsp");
		}else{
			json = SmkGet(url, "/queryConsumerCard/queryMagnetic.jsp");
		}
		result = SmkBill.consumeRecord(json);
		return result;
	}
	
	public static List<SmkBill> billCz(Map<String, Object> params) throws AppException {
		List<SmkBill> result = new ArrayList<SmkBill>();
		String url = _MakeWjURL(params);
		String json = SmkGet(url, "/queryBill/queryRecord.jsp");
		result = SmkBill.billResultCz(json);
		return result;
	}
	
	public static String billRest(Map<String, Object> params) throws AppException {
		String url = _MakeWjURL(params);
		String json = SmkGet(url, "/queryBill/queryBalance.jsp");
		return json;
	}
	
	public static String isOline(Map<String, Object> params) throws AppException {
		String url = _MakeWjURL(params);
		String json = SmkGet(url, "/queryBill/index.jsp");
		return json;
	}
	
/**
 * The result is whatever SmkInfo.queryFundinfo returns for the reply, typed as Object, so callers
 * must cast it.
 */
public static Object fundInfo(Map<String, Object> params) throws AppException, JSONException {
 		Object result = new Object();
		String url = _MakeWjURL(params);
		String json = SmkGet(url, "/queryFund/queryBaseInfo.jsp");
		result = SmkInfo.queryFundinfo(json);
		return result;
	}
	
	/**
	 * Logs the raw reply at error level before SmkInfo.querySubsidy parses it.
	 */
	public static Object subsidyQuery(Map<String, Object> params) throws AppException, JSONException {
		Object result = new Object();
		String url = _MakeWjURL(params);
		String json = SmkGet(url, "/queryFund/querySubsidy.jsp");
		Log.e("--->",json+"");
		result = SmkInfo.querySubsidy(json);
		return result;
	}
	
	public static Object fundPayment(Map<String, Object> params) throws AppException, JSONException {
		Object result = new Object();
		String url = _MakeWjURL(params);
		String json = SmkGet(url, "/queryFund/queryPayment.jsp");
		result = SmkInfo.fundPaySearch(json);
		return result;
	}
	
	/**
	 * Uses the same SmkInfo.queryFundinfo parser as fundInfo, though the reply comes from the loan
	 * endpoint.
	 */
	public static Object loanQuery(Map<String, Object> params) throws AppException, JSONException {
		Object result = new Object();
		String url = _MakeWjURL(params);
		String json = SmkGet(url, "/queryFund/queryLoan.jsp");
		result = SmkInfo.queryFundinfo(json);
		return result;
	}
	
	/**
	 * The reply from the loan repayment endpoint goes to SmkInfo.LoanSearch, and the result is
	 * typed as Object.
	 */
	public static Object	LoanRepayment(Map<String, Object> params) throws AppException, JSONException {
		Object result = new Object();
		String url = _MakeWjURL(params);
		String json = SmkGet(url, "/queryFund/queryLoanRepayment.jsp");
		result = SmkInfo.LoanSearch(json);
		return result;
	}
	
	public static String onlineManage(Map<String, Object> params) throws AppException {
		String url = _MakeWjURL(params);
		String json = SmkGet(url, "/ransferAccount/onlineManage.jsp");
		return json;
	}
	
	/**
	 * Lists card-service pages through SmkDt.getList; smkDetails below fetches one page and
	 * returns the text SmkDt.getDetails extracts.
	 */
	public static List<SmkDt> smkDtList(Map<String, Object> params) throws AppException {
	    List<SmkDt> result = new ArrayList<SmkDt>();
        String url = _MakeWjURL(params);
        String json = SmkGet(url, "/page/list.jsp");
        result = SmkDt.getList(json);
        return result;
    }
	
	public static String smkDetails(Map<String, Object> params) throws AppException {
		String url = _MakeWjURL(params);
		String json = SmkGet(url, "/page/detail.jsp");
		String s = SmkDt.getDetails(json);
		return s;
	}
	
	public static String smkProvide(Map<String, Object> params) throws AppException {
		String url = _MakeWjURL(params);
		String json = SmkGet(url, "/page/queryInfo.jsp");
		return json;
	}
	
	public static String smkYkxz(Map<String, Object> params) throws AppException {
		String url = _MakeWjURL(params);
		String json = SmkGet(url, "/getWebContent.jsp");
		Log.e("json",json);
		return json;
	}
	
	/**
	 * The registration and binding methods from here on go through SmkRegist, so they post to
	 * paths under portalHost + "/mobile/zsjybundle" rather than the card host.
	 */
	public static String smkRegist(Map<String, Object> params) throws AppException {
		String url = _MakeWjURL(params);
		String json = SmkRegist(url, "/zsjybundle/regManage.jsp");
		return json;
	}
	
	/**
	 * SystemUserInfo.loginUser turns the login reply into the user object that is returned.
	 */
	public static SystemUserInfo smkLoginRegist(Map<String, Object> params) throws AppException {
		SystemUserInfo result = new SystemUserInfo();
		String url = _MakeWjURL(params);
		String json=SmkRegist(url, "/zsjybundle/login.jsp");
		result = SystemUserInfo.loginUser(json);
		return result;
	}
	
	public static String bundle(Map<String, Object> params) throws AppException {
		SmkInfo result = new SmkInfo();
		String url = _MakeWjURL(params);
		String json=SmkRegist(url, "/zsjybundle/bundle.jsp");
		return json;
	}
	
	public static String unBundle(Map<String, Object> params) throws AppException {
		String url = _MakeWjURL(params);
		String json=SmkRegist(url, "/zsjybundle/unbound.jsp");
		Log.e("json",json);
		return json;
	}

    /**
     * Posts the feedback form to a full infoHost address through ServerSuggestion and returns the
     * raw reply.
     */
    public static String getSuggestion(Map<String, Object> params) throws AppException {
        String url = _MakeWjURL(params);
        String json = ServerSuggestion(url, infoHost + "/mobile/zsjy/feedback/feedback.jsp");
        return json;
    }

    /**
     * Posts an empty body; the method=purchase.Weather query string on the address selects the
     * service, and ServerWeather decodes the reply as GBK before it is logged.
     */
    public static String getWeather() throws AppException {
        String url = "";
        String json = ServerWeather(url, infoHost + "/mobile/zsjy.jsp?method=purchase.Weather");
        Log.e("-->",json+"");
        return json;
    }
    
    /**
     * Follows the same POST-and-read routine as the helpers above: the argument is written as the
     * form body, a 200 reply is decoded as UTF-8, any other status returns "error", and I/O or
     * protocol failures throw a network AppException.
     */
    public static String submitException(String url) throws AppException {
        HttpURLConnection conn = null;
        try{
            URL url1 = null;
            url1 = new URL("");
            conn = (HttpURLConnection) url1.openConnection();
            conn.setDoInput(true);
            conn.setDoOutput(true);

            conn.setRequestMethod("POST");
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");

            DataOutputStream out = new DataOutputStream(conn.getOutputStream());
            byte dataFromUser[] = url.getBytes(ApiClient.UTF_8);
            out.write(dataFromUser);
            out.close();
            Map<String, List<String>> headers = conn.getHeaderFields();
            List<String> disposition = headers.get("Content-Disposition");
            if (disposition == null)
            {
                disposition = headers.get("content-disposition");
            }

            int responseCode = conn.getResponseCode();
           
            if (responseCode == HttpURLConnection.HTTP_OK){
                InputStream is1 = conn.getInputStream();
                ByteArrayOutputStream  baos = new ByteArrayOutputStream();
                byte[] buffer = new byte[1024];
                int len;
                while ((len = is1.read(buffer)) > 0)
                {
                    baos.write(buffer, 0, len);
                }
                baos.flush();
                is1.close();
                baos.close();
                conn.disconnect();
                return EncodingUtils.getString(baos.toByteArray(), "utf-8");
            }else{
                return "error";
            }
        } catch (MalformedURLException e) {
            e.printStackTrace();
            throw AppException.network(e);
        } catch (ProtocolException e) {
            e.printStackTrace();
            throw AppException.network(e);
        } catch (IOException e) {
            e.printStackTrace();
            throw AppException.network(e);
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }
}
