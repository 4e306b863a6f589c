/*
 * Runs a single file download in the background and shows its progress in a custom status-bar
 * notification, then broadcasts the saved path. onHandleIntent reads the "url" and "filePath"
 * extras, posts notification id 0 with its progress bar at zero, and starts an xUtils request
 * whose progress callback redraws that same notification. The notification, its RemoteViews and
 * the manager are fields that are reassigned on every intent and read later by the callbacks. On
 * success the notification is removed and a broadcast with the path is sent; on error only the
 * notification is removed.
 */
package com.meldatra.zsrd.service;

import android.annotation.TargetApi;
import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.widget.RemoteViews;

import com.meldatra.zsrd.R;

import java.io.File;

import org.xutils.HttpManager;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 在后台下载文件，并在通知栏显示下载进度
 */
public class DownloadFileService extends IntentService {

    private NotificationManager notificationManager;
    private Notification notification;
    private RemoteViews rViews;//自定义Notification View
    private final static String TAG = DownloadFileService.class.getSimpleName();

    public DownloadFileService() {
        super("com.test.download");
    }


    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    @Override
    protected void onHandleIntent(Intent intent) {
        // Both extras must be present: a missing bundle or "filePath" makes this method throw
        // before any notification is shown.
        Bundle bundle = intent.getExtras();
        String downloadUrl = bundle.getString("url");
        final File file = new File(bundle.getString("filePath"));
        notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        //创建Builder对象
        Notification.Builder builder = new Notification.Builder(this);
        //设置图标
        builder.setSmallIcon(R.drawable.ic_launcher)
                //设置消息内容
                .setContentTitle("版本更新下载")
                // 设置默认的提示音
                .setDefaults(Notification.DEFAULT_SOUND)
                //设置显示通知的时间
                .setWhen(System.currentTimeMillis())
                //设置震动模式
                .setVibrate(new long[]{500, 300, 200, 100});

        //创建Notification对象
        notification = builder.build();

        // FLAG_ONLY_ALERT_ONCE limits the sound and vibration to the first notify, since the same
        // notification is posted again on every progress update.
        notification.flags = Notification.FLAG_AUTO_CANCEL | Notification.FLAG_ONLY_ALERT_ONCE;//点击通知后自动清除
        //创建RemoteViews对象
        rViews = new RemoteViews(getPackageName(), R.layout.downloadfile_layout);
        rViews.setProgressBar(R.id.downloadFile_pb, 100, 0, false);
        notification.contentView = rViews;

        //通过NotificationManager的notify()方法可以在手机顶部状态栏设置通知
        notificationManager.notify(0, notification);
        HttpManager http = x.http();
        RequestParams params = new RequestParams(downloadUrl);
        //设置是否在下载是自动断点续传
        params.setAutoResume(true);
        //设置是否根据头信息自动命名文件
        params.setAutoRename(false);
        params.setSaveFilePath(file.toString());
        params.setCancelFast(true);
        http.post(params, new Callback.ProgressCallback<File>() {
            @Override
            public void onWaiting() {

            }

            @Override
            public void onStarted() {

            }

            @Override
            public void onLoading(long total, long current, boolean isDownloading) {
                // Progress is a percentage of the known size, e.g. current 512000 of total 2048000
                // gives 25; an unknown or zero total keeps the bar at 0.
                rViews.setProgressBar(R.id.downloadFile_pb, 100, total > 0 ? (int) (current * 100 / total) : 0, false);
                notification.contentView = rViews;
                notificationManager.notify(0, notification);
            }

            @Override
            public void onSuccess(File result) {
                notificationManager.cancel(0);
                // Listeners match on this action string and read the path from the "downloadFile"
                // extra; the path comes from the requested file, not from result.
                Intent i = new Intent("com.meldatra.zsrd.service.DownloadFileService");
                i.putExtra("downloadFile", file.getPath());
                sendBroadcast(i);

            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                notificationManager.cancel(0);
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

}
