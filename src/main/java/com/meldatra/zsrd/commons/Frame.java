/*
 * Static helpers: debug logging gated by _Log_Enable, bitmap drawing onto a Canvas, calendar
 * arithmetic, and formatting of times, elapsed spans and byte sizes. It also strips HTML to text,
 * splits comma lists, tests interval overlap, matches strings as booleans and checks the network.
 * Every member shown is static, and the nested windows class holds static size fields. getFileSize
 * relies on Dou2Str for rounding, and time2Str relies on CHINKWEEK for weekday labels.
 */
package com.meldatra.zsrd.commons;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public abstract class Frame {
  /**
   * 日志的输出标识
   */
  public static String _Log_Tab = "GingKo";
  /**
   * 是否开启日志输出
   */
  public static boolean _Log_Enable = true;
  /**
   * 画笔对象
   */
  public static Paint APaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
  /**
   * Indexed by Calendar.DAY_OF_WEEK minus 1 in time2Str, so entry 0 pairs with Sunday and all
   * seven entries are required.
   */
  public final static String[] CHINKWEEK = new String[]{"\ufffd\ufffd", "\u04bb", "\ufffd\ufffd", "\ufffd\ufffd",
      "\ufffd\ufffd", "\ufffd\ufffd", "\ufffd\ufffd"};
  /*
   * 一天的毫秒数
   */
  public final static long oneday = 1000 * 60 * 60 * 24;

  /**
   * 打印调试信息
   *
   * @param st 信息
   */
  public static void Log(String st) {
    if (_Log_Enable) {
      Log.d(_Log_Tab, st);
    }
  }

  /**
   * 画Bitamp到canvas ,会拉伸
   */
  public static void drawBitmap(Canvas canvas, Bitmap bit, Rect situation,
                                Paint aPaint) {
    // The source rectangle is the whole bitmap, so it is scaled to fill situation.
    canvas.drawBitmap(bit,
        new Rect(0, 0, bit.getWidth(), bit.getHeight()), situation, aPaint);
  }

  /**
   * 画Bitmap到canvas ,不缩放
   */
  public static void drawBitmap(Canvas canvas, Bitmap bit, Paint aPaint) {
    // Source and destination match, so the bitmap is drawn at the origin at its natural size.
    canvas.drawBitmap(bit,
        new Rect(0, 0, bit.getWidth(), bit.getHeight()), new Rect(0, 0,
            bit.getWidth(), bit.getHeight()), aPaint);
  }

  /**
   * 画Btimap到Canvas
   */
  public static void drawBitmap(Canvas canvas, Bitmap bit, Rect stu,
                                Rect situation, Paint aPaint) {
    canvas.drawBitmap(bit, stu, situation, aPaint);
  }

  /**
   * 根据年月日计算周几，0为周日， 6为周六
   *
   * @param y 年
   * @param m 月
   * @param d 日
   */
  public static int getWeek(int y, int m, int d) {
    // January and February count as months 13 and 14 of the previous year.
    if (m < 3) {
      m += 12;
      y--;
    }
    // Trace for 2024-01-01: m=13 and y=2023, so c=20 and y=23. The sum is 5+23+5-40+36+1-1=29, and
    // 29%7 gives 1, which is Monday.
    int c = y / 100;
    y = y - y / 100 * 100;
    int iWeek = (y / 4 + y + c / 4 - c * 2 + (m + 1) * 26 / 10 + d - 1) % 7;
    // 取模结果可能为负,调整到0~6
    return (iWeek + 7) % 7;
  }

  /**
   * 获取某一年某一月有几天
   *
   * @param y 年
   * @param m 月
   */
  public static int getMonthday(int y, int m) {
    // A month outside 1..12 returns -1.
    int tday = -1;
    switch (m) {
      case 2:
        // Century years must divide by 400, so 1900 gives 28 and 2000 gives 29.
        boolean z = y % 4 == 0 && y % 100 != 0 || y % 400 == 0;
        tday = z ? 29 : 28;
        break;
      case 4:
      case 6:
      case 9:
      case 11:
        tday = 30;
        break;
      case 1:
      case 3:
      case 5:
      case 7:
      case 8:
      case 10:
      case 12:
        tday = 31;
        break;
    }
    return tday;
  }

  /**
   * 根据传入的时间长整形 返回跟现在的时间 的距离格式化的字符串
   */
  public static String getLnow(long date) {
    Calendar now = Calendar.getInstance();
    long tl = now.getTimeInMillis();
    // A time in the future makes this negative, and a negative value falls into the first branch.
    long timel = tl - date;
    String out = "";

    // Each bucket truncates, so a span of 90 minutes reaches the hours branch and prints "1"
    // followed by that suffix.
    if (timel / 1000 < 60) {
      out = "1\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd";
    } else if (timel / 1000 / 60 < 60) {
      out = timel / 1000 / 60 + "\ufffd\ufffd\u01f0";
    } else if (timel / 1000 / 60 / 60 < 24) {
      out = timel / 1000 / 60 / 60 + "\u0421\u02b1\u01f0";
    } else {
      out = +timel / 1000 / 60 / 60 / 24 + "\ufffd\ufffd\u01f0";
    }

    return out;
  }

  /**
   * 返回文件的格式化后的字符串 ，会自动以1024转换单位
   *
   * @param level 文件大小
   * @return 返回文件字符串
   */
  public static String getFileSize(Object level) {
    if (level == null)
      return "";
    // Anything whose text is not a whole number, such as "1.5", makes parseLong throw
    // NumberFormatException.
    long leveld = Long.parseLong(level.toString());
    double s = leveld;
    String str = "";
    // Each step needs strictly more than 1024, so 1024 prints "1024 B". 1536 becomes 1.5 KB and
    // rounds to "2 KB", while MB and GB keep two decimals, so 1572864 prints "1.5 MB".
    if (s > 1024) {
      s = s / 1024;
      if (s > 1024) {
        s = s / 1024;
        if (s > 1024) {
          s = s / 1024;
          str = Dou2Str(s, 2) + " GB";
        } else {
          str = Dou2Str(s, 2) + " MB";
        }
      } else {
        str = Dou2Str(s, 0) + " KB";
      }
    } else {
      str = Dou2Str(s, 0) + " B";
    }
    return str;
  }

  /**
   * 将长整形时间转换为月日
   *
   * @param Date 时间的长整型
   * @return 返回字符串格式 M-d
   */
  public static String time2YD(long Date) {
    Calendar dcd = Calendar.getInstance();
    dcd.setTime(new Date(Date));
    // Calendar.MONTH is zero-based, hence the +1. Fields are not zero-padded, so March 5 gives
    // "3-5".
    return (dcd.get(Calendar.MONTH) + 1) + "-"
        + dcd.get(Calendar.DAY_OF_MONTH);
  }

  /**
   * 将长整形时间转换为yyyy-M-d H:m格式的字符串
   */
  public static String time2String(long Date) {
    Calendar dcd = Calendar.getInstance();
    dcd.setTime(new Date(Date));
    // Hour and minute are not padded either, so 9:05 prints as "9:5".
    return dcd.get(Calendar.YEAR) + "-"
        + (dcd.get(Calendar.MONTH) + 1) + "-"
        + dcd.get(Calendar.DAY_OF_MONTH) + " "
        + dcd.get(Calendar.HOUR_OF_DAY) + ":" + dcd.get(Calendar.MINUTE);
  }

  /**
   * 将长整形时间转换为带星期和时分的日期字符串
   */
  public static String time2Str(long Date) {
    Calendar dcd = Calendar.getInstance();
    dcd.setTime(new Date(Date));
    return dcd.get(Calendar.YEAR) + "\ufffd\ufffd "
        + (dcd.get(Calendar.MONTH) + 1) + "\ufffd\ufffd "
        + dcd.get(Calendar.DAY_OF_MONTH) + "\ufffd\ufffd   "
        + "\ufffd\ufffd\ufffd\ufffd" + CHINKWEEK[dcd.get(Calendar.DAY_OF_WEEK) - 1] + " "
        + dcd.get(Calendar.HOUR_OF_DAY) + ":" + dcd.get(Calendar.MINUTE);
  }

  /**
   * 将长整形时间转换为日期字符串
   */
  public static String time2S(long Date) {
    Calendar dcd = Calendar.getInstance();
    dcd.setTime(new Date(Date));
    return dcd.get(Calendar.YEAR) + "\ufffd\ufffd "
        + (dcd.get(Calendar.MONTH) + 1) + "\ufffd\ufffd "
        + dcd.get(Calendar.DAY_OF_MONTH) + "\ufffd\ufffd ";
  }

  /**
   * 将日期类型转换为字符串
   *
   * @param time   时间对象
   * @param format 格式,如yyyyMMdd等
   */
  public static String t2s(Calendar time, String format) {
    // A new formatter is built on each call in the default locale; an invalid pattern throws
    // IllegalArgumentException.
    SimpleDateFormat sdf = new SimpleDateFormat(format);
    return sdf.format(time.getTime());
  }

  /**
   * 将日期类型转换成字符串
   *
   * @param time   时间对象
   * @param format 格式, 如yyyyMMdd等
   */
  public static String t2s(Date time, String format) {
    SimpleDateFormat sdf = new SimpleDateFormat(format);
    return sdf.format(time.getTime());
  }

  /**
   * 根据文件路径返回文件名
   */
  public static String getfilename(String file) {
    // Backslashes are normalised first so either separator works; with no separator, lastIndexOf
    // gives -1 and the whole string is returned.
    String f = file.replace("\\", "/");
    int li = f.lastIndexOf("/");
    return f.substring(li + 1, f.length());
  }

  /**
   * 窗口尺寸参数
   */
  public static class windows {
    static public int width = 0, height = 0, index = 0;
  }

  /**
   * 把double四舍五入为整数后转换成字符串类型
   *
   * @param dou 需要转换的值
   */
  public static String Dou2Str(double dou) {
    // Rounds the magnitude and then reattaches the sign, so -2.5 gives "-3", whereas
    // Math.round(-2.5) alone would give -2.
    double original = dou;
    dou = Math.abs(dou);
    dou = Math.round(dou);
    if (dou - Math.round(dou) == 0) {
      return (original < 0 ? "-" : "") + String.valueOf((int) dou);
    }
    return (original < 0 ? "-" : "") + String.valueOf(dou);
  }

  /**
   * 把double 转换成小数点位数为count的字符串
   */
  public static String Dou2Str(double dou, int count) {
    double original = dou;
    dou = Math.abs(dou);
    int rate = 1;
    for (int i = 0; i < count; i++) {
      rate = rate * 10;
    }
    // rate is 10 to the power count. With 3.14159 and count 2, round(314.159) is 314, giving 3.14;
    // a whole result prints with no decimal point, so 2.0 gives "2".
    dou = Math.round(rate * dou);
    dou = dou / rate;
    if (dou - Math.round(dou) == 0) {
      return (original < 0 ? "-" : "") + String.valueOf((int) dou);
    }
    return (original < 0 ? "-" : "") + String.valueOf(dou);
  }

  public static String Html2Text(String inputString) {
    String htmlStr = inputString; //含html标签的字符串
    String textStr = "";
    Pattern p_script;
    Matcher m_script;
    Pattern p_style;
    Matcher m_style;
    Pattern p_html;
    Matcher m_html;

    try {
      // Script and style blocks are removed with their contents before the generic tag strip,
      // because otherwise their inner text would remain. Entities such as &amp; are left as they
      // are, and any exception makes the method return "".
      String regEx_script = "<[\\s]*?script[^>]*?>[\\s\\S]*?<[\\s]*?/[\\s]*?script[\\s]*?>"; //定义script的正则表达式
      String regEx_style = "<[\\s]*?style[^>]*?>[\\s\\S]*?<[\\s]*?/[\\s]*?style[\\s]*?>"; //定义style的正则表达式
      String regEx_html = "<[^>]+>"; //定义HTML标签的正则表达式

      p_script = Pattern.compile(regEx_script, Pattern.CASE_INSENSITIVE);
      m_script = p_script.matcher(htmlStr);
      htmlStr = m_script.replaceAll(""); //过滤script标签

      p_style = Pattern.compile(regEx_style, Pattern.CASE_INSENSITIVE);
      m_style = p_style.matcher(htmlStr);
      htmlStr = m_style.replaceAll(""); //过滤style标签

      p_html = Pattern.compile(regEx_html, Pattern.CASE_INSENSITIVE);
      m_html = p_html.matcher(htmlStr);
      htmlStr = m_html.replaceAll(""); //过滤html标签

      textStr = htmlStr;
    } catch (Exception e) {
      System.err.println("Html2Text: " + e.getMessage());
    }
    return textStr;//返回文本字符串
  }

  public static List<String> getAttach(String sttachid) {
    List<String> attn = new ArrayList<String>();
    if (sttachid != null && sttachid.trim().length() > 0) {
      // Items are not trimmed, and String.split drops trailing empty items, so "a, b," yields "a"
      // and " b"; null or blank input gives an empty list.
      String[] accs = sttachid.trim().split(",");
      for (int i = 0; i < accs.length; i++) {
        attn.add(accs[i]);
      }
    }
    return attn;
  }


  /**
   * 判断两排版是否重叠
   *
   * @return true 两排版重叠
   */
  public static boolean isOverlap(float sf, float st, float nf, float nt) {
    // Treats [sf,st] and [nf,nt] as ranges with touching ends counting as overlap. The first
    // branch reduces to nt >= sf and the second to nf <= st, so [0,5] and [5,8] overlap.
    float nl = nt - nf;
    float sl = st - sf;
    if (sf > nf) {
      return (nf - sf + nl) >= 0;
    } else {
      return (nf - sf - sl) <= 0;
    }

  }

  /**
   * 比较一个字符串是否为真
   */
  public static boolean transboolean(String str) {
    if (str == null)
      return false;
    // The lower-cased input is wrapped in commas so only a whole list entry matches: "yes" matches
    // but "ye" does not, and "0" is one of the entries.
    if (("," + "true,\ufffd\ufffd,0,y,yes,\ufffd\ufffd,\ufffd\ufffd\u0237,\ufffd\ufffd,").indexOf("," + str.toLowerCase() + ",") >= 0)
      return true;
    return false;
  }

  /**
   * 把对象转换成String的类型,为null时返回"0"
   */
  public static String obj2str(Object ob) {
    if (ob == null)
      return "0";
    return ob.toString();
  }

  /**
   * 需要权限 android.permission.ACCESS_NETWORK_STATE 来获取网络状态 检测网络状态，包括Wif,2g和3g,
   * true 网络可用
   *
   * @param context 上下文对象
   */
  public static boolean checkNetWork(Context context) {
    boolean r = true;
    // Only the active network is checked: no active network gives false, and otherwise the result
    // is its isAvailable value.
    ConnectivityManager nw = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
    NetworkInfo netinfo = nw.getActiveNetworkInfo();
    if (netinfo == null) {
      r = false;
    } else {
      r = netinfo.isAvailable();
    }
    return r;
  }


}
