/*
 * Shows a dialog where the user annotates a document region, either by handwriting on a Slate or
 * by typing into a PdfEditTextView, and hands the result back to the host activity. Handwriting is
 * drawn on a surface four times the output size, then shrunk by four. Typed text is drawn at
 * output size. Strokes are flushed into the shared drawingCache bitmap by drawing(), which later
 * steps reuse as the background in iv_before. The chosen mode persists in SharedPreferences and is
 * applied in onCreateView through initView(), which also sizes the views and resizes the dialog.
 * On submit, signature or cancel, the host must implement WriteCallBack, because getActivity() is
 * cast to it.
 */
package com.meldatra.zsrd.activity.ydbg.dbsx;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.DialogFragment;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.meldatra.zsrd.GlobalConstant;
import com.meldatra.zsrd.GlobalVariables;
import com.meldatra.zsrd.R;
import com.meldatra.zsrd.activity.AutoGraphActivity;
import com.meldatra.zsrd.utils.LWBitmapUtil;
import com.meldatra.zsrd.utils.LWDensityUtils;
import com.meldatra.zsrd.utils.LWToastUtil;
import com.meldatra.zsrd.utils.handwriter.Slate;
import com.meldatra.zsrd.utils.handwriter.Slate.OnFirstDownCallback;
import com.meldatra.zsrd.utils.handwriter.Slate.OnWriteFinish2;
import com.meldatra.zsrd.views.PdfEditTextView;

import java.io.File;
import java.util.Calendar;

import org.xutils.common.Callback.CancelledException;
import org.xutils.common.Callback.CommonCallback;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@SuppressLint({ "NewApi", "ValidFragment" })
public class AnnotationFragment extends DialogFragment implements OnWriteFinish2, OnTouchListener, OnFirstDownCallback {
	// The host activity implements this; sub receives the finished annotation bitmap, reset is
	// sent on cancel, and autoGraph receives the stored signature composed onto the current page
	// image, each tagged with the name given to the constructor.
	public interface WriteCallBack {
		public void sub(Bitmap b, String name);
		public void reset(String name);
		public void autoGraph(Bitmap autoGraphBitmap, String name);
	}
	@ViewInject(R.id.layout_et)
	private FrameLayout layout_et;
	@ViewInject(R.id.iv_before)
	private ImageView iv_before;
	@ViewInject(R.id.iv_et)
	private ImageView iv_et;
	@ViewInject(R.id.mslate)
	private Slate slate;
	@ViewInject(R.id.tv_user)
	private TextView tv_user;
	@ViewInject(R.id.btn_clear)
	private Button btn_clear;
	@ViewInject(R.id.btn_sub)
	private Button btn_sub;
	@ViewInject(R.id.btn_qx)
	private Button btn_qx;
	@ViewInject(R.id.sv_annotation)
	private HorizontalScrollView sv_annotation;
	@ViewInject(R.id.sv_v)
	private ScrollView sv_v;
	@ViewInject(R.id.view_red)
	private View view_red;
	@ViewInject(R.id.layout_main)
	private RelativeLayout layout_main;
	@ViewInject(R.id.iv_edittext)
	private ImageView iv_edittext;
	@ViewInject(R.id.petv)
	private PdfEditTextView petv;
	@ViewInject(R.id.btn_up)
	private Button btn_up;
	@ViewInject(R.id.btn_down)
	private Button btn_down;
	@ViewInject(R.id.btn_left)
	private Button btn_left;
	@ViewInject(R.id.btn_right)
	private Button btn_right;
	@ViewInject(R.id.layout_shouxie_move)
	private LinearLayout layout_shouxie_move;
	@ViewInject(R.id.btn_autograph)
	private Button btn_autograph;
	// Request code for AutoGraphActivity; onActivityResult only reacts when it comes back with
	// result code 2.
	private static final int REQUESTCODE_AUTOGRAPH = 6;
	private String url;
	// Message codes for the press-and-hold scrolling handler; each maps to one direction of 5 px
	// steps.
	protected static final int AUTO_UP = 0;
	protected static final int AUTO_DOWN = 1;
	protected static final int AUTO_LEFT = 2;
	protected static final int AUTO_RIGHT = 3;
	
	private long currentTime_down;
	private long currentTime_up;
	// A button press shorter than this many milliseconds also counts as a tap and scrolls one
	// whole step on release.
	private static final long MIN_TOUCH_TIME = 500;
	/**
	 * 编辑文字
	 */
	private static final int STATUE_ET_EDITING = 1;
	/**
	 * 手写
	 */
	private static final int STATUE_ET_FINISH = 0;
	// Static, so every instance shares it; the constructor and initView overwrite it. Its unit is
	// dp, and dp2px is applied wherever it sizes a view or bitmap.
	public static int LINE_WIDTH = 0;
	// Height of one writing line in dp, shared by all instances; set from the user's handwrite
	// scale (120-based) or write scale (30-based in initView) depending on mode.
	private static int LINE_HEIGHT = 120;
	private Bitmap userInfoBitmap;
	private static int penColor = Color.argb(255, 0, 0, 0);
	private static int mPenType = 0;
	private int width;
	private boolean isChooseLocal = false;
	// Starts as the value saved under statue_annotation, read in the constructor, so a new dialog
	// opens in the mode last chosen.
	private int statue_et = STATUE_ET_FINISH;
	private boolean firstInit = false;
	// Number of writing lines; the surface height is always LINE_HEIGHT times this.
	int lines;
	String name;
	// Bound to drawingCache by drawing(); after drawingCache is set to null this still points at
	// the old bitmap, which is why drawing() makes a new Canvas whenever it creates a new cache.
	private Canvas canvas;
	private Bitmap drawingCache;
	private SharedPreferences sp;
	// Shared by every image load into iv_before and iv_et; a load error dismisses the dialog and
	// shows a toast, and any finished load hides the progress overlay pb.
	CommonCallback<Drawable> bitmapCallback = new CommonCallback<Drawable>() {
		@Override
		public void onSuccess(Drawable result) {
		}

		@Override
		public void onError(Throwable ex, boolean isOnCallback) {
			dismiss();
			LWToastUtil.showShort(getActivity(), "网络异常...");
		}

		@Override
		public void onCancelled(CancelledException cex) {
		}

		@Override
		public void onFinished() {
			pb.setVisibility(View.GONE);
		}
	};
	@ViewInject(R.id.pb)
	private FrameLayout pb;

	// Converts dp to pixels with the display density, truncating the fraction; for example 120 dp
	// at density 2.0 gives 240.
	public static int dp2px(Context context, float dpVal) {
        return (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpVal, context.getResources().getDisplayMetrics());
    }

	// Width-to-height ratio factor passed to the constructor; widths are lines * LINE_HEIGHT * bl,
	// and in autoGraph it decides whether a small signature is fitted by width or height.
	private float bl;
	private int startX;
	private int y;
	private boolean isBlank;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
		View view = inflater.inflate(R.layout.fragment_annotation, container, false);
		x.view().inject(this, view);
		// Text line width for the editor, in dp before conversion; for example 2 lines, bl 3 and
		// write scale 1 give 120*2*3/4 = 180 dp.
		petv.setLineWidth((dp2px(getActivity(), ((120*lines*bl)/(GlobalVariables.getInstance().getUser().getWriteScale()*4)))));
		if (!isBlank) {
			// Converts the start position to pixels at one line per 60 units; the posted runnables
			// multiply by 4 in handwriting mode, where the surface is four times larger. Posting
			// defers the scroll until after layout, when the scroll views have a size.
			scrollXNow = startX * dp2px(getActivity(), LINE_HEIGHT) / 60;
			scrollYNow = y * dp2px(getActivity(), LINE_HEIGHT) / 60;
			sv_annotation.post(new Runnable() {
				public void run() {
					if (statue_et == STATUE_ET_FINISH) {
						sv_annotation.scrollTo(scrollXNow*4, 0);
					} else {
						sv_annotation.scrollTo(scrollXNow, 0);
					}
				}
			});
			sv_v.post(new Runnable() {
				public void run() {
					if (statue_et == STATUE_ET_FINISH) {
						sv_v.scrollTo(0, scrollYNow*4);
					} else {
						sv_v.scrollTo(0, scrollYNow);
					}
				}
			});
		}
		
		// Transparent slate background, so the page image in iv_before shows through under the
		// strokes.
		slate.setDrawingBackground(Color.argb(0, 255, 255, 255));
		slate.setTag("slate");
		slate.setPenColor(penColor);
		// Pen size comes from a per-user stored value, not from the bl passed to the constructor.
		// If nothing is stored, it reads as 1.
		float bl = sp.getFloat(GlobalVariables.getInstance().getUser().getUserId()+"bl", 1f);
		// Pen size range is 3 to 11 dp, scaled by the stored factor.
		slate.setPenSize(LWDensityUtils.dp2px(getActivity(), 3*bl), LWDensityUtils.dp2px(getActivity(), 11*bl));
		slate.setPenType(mPenType);
		slate.setFragment(this);
		// Date.getMonth() is zero-based, hence the +1; the label reads user name then month/day
		// and is later stamped next to the annotation.
		int month = Calendar.getInstance().getTime().getMonth() + 1;
		int day = Calendar.getInstance().getTime().getDate();
		tv_user.setText(" " + GlobalVariables.getInstance().getUser().getUserName() + " " + month + "/" + day);
		iv_before.setBackgroundColor(Color.WHITE);
		// An empty url leaves iv_before as plain white; any other url is loaded asynchronously
		// through bitmapCallback.
		if(!url.equals("")){
			LWBitmapUtil.getInstance().showImg(iv_before, url, bitmapCallback);
		}
		petv.setLines(lines);
		btn_up.setOnTouchListener(this);
		btn_down.setOnTouchListener(this);
		btn_left.setOnTouchListener(this);
		btn_right.setOnTouchListener(this);
		btn_clear.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// On confirm, all strokes and typed text are discarded and the page image is
				// reloaded from the host's first url; the host must be a GwlzDetailActivity, since
				// getActivity() is cast to it.
				new AlertDialog.Builder(getActivity()).setMessage("是否清空签批内容").setPositiveButton("确定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						slate.setIsFirstDown(true);
						// -1 marks "no stroke end recorded"; submit in edit mode only stamps the
						// user label at maxX/maxY when maxX is not -1.
						maxX = -1;
						maxY = -1;
						switch (statue_et) {
						case STATUE_ET_FINISH:
							// Dropping the cache forces the next drawing() to rebuild it from the
							// freshly loaded iv_before image, not from the old strokes.
							drawingCache = null;
							petv.reText();
							slate.clear();
							pb.setVisibility(View.VISIBLE);
							LWBitmapUtil.getInstance().showImg(iv_before, ((GwlzDetailActivity) getActivity()).getFirstUrl(),bitmapCallback);
							break;
						case STATUE_ET_EDITING:
							drawingCache = null;
							petv.reText();
							slate.clear();
							pb.setVisibility(View.VISIBLE);
							LWBitmapUtil.getInstance().showImg(iv_before, ((GwlzDetailActivity) getActivity()).getFirstUrl(),bitmapCallback);
							LWBitmapUtil.getInstance().showImg(iv_et, ((GwlzDetailActivity) getActivity()).getFirstUrl(),bitmapCallback);
							break;
						}
						dialog.dismiss();
					}
				}).setNegativeButton("取消", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				}).show();
			}
		});
		// Toggles between handwriting and text editing, then saves the new mode with commit() so
		// the next dialog opens in it.
		iv_edittext.setOnClickListener(new OnClickListener() {
			@SuppressWarnings("deprecation")
			@Override
			public void onClick(View v) {
				switch (statue_et) {
				case STATUE_ET_FINISH:// 手写状态换到编辑状态
					// Detaching the fragment from the slate while typing keeps stroke callbacks
					// from reaching this fragment.
					slate.setFragment(null);
					slate.setVisibility(View.GONE);
					iv_edittext.setImageResource(R.drawable.typing);
					petv.setVisibility(View.VISIBLE);
					statue_et = STATUE_ET_EDITING;
					// In edit mode a tap without movement moves the text box to the tap point. It
					// also caps the box's width to the space left to the right edge; for example a
					// 600 px wide area tapped at x=450 leaves 150 px. Returning true consumes
					// every event.
					layout_et.setOnTouchListener(new OnTouchListener() {
						@Override
						public boolean onTouch(View v, MotionEvent event) {
							switch (event.getAction()) {
							case MotionEvent.ACTION_DOWN:
								isChooseLocal = true;
								break;
							case MotionEvent.ACTION_MOVE:
								isChooseLocal = false;
								break;
							case MotionEvent.ACTION_UP:
								if (isChooseLocal) {
									petv.setX(event.getX());
									petv.setY(event.getY());
									petv.setMaxWidth(dp2px(getActivity(), LINE_WIDTH)-(int)petv.getX());
								}
								break;
							}
							return true;
						}
					});
					iv_et.setVisibility(View.VISIBLE);
					view_red.setVisibility(View.GONE);
					layout_shouxie_move.setVisibility(View.GONE);
					// initView first flushes any pending strokes into iv_before and iv_et, then
					// resizes everything to edit-mode dimensions.
					initView(statue_et);
					break;
				case STATUE_ET_EDITING:// 编辑状态换到手写状态
					slate.setFragment(AnnotationFragment.this);
					slate.setVisibility(View.VISIBLE);
					iv_edittext.setImageResource(R.drawable.hand);
					petv.setVisibility(View.GONE);
					statue_et = STATUE_ET_FINISH;
					// Returning false lets touches pass through layout_et to the slate again.
					layout_et.setOnTouchListener(new OnTouchListener() {
						@Override
						public boolean onTouch(View v, MotionEvent event) {
							return false;
						}
					});
					iv_et.setVisibility(View.GONE);
					view_red.setVisibility(View.VISIBLE);
					initView(statue_et);
					break;
				}
				sp.edit().putInt("statue_annotation", statue_et).commit();
			}
		});
		btn_autograph.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The signature is a PNG named after the user id; if it is absent, the user is
				// sent to record one, and autoGraph runs from onActivityResult instead.
				File file = new File(GlobalConstant.FOLDER_AUTOGRAPH + "/" + GlobalVariables.getInstance().getUser().getUserId() + ".png");
				if (file.exists()) {
					autoGraph();
				} else {
					LWToastUtil.showShort(getActivity(), "您还未录入签名,请先录入签名!");
					startActivityForResult(new Intent(getActivity(), AutoGraphActivity.class), REQUESTCODE_AUTOGRAPH);
				}
			}
		});
		// Submit composes the visible annotation, stamps the user/date label when the user's flags
		// allow, and passes the bitmap to the host's sub().
		btn_sub.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				slate.setFragment(null);
				// Pending strokes must be flushed before capture. maxX/maxY become the slate's
				// furthest touch point in surface coordinates, that is, the slate-relative maximum
				// plus the current scroll offsets.
				if (statue_et == STATUE_ET_FINISH && !slate.isEmpty()) {
					drawing();
					iv_before.setImageBitmap(drawingCache);
					maxX = sv_annotation.getScrollX() + Slate.touchingMaxX;
					maxY = sv_v.getScrollY() + Slate.touchingMaxY;
				}
				// Hiding the scroll bar keeps it out of the captured bitmap.
				sv_annotation.setHorizontalScrollBarEnabled(false);
				Bitmap bitmapByView = getBitmapByView(sv_annotation);
				tv_user.setVisibility(View.VISIBLE);
				// Turning the drawing cache off and on discards the old cached bitmap, so
				// userInfoBitmap reflects the label's current text and size.
				tv_user.setDrawingCacheEnabled(false);
				tv_user.setDrawingCacheEnabled(true);
				userInfoBitmap = tv_user.getDrawingCache();
				if (statue_et == STATUE_ET_FINISH) {
					// Handwriting output is a quarter of the surface; the label is placed in
					// quarter coordinates. For example, with a 1440 px surface (360 px output),
					// maxX 1200 (300) and a 100 px label, 300+50 <= 360, so it is centred on
					// 250..350. With maxX 1400 (350), 350+50 > 360, so it is right-aligned on
					// 250..350.
					Bitmap small = toSmall(bitmapByView, 4);
					Bitmap createBitmap = Bitmap.createBitmap((dp2px(getActivity(), LINE_WIDTH))/4, (dp2px(getActivity(), LINE_HEIGHT * lines))/4,
							Bitmap.Config.ARGB_8888);
					Canvas canvas = new Canvas(createBitmap);
					canvas.drawBitmap(small, null, new Rect(0, 0, (dp2px(getActivity(), LINE_WIDTH))/4, (dp2px(getActivity(), LINE_HEIGHT * lines))/4), null);
					// isIsFirstDown is false once a stroke has started since the last clear, so
					// the label is only stamped when something was handwritten.
					if (!slate.isIsFirstDown() && GlobalVariables.getInstance().getUser().isIsHandwriteSign()) {
						if (maxX/4 + tv_user.getWidth() / 2 <= (dp2px(getActivity(), LINE_WIDTH))/4) {
							canvas.drawBitmap(userInfoBitmap, null, new Rect(maxX/4 - tv_user.getWidth() / 2, maxY/4, maxX/4 + tv_user.getWidth() / 2,
									maxY/4 + tv_user.getHeight()), null);
						} else {
							canvas.drawBitmap(userInfoBitmap, null, new Rect(maxX/4 - tv_user.getWidth(), maxY/4, maxX/4,
									maxY/4 + tv_user.getHeight()), null);
						}
					}
					((WriteCallBack) getActivity()).sub(createBitmap, name);
				} else {
					// Edit-mode output is drawn at full view size with no scaling.
					Bitmap createBitmap = Bitmap.createBitmap(dp2px(getActivity(), LINE_WIDTH), dp2px(getActivity(), LINE_HEIGHT * lines),
							Bitmap.Config.ARGB_8888);
					Canvas canvas = new Canvas(createBitmap);
					canvas.drawBitmap(bitmapByView, null, new Rect(0, 0, dp2px(getActivity(), LINE_WIDTH), dp2px(getActivity(), LINE_HEIGHT * lines)), null);
					// With typed text the label sits just below the text box, centred on its right
					// edge when that fits in the width, otherwise ending at that edge. Without
					// text it falls back to the last stroke position.
					if (!petv.getText().equals("") && GlobalVariables.getInstance().getUser().isIsWriteSign()) {
						if ((int)petv.getX() + petv.getWidth() + tv_user.getWidth() / 2 <= dp2px(getActivity(), LINE_WIDTH)) {
							canvas.drawBitmap(userInfoBitmap, null, new Rect((int) petv.getX() + petv.getWidth() - tv_user.getWidth() / 2, (int)petv.getY()
									+ petv.getHeight(), (int)petv.getX() + petv.getWidth() + tv_user.getWidth() / 2, (int)petv.getY() + petv.getHeight()
									+ tv_user.getHeight()), null);
						} else {
							canvas.drawBitmap(userInfoBitmap, null, new Rect((int)petv.getX() + petv.getWidth() - tv_user.getWidth(), (int)petv.getY()
									+ petv.getHeight(), (int)petv.getX() + petv.getWidth(), (int)petv.getY() + petv.getHeight() + tv_user.getHeight()),
									null);
						}
					} else if (maxX != -1 && GlobalVariables.getInstance().getUser().isIsWriteSign()) {
						if (maxX/4 + tv_user.getWidth() / 2 <= dp2px(getActivity(), LINE_WIDTH)) {
							canvas.drawBitmap(userInfoBitmap, null, new Rect(maxX/4 - tv_user.getWidth() / 2, maxY/4, maxX/4 + tv_user.getWidth() / 2,
									maxY/4 + tv_user.getHeight()), null);
						} else {
							canvas.drawBitmap(userInfoBitmap, null, new Rect(maxX/4 - tv_user.getWidth(), maxY/4, maxX/4, maxY/4
									+ tv_user.getHeight()), null);
						}
					}
					((WriteCallBack) getActivity()).sub(createBitmap, name);
				}
				// The capture is freed only after it has been drawn into the output bitmap, which
				// no longer depends on it.
				bitmapByView.recycle();
			}
		});
		btn_qx.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Detaches the slate callback before the host resets this annotation.
				slate.setFragment(null);
				((WriteCallBack) getActivity()).reset(name);
			}
		});
		DisplayMetrics dm = new DisplayMetrics();
		getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
		// Screen width in pixels; initView compares the surface width with it to decide whether
		// horizontal scroll controls are needed, and onStart uses it as the dialog width.
		width = dm.widthPixels;
		// Applies the mode read in the constructor; the two branches mirror the toggle handler
		// above.
		switch (statue_et) {
		case STATUE_ET_FINISH:
			slate.setFragment(AnnotationFragment.this);
			slate.setVisibility(View.VISIBLE);
			iv_edittext.setImageResource(R.drawable.hand);
			petv.setVisibility(View.GONE);
			layout_et.setOnTouchListener(new OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					return false;
				}
			});
			iv_et.setVisibility(View.GONE);
			view_red.setVisibility(View.VISIBLE);
			initView(statue_et);
			break;
		case STATUE_ET_EDITING:
			firstInit = true;
			// Scales the constructor's quarter width up to full size; initView then recomputes
			// LINE_WIDTH for edit mode.
			LINE_WIDTH *= 4;
			slate.setFragment(null);
			slate.setVisibility(View.GONE);
			iv_edittext.setImageResource(R.drawable.typing);
			petv.setVisibility(View.VISIBLE);
			layout_et.setOnTouchListener(new OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					switch (event.getAction()) {
					case MotionEvent.ACTION_DOWN:
						isChooseLocal = true;
						break;
					case MotionEvent.ACTION_MOVE:
						isChooseLocal = false;
						break;
					case MotionEvent.ACTION_UP:
						if (isChooseLocal) {
							petv.setX(event.getX());
							petv.setY(event.getY());
							petv.setMaxWidth(dp2px(getActivity(), LINE_WIDTH)-(int)petv.getX());
						}
						break;
					}
					return true;
				}
			});
			iv_et.setVisibility(View.VISIBLE);
			view_red.setVisibility(View.GONE);
			layout_shouxie_move.setVisibility(View.GONE);
			initView(statue_et);
			break;
		}
		return view;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only result code 2 from AutoGraphActivity triggers placing the signature; other results
		// do nothing.
		if (requestCode == REQUESTCODE_AUTOGRAPH && resultCode == 2) {
			autoGraph();
		}
	}
	
	// Composes the user's stored signature onto the current page image and sends it to the host's
	// autoGraph(). The target is full size in edit mode and a quarter of the surface in
	// handwriting mode, matching the sub() output. Four cases follow, depending on whether the
	// target is at least 144x60 dp.
	private void autoGraph() {
		slate.setFragment(null);
		BitmapFactory.Options options = new BitmapFactory.Options();
		int mw = dp2px(getActivity(), LINE_WIDTH) / (statue_et == STATUE_ET_EDITING ? 1 : 4);
		int mh = dp2px(getActivity(), LINE_HEIGHT * lines) / (statue_et == STATUE_ET_EDITING ? 1 : 4);
		options.inPreferredConfig = Bitmap.Config.ARGB_8888;
		Bitmap autoGraphBitmap = BitmapFactory.decodeFile(GlobalConstant.FOLDER_AUTOGRAPH + "/" + GlobalVariables.getInstance().getUser().getUserId() + ".png",
				options);
		Bitmap mdrawingCache = Bitmap.createBitmap(mw, mh, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(mdrawingCache);
		Paint paint = new Paint();
		// Draws the current iv_before image as background. If its drawable is not a
		// BitmapDrawable, or there is none, the exception is swallowed and the background stays
		// transparent.
		try {
			Bitmap oobitmap = ((BitmapDrawable) iv_before.getDrawable()).getBitmap();
			if (statue_et == STATUE_ET_FINISH) {
				canvas.drawBitmap(oobitmap, null, new Rect(0, 0, dp2px(getActivity(), LINE_WIDTH) / 4, dp2px(getActivity(), LINE_HEIGHT * lines) / 4),
						paint);
			} else {
				canvas.drawBitmap(oobitmap, null, new Rect(0, 0, dp2px(getActivity(), LINE_WIDTH), dp2px(getActivity(), LINE_HEIGHT * lines)), paint);
			}
		} catch (Exception e) {
		}
		// Large enough target: the signature is shrunk and drawn into a fixed 144x60 dp box at the
		// start position, clamped so the box stays inside. For example, at density 1 with startX
		// 30 the x is 60; with mw 200, 60+144 > 200, so mx becomes 56.
		if (mw >= dp2px(getActivity(), 144) && mh >= dp2px(getActivity(), 60)) {
			Bitmap bitmap = LWBitmapUtil.getInstance().toSmall(autoGraphBitmap, (float) autoGraphBitmap.getWidth() / dp2px(getActivity(), 144));
			scrollXNow = startX * dp2px(getActivity(), 120) / 60;
			scrollYNow = y * dp2px(getActivity(), 120) / 60;
			float mx = scrollXNow;
			if (scrollXNow + dp2px(getActivity(), 144) > mw) {
				mx = mw - dp2px(getActivity(), 144);
			}
			float my = scrollYNow;
			if (scrollYNow + dp2px(getActivity(), 60) > mh) {
				my = mh - dp2px(getActivity(), 60);
			}
			canvas.drawBitmap(bitmap, null, new Rect((int) mx, (int) my, (int) mx + dp2px(getActivity(), 144), (int) my
					+ dp2px(getActivity(), 60)), paint);
		} else if (mw < dp2px(getActivity(), 144) && mh < dp2px(getActivity(), 60)) {
			if (bl <= 2.4f) {
				Bitmap bitmap = LWBitmapUtil.getInstance().toSmall(autoGraphBitmap, (float) autoGraphBitmap.getWidth() / mw);
				canvas.drawBitmap(bitmap, null, new Rect(0, (mh - bitmap.getHeight()) / 2, bitmap.getWidth(),
						(bitmap.getHeight() + mh) / 2), paint);
			} else {
				Bitmap bitmap = LWBitmapUtil.getInstance().toSmall(autoGraphBitmap, (float) autoGraphBitmap.getHeight() / mh);
				canvas.drawBitmap(bitmap, null, new Rect((mw - bitmap.getWidth()) / 2, 0, (bitmap.getWidth() + mw) / 2, bitmap.getHeight()),
						paint);
			}
		} else if (mw < dp2px(getActivity(), 144) && mh >= dp2px(getActivity(), 60)) {
			Bitmap bitmap = LWBitmapUtil.getInstance().toSmall(autoGraphBitmap, (float) autoGraphBitmap.getWidth() / mw);
			scrollYNow = y * dp2px(getActivity(), 120) / 60;
			float my = scrollYNow;
			if (scrollYNow + bitmap.getHeight() > mh) {
				my = mh - bitmap.getHeight();
			}
			canvas.drawBitmap(bitmap, null, new Rect((mw - bitmap.getWidth()) / 2, (int) my, (bitmap.getWidth() + mw) / 2, (int) my
					+ bitmap.getHeight()), paint);
		} else {
			Bitmap bitmap = LWBitmapUtil.getInstance().toSmall(autoGraphBitmap, (float) autoGraphBitmap.getHeight() / mh);
			scrollXNow = startX * dp2px(getActivity(), 120) / 60;
			float mx = scrollXNow;
			if (scrollXNow + bitmap.getWidth() > mw) {
				mx = mw - bitmap.getWidth();
			}
			canvas.drawBitmap(bitmap, null, new Rect((int) mx, (mh - bitmap.getHeight()) / 2, (int) mx + bitmap.getWidth(), (bitmap.getHeight() + mh) / 2),
					paint);
		}
		((WriteCallBack) getActivity()).autoGraph(mdrawingCache, name);
	}

	/**
	 * 初始化界面
	 * 
	 * @param statueEtFinish
	 */
	private void initView(int statueEtFinish) {
		// Sets line sizes and controls for the given mode, then sizes the image and editing views
		// alike, redraws the dashed rule lines and resizes the dialog through onStart().
		switch (statueEtFinish) {
		case STATUE_ET_FINISH:
			LINE_HEIGHT = 120/GlobalVariables.getInstance().getUser().getHandwriteScale();
			LINE_WIDTH = (int)(lines * LINE_HEIGHT * bl);
			layout_shouxie_move.setVisibility(View.GONE);
			// Left/right buttons and the red marker appear only when the surface is wider than the
			// screen; up/down appear only beyond 3 lines. The move bar shows if either is needed.
			if(dp2px(getActivity(), LINE_WIDTH) >width){
				view_red.setVisibility(View.VISIBLE);
				btn_left.setVisibility(View.VISIBLE);
				btn_right.setVisibility(View.VISIBLE);
				layout_shouxie_move.setVisibility(View.VISIBLE);
			}else{
				view_red.setVisibility(View.GONE);
				btn_left.setVisibility(View.GONE);
				btn_right.setVisibility(View.GONE);
			}
			if(lines>3){
				btn_up.setVisibility(View.VISIBLE);
				btn_down.setVisibility(View.VISIBLE);
				layout_shouxie_move.setVisibility(View.VISIBLE);
			}else{
				btn_up.setVisibility(View.GONE);
				btn_down.setVisibility(View.GONE);
			}
			iv_et.setImageBitmap(null);
			break;
		case STATUE_ET_EDITING:
			// Pending strokes are flushed into the cache and shown in both image views, so text is
			// typed over them; otherwise iv_et just mirrors iv_before's bitmap.
			if (!slate.isEmpty()) {
				drawing();
				iv_before.setImageBitmap(drawingCache);
				slate.clear();
				iv_et.setImageBitmap(drawingCache);
			} else {
				try {
					iv_et.setImageBitmap(((BitmapDrawable) iv_before.getDrawable()).getBitmap());
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			// Edit mode uses a 30-based line height, a quarter of the handwriting one, so typed
			// text works at the same scale as the shrunk handwriting output.
			LINE_HEIGHT = 30/GlobalVariables.getInstance().getUser().getWriteScale();
			LINE_WIDTH = (int) ((float) lines * LINE_HEIGHT * bl);
			petv.setVisibility(View.VISIBLE);
			break;
		}
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(dp2px(getActivity(), LINE_WIDTH), dp2px(getActivity(), LINE_HEIGHT
				* lines));
		iv_before.setLayoutParams(layoutParams);
		layout_et.setLayoutParams(layoutParams);
		iv_et.setLayoutParams(layoutParams);
		// Tags are Integers 1..lines; any earlier line with the same tag is removed first, so
		// repeated mode switches do not stack duplicate rules. Each rule is a 2 dp dashed line at
		// the bottom of line i.
		for (int i = 1; i < lines + 1; i++) {
			View view_remove = layout_main.findViewWithTag(i);
			if (view_remove != null) {
				layout_main.removeView(view_remove);
			}
			View view_line = new View(getActivity());
			view_line.setBackgroundResource(R.drawable.shape_xuxian);
			// Software layer, so the dashed shape drawable renders its dashes.
			view_line.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
			RelativeLayout.LayoutParams layoutParams_main = new RelativeLayout.LayoutParams(-1, dp2px(getActivity(), 2));
			layoutParams_main.setMargins(0, dp2px(getActivity(), LINE_HEIGHT * i), 0, 0);
			view_line.setLayoutParams(layoutParams_main);
			view_line.setTag(i);
			layout_main.addView(view_line);
		}
		// Called directly, so the dialog window is resized for the new line height and mode.
		onStart();
	}

	// Flushes the slate's strokes into the quarter-size drawingCache at the current scroll
	// position. For example, scrollX 800 and a 1080 px slate map to 200..470 in the cache. The
	// first call also paints the current iv_before image underneath.
	private void drawing() {
		if (drawingCache == null) {
			drawingCache = Bitmap.createBitmap((dp2px(getActivity(), LINE_WIDTH))/4, (dp2px(getActivity(), LINE_HEIGHT * lines))/4,
					Bitmap.Config.ARGB_8888);
			canvas = new Canvas(drawingCache);
			Paint paint = new Paint();
			try {
				// A missing or non-bitmap drawable is ignored, leaving a transparent background
				// under the strokes.
				Bitmap ooobitmap = ((BitmapDrawable) iv_before.getDrawable()).getBitmap();
				canvas.drawBitmap(ooobitmap, null, new Rect(0, 0, (dp2px(getActivity(), LINE_WIDTH))/4, (dp2px(getActivity(), LINE_HEIGHT * lines))/4),
						paint);
			} catch (Exception e) {
			}
			canvas.drawBitmap(slate.getBitmap(), null, new Rect(sv_annotation.getScrollX()/4, sv_v.getScrollY()/4, sv_annotation.getScrollX() / 4
					+ slate.getWidth()/4, sv_v.getScrollY()/4 + slate.getHeight()/4), paint);
		} else {
			if (canvas == null) {
				canvas = new Canvas(drawingCache);
			}
			Paint paint = new Paint();
			canvas.drawBitmap(slate.getBitmap(), null, new Rect(sv_annotation.getScrollX()/4, sv_v.getScrollY()/4, sv_annotation.getScrollX() / 4
					+ slate.getWidth()/4, sv_v.getScrollY()/4 + slate.getHeight()/4), paint);
		}
	}

	@Override
	public void onStart() {
		super.onStart();
		if (layout_shouxie_move.getVisibility() == View.VISIBLE) {
			// In handwriting with more than 3 lines, only 3 lines are shown and the rest is
			// reached by scrolling. The extra 80 dp or 38 dp leaves room for the controls,
			// depending on whether the move bar is visible. For example, LINE_HEIGHT 120 and 5
			// lines give 440 dp.
			getDialog().getWindow().setLayout(width, dp2px(getActivity(), (lines > 3 && statue_et != STATUE_ET_EDITING) ? LINE_HEIGHT * 3 + 80 : LINE_HEIGHT * lines + 80));
		} else {
			getDialog().getWindow().setLayout(width, dp2px(getActivity(), (lines > 3 && statue_et != STATUE_ET_EDITING) ? LINE_HEIGHT * 3 + 38 : LINE_HEIGHT * lines + 38));
		}
		// Posted so it runs after layout: in edit mode the text box moves to the top of the
		// visible area, 20 px in from its left.
		sv_annotation.post(new Runnable() {
			public void run() {
				if (statue_et == STATUE_ET_EDITING) {
					petv.setX(sv_annotation.getScrollX() + 20);
					petv.setY(sv_v.getScrollY());
				}
			}
		});
		sv_v.post(new Runnable() {
			public void run() {
				if (statue_et == STATUE_ET_EDITING) {
					petv.setY(sv_v.getScrollY());
				}
			}
		});
		// Edit mode is a quarter of the handwriting scale, so the start offset computed in
		// onCreateView is divided by 4.
		if (statue_et == STATUE_ET_EDITING) {
			sv_annotation.post(new Runnable() {
				public void run() {
					if (statue_et == STATUE_ET_EDITING) {
						sv_annotation.scrollTo(scrollXNow/4, 0);
					}
				}
			});
			sv_v.post(new Runnable() {
				public void run() {
					if (statue_et == STATUE_ET_EDITING) {
						sv_v.scrollTo(0, scrollYNow/4);
					}
				}
			});
		}
		getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.BLACK));
	}

	/**
	 * 通过view得到bitmap
	 * 
	 * @param scrollView
	 * @return
	 */
	private Bitmap getBitmapByView(HorizontalScrollView scrollView) {
		// A blank text box is hidden so it does not appear in the capture.
		if(petv.getText().trim().equals("")){
			petv.setVisibility(View.GONE);
		}
		petv.clearOthers();
		int w = 0;
		// The bitmap spans the full width of the scrolled content, not just the visible part, and
		// uses the scroll view's height. Children get a white background so the capture is opaque.
		for (int i = 0; i < scrollView.getChildCount(); i++) {
			w += scrollView.getChildAt(i).getWidth();
			scrollView.getChildAt(i).setBackgroundColor(Color.parseColor("#ffffff"));
		}
		Bitmap bitmap = Bitmap.createBitmap(w, scrollView.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		scrollView.draw(canvas);
		return bitmap;
	}

	// Horizontal scroll at the start of the current stroke; onWriteFinish returns to it when
	// wrapping to the next line.
	private int scrollX = -1;
	private int scrollYNow = 0;
	private int scrollXNow = 0;
	// Furthest stroke point in surface coordinates, used to place the user label; -1 means none.
	private int maxX = -1;
	private int maxY = -1;

	@Override
	public void onWriteFinish(int x, int y, Slate slate) {
		if (!Slate.isWriteing) {
			drawing();
			iv_before.setImageBitmap(drawingCache);
		}
		maxX = sv_annotation.getScrollX() + x;
		maxY = sv_v.getScrollY() + y;
		// Writing past the red marker advances like a typewriter. If the content is not yet
		// scrolled to its right end, it scrolls right by the marker's offset. Otherwise it returns
		// to the column where the stroke started and moves down one line.
		if (x > view_red.getX()) {
			if (!Slate.isWriteing) {
				int daRight = sv_annotation.getChildAt(0).getRight();
				int screenRight = sv_annotation.getScrollX() + sv_annotation.getWidth();
				if (daRight - screenRight != 0) {
					slate.clear();
					sv_annotation.scrollBy(view_red.getLeft(), 0);
				} else {
					slate.clear();
					sv_annotation.scrollTo(scrollX, 0);
					sv_v.scrollBy(0, dp2px(getActivity(), LINE_HEIGHT));
				}
			}
		}
	}
	private boolean isHoldOn = false;
	// Repeats the same scroll step every 10 ms while a move button is held; isHoldOn stops the
	// chain.
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case AUTO_UP:
				sv_v.scrollBy(0, -5);
				break;
			case AUTO_DOWN:
				sv_v.scrollBy(0, 5);
				break;
			case AUTO_LEFT:
				sv_annotation.scrollBy(-5, 0);
				break;
			case AUTO_RIGHT:
				sv_annotation.scrollBy(5, 0);
				break;
			}
			if (isHoldOn) {
				handler.sendEmptyMessageDelayed(msg.what, 10);
			}
		};
	};

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		int action = event.getAction();
		switch (action) {
		case MotionEvent.ACTION_DOWN:
			// Strokes are flushed and the slate cleared before scrolling, since slate contents are
			// tied to the current scroll position.
			drawing();
			iv_before.setImageBitmap(drawingCache);
			slate.clear();
			currentTime_down = Calendar.getInstance().getTimeInMillis();
			isHoldOn = true;
			switch (v.getId()) {
			case R.id.btn_up:
				handler.sendEmptyMessage(AUTO_UP);
				break;
			case R.id.btn_down:
				handler.sendEmptyMessage(AUTO_DOWN);
				break;
			case R.id.btn_left:
				handler.sendEmptyMessage(AUTO_LEFT);
				break;
			case R.id.btn_right:
				handler.sendEmptyMessage(AUTO_RIGHT);
				break;
			}
			break;
		case MotionEvent.ACTION_CANCEL:
			isHoldOn = false;
			break;
		case MotionEvent.ACTION_UP:
			currentTime_up = Calendar.getInstance().getTimeInMillis();
			isHoldOn = false;
			// A press shorter than 500 ms also scrolls one step on release: a whole line
			// vertically, or half the red marker's offset horizontally.
			if (currentTime_up - currentTime_down < MIN_TOUCH_TIME) {
				switch (v.getId()) {
				case R.id.btn_up:
					sv_v.scrollBy(0, -dp2px(getActivity(), LINE_HEIGHT));
					break;
				case R.id.btn_down:
					sv_v.scrollBy(0, dp2px(getActivity(), LINE_HEIGHT));
					break;
				case R.id.btn_left:
					sv_annotation.scrollBy(-view_red.getLeft() / 2, 0);
					break;
				case R.id.btn_right:
					sv_annotation.scrollBy(view_red.getLeft() / 2, 0);
					break;
				}
			}
			break;
		}
		// Returning false leaves the button's own touch handling, such as its pressed state, in
		// place.
		return false;
	}

	// Scales by 1/x with filtering; for example x = 4 turns 1440x480 into 360x120.
	public Bitmap toSmall(Bitmap b, float x) {
		float s = 1 / x;
		Matrix matrix = new Matrix();
		matrix.postScale(s, s);
		return Bitmap.createBitmap(b, 0, 0, b.getWidth(), b.getHeight(), matrix, true);
	}

	// Reads the saved mode and sets the static line sizes. LINE_WIDTH here is a quarter of the
	// surface width; for example 120 dp lines, 2 lines and bl 3 give 180. Context is used only to
	// open the preferences.
	public AnnotationFragment(Context context, String name, int lines, float bl, String url, int startX, int y,boolean isBlank) {
		this.name = name;
		this.lines = lines;
		this.url = url;
		this.bl = bl;
		sp = context.getSharedPreferences("zsrd_android", Context.MODE_PRIVATE);
		statue_et = sp.getInt("statue_annotation", STATUE_ET_FINISH);
		if (statue_et == STATUE_ET_FINISH) {
			LINE_HEIGHT = 120/GlobalVariables.getInstance().getUser().getHandwriteScale();
		} else {
			LINE_HEIGHT = 120/GlobalVariables.getInstance().getUser().getWriteScale();
		}
		LINE_WIDTH = (int)((LINE_HEIGHT *lines*bl)/4);
		this.startX = startX;
		this.y = y;
		this.isBlank = isBlank;
	}

	@Override
	public void onFirstDown() {
		scrollX = sv_annotation.getScrollX();
	}

	@Override
	public void onDestroyView() {
		isHoldOn = false;
		// Stops the hold-to-scroll chain and drops queued messages, so no scroll runs against
		// destroyed views.
		handler.removeCallbacksAndMessages(null);
		super.onDestroyView();
	}

}
