/*
 * Polls the server about one bus route or stop in the background and raises an arrival alert once
 * a reply reports a match. onStart reads the route, stop, plate, station count, interval and alert
 * style from the intent extras and passes them to loopUpdate. The worker thread in loopUpdate
 * repeatedly sleeps, calls ApiClient.getBusPosition and posts each reply or error to a Handler. On
 * arrival the Handler plays a sound, vibrates or both, posts a status-bar notice through
 * addNotification and stops the service. The volatile isRun flag ends the worker loop and is
 * cleared by the Handler on arrival and by onDestroy; the worker and the Handler also share
 * sleepTime.
 */
package com.meldatra.zsgj;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.Vibrator;

import com.meldatra.zsgj.api.ApiClient;
import com.beldetec.SysApplication;
import com.beldetec.lib.R;
import com.beldetec.util.AppException;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class ArriveNoticeService extends Service {

    /**
     * Read by the worker thread and written from the main thread, hence volatile; once it is
     * false, the loop exits after its current pass and the Handler ignores any message still
     * queued.
     */
    private volatile boolean isRun = true;
    // 后台执行间隔时间
    private int sleepTime = 0;
    // 通知栏取消通知需要使用的ID
    private static int NOTIFICATIONS_ID = R.layout.bus_route_realtime;
    /**
     * title, routeId, stationId and isRoute are kept in fields so addNotification can build the
     * tap intent; each onStart overwrites them.
     */
    private String title;
    private String routeId;
    private String stationId;
    private boolean isRoute;

    @Override
    public void onCreate() {
        // Registers this instance with the application object for the service's lifetime;
        // onDestroy clears it again.
        SysApplication.getInstance().setArrService(this);
        super.onCreate();
    }

    @Override
    @Deprecated
    public void onStart(Intent intent, int startId) {
        // A null intent carries no route or stop to watch, so the service stops instead of
        // polling.
        if (intent == null) {
            stopSelf();
            return;
        }
        isRoute = intent.getExtras().getBoolean("isRoute", false); // 是否是路线 还是站点
        title = intent.getExtras().getString("title"); // 路线名称/站点名称
        routeId = intent.getExtras().getString("routeId"); // 线路ID
        stationId = intent.getExtras().getString("stationId"); // 公交站点ID
        String busName = intent.getExtras().getString("busName"); // 车牌
        final int preStaNum = intent.getExtras().getInt("preStaNum"); // 前几站
        int openTime = intent.getExtras().getInt("time"); // 间隔时间
        final int way = intent.getExtras().getInt("way"); // 到达方式
        // Converts the interval from seconds to milliseconds; for example time=5 makes the first
        // poll wait 5000 ms.
        sleepTime = openTime * 1000;
        // Each onStart call launches another polling thread, and all of them share isRun and
        // sleepTime.
        loopUpdate(routeId, stationId, preStaNum, busName, way);

        super.onStart(intent, startId);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * Starts the polling thread and the Handler that receives its results; the parameters become
     * the request's RouteID, StationID, PreStaNum and Busselfid values.
     */
    @SuppressLint("HandlerLeak")
    public void loopUpdate(final String routeId, final String stationId,
                           final int preStaNum, final String busName, final int way) {
        // 到新线程中做轮询想更新的操作，结束如果有数据则在线程中调用handler更新UI
        final Handler handler = new Handler() {
            // A no-argument Handler runs on the looper of the thread that created it, which for
            // onStart is the main thread, so sound, vibration, the notification and toasts run
            // there and not on the worker.
            public void handleMessage(Message msg) {
                if (!isRun) return;
                // what 1 carries a JSON reply; any other value carries an AppException from the
                // worker, which is shown as a toast before the service stops.
                if (msg.what == 1) {
                    String json = msg.obj.toString();

                    try {
                        JSONObject jsonObject = new JSONObject(json);
                        int routeId = jsonObject.getInt("RouteID");
                        // A nonzero RouteID in the reply is the arrival signal; zero leaves isRun
                        // true, so polling continues.
                        if (routeId != 0) {
                            // Cleared before alerting so the worker ends and any replies still
                            // queued are ignored, giving a single alert per run.
                            isRun = false;
                            // The switch masks the requested style with the user's settings, bit 1
                            // for sound and bit 2 for vibration. For example way=3 with sound
                            // enabled and vibration disabled gives 3 & 1 = 1, so only the sound
                            // case runs; a result of 0 goes straight to the notification.
                            MediaPlayer mp = null;
                            // 后台执行到站通知: only the sound and vibration the settings allow
                            switch (way & ((SysApplication.user.isOpenMusic() ? 1 : 0) | (SysApplication.user.isVibrator() ? 2 : 0))) {
                                // 霹雳霹雳的声音
                                case 1:
                                    // Without a custom URI the bundled raw sound is used.
                                    // Otherwise the URI is loaded synchronously, and on failure
                                    // the player is released and the exception rethrown to the
                                    // outer catch, which stops the service without a notification.
                                    if (SysApplication.user.getMusicUri() == null) {
                                        mp = MediaPlayer.create(getApplicationContext(), R.raw.shengyin);
                                    } else {
                                        mp = new MediaPlayer();
                                        try {
                                            mp.setDataSource(SysApplication.user.getMusicUri());
                                            mp.prepare();
                                        } catch (Exception e) {
                                            mp.release();
                                            throw e;
                                        }
                                    }
                                    mp.start();
                                    // Releases the player when playback ends so its native
                                    // resources are freed.
                                    mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

                                        @Override
                                        public void onCompletion(MediaPlayer mp) {

                                            mp.release();

                                        }
                                    });
                                    break;

                                // 霹雳霹雳的声音+手机震动
                                case 3:
                                    if (SysApplication.user.getMusicUri() == null) {
                                        mp = MediaPlayer.create(getApplicationContext(), R.raw.shengyin);
                                    } else {
                                        mp = new MediaPlayer();
                                        try {
                                            mp.setDataSource(SysApplication.user.getMusicUri());
                                            mp.prepare();
                                        } catch (Exception e) {
                                            mp.release();
                                            throw e;
                                        }
                                    }
                                    mp.start();
                                    mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

                                        @Override
                                        public void onCompletion(MediaPlayer mp) {

                                            mp.release();

                                        }
                                    });
                                // Case 3 has no break, so after starting the sound it continues
                                // here and vibrates as well.
                                case 2:
                                    // 后台模式、通过震动提醒
                                    Vibrator vibrator = (Vibrator) getSystemService(Service.VIBRATOR_SERVICE);
                                    // Vibrates for 4000 ms.
                                    vibrator.vibrate(4000);
                                    break;
                                default:
                                    break;
                            }
                            // 添加到状态栏通知
                            addNotification(jsonObject.getString("ExpInfo"));
                            // 停止后台服务
                            stopSelf();
                        }
                    } catch (Exception e) {
                        // Any parse, playback or notification failure ends the service; onDestroy
                        // then clears isRun so the worker stops.
                        e.printStackTrace();
                        // 停止后台服务
                        stopSelf();
                    }
                    // Only the first wait uses the configured interval; every later poll waits 10
                    // seconds.
                    if (sleepTime != 10000)
                        sleepTime = 10000;
                } else {
                    ((AppException) msg.obj).makeToast(getApplicationContext());
                    // 停止后台服务
                    stopSelf();
                }
            }
        };

        // 在子线程中进行循环向服务器请求数据
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Each pass sleeps before it queries, so the first request goes out only after the
                // configured interval.
                while (isRun) {
                    Message msg = new Message();
                    try {
                        Thread.sleep(sleepTime); // 休眠n毫秒
                        Map<String, Object> params = new HashMap<String, Object>();
                        params.put("RouteID", routeId);
                        params.put("StationID", stationId);
                        params.put("PreStaNum", preStaNum);
                        params.put("Busselfid", busName);
                        String json = ApiClient.getBusPosition(params);
                        msg.what = 1;
                        msg.obj = json;
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                        msg.what = -1;
                        msg.obj = AppException.json(e);
                    } catch (AppException e) {
                        e.printStackTrace();
                        msg.what = -1;
                        msg.obj = e;
                    }
                    // Every pass posts exactly one message, either a reply or an error, to the
                    // main-thread Handler.
                    handler.sendMessage(msg);
                }
            }
        }).start();
    }

    @Override
    public void onDestroy() {
        SysApplication.getInstance().setArrService(null);
        // Clearing the flag lets the worker exit at its next loop check; a request already under
        // way still completes, and the Handler drops its message.
        isRun = false;
        super.onDestroy();
    }

    // 状态面板添加通知
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private void addNotification(String content) {
        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // The tap target depends on isRoute: the route realtime screen with routeName, or the stop
        // screen with stationName; both get the routeID and stationID extras.
        Intent intent = new Intent();
        intent.putExtra("routeID", routeId);
        intent.putExtra("stationID", stationId);
        if (isRoute) {
            intent.setClass(this, RouteRealtime.class);
            intent.putExtra("routeName", title);
        } else {
            intent.setClass(this, BusStopActivity.class);
            intent.putExtra("stationName", title);
        }
        // 封装PendingIntent类型的Intent
        PendingIntent contentIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);

        // The pending intent uses request code 0 with FLAG_UPDATE_CURRENT, so one already held for
        // the same target is reused with these extras replaced. Auto-cancel removes the notice
        // when it is tapped, and its text is the ExpInfo string from the server reply.
        Notification notification = new Notification.Builder(this).setAutoCancel(true).setContentTitle("到站提醒")
                .setContentText(content).setContentIntent(contentIntent)
                .setSmallIcon(R.drawable.zsjy_icon).setWhen(System.currentTimeMillis()).build();

        notificationManager.notify(NOTIFICATIONS_ID, notification);// 通知一下才会生效哦，忘记这句代码，点击后一片茫然
    }

}
