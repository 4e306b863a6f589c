/*
 * Static audio output for native speech. init creates a 16 kHz mono 16-bit streaming AudioTrack, a
 * MediaPlayer and a Handler, and cleanup stops and releases them. PCM buffers go to play() and
 * sound files to playSound(). sendMessageToMainThread posts to the Handler, whose handleMessage
 * calls the native callback() on the thread that ran init. Playback, messaging and role access
 * check mInited. That flag is set only when init gets a non-null AudioManager, so a call with null
 * leaves things uninitialised and a later call can retry.
 */
package com.ellaza.mapdal;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Message;

import java.io.FileInputStream;
import java.io.IOException;

public class TTSManager {
	private static final String TAG = "[TTSManger]";
	private static final int FREQUENCE = 16000;
	private static final int AUDIO_MODE = AudioTrack.MODE_STREAM;
	private static final int CHANNEL_CONFIG = AudioFormat.CHANNEL_OUT_MONO;
	private static final int AUDIO_ENCODING = AudioFormat.ENCODING_PCM_16BIT;
	private static final int STREAM_TYPE = AudioManager.STREAM_MUSIC;
	private static final int TTS_SUCCESS = 0;
	private static AudioTrack mAudioTrack = null;
	private static MediaPlayer mMediaPlayer = null;
	private static int mBufferSize = 0;
	private static Handler mHandler = null;
	private static TTSRoleDescription mTtsRoleDescription = null;
	private static boolean mInited = false;
	private static AudioManager mAudioManager = null;
	private static int mOldVolume;

	// 播放音频
	private static void play(byte[] audioByte) {
		// Plays only if the track was built and reached STATE_INITIALIZED; if its construction
		// failed in init, mAudioTrack stays null and the audio is dropped.
		if (mInited
				&& mAudioTrack != null
				&& mAudioTrack.getState() == AudioTrack.STATE_INITIALIZED) {
			try {
				mAudioTrack.play();
				// In stream mode write blocks until the bytes are queued, so the caller's thread
				// waits for the buffer to drain.
				mAudioTrack.write(audioByte, 0, audioByte.length);
			} catch (IllegalStateException e) {

			}
		}
	}

	// 播放声音
	private static void playSound(String filename) {
		if (mInited) {

			if (mMediaPlayer == null) {
				mMediaPlayer = new MediaPlayer();
			}
			FileInputStream fileInputStream = null;
			try {
				fileInputStream = new FileInputStream(filename);
				// reset returns the reused player to the idle state, where setDataSource is
				// allowed.
				mMediaPlayer.reset();
				mMediaPlayer.setDataSource(fileInputStream.getFD());
				mMediaPlayer.prepare();
				mMediaPlayer.start();

				fileInputStream.close();
			} catch (IOException e) {
				if (fileInputStream != null) {
					try {
						fileInputStream.close();
					} catch (IOException ignored) {
					}
				}
			}
		}
	}

	// 发送回调到主线程
	private static void sendMessageToMainThread() {
		if (mInited) {
			if (mHandler != null) {
				mHandler.sendEmptyMessage(TTS_SUCCESS);
			}
		}
	}

	// 调节应用音量a一致
	private static void setVolume(int newVolume) {

		// adjustStreamVolume moves one step per call and shows the volume UI, so from 3 toward 7
		// one call gives 4, not 7. With no AudioManager, getVolume returns -1.
		mOldVolume = getVolume();
		if (newVolume != mOldVolume) {
			if (mAudioManager != null) {
				int direction = 0;
				if (mOldVolume > newVolume) {
					direction = AudioManager.ADJUST_LOWER;
				} else if (mOldVolume < newVolume) {
					direction = AudioManager.ADJUST_RAISE;
				}
				mAudioManager.adjustStreamVolume(STREAM_TYPE, direction,
						AudioManager.FLAG_SHOW_UI);
			}
		}
	}

	// 获取应用音量
	private static int getVolume() {
		if (mAudioManager != null) {
			return mAudioManager.getStreamVolume(STREAM_TYPE);
		}
		return -1;

	}

	// 停止播放音频或是声音
	private static void forceStop() {
		if (mAudioTrack != null) {
			if (mAudioTrack.getPlayState() == AudioTrack.PLAYSTATE_PLAYING) {
				try {
					// pause and flush before stop discard queued PCM so playback halts at once.
					mAudioTrack.pause();
					mAudioTrack.flush();
					mAudioTrack.stop();
				} catch (IllegalStateException e) {
				}
			}
		}

		// The player is reset whether or not it was playing, so it is idle and ready for the next
		// setDataSource.
		if (mMediaPlayer != null) {
			try {
				if (mMediaPlayer.isPlaying()) {
					mMediaPlayer.stop();
				}
			} catch (Exception e) {

			}
			mMediaPlayer.reset();
		}

	}

	// 回调函数
	private static native void callback();

	// 枚举TTS的角色
	private static native TTSRoleDescription[] nativeEnumTTSRoles();

	// 根据名字设置音色文件
	private static native void nativeSetTTSRoleByFileName(String fileName);

	// 初始化
	public static void init(AudioManager audioManager) {
		if (!mInited) {
			mAudioManager = audioManager;

			if (mAudioManager != null) {
				mBufferSize = AudioTrack.getMinBufferSize(FREQUENCE,
						CHANNEL_CONFIG, AUDIO_ENCODING);
				try {
					mAudioTrack = new AudioTrack(STREAM_TYPE, FREQUENCE,
							CHANNEL_CONFIG, AUDIO_ENCODING,
							Math.max(3 * mBufferSize, 8000), AUDIO_MODE);
				} catch (Exception e) {

				}

				mMediaPlayer = new MediaPlayer();
				mHandler = new Handler() {
					@Override
					public void handleMessage(Message msg) {
						callback();
					}
				};
				// Role reported by getRole until setRole replaces it.
				mTtsRoleDescription = new TTSRoleDescription(0, "默认",
						"res/resource.irf.png", 0);

				mInited = true;
			}

		}
	}

	// 清理部分数据
	public static void cleanup() {
		if (mInited) {
			// Halts any playback first so that release does not cut off a track or player
			// mid-play.
			forceStop();
			if (mAudioTrack != null) {
				mAudioTrack.release();
				mAudioTrack = null;
			}
			if (mMediaPlayer != null) {
				try {
					if (mMediaPlayer.isPlaying()) {
						mMediaPlayer.stop();
					}
					mMediaPlayer.release();
					mMediaPlayer = null;
				} catch (Exception e) {

				}
			}

			mInited = false;
		}
	}

	/**
	 * Returns null before init or after cleanup, as getRole also does.
	 */
	public static TTSRoleDescription[] enumTTSRoles() {

		if (mInited) {
			return nativeEnumTTSRoles();
		}
		return null;
	}

	public static TTSRoleDescription getRole() {
		if (mInited) {
			return mTtsRoleDescription;
		}
		return null;
	}

	public static void setRole(TTSRoleDescription ttsRole) {
		if (mInited) {
			// The native role is switched first; the Java-side record then changes under a lock on
			// the previous role object.
			nativeSetTTSRoleByFileName(ttsRole.fileName);
			synchronized (mTtsRoleDescription) {
				mTtsRoleDescription = ttsRole;
			}
		}
	}
}
