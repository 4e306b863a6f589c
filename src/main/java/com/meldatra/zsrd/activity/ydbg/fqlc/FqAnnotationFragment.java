/*
 * Lets the user fill in a form field over a background image, either by handwriting on a Slate or
 * by typing into a PdfEditTextView, and hands the finished bitmap to the host activity through
 * WriteCallBack. Handwriting mode lays the field out four times larger than typing mode. Its
 * strokes are merged into a quarter-size drawingCache, and on submit the whole snapshot is shrunk
 * by four. The mode is read from and written back to the "statue_annotation" preference. The
 * static LINE_HEIGHT and LINE_WIDTH are recomputed by the constructor and by initView, so every
 * later size depends on whichever of those ran last.
 */
package com.meldatra.zsrd.activity.ydbg.fqlc;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapFactory.Options;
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
import com.meldatra.zsrd.utils.LWToastUtil;
import com.meldatra.zsrd.utils.handwriter.Slate;
import com.meldatra.zsrd.utils.handwriter.Slate.OnFirstDownCallback;
import com.meldatra.zsrd.utils.handwriter.Slate.OnWriteFinish2;
import com.meldatra.zsrd.views.PdfEditTextView;

import java.io.File;
import java.util.Calendar;

import org.xutils.common.Callback.CancelledException;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * The host activity is cast to WriteCallBack on submit, cancel and signature, and to
 * FqlcDetailActivity when clearing, so it has to be both or those casts throw ClassCastException.
 */
@SuppressLint({ "NewApi", "ValidFragment" })
public class FqAnnotationFragment extends DialogFragment implements
		OnWriteFinish2, OnTouchListener, OnFirstDownCallback {
	@ViewInject(R.id.layout_main)
	private RelativeLayout layout_main;
	@ViewInject(R.id.iv_edittext)
	private ImageView iv_edittext;
	@ViewInject(R.id.btn_sub)
	private Button btn_sub;
	@ViewInject(R.id.btn_qx)
	private Button btn_qx;
	@ViewInject(R.id.btn_autograph)
	private Button btn_autograph;
	@ViewInject(R.id.btn_clear)
	private Button btn_clear;

	@ViewInject(R.id.sv_annotation)
	private HorizontalScrollView sv_annotation;
	@ViewInject(R.id.sv_v)
	private ScrollView sv_v;
	@ViewInject(R.id.mslate)
	private Slate slate;
	@ViewInject(R.id.iv_before)
	private ImageView iv_before;
	@ViewInject(R.id.tv_user)
	private TextView tv_user;
	private Bitmap userInfoBitmap;
	@ViewInject(R.id.petv)
	private PdfEditTextView petv;
	// Pen color and pen type are static, so every instance of this dialog shares them.
	private static int penColor = Color.argb(255, 0, 0, 0);
	private static int mPenType = 0;
	@ViewInject(R.id.iv_et)
	private ImageView iv_et;// 手写或者输入框内容上传或者回显
	@ViewInject(R.id.layout_et)
	private FrameLayout layout_et;// 输入框所在父布局，（在输入和手写时移动输入框）

	@ViewInject(R.id.btn_up)
	private Button btn_up;
	@ViewInject(R.id.btn_down)
	private Button btn_down;
	@ViewInject(R.id.btn_left)
	private Button btn_left;
	@ViewInject(R.id.btn_right)
	private Button btn_right;
	@ViewInject(R.id.view_red)
	private View view_red;
	@ViewInject(R.id.layout_shouxie_move)
	private LinearLayout layout_shouxie_move;
	@ViewInject(R.id.pb)
	private FrameLayout pb;
	// These two values are the ones stored under "statue_annotation": 0 is the handwriting mode
	// and 1 the typing mode.
	private static final int STATUE_ET_FINISH = 0;
	private static final int STATUE_ET_EDITING = 1;
	private static final int REQUESTCODE_AUTOGRAPH = 6;

	// Line height in dp. It is static and is overwritten by the constructor and by initView
	// according to the mode and the user's scale.
	private static int LINE_HEIGHT = 120;
	// Field width in dp, derived from LINE_HEIGHT, lines and bl. Because it is public and static,
	// it holds whatever the most recently sized instance computed.
	public static int LINE_WIDTH = 0;

	private SharedPreferences sp;
	private int statue_et = 0; // 0手写 1输入
	private Canvas canvas;
	private Bitmap drawingCache;
	private int width;
	// Starting scroll offsets in pixels, derived from startX and y. onStart divides them by four
	// in typing mode, because the typing layout is a quarter of the handwriting one.
	private int scrollXNow = 0;
	private int scrollYNow = 0;
	private String url;
	// Stays true from ACTION_DOWN to ACTION_UP only if no ACTION_MOVE came in between, so only a
	// tap, not a drag, moves the text box.
	private boolean isChooseLocal = false;

	private boolean firstInit = false;

	// Used for every background load. On error it shows a toast and closes the dialog, and
	// onFinished hides the pb overlay whatever the outcome.
	org.xutils.common.Callback.CommonCallback bitmapCallback = new org.xutils.common.Callback.CommonCallback<Drawable>() {

		@Override
		public void onCancelled(CancelledException cex) {
		}

		@Override
		public void onError(Throwable ex, boolean isOnCallback) {
			LWToastUtil.showShort(getActivity(), "网络异常...");
			dismiss();
		}

		@Override
		public void onFinished() {
			pb.setVisibility(View.GONE);
		}

		@Override
		public void onSuccess(Drawable result) {
		}
	};
	// Width factor per line: the field width is lines * LINE_HEIGHT * bl, and autoGraph uses bl <=
	// 2.4 to choose width-fitting for the signature.
	private float bl;
	private boolean isBlank;
	private int startX;
	private int y;

	// Sizes are fixed here so they match the mode that onCreateView will restore. The scale
	// getters are divided into 120 with integer division, so a scale of 7 gives 17 dp, and a scale
	// of 0 throws ArithmeticException.
	public FqAnnotationFragment(Context context, String name, int lines,
			float bl, String url, int x, int y, boolean isBlank) {
		super();
		this.name = name;
		this.lines = lines;
		this.url = url;
		this.bl = bl;

		sp = context
				.getSharedPreferences("zsrd_android", Context.MODE_PRIVATE);
		statue_et = sp.getInt("statue_annotation", 0);
		if (statue_et == 0) {
			LINE_HEIGHT = 120 / GlobalVariables.getInstance().getUser()
					.getHandwriteScale();
		} else {
			LINE_HEIGHT = 120 / GlobalVariables.getInstance().getUser()
					.getWriteScale();
		}

		LINE_WIDTH = (int) (LINE_HEIGHT * lines * bl / 4.0f);

		this.startX = x;
		this.y = y;
		this.isBlank = isBlank;
	}

	// Converts dp to pixels with the screen density and truncates the result. At density 2, 60 dp
	// gives 120 px.
	public static int dp2px(Context cx, float dp) {

		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
				cx.getResources().getDisplayMetrics());

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
		View view = inflater.inflate(R.layout.fragment_annotation, container,
				false);
		x.view().inject(this, view);
		sp = getActivity().getSharedPreferences("zsrd_android",
				Context.MODE_PRIVATE);

		petv.setLineWidth(dp2px(
				getActivity(),
				(lines * 120 * bl / (GlobalVariables.getInstance()
						.getUser().getWriteScale() * 4))));

		if (isBlank == false) {
			// startX and y are read so that 60 units equal one line height. With startX 60,
			// LINE_HEIGHT 120 and density 2, the offset is 60*240/60 = 240 px.
			scrollXNow = startX * dp2px(getActivity(), LINE_HEIGHT) / 60;
			scrollYNow = y * dp2px(getActivity(), LINE_HEIGHT) / 60;
			// The scroll is posted because scrollTo before layout has no measured child to scroll
			// over. statue_et is read when the runnable runs, after the mode has been restored
			// further down.
			sv_annotation.post(new Runnable() {
				@Override
				public void run() {

					if (statue_et == 0) {
						// The handwriting layout is four times larger, so the offset is scaled up
						// by four to reach the same spot.
						sv_annotation.scrollTo(scrollXNow * 4, 0);
					} else {
						sv_annotation.scrollTo(scrollXNow, 0);
					}

				}
			});

			sv_v.post(new Runnable() {
				@Override
				public void run() {
					if (statue_et == 0) {
						sv_v.scrollTo(0, scrollYNow * 4);
					} else {
						sv_v.scrollTo(0, scrollYNow);
					}

				}
			});
		}
		// A fully transparent slate lets iv_before show through under the strokes.
		slate.setDrawingBackground(Color.argb(0, 255, 255, 255));
		slate.setTag("slate");
		slate.setPenColor(penColor);
		slate.setPenSize(dp2px(getActivity(), 3), dp2px(getActivity(), 11));
		slate.setPenType(mPenType);
		slate.setFragment(this);

		// Date.getMonth is zero-based, hence the +1. The label reads " name M/D" and is later
		// captured as a bitmap to stamp under the annotation.
		int month = Calendar.getInstance().getTime().getMonth() + 1;
		int day = Calendar.getInstance().getTime().getDate();
		tv_user.setText(" " + GlobalVariables.getInstance().getUser().getUserName() + " " + month + "/" + day);
		iv_before.setBackgroundColor(Color.WHITE);

		// An empty url leaves the plain white background. A null url would throw here.
		if (!url.equals("")) {
			LWBitmapUtil.getInstance().showImg(iv_before, url, bitmapCallback);
		}

		petv.setLines(lines);

		btn_up.setOnTouchListener(this);
		btn_down.setOnTouchListener(this);
		btn_left.setOnTouchListener(this);
		btn_right.setOnTouchListener(this);

		// After confirmation, clearing drops all strokes and typed text and reloads the host's
		// first image as the background.
		btn_clear.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				new AlertDialog.Builder(getActivity())
						.setMessage("是否清空签批内容")
						.setPositiveButton("确定",
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface activity, int which) {
										// Resetting isFirstDown and the -1 sentinels tells submit
										// that no stroke position exists, so no name label is
										// stamped.
										slate.setIsFirstDown(true);
										maxX = -1;
										maxY = -1;
										switch (statue_et) {
										case STATUE_ET_FINISH:
											// Nulling the cache makes the next drawing() rebuild
											// it from the freshly loaded background instead of
											// merging onto the old strokes.
											drawingCache = null;
											petv.reText();
											slate.clear();
											// The overlay stays up until bitmapCallback.onFinished
											// hides it.
											pb.setVisibility(View.VISIBLE);
											LWBitmapUtil
													.getInstance()
													.showImg(
															iv_before,
															((FqlcDetailActivity) getActivity())
																	.getFirstUrl(),
															bitmapCallback);
											break;
										case STATUE_ET_EDITING:
											drawingCache = null;
											petv.reText();
											slate.clear();
											pb.setVisibility(View.VISIBLE);
											LWBitmapUtil
													.getInstance()
													.showImg(
															iv_before,
															((FqlcDetailActivity) getActivity())
																	.getFirstUrl(),
															bitmapCallback);
											// In typing mode, iv_et shows the flattened
											// handwriting, so it is reset to the same image.
											LWBitmapUtil
													.getInstance()
													.showImg(
															iv_et,
															((FqlcDetailActivity) getActivity())
																	.getFirstUrl(),
															bitmapCallback);
											break;
										default:
											break;
										}
										activity.dismiss();
									}
								}).setNegativeButton("取消", new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog, int which) {
								dialog.dismiss();
							}
						}).show();
			}
		});
		// Toggles between handwriting and typing. Detaching the slate's fragment stops it
		// reporting strokes while typing.
		iv_edittext.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				switch (statue_et) {
				case STATUE_ET_FINISH:
					slate.setFragment(null);
					slate.setVisibility(View.GONE);
					iv_edittext.setImageResource(R.drawable.typing);
					petv.setVisibility(View.VISIBLE);
					statue_et = STATUE_ET_EDITING;
					// In typing mode a tap on the field moves the text box to the tap point.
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
									// The max width is the field width minus the box's left edge,
									// so the text cannot run past the right side. Example: field
									// 360 px and box at x 100 gives 260 px.
									petv.setMaxWidth(dp2px(getActivity(),
											LINE_WIDTH)
											- (int) petv.getX());
								}
								break;
							default:
								break;
							}
							// Returning true consumes the whole gesture so ACTION_UP arrives.
							return true;
						}
					});
					iv_et.setVisibility(View.VISIBLE);
					view_red.setVisibility(View.GONE);
					layout_shouxie_move.setVisibility(View.GONE);
					initView(statue_et);
					break;
				case STATUE_ET_EDITING:
					slate.setFragment(FqAnnotationFragment.this);
					slate.setVisibility(View.VISIBLE);
					iv_edittext.setImageResource(R.drawable.hand);
					petv.setVisibility(View.GONE);
					statue_et = STATUE_ET_FINISH;
					// Returning false lets touches fall through to the slate in handwriting mode.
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
				default:
					break;
				}
				// commit writes synchronously, so the next dialog opened restores this mode.
				sp.edit().putInt("statue_annotation", statue_et).commit();
			}
		});

		btn_autograph.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The saved signature is looked up per user id. If it is missing,
				// AutoGraphActivity is started to record one, and onActivityResult resumes from
				// there.
				File file = new File(GlobalConstant.FOLDER_AUTOGRAPH + "/"
						+ GlobalVariables.getInstance().getUser().getUserId()
						+ ".png");
				if (file.exists()) {
					autoGraph();
				} else {
					LWToastUtil.showShort(getActivity(), "您还未录入签名,请先录入签名!");
					startActivityForResult(new Intent(getActivity(),
							AutoGraphActivity.class), REQUESTCODE_AUTOGRAPH);
				}
			}

		});

		btn_sub.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				slate.setFragment(null);
				// Pending strokes are flattened first, so the snapshot includes them.
				if (statue_et == STATUE_ET_FINISH && !slate.isEmpty()) {
					drawing();
					iv_before.setImageBitmap(drawingCache);
					// Slate.touchingMaxX/Y are viewport coordinates. Adding the scroll offsets
					// turns them into field coordinates for placing the label.
					maxX = Slate.touchingMaxX + sv_annotation.getScrollX();
					maxY = Slate.touchingMaxY + sv_v.getScrollY();
				}
				sv_annotation.setHorizontalScrollBarEnabled(false);
				Bitmap bitmap = getBitmapByView(sv_annotation);
				tv_user.setVisibility(View.VISIBLE);
				// Turning the cache off and on again discards any stale cached image of the label
				// before it is read.
				tv_user.setDrawingCacheEnabled(false);
				tv_user.setDrawingCacheEnabled(true);
				userInfoBitmap = tv_user.getDrawingCache();

				if (statue_et == STATUE_ET_FINISH) {
					// Example: a 1440 x 960 px snapshot becomes 360 x 240 px, the size of the bp
					// target in handwriting mode.
					Bitmap small = toSmall(bitmap, 4);
					Bitmap bp = Bitmap.createBitmap(dp2px(getActivity(),
							LINE_WIDTH) / 4, dp2px(getActivity(), LINE_HEIGHT
							* lines) / 4, Bitmap.Config.ARGB_8888);
					Canvas canvas = new Canvas(bp);
					canvas.drawBitmap(small, null, new Rect(0, 0, dp2px(
							getActivity(), LINE_WIDTH) / 4, dp2px(
							getActivity(), LINE_HEIGHT * lines) / 4), null);

					// The label is stamped only if something was written and the user's
					// handwriting-sign flag is on.
					if (!slate.isIsFirstDown()
							&& GlobalVariables.getInstance().getUser().isIsHandwriteSign()) {
						// The label is centered on maxX/4 when it fits. Example: maxX 800, label
						// width 100, target width 300: 200 + 50 <= 300, so it spans 150 to 250.
						// Otherwise its right edge sits at maxX/4.
						if (((maxX / 4) + tv_user.getWidth() / 2) <= dp2px(
								getActivity(), LINE_WIDTH) / 4) {
							canvas.drawBitmap(userInfoBitmap, null, new Rect(
									maxX / 4 - tv_user.getWidth() / 2, maxY / 4
											+ 0, maxX / 4 + tv_user.getWidth()
											/ 2, maxY / 4 + tv_user.getHeight()),
									null);
						} else {
							canvas.drawBitmap(userInfoBitmap, null, new Rect(
									maxX / 4 - tv_user.getWidth(), maxY / 4 + 0,
									maxX / 4, maxY / 4 + tv_user.getHeight()),
									null);
						}
					}
					((WriteCallBack) getActivity()).sub(bp, name);
				} else {
					// Typing mode keeps full size, and the snapshot is just copied into a bitmap
					// of the field's size.
					Bitmap bp = Bitmap.createBitmap(
							dp2px(getActivity(), LINE_WIDTH),
							dp2px(getActivity(), LINE_HEIGHT * lines),
							Bitmap.Config.ARGB_8888);
					Canvas canvas = new Canvas(bp);
					canvas.drawBitmap(bitmap, null, new Rect(0, 0, dp2px(
							getActivity(), LINE_WIDTH), dp2px(getActivity(),
							LINE_HEIGHT * lines)), null);

					// When there is text, the label goes just below the text box, centered on its
					// right edge, or right-aligned to that edge if centering would overflow the
					// field.
					if (!petv.getText().equals("") && GlobalVariables.getInstance().getUser().isIsWriteSign()) {
						if (((int) petv.getX() + petv.getWidth() + tv_user
								.getWidth() / 2) <= dp2px(getActivity(),
								LINE_WIDTH)) {
							canvas.drawBitmap(userInfoBitmap, null, new Rect(
									(int) petv.getX() + petv.getWidth()
											- tv_user.getWidth() / 2, (int) petv
											.getY() + petv.getHeight(),
									(int) petv.getX() + petv.getWidth()
											+ tv_user.getWidth() / 2, (int) petv
											.getY() + petv.getHeight()
											+ tv_user.getHeight()), null);
						} else {

							canvas.drawBitmap(userInfoBitmap, null, new Rect(
									(int) petv.getX() + petv.getWidth()
											- tv_user.getWidth(), (int) petv
											.getY() + petv.getHeight(),
									(int) petv.getX() + petv.getWidth(),
									(int) petv.getY() + petv.getHeight()
											+ tv_user.getHeight()), null);
						}
					} else if (maxX != -1 && GlobalVariables.getInstance().getUser().isIsWriteSign()) {
						if (((maxX / 4) + tv_user.getWidth() / 2) <= dp2px(
								getActivity(), LINE_WIDTH)) {
							canvas.drawBitmap(userInfoBitmap, null, new Rect(
									maxX / 4 - tv_user.getWidth() / 2, maxY / 4
											+ 0, maxX / 4 + tv_user.getWidth()
											/ 2, maxY / 4 + tv_user.getHeight()),
									null);
						} else {
							canvas.drawBitmap(userInfoBitmap, null, new Rect(
									maxX / 4 - tv_user.getWidth(), maxY / 4 + 0,
									maxX / 4, maxY / 4 + tv_user.getHeight()),
									null);
						}
					}
					((WriteCallBack) getActivity()).sub(bp, name);
				}
				// The snapshot has already been drawn into bp, so it can be released.
				bitmap.recycle();
				
			}
		});

		btn_qx.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Cancelling only detaches the slate and asks the host to reset this field. The
				// dialog itself is not dismissed here.
				slate.setFragment(null);
				((WriteCallBack) getActivity()).reset(name);
			}
		});

		// The screen width has to be known before initView, which compares the field width against
		// it and sizes the window from it.
		DisplayMetrics dm = new DisplayMetrics();
		getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
		width = dm.widthPixels;

		// The mode is read again here so the first layout matches the saved mode.
		statue_et = sp.getInt("statue_annotation", 0);
		switch (statue_et) {
		case STATUE_ET_FINISH:
			slate.setFragment(FqAnnotationFragment.this);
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
							petv.setMaxWidth(dp2px(getActivity(), LINE_WIDTH)
									- (int) petv.getX());
						}
						break;
					default:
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
		default:
			break;
		}

		return view;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only result code 2 from the signature screen triggers placing the signature.
		if (requestCode == REQUESTCODE_AUTOGRAPH
				&& resultCode == 2) {
			autoGraph();
		}
	}

	// Builds a bitmap of the current background with the saved signature drawn on it and passes it
	// to the host through autoGraph.
	private void autoGraph() {
		slate.setFragment(null);
		Options options = new Options();
		// The target is the full field in typing mode and a quarter of it in handwriting mode,
		// matching the size submit produces.
		int mw = dp2px(getActivity(), LINE_WIDTH)
				/ ((statue_et == STATUE_ET_EDITING) ? 1 : 4);
		int mh = dp2px(getActivity(), LINE_HEIGHT * lines)
				/ ((statue_et == STATUE_ET_EDITING) ? 1 : 4);

		options.inPreferredConfig = Bitmap.Config.ARGB_8888;
		Bitmap autoGraphBitmap = BitmapFactory.decodeFile(
				GlobalConstant.FOLDER_AUTOGRAPH
						+ "/"
						+ GlobalVariables.getInstance().getUser()
								.getUserId() + ".png", options);
		Bitmap mdrawingCache = Bitmap.createBitmap(mw, mh,
				Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(mdrawingCache);
		Paint paint = new Paint();

		// If iv_before holds no BitmapDrawable, the exception is swallowed and the signature goes
		// onto a blank background.
		try {
			Bitmap oobitmap = ((BitmapDrawable) iv_before.getDrawable())
					.getBitmap();
			if (statue_et == STATUE_ET_FINISH) {
				canvas.drawBitmap(oobitmap, null, new Rect(0, 0, dp2px(
						getActivity(), LINE_WIDTH) / 4, dp2px(getActivity(),
						LINE_HEIGHT * lines) / 4), paint);
			} else {
				canvas.drawBitmap(oobitmap, null, new Rect(0, 0, dp2px(
						getActivity(), LINE_WIDTH), dp2px(getActivity(),
						LINE_HEIGHT * lines)), paint);
			}
		} catch (Exception e) {
		}

		// The signature is drawn at its nominal 144x60 dp only when the target can hold that box.
		// Its offset comes from startX/y and is pulled back so the box stays inside mw by mh.
		if (mw >= dp2px(getActivity(), 144) && mh >= dp2px(getActivity(), 60)) {
			Bitmap bitmap = LWBitmapUtil.getInstance().toSmall(autoGraphBitmap,
					(float) autoGraphBitmap.getWidth()
							/ dp2px(getActivity(), 144));

			// Example: startX 30 at density 2 gives 30*240/60 = 120 px. With mw 500 and a 288 px
			// box, 120 + 288 <= 500, so no pull-back is needed.
			scrollXNow = startX * dp2px(getActivity(), 120) / 60;
			scrollYNow = y * dp2px(getActivity(), 120) / 60;

			float mx = scrollXNow;
			float my = scrollYNow;

			if (scrollXNow + dp2px(getActivity(), 144) > mw) {
				mx = mw - dp2px(getActivity(), 144);
			}

			if (scrollYNow + dp2px(getActivity(), 60) > mh) {
				my = mh - dp2px(getActivity(), 60);
			}

			canvas.drawBitmap(bitmap, null, new Rect((int) mx, (int) my,
					(int) mx + dp2px(getActivity(), 144), (int) my
							+ dp2px(getActivity(), 60)), paint);
		} else {
			// When the field is smaller than the box in both directions, bl picks the axis. Up to
			// 2.4 the signature is fitted to the width and centered vertically. Above 2.4 it is
			// fitted to the height and centered horizontally.
			if (mw < dp2px(getActivity(), 144) && mh < dp2px(getActivity(), 60)) {
				if (bl <= 2.4f) {
					Bitmap bitmap = LWBitmapUtil.getInstance().toSmall(
							autoGraphBitmap,
							(float) autoGraphBitmap.getWidth() / mw);
					canvas.drawBitmap(bitmap, null, new Rect(0, (mh
							- bitmap.getHeight())
							/ 2, bitmap.getWidth(), (bitmap.getHeight() + mh)
							/ 2), paint);
				} else {
					Bitmap bitmap = LWBitmapUtil.getInstance().toSmall(
							autoGraphBitmap,
							(float) autoGraphBitmap.getHeight() / mh);
					canvas.drawBitmap(bitmap, null, new Rect((mw - bitmap
							.getWidth())
							/ 2, 0, (bitmap.getWidth() + mw) / 2, bitmap
							.getHeight()), paint);
				}
			} else if (mw < dp2px(getActivity(), 144)
					&& mh >= dp2px(getActivity(), 60)) {
				Bitmap bitmap = LWBitmapUtil.getInstance().toSmall(
						autoGraphBitmap,
						(float) autoGraphBitmap.getWidth() / mw);

				scrollYNow = y * dp2px(getActivity(), 120) / 60;
				float my = scrollYNow;
				if (scrollYNow + bitmap.getHeight() > mh) {
					my = mh - bitmap.getHeight();
				}

				canvas.drawBitmap(bitmap, null, new Rect(
						(mw - bitmap.getWidth()) / 2, (int) my, (bitmap
								.getWidth() + mw) / 2, (int) my
								+ bitmap.getHeight()), paint);
			} else {
				Bitmap bitmap = LWBitmapUtil.getInstance().toSmall(
						autoGraphBitmap,
						(float) autoGraphBitmap.getHeight() / mh);

				scrollXNow = startX * dp2px(getActivity(), 120) / 60;
				float mx = scrollXNow;
				if (scrollXNow + bitmap.getWidth() > mw) {
					mx = mw - bitmap.getWidth();
				}

				canvas.drawBitmap(bitmap, null, new Rect((int) mx,
						(mh - bitmap.getHeight()) / 2, (int) mx
								+ bitmap.getWidth(),
						(bitmap.getHeight() + mh) / 2), paint);
			}
		}

		((WriteCallBack) getActivity()).autoGraph(mdrawingCache, name);
	}

	// Recomputes the static sizes for the given mode, resizes the image and text layers, redraws
	// one guide line per text line, then reruns onStart to resize the window.
	private void initView(int statueEtFinish) {
		switch (statueEtFinish) {
		case STATUE_ET_FINISH:
			LINE_HEIGHT = 120 / GlobalVariables.getInstance().getUser()
					.getHandwriteScale();

			LINE_WIDTH = (int) (lines * LINE_HEIGHT * bl);

			layout_shouxie_move.setVisibility(View.GONE);
			// The left/right arrows and the view_red marker are shown only when the field is wider
			// than the screen. Up/down are shown only past three lines, matching onStart's
			// three-line window cap.
			if (dp2px(getActivity(), LINE_WIDTH) > width) {
				view_red.setVisibility(View.VISIBLE);
				btn_left.setVisibility(View.VISIBLE);
				btn_right.setVisibility(View.VISIBLE);
				layout_shouxie_move.setVisibility(View.VISIBLE);
			} else {
				view_red.setVisibility(View.GONE);
				btn_left.setVisibility(View.GONE);
				btn_right.setVisibility(View.GONE);
			}

			if (lines > 3) {
				btn_up.setVisibility(View.VISIBLE);
				btn_down.setVisibility(View.VISIBLE);
				layout_shouxie_move.setVisibility(View.VISIBLE);
			} else {
				btn_up.setVisibility(View.GONE);
				btn_down.setVisibility(View.GONE);
			}

			iv_et.setImageBitmap(null);
			break;
		case STATUE_ET_EDITING:
			// Switching to typing flattens any strokes into the background first, so they show on
			// iv_et and are not lost when the slate is hidden.
			if (!slate.isEmpty()) {
				drawing();
				iv_before.setImageBitmap(drawingCache);
				slate.clear();
				iv_et.setImageBitmap(drawingCache);
			} else {
				try {
					iv_et.setImageBitmap(((BitmapDrawable) iv_before
							.getDrawable()).getBitmap());
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			
			// 30 is a quarter of 120, which makes the typing layout one fourth the size of the
			// handwriting layout at equal scales.
			LINE_HEIGHT = 30 / GlobalVariables.getInstance().getUser()
					.getWriteScale();

			LINE_WIDTH = (int) (lines * LINE_HEIGHT * bl);

			petv.setVisibility(View.VISIBLE);
			break;
		default:
			break;
		}
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
				dp2px(getActivity(), LINE_WIDTH), dp2px(getActivity(),
						LINE_HEIGHT * lines));
		iv_before.setLayoutParams(layoutParams);
		layout_et.setLayoutParams(layoutParams);
		iv_et.setLayoutParams(layoutParams);
		// Guide lines are tagged with their line number so a later call can find and remove them
		// before adding new ones, instead of stacking duplicates. Line i sits i line heights from
		// the top.
		for (int i = 1; i <= lines; i++) {
			View view_remove = (View) layout_main.findViewWithTag(i);
			if (view_remove != null) {
				layout_main.removeView(view_remove);
			}
			View view_line = new View(getActivity());
			view_line.setBackgroundResource(R.drawable.shape_xuxian);
			view_line.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
			RelativeLayout.LayoutParams layoutParams_main = new RelativeLayout.LayoutParams(
					ViewGroup.LayoutParams.FILL_PARENT, dp2px(getActivity(),
							2));
			layoutParams_main.setMargins(0,
					dp2px(getActivity(), LINE_HEIGHT * i), 0, 0);
			view_line.setLayoutParams(layoutParams_main);
			view_line.setTag(i);
			layout_main.addView(view_line);
		}

		// Calling onStart directly reapplies the window size and text-box position for the new
		// dimensions.
		onStart();
	}

	// Merges the slate's strokes into the quarter-size cache at the current scroll position. The
	// first call also paints the background from iv_before.
	private void drawing() {
		if (drawingCache == null) {
			drawingCache = Bitmap.createBitmap(dp2px(getActivity(), LINE_WIDTH) / 4, dp2px(
					getActivity(), LINE_HEIGHT * lines) / 4,
					Bitmap.Config.ARGB_8888);
			canvas = new Canvas(drawingCache);
			Paint paint = new Paint();

			try {
				Bitmap ooobitmap = ((BitmapDrawable) iv_before.getDrawable())
						.getBitmap();
				canvas.drawBitmap(ooobitmap, null,
						new Rect(0, 0, dp2px(getActivity(), LINE_WIDTH) / 4,
								dp2px(getActivity(), LINE_HEIGHT * lines) / 4),
						paint);
			} catch (Exception e) {
			}

			// Example: scrollX 800 and a 1000 px wide slate give a destination from x 200 to 450
			// in the cache.
			canvas.drawBitmap(
					slate.getBitmap(),
					null,
					new Rect(sv_annotation.getScrollX() / 4, sv_v.getScrollY()
							/ 4, sv_annotation.getScrollX() / 4
							+ slate.getWidth() / 4, sv_v.getScrollY() / 4
							+ slate.getHeight() / 4), paint);
		} else {
			// The cache can be non-null with no canvas, so one is created for it.
			if (canvas == null) {
				canvas = new Canvas(drawingCache);
			}
			Paint paint = new Paint();

			canvas.drawBitmap(
					slate.getBitmap(),
					null,
					new Rect(sv_annotation.getScrollX() / 4, sv_v.getScrollY()
							/ 4, sv_annotation.getScrollX() / 4
							+ slate.getWidth() / 4, sv_v.getScrollY() / 4
							+ slate.getHeight() / 4), paint);
		}
	}

	// Sizes the dialog to the screen width. In handwriting mode, a field of more than three lines
	// is capped at three visible lines. 80 dp are added when the move buttons show, 38 dp
	// otherwise.
	@Override
	public void onStart() {
		super.onStart();
		if (layout_shouxie_move.getVisibility() == View.VISIBLE) {
			getDialog()
					.getWindow()
					.setLayout(
							width,
							dp2px(getActivity(),
									(lines > 3 && statue_et != STATUE_ET_EDITING) ? (3
											* LINE_HEIGHT + 80) : LINE_HEIGHT
											* lines + 80));
		} else {
			getDialog()
					.getWindow()
					.setLayout(
							width,
							dp2px(getActivity(),
									(lines > 3 && statue_et != STATUE_ET_EDITING) ? (3
											* LINE_HEIGHT + 38) : LINE_HEIGHT
											* lines + 38));
		}

		// In typing mode the text box is moved to the visible top-left area, 20 px in from the
		// current horizontal scroll.
		sv_annotation.post(new Runnable() {
			@Override
			public void run() {
				if (statue_et == STATUE_ET_EDITING) {
					petv.setX(sv_annotation.getScrollX() + 20);
					petv.setY(sv_v.getScrollY());
				}
			}
		});

		sv_v.post(new Runnable() {
			@Override
			public void run() {
				if (statue_et == STATUE_ET_EDITING) {
					petv.setY(sv_v.getScrollY());
				}
			}
		});

		// scrollXNow and scrollYNow were computed for the handwriting size, so they are quartered
		// for the typing layout.
		if (statue_et == STATUE_ET_EDITING) {
			sv_annotation.post(new Runnable() {
				@Override
				public void run() {
					if (statue_et == STATUE_ET_EDITING) {
						sv_annotation.scrollTo(scrollXNow / 4, 0);
					}
				}
			});

			sv_v.post(new Runnable() {
				@Override
				public void run() {
					if (statue_et == STATUE_ET_EDITING) {
						sv_v.scrollTo(0, scrollYNow / 4);
					}
				}
			});
		}

		getDialog().getWindow().setBackgroundDrawable(
				new ColorDrawable(Color.BLACK));
	}

	// Renders the whole content of the horizontal scroller, including off-screen parts, into a new
	// bitmap as wide as the sum of its children.
	private Bitmap getBitmapByView(HorizontalScrollView scrollView) {
		// An empty text box is hidden so its frame does not show up in the image.
		if (petv.getText().trim().equals("")) {
			petv.setVisibility(View.GONE);
		}
		petv.clearOthers();
		int w = 0;
		for (int i = 0; i < scrollView.getChildCount(); i++) {
			w += scrollView.getChildAt(i).getWidth();
			// Children get a white background so the captured image is opaque.
			scrollView.getChildAt(i).setBackgroundColor(
					Color.parseColor("#ffffff"));
		}
		Bitmap bitmap = Bitmap.createBitmap(w, scrollView.getHeight(),
				Bitmap.Config.ARGB_8888);
		final Canvas c = new Canvas(bitmap);
		scrollView.draw(c);
		return bitmap;
	}

	String name;
	int lines;
	// Field coordinates of the last stroke end. -1 means none, which suppresses the typing-mode
	// fallback label.
	private int maxY = -1;
	private int maxX = -1;

	// Called by the Slate when a stroke ends. It merges finished strokes and records the end point
	// in field coordinates.
	@Override
	public void onWriteFinish(int x, int y, Slate slate) {
		if (!Slate.isWriteing) {
			drawing();
			iv_before.setImageBitmap(drawingCache);
		}
		maxX = sv_annotation.getScrollX() + x;
		maxY = sv_v.getScrollY() + y;
		// When a stroke passes the view_red marker, the slate is cleared and the view advances. It
		// scrolls right by the marker's offset, or, when already at the right end, returns to the
		// column saved by onFirstDown and moves down one line.
		if (x > view_red.getX() && !Slate.isWriteing) {
			int daRight = sv_annotation.getChildAt(0).getRight();
			int screenRight = sv_annotation.getScrollX()
					+ (sv_annotation.getWidth());
			// daRight equals screenRight only when the scroller is fully scrolled to the right.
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

	// Down/up timestamps tell a short tap (under MIN_TOUCH_TIME, 500 ms) from a hold on the move
	// buttons.
	private long currentTime_down;
	private long currentTime_up;
	private static final long MIN_TOUCH_TIME = 500;
	private boolean isHoldOn = false;
	protected static final int AUTO_UP = 0;
	protected static final int AUTO_DOWN = 1;
	protected static final int AUTO_LEFT = 2;
	protected static final int AUTO_RIGHT = 3;

	// Each message scrolls 5 px in one direction and, while the button is held, schedules itself
	// again 10 ms later, which gives continuous scrolling.
	Handler handler = new Handler() {
		@Override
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
			default:
				break;
			}
			if (isHoldOn) {
				handler.sendEmptyMessageDelayed(msg.what, 10);
			}
		}
	};

	// Touch handler for the four move buttons.
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		int action = event.getAction();
		switch (action) {
		case MotionEvent.ACTION_DOWN:
			// Strokes are merged before scrolling because drawing() places them at the current
			// scroll offset. Merging after the scroll would shift them.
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
			default:
				break;
			}
			break;
		case MotionEvent.ACTION_UP:
			currentTime_up = Calendar.getInstance().getTimeInMillis();
			isHoldOn = false;
			// A short press jumps instead: one line height vertically, or half of the marker's
			// offset horizontally, on top of the few pixels auto-scroll already moved.
			if (currentTime_up - currentTime_down < MIN_TOUCH_TIME) {
				switch (v.getId()) {
				case R.id.btn_up:
					sv_v.scrollBy(0,
							-dp2px(getActivity(), LINE_HEIGHT));
					break;
				case R.id.btn_down:
					sv_v.scrollBy(0,
							dp2px(getActivity(), LINE_HEIGHT));
					break;
				case R.id.btn_left:
					sv_annotation.scrollBy(-view_red.getLeft() / 2, 0);
					break;
				case R.id.btn_right:
					sv_annotation.scrollBy(view_red.getLeft() / 2, 0);
					break;
				default:
					break;
				}
			}
			break;
		case MotionEvent.ACTION_CANCEL:
			isHoldOn = false;
			break;
		default:
			break;
		}
		// Returning false leaves the event to the button's default handling.
		return false;
	}

	// Implemented by the host activity. sub receives the submitted annotation, autoGraph the
	// signed image, and reset is called on cancel; each gets the field's name.
	public interface WriteCallBack {
		public void sub(Bitmap bitmap, String name);

		public void autoGraph(Bitmap bitmap, String name);

		public void reset(String name);
	}

	// Horizontal scroll at the first stroke, used as the return column when a line wraps. It stays
	// -1 until onFirstDown runs.
	private int scrollX = -1;

	// Scales the bitmap by 1/x with filtering. Example: 1200 x 480 with x = 4 gives 300 x 120.
	public Bitmap toSmall(Bitmap b, float x) {
		float s = 1.0f / x;
		Matrix matrix = new Matrix();
		matrix.postScale(s, s);
		return Bitmap.createBitmap(b, 0, 0, b.getWidth(),
				b.getHeight(), matrix, true);
	}

	// Called by the Slate at the first touch. It saves the scroll position that onWriteFinish
	// returns to.
	@Override
	public void onFirstDown() {
		scrollX = sv_annotation.getScrollX();
	}

}
