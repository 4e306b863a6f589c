package com.beldetec.util;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.speech.RecognitionListener;
import android.speech.RecognizerIntent;
import android.speech.SpeechRecognizer;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.voicerecognition.android.ui.DialogRecognitionListener;
import com.beldetec.SysApplication;
import com.beldetec.lib.R;
import com.meldatra.zsgj.ArriveNotice;
import com.meldatra.zsgj.ArriveNoticeService;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

/**
 * Screen helpers of the bus part: starting screens with extras, unit conversion and the shared
 * dialogs and drop-down lists. Every method must be called on the main thread.
 */
public class UIHelper {

	/**
	 * Starts cls with each map entry as an extra: Integer values as int, text as String, any other
	 * Serializable value as it is. The map may be null; null values are left out.
	 */
	public static void startActivity(Context ctx, Class<?> cls, Map<String, Object> params) {
		Intent intent = new Intent(ctx, cls);
		if (params != null) {
			for (Map.Entry<String, Object> entry : params.entrySet()) {
				Object value = entry.getValue();
				if (value instanceof Integer) {
					intent.putExtra(entry.getKey(), ((Integer) value).intValue());
				} else if (value instanceof CharSequence) {
					intent.putExtra(entry.getKey(), value.toString());
				} else if (value instanceof Serializable) {
					intent.putExtra(entry.getKey(), (Serializable) value);
				}
			}
		}
		ctx.startActivity(intent);
	}

	public static int dip2px(Context ctx, float dpValue) {
		float scale = ctx.getResources().getDisplayMetrics().density;
		return (int) (dpValue * scale + 0.5f);
	}

	/**
	 * Lets the user pick a date, starting at today, and writes it into the text view v as
	 * "year-month-day" without zero padding, e.g. "2014-3-9".
	 */
	public static void showTime(Context ctx, final View v) {
		Calendar c = Calendar.getInstance();
		new DatePickerDialog(ctx, new DatePickerDialog.OnDateSetListener() {
			public void onDateSet(DatePicker view, int year, int month, int day) {
				((TextView) v).setText(year + "-" + (month + 1) + "-" + day);
			}
		}, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH)).show();
	}

	/**
	 * Shows and returns a spinning wait dialog; the back key closes it.
	 */
	public static ProgressDialog progressDialog(Context ctx, String message) {
		return ProgressDialog.show(ctx, null, message, true, true);
	}

	/**
	 * Shows the share choice. Both buttons (R.id.share_title, R.id.share_pic) go to listener,
	 * which closes the dialog itself.
	 */
	public static AlertDialog shareDialog(Context ctx, View.OnClickListener listener) {
		View view = View.inflate(ctx, R.layout.uihelper_share, null);
		view.findViewById(R.id.share_title).setOnClickListener(listener);
		view.findViewById(R.id.share_pic).setOnClickListener(listener);
		AlertDialog dialog = new AlertDialog.Builder(ctx).setTitle("分享").setView(view).create();
		dialog.show();
		return dialog;
	}

	/**
	 * Shows the ways to choose a trip's start or end: map (R.id.btn_map), current position
	 * (R.id.btn_poi_location), saved places (R.id.btn_collect) and QR code (R.id.btn_poi_core).
	 * Every button goes to listener, which closes the dialog itself.
	 */
	public static AlertDialog chooseDialog(Context ctx, View.OnClickListener listener) {
		View view = View.inflate(ctx, R.layout.uihelper_choose, null);
		view.findViewById(R.id.btn_map).setOnClickListener(listener);
		view.findViewById(R.id.btn_poi_location).setOnClickListener(listener);
		view.findViewById(R.id.btn_collect).setOnClickListener(listener);
		view.findViewById(R.id.btn_poi_core).setOnClickListener(listener);
		AlertDialog dialog = new AlertDialog.Builder(ctx).setTitle("选择地点").setView(view).create();
		dialog.show();
		return dialog;
	}

	/**
	 * Listens for one spoken phrase with the device's speech recognizer while a dialog is shown.
	 * The recognizer's result bundle (phrases under "results_recognition", best first) goes to
	 * listener, each phrase ended with the sentence mark 。 that the callers drop; on an error the
	 * dialog closes with a toast. Cancelling stops listening.
	 */
	public static void voiceDialog(final Context ctx, final DialogRecognitionListener listener) {
		final SpeechRecognizer recognizer = SpeechRecognizer.createSpeechRecognizer(ctx);
		final AlertDialog dialog = new AlertDialog.Builder(ctx).setTitle("语音输入")
				.setMessage("请说话…").setNegativeButton("取消", null).create();
		dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			public void onDismiss(DialogInterface d) {
				recognizer.destroy();
			}
		});
		recognizer.setRecognitionListener(new RecognitionListener() {
			public void onResults(Bundle results) {
				dialog.dismiss();
				ArrayList<String> phrases = results.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION);
				for (int i = 0; phrases != null && i < phrases.size(); i++) {
					if (!phrases.get(i).endsWith("。")) phrases.set(i, phrases.get(i) + "。");
				}
				listener.onResults(results);
			}

			public void onError(int error) {
				dialog.dismiss();
				Toast.makeText(ctx, "没有听清，请再说一次", Toast.LENGTH_SHORT).show();
			}

			public void onReadyForSpeech(Bundle params) {
			}

			public void onBeginningOfSpeech() {
			}

			public void onRmsChanged(float rmsdB) {
			}

			public void onBufferReceived(byte[] buffer) {
			}

			public void onEndOfSpeech() {
			}

			public void onPartialResults(Bundle partialResults) {
			}

			public void onEvent(int eventType, Bundle params) {
			}
		});
		Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
		intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
		intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, "zh-CN");
		dialog.show();
		recognizer.startListening(intent);
	}

	/**
	 * Asks how to set up an arrival alert and passes the answers to notice.open: the way (1 sound,
	 * 2 vibration, 3 both), how many stops ahead (1 to 5), the wait in seconds before the first
	 * query as typed (digits, or "" when left empty) and the bus number as typed (may be "").
	 */
	public static void reminderDialog(Context ctx, final ArriveNotice notice) {
		View view = View.inflate(ctx, R.layout.uihelper_reminder, null);
		final RadioGroup wayGroup = (RadioGroup) view.findViewById(R.id.reminder_way);
		final Spinner distance = (Spinner) view.findViewById(R.id.reminder_distance);
		final EditText time = (EditText) view.findViewById(R.id.reminder_time);
		final EditText bus = (EditText) view.findViewById(R.id.reminder_bus);
		String[] stops = new String[5];
		for (int i = 0; i < stops.length; i++) {
			stops[i] = "提前" + (i + 1) + "站";
		}
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(ctx,
				android.R.layout.simple_spinner_item, stops);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		distance.setAdapter(adapter);
		new AlertDialog.Builder(ctx).setTitle("到站提醒").setView(view)
				.setPositiveButton("开启提醒", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						int checked = wayGroup.getCheckedRadioButtonId();
						int way = 1;
						if (checked == R.id.reminder_vibrate) {
							way = 2;
						} else if (checked == R.id.reminder_both) {
							way = 3;
						}
						notice.open(way, distance.getSelectedItemPosition() + 1,
								time.getText().toString(), bus.getText().toString());
					}
				}).setNegativeButton("取消", null).show();
	}

	/**
	 * Asks the question in message; "确定" stops the running arrival alert.
	 */
	public static void showNoticeDialog(final Context ctx, String message) {
		new AlertDialog.Builder(ctx).setMessage(message)
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						ctx.stopService(new Intent(ctx, ArriveNoticeService.class));
					}
				}).setNegativeButton("取消", null).show();
	}

	/**
	 * Lists the device's audio files after a "默认铃声" entry (the bundled sound) and stores the
	 * pick as the alert sound in the user settings. listener, when not null, is told after that
	 * with the picked row (0 for the default).
	 */
	public static void chooseMusiceDialog(final Context ctx, final DialogInterface.OnClickListener listener) {
		final List<Map<String, Object>> music = DatabaseUtil.getMusic(ctx);
		String[] names = new String[music.size() + 1];
		names[0] = "默认铃声";
		int checked = 0;
		String current = SysApplication.user.getMusicUri();
		for (int i = 0; i < music.size(); i++) {
			names[i + 1] = (String) music.get(i).get("SongName");
			if (current != null && current.equals(music.get(i).get("uri"))) {
				checked = i + 1;
			}
		}
		new AlertDialog.Builder(ctx).setTitle("提醒铃声")
				.setSingleChoiceItems(names, checked, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						SysApplication.user.setMusicUri(which == 0 ? null
								: (String) music.get(which - 1).get("uri"));
						DatabaseUtil dbUtil = new DatabaseUtil(ctx);
						dbUtil.open();
						dbUtil.updateUserinfo(SysApplication.user);
						dbUtil.close();
						dialog.dismiss();
						if (listener != null) {
							listener.onClick(dialog, which);
						}
					}
				}).setNegativeButton("取消", null).show();
	}

	/**
	 * Shows items in a list dropped down under anchor, as wide as anchor. Each row is a text view
	 * with the id R.id.title; listener gets the clicks and dismisses the returned window itself.
	 */
	public static PopupWindow showPop(Context ctx, View anchor, String[] items,
			AdapterView.OnItemClickListener listener) {
		ListView list = new ListView(ctx);
		list.setAdapter(new ArrayAdapter<String>(ctx, R.layout.uihelper_pop_item, items));
		list.setOnItemClickListener(listener);
		PopupWindow pop = new PopupWindow(list, anchor.getWidth(),
				ViewGroup.LayoutParams.WRAP_CONTENT, true);
		pop.setBackgroundDrawable(new ColorDrawable(0xFFFFFFFF));
		pop.showAsDropDown(anchor);
		return pop;
	}
}
