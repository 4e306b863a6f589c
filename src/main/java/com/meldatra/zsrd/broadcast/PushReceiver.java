/*
 * Handles JPush broadcasts, and only an opened notification leads to any work. For that action it
 * may start LoginActivity in a new task, and it always dismisses that notification by its id. The
 * static split helper breaks the "content" field of the push extras on "|" into trimmed, non-empty
 * pieces.
 */
package com.meldatra.zsrd.broadcast;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import cn.jpush.android.api.JPushInterface;

import com.meldatra.zsrd.GlobalVariables;
import com.beldetec.SysApplication;
import com.meldatra.zsrd.activity.LoginActivity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class PushReceiver extends BroadcastReceiver {

  @Override
  public void onReceive(Context context, Intent intent) {
    Bundle bundle = intent.getExtras();
    if (intent.getAction().equals(JPushInterface.ACTION_MESSAGE_RECEIVED)) {
      String message = bundle.getString(JPushInterface.EXTRA_MESSAGE);
      if (!TextUtils.isEmpty(message)) {

      }
    } else {
      if (!intent.getAction().equals(JPushInterface.ACTION_NOTIFICATION_RECEIVED)) {
        if (intent.getAction().equals(JPushInterface.ACTION_NOTIFICATION_OPENED)) {
          String registration_id = bundle.getString(JPushInterface.EXTRA_REGISTRATION_ID);
          String messageType = bundle.getString(JPushInterface.EXTRA_CONTENT_TYPE);
          String title = bundle.getString(JPushInterface.EXTRA_TITLE);
          String messageString = bundle.getString(JPushInterface.EXTRA_ALERT);
          String extras = bundle.getString(JPushInterface.EXTRA_EXTRA);
          int id = bundle.getInt(JPushInterface.EXTRA_NOTIFICATION_ID);
          Intent intent1 = null;
          // LoginActivity is chosen when SysApplication's mList is null or when GlobalVariables
          // holds no user; in every other case intent1 stays null and no activity is started.
          if (SysApplication.getInstance().mList == null) {
            intent1 = new Intent(context, LoginActivity.class);
          } else {
            if (GlobalVariables.getInstance().getUser() != null) {
              if (!TextUtils.isEmpty(extras)) {
                // Malformed extras are caught and only printed: text that is not JSON, a missing
                // "content" key, an empty split result or a non-numeric first piece.
                try {
                  JSONObject json = new JSONObject(extras);
                  String str = json.getString("content");
                  List<String> list = split(str, "|");
                  Integer.parseInt(list.get(0));
                } catch (JSONException | IndexOutOfBoundsException | NumberFormatException e) {
                  e.printStackTrace();
                }
              }
            } else {
              intent1 = new Intent(context, LoginActivity.class);
            }
          }
          if (intent1 != null) {
            // NEW_TASK is needed because a receiver's Context is not an Activity, and starting an
            // activity from it without this flag fails.
            intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent1);
          }
          NotificationManager nmg = (NotificationManager) context.getSystemService(Context
              .NOTIFICATION_SERVICE);
          // Runs whether or not an activity was started; getInt returns 0 when the id extra is
          // absent.
          nmg.cancel(id);
        }
      }
    }
  }

  /**
   * 按给定的分隔符分隔字符串,去掉空项,结果返回String列表
   */
  public static List<String> split(String str, String delim) {
    List<String> res = new ArrayList<>();
    // Null input gives an empty list rather than an exception.
    if (str == null) {
      return res;
    }
    int i1, i2;
    String item;
    i1 = 0;
    // indexOf returns -1 once no delimiter remains, which ends the loop. For example, "12| a ||b"
    // split on "|" yields "12", "a" and "b", and the empty piece between the two pipes is dropped.
    while ((i2 = str.indexOf(delim, i1)) >= i1) {
      item = str.substring(i1, i2).trim();
      if (item.length() > 0)
        res.add(item);
      i1 = i2 + delim.length();
    }
    // The text after the last delimiter is added under the same trim-and-skip-empty rule, or the
    // whole string when no delimiter occurs.
    item = str.substring(i1).trim();
    if (item.length() > 0)
      res.add(item);
    return res;
  }
}
