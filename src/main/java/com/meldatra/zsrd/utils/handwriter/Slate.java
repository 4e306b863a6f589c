package com.meldatra.zsrd.utils.handwriter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Handwriting pad. Finger strokes are drawn into a bitmap the size of the view, over an optional
 * picture set with setBitmap. Pen type 0 writes like a brush: the faster the finger moves, the
 * closer the width comes to the pen's minimum size; other types keep the maximum size. When the
 * pen has stayed up for FINISH_DELAY ms after a stroke, the fragment set with setFragment hears
 * onWriteFinish with the stroke's last point.
 */
public class Slate extends View {
	/**
	 * Rightmost and lowest points touched since the last clear, in view coordinates.
	 */
	public static int touchingMaxX, touchingMaxY;
	/**
	 * True while a finger is down on a slate.
	 */
	public static boolean isWriteing = false;
	protected static final long FINISH_DELAY = 800;
	/**
	 * Speed in px/ms at which a brush stroke reaches the minimum width.
	 */
	private static final float MAX_SPEED = 3f;

	public interface OnWriteFinish2 {
		void onWriteFinish(int x, int y, Slate slate);
	}

	public interface OnFirstDownCallback {
		void onFirstDown();
	}

	protected float penMin = 3, penMax = 11;
	private int penColor = 0xff000000;
	private int penType = 0;
	private int background = 0;
	private Bitmap picture;
	private Bitmap bitmap;
	private Canvas canvas;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	/**
	 * Each stroke is a run of x, y, width triples.
	 */
	private final List<List<float[]>> strokes = new ArrayList<>();
	/**
	 * The pen colour of each stroke, in the same order as strokes.
	 */
	private final List<Integer> colors = new ArrayList<>();
	private List<float[]> stroke;
	private float lastX, lastY;
	private long lastTime;
	private boolean IsFirstDown = true;
	private OnWriteFinish2 fragment;

	private final Runnable finish = new Runnable() {
		@Override
		public void run() {
			onFinish((int) lastX, (int) lastY);
		}
	};

	public Slate(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeCap(Paint.Cap.ROUND);
		paint.setStrokeJoin(Paint.Join.ROUND);
	}

	public void setPenSize(float min, float max) {
		penMin = min;
		penMax = max;
	}

	public void setPenColor(int color) {
		penColor = color;
	}

	public void setPenType(int type) {
		penType = type;
	}

	public void setDrawingBackground(int color) {
		background = color;
		invalidate();
	}

	public void setFragment(OnWriteFinish2 fragment) {
		this.fragment = fragment;
	}

	public boolean isIsFirstDown() {
		return IsFirstDown;
	}

	public void setIsFirstDown(boolean isFirstDown) {
		IsFirstDown = isFirstDown;
	}

	/**
	 * Shows a picture under the strokes, scaled to the pad (e.g. a saved signature).
	 */
	public void setBitmap(Bitmap bm) {
		picture = bm;
		redraw();
	}

	/**
	 * The pad's own bitmap: the picture and the strokes, without the background colour.
	 */
	public Bitmap getBitmap() {
		if (bitmap == null) {
			makeBitmap(Math.max(getWidth(), 1), Math.max(getHeight(), 1));
		}
		return bitmap;
	}

	/**
	 * A copy of the pad's content; withBackground puts the background colour under it.
	 */
	public Bitmap copyBitmap(boolean withBackground) {
		Bitmap src = getBitmap();
		Bitmap copy = Bitmap.createBitmap(src.getWidth(), src.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas c = new Canvas(copy);
		if (withBackground) {
			c.drawColor(background);
		}
		c.drawBitmap(src, 0, 0, null);
		return copy;
	}

	public boolean isEmpty() {
		return strokes.isEmpty() && picture == null;
	}

	/**
	 * Removes the strokes and the picture.
	 */
	public void clear() {
		removeCallbacks(finish);
		strokes.clear();
		colors.clear();
		picture = null;
		touchingMaxX = 0;
		touchingMaxY = 0;
		onCleared();
		redraw();
	}

	/**
	 * Removes the last stroke.
	 */
	public void undo() {
		if (!strokes.isEmpty()) {
			strokes.remove(strokes.size() - 1);
			colors.remove(colors.size() - 1);
			redraw();
		}
	}

	protected void onCleared() {
	}

	protected void onFinish(int x, int y) {
		if (fragment != null) {
			fragment.onWriteFinish(x, y, this);
		}
	}

	/**
	 * The width of the segment ending at (x, y).
	 */
	protected float width(MotionEvent event, float x, float y, long time) {
		if (penType != 0) {
			return penMax;
		}
		float dist = (float) Math.hypot(x - lastX, y - lastY);
		float speed = dist / Math.max(1, time - lastTime);
		return penMax - (penMax - penMin) * Math.min(1f, speed / MAX_SPEED);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		if (w > 0 && h > 0) {
			makeBitmap(w, h);
		}
	}

	private void makeBitmap(int w, int h) {
		bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		canvas = new Canvas(bitmap);
		redraw();
	}

	private void redraw() {
		if (canvas != null) {
			bitmap.eraseColor(0);
			if (picture != null) {
				canvas.drawBitmap(picture, null, new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight()), null);
			}
			for (int j = 0; j < strokes.size(); j++) {
				List<float[]> s = strokes.get(j);
				paint.setColor(colors.get(j));
				for (int i = 1; i < s.size(); i++) {
					drawSegment(s.get(i - 1), s.get(i));
				}
			}
		}
		invalidate();
	}

	private void drawSegment(float[] a, float[] b) {
		paint.setStrokeWidth(b[2]);
		canvas.drawLine(a[0], a[1], b[0], b[1], paint);
	}

	private void addPoint(MotionEvent event, float x, float y, long time) {
		float[] p = {x, y, stroke.isEmpty() ? penMin : width(event, x, y, time)};
		stroke.add(p);
		if (stroke.size() > 1 && canvas != null) {
			paint.setColor(colors.get(colors.size() - 1));
			drawSegment(stroke.get(stroke.size() - 2), p);
		}
		touchingMaxX = Math.max(touchingMaxX, (int) x);
		touchingMaxY = Math.max(touchingMaxY, (int) y);
		lastX = x;
		lastY = y;
		lastTime = time;
	}

	@Override
	protected void onDraw(Canvas c) {
		c.drawColor(background);
		if (bitmap != null) {
			c.drawBitmap(bitmap, 0, 0, null);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		float x = event.getX();
		float y = event.getY();
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			removeCallbacks(finish);
			isWriteing = true;
			if (getParent() != null) {
				getParent().requestDisallowInterceptTouchEvent(true);
			}
			if (IsFirstDown) {
				IsFirstDown = false;
				if (fragment instanceof OnFirstDownCallback) {
					((OnFirstDownCallback) fragment).onFirstDown();
				}
			}
			stroke = new ArrayList<>();
			strokes.add(stroke);
			colors.add(penColor);
			addPoint(event, x, y, event.getEventTime());
			break;
		case MotionEvent.ACTION_MOVE:
			if (stroke == null) {
				return false;
			}
			for (int i = 0; i < event.getHistorySize(); i++) {
				addPoint(event, event.getHistoricalX(i), event.getHistoricalY(i), event.getHistoricalEventTime(i));
			}
			addPoint(event, x, y, event.getEventTime());
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			if (stroke == null) {
				return false;
			}
			addPoint(event, x, y, event.getEventTime());
			stroke = null;
			isWriteing = false;
			postDelayed(finish, FINISH_DELAY);
			break;
		}
		invalidate();
		return true;
	}
}
