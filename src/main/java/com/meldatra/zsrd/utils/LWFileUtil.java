/*
 * Stores and loads objects as files under GlobalConstant.FOLDER with Java serialization, shrinks
 * large images before upload, and maps file names to MIME types. readFromLocal and writeIntoLocal
 * both resolve paths through localFile, so a key written by one is found by the other. scal hands
 * the decoded image to LWBitmapUtil.saveBitmap and falls back to the original file whenever
 * shrinking does not produce a file.
 */
package com.meldatra.zsrd.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.webkit.MimeTypeMap;

import com.meldatra.zsrd.GlobalConstant;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * 文件工具类
 */
public class LWFileUtil {
    // 上传图片的最大边长，超过时缩小后再上传
    private static final int MAX_IMAGE_SIDE = 1280;

    /**
     * Maps a key to FOLDER/key.bat; the key is used as given, so a slash in it names a subfolder.
     */
    private static File localFile(String key) {
        return new File(GlobalConstant.FOLDER + "/" + key + ".bat");
    }

    /**
     * 读取序列化保存在本地的对象，没有或读取失败时返回null
     */
    public static Object readFromLocal(String key) {
        File file = localFile(key);
        if (!file.exists()) {
            return null;
        }
        try {
            // Any failure, including a stored class that no longer matches the current one,
            // returns null instead of throwing.
            ObjectInputStream in = new ObjectInputStream(new FileInputStream(file));
            try {
                return in.readObject();
            } finally {
                in.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 把对象序列化保存到本地（FOLDER/key.bat）
     */
    public static void writeIntoLocal(String key, Object object) {
        File file = localFile(key);
        if (!file.getParentFile().exists()) {
            file.getParentFile().mkdirs();
        }
        try {
            // Overwrites any earlier file for the key; an IOException is only printed, so callers
            // are not told the write failed.
            ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file));
            try {
                out.writeObject(object);
            } finally {
                out.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 上传前压缩图片：边长超过MAX_IMAGE_SIDE的图片缩小后存入临时文件夹，其它文件原样返回
     */
    public static File scal(File file) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // A bounds-only decode reads width and height without allocating pixels; for a file that
        // is not an image both are -1, so side is at most 1280 and the file comes back unchanged.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getPath(), options);
        int side = Math.max(options.outWidth, options.outHeight);
        if (side <= MAX_IMAGE_SIDE) {
            return file;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = 1;
        // Doubles the sample size until the decoded side fits: side 3000 goes 1 to 2 (1500) to 4
        // (750), so the saved image is about 750 px on its long edge.
        while (side / options.inSampleSize > MAX_IMAGE_SIDE) {
            options.inSampleSize *= 2;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(file.getPath(), options);
        if (bitmap == null) {
            return file;
        }
        // Keeps the original file name inside the temp image folder, so shrinking two files with
        // the same name overwrites the first copy.
        File small = new File(GlobalConstant.TEMP_FOLDER_IMG + file.getName());
        LWBitmapUtil.getInstance().saveBitmap(bitmap, small.getPath());
        // saveBitmap deletes its output on error, so a missing file means the write failed and the
        // original is used.
        return small.exists() ? small : file;
    }

    /**
     * 根据文件后缀名取MIME类型，未知时为任意类型
     */
    public static String getFileType(String fileName) {
        // Takes the text after the last dot and looks it up in lower case: "a.b.JPG" is looked up
        // as "jpg".
        int dot = fileName.lastIndexOf('.');
        String type = null;
        if (dot >= 0) {
            type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(fileName.substring(dot + 1).toLowerCase());
        }
        return type == null ? "*/*" : type;
    }
}
