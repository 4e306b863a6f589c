package com.meldatra.zsrd.views.common;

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

/**
 * Shared by all callers, including the Loading view, so changing its flags changes every drawing
 * that passes it.
 */
public abstract class Frame {
    public static Paint APaint = new Paint(Paint.ANTI_ALIAS_FLAG|Paint.FILTER_BITMAP_FLAG);
    public static final String[] CHINKWEEK = {"\ufffd\ufffd", "\u04bb", "\ufffd\ufffd", "\ufffd\ufffd", "\ufffd\ufffd",
            "\ufffd\ufffd", "\ufffd\ufffd"};
    public static String _Log_Tab = "GingKo";
    public static boolean  _Log_Enable = true;
    /**
     * a debug tool that just use Log.d
     */
    public static void Log(String msg) {
        if (!_Log_Enable) {
            return;
        }
        Log.d(_Log_Tab, msg);
    }

    public static void drawBitmap(Canvas canvas, Bitmap bit, Rect situation, Paint p) {
        canvas.drawBitmap(bit, new Rect(0, 0, bit.getWidth(), bit.getHeight()), situation, p);
    }

    /**
     * Draws the whole bitmap at its own size with its top-left corner at the canvas origin.
     */
    public static void drawBitmap(Canvas canvas, Bitmap bit, Paint p) {
        canvas.drawBitmap(bit, new Rect(0, 0, bit.getWidth(), bit.getHeight()), new Rect(0, 0, bit.getWidth(), bit.getHeight()
        ), p);
    }

    public static void drawBitmap(Canvas canvas, Bitmap bit, Rect stu, Rect situation, Paint p) {
        canvas.drawBitmap(bit, stu, situation, p);
    }

    /**
     * find the week 0 to 6 in a specific day
     */
    public static int getWeek(int year, int month, int day) {
        if (month < 3) {
            year = year - 1;
            month = month + 12;
        }

        int c = year / 100;
        int y = year - c * 100;
        int m = month;
        int d = day;
        int w = ((y + y / 4 + c / 4 - 2 * c + 26 * (m + 1) / 10 + d - 1) % 7 + 7) % 7;
        return w;
    }

    /**
     * find the number of days in a specific month
     */
    public static int getMonthday(int year, int month) {
        int day;
        switch (month) {
            case 1:
            case 3:
            case 5:
            case 7:
            case 8:
            case 10:
            case 12:
                day = 31;
                break;
            case 2:
                if (year % 4 == 0 && year % 100 != 0 || year % 400 == 0) {
                    day = 29;
                }else{
                    day=28;
                }
                break;
            case 4:
            case 6:
            case 9:
            case 11:
                day = 30;
                break;
            default:
                day = -1;
                break;
        }
        return day;
    }

    /**
     * 86,400,000 ms, which still fits in int arithmetic before widening to long.
     */
    public static final long oneday = 24 * 60 * 60 * 1000;

    /**
     * describe how long ago the given time was
     */
    public static String getLnow(long time) {
        String str = null;
        Calendar cal = Calendar.getInstance();
        long timel = cal.getTimeInMillis() - time;
        if (timel / 1000 < 60) {
            str = "1\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd";
        } else if (timel / 1000 / 60 < 60) {
            str = timel / 1000 / 60 + "\ufffd\ufffd\u01f0";
        } else if (timel / 1000 / 60 / 60 < 24) {
            str = timel / 1000 / 60 / 60 + "\u0421\u02b1\u01f0";
        }else{
            str = timel / 1000 / 60 /60/24 + "\ufffd\ufffd\u01f0";
        }
        return str;
    }
    /**
     * change the file size into string
     */
    public static String getFileSize(Object obj) {
        String str = "";
        if (obj == null) return "";
        long sized = Long.parseLong(obj.toString());
        double size = sized;

        if (size > 1024) {
            size = size / 1024;
            if (size > 1024) {
                size = size / 1024;
                if (size > 1024) {
                    size = size / 1024;
                    str = Frame.Dou2Str(size, 2) + " GB";
                } else {
                    str = Frame.Dou2Str(size, 2) + " MB";
                }
            } else {
                str = Frame.Dou2Str(size, 0) + " KB";
            }
        } else {
            str = Frame.Dou2Str(size, 0) + " B";
        }
        return str;
    }

    /**
     * change time into date String format 月日
     */
    public static String time2YD(long time) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(new java.util.Date(time));
        // Calendar.MONTH is zero-based, hence the +1. Fields are not zero-padded, so this gives
        // "3-7".
        return (cal.get(Calendar.MONTH) + 1) + "-" + cal.get(Calendar.DAY_OF_MONTH);
    }

    /**
     * change time into date String format year month day and time
     */
    public static String time2String(long time) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(new java.util.Date(time));
        return (cal.get(Calendar.YEAR)) + "-" + (cal.get(Calendar.MONTH) + 1) + "-" + cal.get(Calendar.DAY_OF_MONTH) + " "
                + cal.get(Calendar.HOUR_OF_DAY) + ":" + cal.get(Calendar.MINUTE);
    }

    /**
     * change time into date String format year month day weekday and time
     */
    public static String time2Str(long time) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(new java.util.Date(time));
        // DAY_OF_WEEK runs 1 (Sunday) to 7, so subtracting 1 indexes CHINKWEEK from 0 to 6.
        return (cal.get(Calendar.YEAR)) + "\ufffd\ufffd " + (cal.get(Calendar.MONTH) + 1) + "\ufffd\ufffd " + cal.get(Calendar.DAY_OF_MONTH)
                +"\ufffd\ufffd   \ufffd\ufffd\ufffd\ufffd"+ CHINKWEEK[cal.get(Calendar.DAY_OF_WEEK) - 1]
                + " " + cal.get(Calendar.HOUR_OF_DAY) + ":" + cal.get(Calendar.MINUTE);
    }

    /**
     * change time into date String format year month day
     */
    public static String time2S(long time) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(new java.util.Date(time));
        return (cal.get(Calendar.YEAR)) + "\ufffd\ufffd " + (cal.get(Calendar.MONTH) + 1) + "\ufffd\ufffd " + cal.get(Calendar.DAY_OF_MONTH)
                +"\ufffd\ufffd ";
    }

    /**
     * change calender into string format defined
     *
     * @param format which for change into format
     */
    public static String t2s(Calendar time, String format) {
        // A new formatter on each call means no SimpleDateFormat instance is shared between
        // threads. It uses the default locale.
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        return sdf.format(time.getTime());
    }

    /**
     * change date into string format defined
     *
     * @param format which for change into format
     */
    public static String t2s(Date time, String format) {
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        // format(Object) accepts a Number as epoch milliseconds, so the boxed long formats like
        // the Date itself.
        return sdf.format(time.getTime());
    }

    /**
     * get the file name from file path
     */
    public static String getfilename(String file) {
        // Backslashes are treated as separators too. With no separator the whole string comes
        // back, and a trailing separator gives an empty string.
        String st = file.replace("\\", "/");
        return st.substring(st.lastIndexOf("/") + 1);
    }

    /**
     * an easy way to change Double to String
     *
     * @param d default value which will be change
     */
    public static String Dou2Str(double d) {
        // Rounds to a whole number on the magnitude with the sign added back, so -2.5 gives "-3"
        // rather than "-2".
        double dou = Math.abs(d);
        dou = Math.round(dou);
        if (dou - Math.round(dou) == 0) {
            return (d < 0 ? "-" : "") + String.valueOf((int) dou);
        } else {
            return (d < 0 ? "-" : "") + String.valueOf(dou);
        }
    }

    /**
     * an easy way to change Double to String
     *
     * @param d default value which will be change
     */
    public static String Dou2Str(double d, int count) {
        double dou = Math.abs(d);
        int rate=1;
        for (int i = 0; i < count; i++) {
            rate*=10;
        }
        dou=dou*rate;
        dou = Math.round(dou);
        dou = dou/rate;
        if (dou - Math.round(dou) == 0) {
            return (d < 0 ? "-" : "") + String.valueOf((int) dou);
        } else {
            return (d < 0 ? "-" : "") + String.valueOf(dou);
        }
    }

    /**
     * get text from html tab
     */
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
            String regEx_script = "<[\\s]*?script[^>]*?>[\\s\\S]*?<[\\s]*?/[\\s]*?script[\\s]*?>"; //定义script的正则表达式{或<script[^>]*?>[\s\S]*?<\/script> }
            String regEx_style = "<[\\s]*?style[^>]*?>[\\s\\S]*?<[\\s]*?/[\\s]*?style[\\s]*?>"; //定义style的正则表达式{或<style[^>]*?>[\s\S]*?<\/style> }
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

    /**
     * get the accessory file names from obj accs
     */
    public static List<String> getAttach(String attach) {
        // Null or blank input gives an empty list. Entries are not trimmed, and split drops
        // trailing empty entries but keeps inner ones.
        List<String> list = new ArrayList<>();
        if (attach == null || attach.trim().length() <= 0) return list;
        String[] accs = attach.trim().split(",");
        for (int i = 0; i < accs.length; i++) {
            list.add(accs[i]);
        }
        return list;
    }

    /**
     * check whether the line1 and line 2 is overlap with
     *
     * @param sf line1 's start position
     * @param st line1 's stop position
     * @param nf line2 's start position
     * @param nt line2 's stop position
     * @return true for the two lines is overlap
     */
    public static boolean isOverlap(float sf, float st, float nf, float nt) {
        float nl = nt - nf;
        float sl = st - sf;
        if (sf > nf) {
            return nf - sf + nl >= 0;
        } else {
            return (nf - sf - sl) <= 0;
        }
    }

    /**
     * check the string value is true for not
     *
     * @return true for str represent true org false
     */
    public static boolean transboolean(String str) {
        if (str == null) return false;
        String key = "true,\ufffd\ufffd,0,y,yes,\ufffd\ufffd,\ufffd\ufffd\u0237,\ufffd\ufffd,";
        // The input is lower-cased and compared against whole entries of the key string.
        return ("," + key).indexOf("," + str.toLowerCase() + ",") >= 0;
    }

    /**
     * change and object into string
     *
     * @param obj default value
     * @return string value replace the object
     */
    public static String obj2str(Object obj) {
        // Null maps to "0", not to an empty string.
        if (obj == null) return "0";
        return obj.toString();
    }
    /**
     * 检查网络是否连接
     */
    public static boolean checkNetWork(Context context) {
        ConnectivityManager nw = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netinfo = nw.getActiveNetworkInfo();
        // No active network counts as not connected.
        if (netinfo == null) return false;
        return netinfo.isAvailable();
    }

    /**
     * main_windows size and index
     */
    public static class windows {
        public static int width = 0;
        public static int height = 0;
        public static int index = 0;
    }
}
