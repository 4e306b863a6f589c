/*
 * Shows toasts through one shared Toast, so quick repeated calls replace the text instead of
 * stacking new toasts. showShort, showLong and show all go through showToast. It reuses the stored
 * Toast while the duration stays the same and builds a new one when the duration changes.
 */
package com.meldatra.zsrd.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * 为防止频繁弹出toast的方法
 */
public class LWToastUtil {
    public static Toast toast;

    /**
     * Starts at 0, which equals Toast.LENGTH_SHORT, so the first short toast goes through the null
     * check below.
     */
    private static int mDuration;

    // 私有化Toast工具类的构造器
    private LWToastUtil() {
        /* cannot be instantiated */
        throw new UnsupportedOperationException("cannot be instantiated");
    }

    /**
     * 控制toast频繁弹出的方法
     *
     * @param context  上下文
     * @param text     要显示的内容
     * @param duration 显示的时长
     */
    public static void showToast(Context context, CharSequence text,
                                 int duration) {
        // Toast的Duration默认为0和1，这里减小了Toast弹出的层叠数

        if (mDuration == duration) {

            if (toast == null) {
                toast = Toast.makeText(context, text, duration);

            } else {
                toast.setText(text);

            }

        } else {
            // For example, showShort followed by showLong builds a fresh Toast, because setText
            // alone would keep the old duration.
            toast = Toast.makeText(context, text, duration);
        }
        mDuration = duration;
        toast.show();
    }

    // 短时间显示Toast
    public static void showShort(Context context, CharSequence message) {
        showToast(context, message, Toast.LENGTH_SHORT);
    }

    // 长时间显示Toast
    public static void showLong(Context context, CharSequence message) {
        showToast(context, message, Toast.LENGTH_LONG);
    }

    // 自定义显示Toast时间
    public static void show(Context context, CharSequence message, int duration) {
        showToast(context, message, duration);
    }
}
