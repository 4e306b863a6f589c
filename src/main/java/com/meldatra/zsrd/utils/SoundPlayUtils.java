/*
 * Plays short sounds through one static SoundPool that allows up to 10 streams at once on the
 * system audio stream.
 */
package com.meldatra.zsrd.utils;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

/**
 * 功能：使用SoundPool对长度较短的音频进行播放。 SoundPool对采样率在32kHz以下，时间较短的wav格式，
 * 如新按键音等，效果较好，可用于游戏中对打击音等短促事件的处理。
 */
public class SoundPlayUtils {
    public static SoundPlayUtils soundPlayUtils;
    static Context mContext;
    public static SoundPool mSoundPlayer = new SoundPool(10, AudioManager.STREAM_SYSTEM, 5);// 最大音频数量，音频流类型，质量常数
    private String path;
    public static int mSoundId;

    public static SoundPlayUtils init(Context context, String path) {
        if (soundPlayUtils == null) {
            soundPlayUtils = new SoundPlayUtils();
        }
        mContext = context;
        // Each init loads one more sample and overwrites mSoundId with its id. play needs such an
        // id, and SoundPool loads samples asynchronously.
        mSoundId = mSoundPlayer.load(path, 1);
        return soundPlayUtils;
    }


    public static void play(int id) {
        //左右声道的音量、优先级、循环执行的次数、速率
        mSoundPlayer.play(id, 1, 1, 0, 0, 1);
    }
}
