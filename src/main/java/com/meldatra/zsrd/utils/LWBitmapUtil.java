/*
 * Wraps xUtils image loading for ImageViews and adds two local bitmap helpers: scaling down by a
 * factor and writing a PNG to a path. The lazily created instance has no fields, so every call
 * behaves the same whichever caller obtained it.
 */
package com.meldatra.zsrd.utils;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.xutils.common.Callback;
import org.xutils.x;

/**
 * 图片工具类
 */
public class LWBitmapUtil {
    private static LWBitmapUtil instance;

    public static LWBitmapUtil getInstance() {
        if (instance == null) {
            instance = new LWBitmapUtil();
        }
        return instance;
    }

    /**
     * 加载网络图片
     */
    public void showImage(ImageView imageView, String url) {
        x.image().bind(imageView, url);
    }

    /**
     * 加载网络图片，结果通过callback返回
     */
    public void showImg(ImageView imageView, String url, Callback.CommonCallback<Drawable> callback) {
        x.image().bind(imageView, url, callback);
    }

    /**
     * 缩小图片：x为缩小的倍数，例如x = 4时宽高都变为原来的1/4
     */
    public Bitmap toSmall(Bitmap bitmap, float x) {
        // Inverts the factor: x = 4 gives s = 0.25, so an 800x600 bitmap becomes 200x150; an x
        // below 1 enlarges instead.
        float s = 1.0f / x;
        Matrix matrix = new Matrix();
        matrix.postScale(s, s);
        // Filter true smooths the resampled pixels.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /**
     * 把图片以PNG格式保存到path
     */
    public void saveBitmap(Bitmap bitmap, String path) {
        File file = new File(path);
        // Creates missing folders first, because FileOutputStream fails when the parent directory
        // does not exist.
        if (!file.getParentFile().exists()) {
            file.getParentFile().mkdirs();
        }
        try {
            FileOutputStream out = new FileOutputStream(file);
            try {
                // The quality value of 100 has no effect for PNG, which is lossless.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                out.flush();
            } finally {
                out.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
            // Deletes a partly written file so that callers checking exists() do not pick it up;
            // LWFileUtil.scal depends on this.
            file.delete();
        }
    }
}
