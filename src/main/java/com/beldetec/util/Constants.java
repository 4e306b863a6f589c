package com.beldetec.util;

import java.util.ArrayList;
import java.util.List;

public class Constants {
	/**
	 * Not final, so it can be reassigned at runtime and every reader sees the new value.
	 */
	public static String version = "1.5";
	public final static String filename = "ZSJY";
	public final static String namespace = "jytravel";

	public final static String root = "http://" + System.getProperty("app.server", "www.cityportal.example:88");

	public final static String TNAME = "";

	/**
	 * Literal text values; any use of them depends on the exact characters.
	 */
	public final static String ZHENGWUXINWEN = "政务新闻";
	public final static String CAIGOUGONGGAOGONGSHI = "采购公示公告";
	public final static String JIAOYUXINXI = "教育信息";

	public final static String GONGJIAOXINALUTIAOZHENG = "公交线路调整";
	public final static String STOPEANDW = "停水停电通知";
	public final static String TONGZHIGOGNGAO = "通知公告";
	public final static String ZHONGBIAOGONGGAO = "中标公告";

	public final static String WENHUASHIDIAN = "文化视点";
	public final static String JIAOTONG = "轻松行";
	/**
	 * Like the other short lowercase alphanumeric constants here, an opaque identifier that must
	 * be kept byte-for-byte.
	 */
	public final static String JYAbout = "1fmimtyberdl7";
	public final static String tempId = "11mf8mp69m15i";

	public final static String Kaixinyou = "1qnv6pczbabyf";

	/**
	 * 重点商圈
	 */
	public final static String Shoppingcenter = "9dc6expff1n6";

	public final static String TENJOY = "尽情娱";
	public final static String TBUY = "快乐购";
	public final static String TRAVEL = "开心游";

	/**
	 * sp存储 表名
	 */
	public final static String getsharep = "SaveUser";

	public final static String FOODCULTURE = "ekc4cu1ip5df";

	public final static String Traffic = "1qc7jj9dlhhje";

	public final static String RESTAURANT = "1g2krlwz3xwhm";
	public final static String Accommodation = "1poi3mazwpdfm";
	public final static String SHOPPES = "150owkrfgi5tt";
	public final static String HotNotice = "1hsmariengulu";
	public final static String Traditiondish1 = "1c8zl8m74md2e";
	public final static String Traditiondish2 = "j8x5sqfqsaql";
	public final static String Traditiondish3 = "o3cm3volb8wb";
	public final static String Leisure = "n38hwvvgz79";
	public final static String GONGJIAO = "x14rckqqnw8w";
	public final static String webContentId = "1vtfj1g30g8he";
	public final static String FOOD = "享美食";
	public final static String HOTEL = "舒心住";
	public final static String TAXI = "w484rcydr2ji";
	public final static String SANXIAN = "18fciadqtdeee";
	public final static String JINGDIAN = "v5u6b3bjtye5";
	public final static String XJfandian = "1pqs63tn3ido5";
	public final static String JY = "江阴概况";

	/**
	 * A fixed URL that ignores the "app.server" property.
	 */
	public final static String WEATHERURL1 = "http://www.weather.com.cn/data/sk/101190202.html";
	/**
	 * The property replaces only the host and port; the path and query stay fixed.
	 */
	public final static String WEATHERURL = "http://" + System.getProperty("app.server", "portal.example:88") + "/mobile/zsjy.jsp?method=purchase.Weather";

	/**
	 * Stored as text, not a number, so it can go straight into request parameters.
	 */
	public final static String Getpagenumber = "10";
	/**
	 * Unlike most fallbacks here, this one carries no port and ends with a slash.
	 */
	public final static String PEOPLE_EMAIL = "http://" + System.getProperty("app.server", "www.webpost.example") + "/";
	public final static String download_root = "http://" + System.getProperty("app.server", "portal.example:88");

	public final static String Tougaodate = "Msg_Reports";
	/**
	 * A mutable, shared list that starts empty. ArrayList is not thread-safe, so threads that use
	 * it together need outside synchronization.
	 */
	public static List<Integer> list = new ArrayList<Integer>();

	/**更新文本提示 */
	public static String updatemsg = "发现新的版本，是否现在更新？";
	/**获取试用zs版本号路径*/
	public final static String ZSCODE_URL = "http://" + System.getProperty("app.server", "portal.example:88") + "/websites/_ext/outdoorad/checkVersion.jsp?sofeNo=zsjy&versionCode=";
	/**zsbus下载路径*/
	public final static String DOWNLOAD_ZSBUS_URL = "http://" + System.getProperty("app.server", "203.0.113.10:8999") + "/BusService/ATISAndroidEdition/";
	/**离线地图数据(base.pvf、jiangsu.pvf)下载路径*/
	public final static String DOWNLOAD_MAPDATA_URL = "http://" + System.getProperty("app.server", "203.0.113.10") + "/";
	/** 获取试用zs12345版本号 */
	public static final String DOWNLOAD_ZS12345_URL = "http://" + System.getProperty("app.server", "www.cityportal.example:88") + "/websites/_ext/outdoorad/checkVersion.jsp?versionCode=1.0&sofeNo=jy12345";
	/**获取试用jymail版本号 */
	public final static String DOWNLOAD_ZSEMAIL_URL = "http://" + System.getProperty("app.server", "www.cityportal.example:88") + "/websites/_ext/outdoorad/checkVersion.jsp?versionCode=1.0&sofeNo=jymail";
	/**zsBus包名*/
	public final static String ZSBUS_PACKAGENAME = "com.example.hisenses";
	/**zsBus类名*/
	public final static String ZSBUS_PACKAGENAME_CLASS = "com.example.hisenses.M01_StartActivity";
	/**jy12345 包名*/
	public final static String ZS12345_PACKAGENAME = "com.lingwu.jy12345.activity";
	/**jy12345 类名*/
	public final static String ZS12345_PACKAGENAME_CLASS = "com.lingwu.jy12345.activity.MainActivity";
	/**jymail包名*/
	public final static String ZSEMAIL_PACKAGENAME = "com.phonegap.email";
	/**jymail类名*/
	public final static String ZSEMAIL_PACKAGENAME_CLASS = "com.phonegap.email.LingwuemailActivity";
	/** 参数 */
	public final static String TurlStr = "method=Lists";
}
