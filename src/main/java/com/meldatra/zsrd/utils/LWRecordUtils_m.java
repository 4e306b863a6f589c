/*
 * Records microphone audio to AMR files named by timestamp in one folder, and reports loudness
 * while recording. startRecord configures and starts a MediaRecorder, notes the start time and
 * starts a Handler loop. That loop samples the amplitude every SPACE milliseconds and passes a
 * decibel value and the elapsed time to the listener. stopRecord ends the recording, gives the
 * file path to the listener's onStop and returns the duration; the loop ends by itself once the
 * recorder is cleared.
 */
package com.meldatra.zsrd.utils;

import android.media.MediaRecorder;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;

public class LWRecordUtils_m {

    private MediaRecorder mediaRecorder;
    private String filePath;// 录音文件路径
    private String folderPath;// 录音文件夹
    /**
     * 600000 ms; setMaxDuration below makes the recorder stop by itself at this length.
     */
    public static final int MAX_TIME = 1000 * 60 * 10;// 最长录制时间，单位毫秒，规定为10分钟

    private long startTime;
    private long endTime;

    private int BASE = 1;
    private int SPACE = 100;// 间隔取样时间
    // 更新录音状态

    private final Handler mHandler = new Handler();
    private Runnable mRunable = new Runnable() {

        @Override
        public void run() {
            Update();
        }

    };

    public LWRecordUtils_m() {
        this(Environment.getExternalStorageDirectory() + "/record/");
    }

    /**
     * The path is used as a prefix for file names, so it should end with a separator, as the
     * default "/record/" does.
     */
    public LWRecordUtils_m(String filePath) {
        File path = new File(filePath);
        if (!path.exists())
            path.mkdirs();
        this.folderPath = filePath;
    }

    /**
     * 开始录音，使用amr格式；返回是否已开始录音
     */
    public boolean startRecord() {
        // 开始录音
        /* ①Initial：实例化MediaRecorder对象 */
        if (mediaRecorder == null)
            mediaRecorder = new MediaRecorder();
        try {
            /*
                * ②setAudioSource/setVedioSource
                * ：设置音频与视频的来源，来源定义在MediaRecorder.AudioSource/VedioSource中
                * 。如果要录制视频，则两个都要设置，否则只设置录制音源即可。
                */
            mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);// 设置麦克风
            /*
                * ③setOutputFormat
                * ：设置输出文件的格式，第三步要在第四步之前。格式定义在MediaRecorder.OutputFormat
                * 中。
                */
            mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.DEFAULT);
            /*
                * ④setAudioEncoder/setVedioEncoder：设置音频与视频的编码格式，格式定义在
                * MediaRecorder.AudioEncoder/VedioEncoder中。
                */
            mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            /* ⑤输出文件的路径 */
            filePath  = folderPath + LWRecordUtils_m.TimeUtils.getCurrentTime() + ".amr";
            mediaRecorder.setOutputFile(filePath);
            /* maxDuration:录制最大区间/ms */
            mediaRecorder.setMaxDuration(MAX_TIME);
            /*
             * ⑥准备、开始
             */
            mediaRecorder.prepare();
            mediaRecorder.start();

            startTime = System.currentTimeMillis();
            mHandler.post(mRunable);
            return true;
        } catch (IllegalStateException e) {
            Log.i("TAG", "call startAmr(File mRecAudioFile) failed!"
                    + e.getMessage());
            mediaRecorder.release();
            mediaRecorder = null;
        } catch (IOException e) {
            Log.i("TAG", "call startAmr(File mRecAudioFile) failed!"
                    + e.getMessage());
            mediaRecorder.release();
            mediaRecorder = null;
        }
        return false;
    }

    /**
     * 停止录音，返回录音时长（毫秒）
     */
    public Long stopRecord() {
        if (mediaRecorder == null)
            return 0L;
        try {
            endTime = System.currentTimeMillis();
            mediaRecorder.stop();
            mediaRecorder.reset();
            mediaRecorder.release();
            mediaRecorder = null;
            // onStop gets the path before it is cleared to an empty string below.
            if (mRecordUpdateListener != null)
                mRecordUpdateListener.onStop(filePath);
            filePath = "";
        } catch (RuntimeException e) {
            mediaRecorder.reset();
            mediaRecorder.release();
            mediaRecorder = null;
            File file = new File(filePath);
            if (file.exists()) {
                file.delete();
            }
            filePath = "";
            return 0L;
        }
        return endTime - startTime;
    }

    private onRecordUpdateListener mRecordUpdateListener;

    /**
     * 添加更新录音监听器
     */
    public void setUpdateLisntener(onRecordUpdateListener recordUpdateListener) {
        mRecordUpdateListener = recordUpdateListener;
    }

    public static interface onRecordUpdateListener {
        public void onStop(String filePath);

        public void onUpdate(double db, long time);
    }

    /**
     * 定时取样，更新分贝值
     */
    private void Update() {
        if (mediaRecorder != null) {
            // With BASE 1, an amplitude of 1000 gives 10 * log10(1000) = 30 dB. Amplitudes of 0 or
            // 1 are skipped rather than reported as 0 dB or less.
            double ratio = (double)mediaRecorder.getMaxAmplitude() / BASE;
            if (ratio > 1) {
                double db = 10 * Math.log10(ratio);
                if (mRecordUpdateListener != null)
                    mRecordUpdateListener.onUpdate(db,
                            System.currentTimeMillis() - startTime);
            }
            // The loop is rescheduled only while the recorder exists, which is what ends it after
            // stopRecord sets the recorder to null.
            mHandler.postDelayed(mRunable, SPACE);
        }
    }

    public static class TimeUtils {

        /**
         * 录音文件以时间为名称
         */
        public static String getCurrentTime() {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
            return sdf.format(System.currentTimeMillis());
        }

        /**
         * 时间格式化
         *
         * @param longTime
         * @return
         */
        public static String long2String(long longTime) {
            // For example, 125000 ms is 125 s and shows as "02:05"; minutes are never folded into
            // hours.
            int time = (int)longTime / 1000;
            int minute = time / 60;
            int second = time % 60;
            String mm = minute < 10 ? "0" + minute : "" + minute;
            String ss = second < 10 ? "0" + second : "" + second;
            return mm + ":" + ss;
        }
    }
}
