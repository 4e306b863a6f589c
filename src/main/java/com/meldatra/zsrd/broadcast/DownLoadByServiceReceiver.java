/*
 * Opens a downloaded file when this broadcast arrives, building a File from the "downloadFile"
 * extra and passing it to LWDownLoadUtil.openFile.
 */
package com.meldatra.zsrd.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.meldatra.zsrd.utils.LWDownLoadUtil;

import java.io.File;

public class DownLoadByServiceReceiver extends BroadcastReceiver {

  @Override
  public void onReceive(Context context, Intent intent) {
    String pathString = intent.getStringExtra("downloadFile");
    File file = new File(pathString);
    LWDownLoadUtil.openFile(context, file);
  }
}
