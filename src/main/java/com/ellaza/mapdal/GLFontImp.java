/*
 * Rasterizes text with Android's Paint into a reusable square ARGB bitmap and reports the
 * measurements through native calls that take a handle. putSize must run first, because it creates
 * the bitmap, canvas and paint and caches the ascent, line height and ellipsis width that
 * getFontMetrics reports. getGlyphData draws one glyph at the bitmap's top-left corner, getBitmap
 * exposes it, and getRect reports a text width with the cached line height. The Clearview face
 * needs setContext to have been called so assets can be loaded.
 */
package com.ellaza.mapdal;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;

public class GLFontImp {
	private int mSize;
	private Bitmap mBitmap;
	private Canvas mCanvas;
	private Paint mPaint;
	private int mAscent;
	private int mBitDepth;
	private int mLineHeight;
	private int mEllipsisWidth;
	private static Context mContext = null;;

	public static void setContext(Context context) {
		mContext = context;
	}

	public GLFontImp() {
		mSize = 0;
		mBitmap = null;
		mCanvas = null;
		mPaint = null;
		mAscent = 0;
		mBitDepth = 0;
		mLineHeight = 0;
		mEllipsisWidth = 0;
	}

	/**
	 * Bitmap sides are rounded up to a multiple of 4, e.g. size 13 gives (16 >> 2) << 2 = 16, and
	 * size 16 stays 16.
	 */
	private void putSize(int size, String faceName) {
		mSize = size;
		mBitmap = Bitmap.createBitmap(size + 3 >> 2 << 2, size + 3 >> 2 << 2,
				Bitmap.Config.ARGB_8888);
		mCanvas = new Canvas();
		mPaint = new Paint();

		// 白字
		mPaint.setColor(0xFFFFFFFF);

		mPaint.setAntiAlias(true);
		mCanvas.setBitmap(mBitmap);
		mPaint.setTextSize(size);

		// Any failure to load the asset face, or any other face name, falls back to the default
		// typeface.
		if (faceName.equalsIgnoreCase("clearview")) {
			try {
				Typeface typeFace = Typeface.createFromAsset(
						mContext.getAssets(),
						"res/data/ClearviewHwy-3-B.ttf.png");
				if (typeFace != null) {
					mPaint.setTypeface(typeFace);
				} else {
					mPaint.setTypeface(Typeface.DEFAULT);
				}
			} catch (Exception e) {
				mPaint.setTypeface(Typeface.DEFAULT);
			}
		} else {
			mPaint.setTypeface(Typeface.DEFAULT);
		}

		Paint.FontMetrics metrics = mPaint.getFontMetrics();
		// Android reports ascent as negative (above the baseline), so it is negated to give a
		// positive pixel height.
		mAscent = -(int) metrics.ascent;
		mBitDepth = 8;
		mLineHeight = (int) (-metrics.ascent + metrics.descent);
		mEllipsisWidth = (int) mPaint.measureText(new String("."));

	}

	/**
	 * Bounds are taken from the first character only, while the advance width covers the whole
	 * string.
	 */
	private void getGlyphData(long handle, String key) {
		int iWordWidth = (int) mPaint.measureText(key);

		mBitmap.eraseColor(0x00FFFFFF); // 透明
		Rect bounds = new Rect();
		mPaint.getTextBounds(key, 0, 1, bounds);

		// Characters with no ink, such as a space, get a height of one font size so the glyph box
		// is not empty.
		if (bounds.height() == 0) {
			bounds.bottom = bounds.top + mSize;
		}

		// Offsetting by the bounds places the glyph's top-left corner at the bitmap origin.
		mCanvas.drawText(key, -bounds.left, -bounds.top, mPaint);

		nativeSetGlyphData(handle, bounds.width(), bounds.height(), iWordWidth,
				0, bounds.left, -bounds.top);
	}

	private Bitmap getBitmap() {
		return mBitmap;
	}

	private void getRect(long handle, String key) {
		int iWordWidth = (int) mPaint.measureText(key);
		nativeSetFontRect(handle, 0, 0, iWordWidth, mLineHeight);
	}

	private void getFontMetrics(long handle) {
		nativeSetFontMetrics(handle, mAscent, mLineHeight, mBitDepth,
				mEllipsisWidth);
	}

	private static native void nativeSetGlyphData(long handle, int image_width,
			int image_height, int advance_x, int advance_y, int bitmap_left,
			int bitmap_top);

	private static native void nativeSetFontRect(long handle, int left,
			int top, int right, int bottom);

	private static native void nativeSetFontMetrics(long handle, int ascentLine,
			int lineSpace, int bitDepth, int fontEllipsisWidth);
}
