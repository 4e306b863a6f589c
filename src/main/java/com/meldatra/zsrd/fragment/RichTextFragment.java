/*
 * A full-screen dialog in which the user fills one area of a document, either by handwriting on a
 * NewSlate pad or by typing, and then hands the result to the host context through
 * RichtextCallback. In handwriting mode each finished stroke group arrives in onWriteFinish. There
 * it is cropped, scaled to two line heights and inserted into et_main as an image over a "/"
 * placeholder at the cursor. Keyboard mode types into et_keyb and can add a signature of the user
 * name and month/day, placed by the user's write scale through deferred mHandler messages. Saving
 * posts MSG_TEST_SUC, which snapshots the visible field, stores the pen scale and pressures, and
 * submits either the escaped text or a PNG path. The host context must implement RichtextCallback
 * and be an Activity. Settings come from the typed constructor or, after re-creation, from the
 * arguments in onAttach.
 */
package com.meldatra.zsrd.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.text.InputType;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;
import android.widget.TextView;

import com.meldatra.zsrd.GlobalConstant;
import com.meldatra.zsrd.GlobalVariables;
import com.meldatra.zsrd.R;
import com.meldatra.zsrd.utils.LWBitmapUtil;
import com.meldatra.zsrd.utils.LWDensityUtils;
import com.meldatra.zsrd.utils.LWKeyBoardUtils;
import com.meldatra.zsrd.utils.LWToastUtil;
import com.meldatra.zsrd.utils.handwriter.NewSlate;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Method;
import java.util.Calendar;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * The fragment is the slate's OnWriteFinish2 listener, registered in initView through setFragment,
 * so finished handwriting comes back into onWriteFinish.
 */
@SuppressLint({"NewApi", "ValidFragment"})
public class RichTextFragment extends DialogFragment implements NewSlate.OnWriteFinish2 {
    
    public static final int RESULTCODE_SIGN_SUC = 0x05;
    
    // These are the what-codes for mHandler. One submits the content, two finish signature
    // placement for write scales 1 and 2, and one re-posts itself while padding a signature with
    // spaces.
    private static final int MSG_TEST_SUC = 0x01;
    private static final int MSG_LUOKUAN_1 = 0x02;
    private static final int MSG_LUOKUAN_2 = 0x03;
    private static final int MSG_LUOKUANING_2 = 0x04;
    // xUtils fills every @ViewInject field in onCreateView, so they are null until then and
    // initView must run after the injection.
    @ViewInject(R.id.et_keyb)
    private EditText et_keyb;
    @ViewInject(R.id.et_main)
    private EditText et_main;
    @ViewInject(R.id.toolbar)
    private Toolbar toolbar;
    @ViewInject(R.id.tv_back)
    private TextView tv_back;
    @ViewInject(R.id.iv_save)
    private ImageView iv_save;
    @ViewInject(R.id.sv_annotation)
    private HorizontalScrollView sv_annotation;
    
    @ViewInject(R.id.mslate)
    private NewSlate mslate;
    @ViewInject(R.id.layouy_handwrite)
    private FrameLayout layouy_handwrite;
    @ViewInject(R.id.iv_space)
    private ImageView iv_space;
    @ViewInject(R.id.iv_backspace)
    private ImageView iv_backspace;
    @ViewInject(R.id.iv_penSize)
    private ImageView iv_penSize;
    @ViewInject(R.id.iv_luokuan)
    private ImageView iv_luokuan;
    @ViewInject(R.id.iv_state)
    private ImageView iv_state;
    @ViewInject(R.id.iv_enter)
    private ImageView iv_enter;
    // Handwritten glyphs and the blank space image are scaled to fontHeight * ZOOM_FACTOR pixels
    // tall, twice a text line. This is why the handwriting limit checks compare against
    // maxLines_et / 2.
    private static final float ZOOM_FACTOR = 2.0f;
    // The pen colour is opaque black. It is static, so every instance of the fragment shares it,
    // and the same holds for mPenType.
    private static int penColor = Color.argb(255, 0,
            0, 0);
    private static int mPenType = 0;
    private Context context;
    private ProgressDialog progressDialog;
    // This is the pixel height of one text line at FONTSIZE sp, from getFontHeight. Spacer bitmaps
    // use it as their height, and the submitted snapshot height is divided by it to count lines.
    private int fontHeight;
    // The constructor sets this from its own bl parameter as fontHeight / bl, for example 42 / 0.1
    // = 420 px. It is not the bl field, which initView later loads from preferences as the pen
    // scale.
    private float width_et;
    private int maxLines_et;
    // The pen scale. It multiplies the 3 dp and 11 dp pen sizes, changes with the pen-size slider,
    // and is persisted per user only when the content is submitted.
    private float bl;
    // These are et_keyb line counts taken before the signature is appended and after mHandler
    // runs. Comparing them tells whether the signature wrapped to a new line.
    private int line_before, line_after;
    // A blank transparent bitmap used as the handwriting space character. initView creates it at
    // fontHeight * 4 / 3 wide and two line heights tall.
    private Bitmap bitmap_space;
    // The signature text, for example "name 3/14". It is rebuilt on each signature click, and
    // every handler offset is counted back from its length at the end of et_keyb.
    private String luokuan_dazi;
    private boolean isLuokuaning = false;
    // The margin in dp kept on each side of the strokes when onWriteFinish crops the slate bitmap.
    private static int TEXTSPACE_HANDWRITE = 8;
    private static int LENGTH_HANDWRITE = 5;
    // The two input modes. The chosen one is persisted under "RichTextState" and restored in the
    // constructor or onAttach.
    private static int STATE_HANDWRITING = 0;
    private static int STATE_KEYB = 1;
    private int state;
    // FONTSIZE is converted as sp when computing fontHeight, but as dp when measuring the
    // signature width for the spacer bitmaps.
    private static final int FONTSIZE = 16;
    private static final int WIDTHOFEVERY = 24;
    private SharedPreferences sp;
    private String areaName;
    // originalWidth is the target width passed to the constructor, and submission uses it to
    // derive the scale factor. total is passed back as exist_lines and also enters the line
    // figures.
    private int originalWidth, total;
    private String oldUrl;
    
    // The handler is bound to the looper of the thread that creates the fragment. Signature and
    // submit work therefore runs only after the click handler that queued it has returned.
    Handler mHandler = new Handler() {
        
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_TEST_SUC:
                    Bitmap bitmap = null;
                    if (state == STATE_HANDWRITING) {
                        // Turning the drawing cache off discards any earlier snapshot. Turning it
                        // back on lets getDrawingCache build a fresh one of the current content.
                        et_main.setDrawingCacheEnabled(false);
                        et_main.setDrawingCacheEnabled(true);
                        bitmap = et_main.getDrawingCache();
                    } else {
                        et_keyb.setDrawingCacheEnabled(false);
                        et_keyb.setDrawingCacheEnabled(true);
                        bitmap = et_keyb.getDrawingCache();
                    }
                    // This stores the pen scale under the user id followed by "bl". initView reads
                    // it back with a default of 1.
                    sp.edit().putFloat(GlobalVariables.getInstance().getUser().getUserId() + "bl",
                            bl).commit();
                    // This stores the slate pressure range, which initView restores with defaults
                    // of 0 and 0.25.
                    sp.edit().putFloat("maxP", mslate.getMaxPressure()).putFloat("minP",
                            mslate.getMinPressure()).commit();
                    if (state == STATE_HANDWRITING) {
                        // The snapshot is a wrap_content field, so its height divided by
                        // fontHeight counts the written lines. For example, with total 10,
                        // maxLines_et 6 and a 4-line snapshot, usedNum is 10 - (6 - 4) = 8 and
                        // lastUsedNum is 10 - 6 = 4.
                        int lines = bitmap.getHeight() / fontHeight;
                        int usedNum = total - (maxLines_et - lines);
                        int lastUsedNum = total - maxLines_et;
                        // The factor given to toSmall is the captured width over originalWidth,
                        // for example 840 / 420 = 2.
                        Bitmap bitmap_resize = LWBitmapUtil.getInstance().toSmall(bitmap,
                                (float) bitmap.getWidth() / originalWidth);
                        
                        // saveBitmap writes to one fixed path, so each submission replaces the
                        // previous image file.
                        File file = saveBitmap(bitmap_resize);
                        String url = file.getPath();
                        ((RichtextCallback) context).subOfHandWrite(areaName, oldUrl,
                                usedNum, lastUsedNum, total, url);
                    } else {
                        String text = et_keyb.getText().toString();
                        // Each real newline becomes the two characters backslash and n. For
                        // example, "a", line break, "b" is sent as the single-line string a\nb.
                        String regEx = "[\n]";
                        Pattern p = Pattern.compile(regEx);
                        Matcher m = p.matcher(text);
                        ((RichtextCallback) context).subOfWrite(areaName, oldUrl, m
                                .replaceAll("\\\\n"));// 替换返回
                    }
                    
                    break;
                // Write scale 1 appended a full-width space and the signature. If the line count
                // did not change, the signature fit on the current line and nothing more is
                // needed. If it wrapped within the limit, the character just before the signature
                // becomes a newline and a spacer pushes the signature to the right edge. If it
                // wrapped beyond the limit, the separator and signature are removed.
                case MSG_LUOKUAN_1:
                    line_after = et_keyb.getLineCount();
                    if (line_after == line_before) {
                        progressDialog.dismiss();
                    } else if (line_after <= maxLines_et) {
                        int textLength = et_keyb.length();
                        // Replacing one character with one newline keeps textLength valid, so the
                        // spacer insert below still lands right after the newline.
                        et_keyb.getText().replace(
                                textLength - luokuan_dazi.length() - 1,
                                textLength - luokuan_dazi.length(),
                                new SpannableString("\n"));
                        // The spacer width is the field width minus the measured signature width,
                        // for example 420 - 120 = 300 px. A signature as wide as the field gets a
                        // 1 px spacer, because Bitmap.createBitmap rejects a width of zero or less.
                        int length_space = (int) ((int) width_et - getCharacterWidth(luokuan_dazi,
                                LWDensityUtils.dp2px(context, FONTSIZE)));
                        Bitmap spacerBitmap = Bitmap.createBitmap(Math.max(1, length_space), fontHeight,
                                Config.ARGB_8888);
                        ImageSpan imageSpan_space = new ImageSpan(context, spacerBitmap,
                                ImageSpan.ALIGN_BASELINE);
                        SpannableString spannableString_space = new SpannableString("/");
                        spannableString_space.setSpan(imageSpan_space, 0, 1,
                                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        
                        et_keyb.getText().insert(
                                textLength - luokuan_dazi.length(), spannableString_space);
                        progressDialog.dismiss();
                    } else {
                        int textLength = et_keyb.length();
                        // This removes the separator and the signature together, restoring the
                        // text typed before the click.
                        et_keyb.getText().delete(textLength - luokuan_dazi.length() - 1,
                                textLength);
                        progressDialog.dismiss();
                        showToast("超过最大输入限制！");
                    }
                    isLuokuaning = false;
                    break;
                // Write scale 2 appended the signature with no separator. If it stayed on the same
                // line, one space is inserted before it and MSG_LUOKUANING_2 keeps padding. If it
                // wrapped within the limit, a newline and a right-aligning spacer are placed
                // before it. Otherwise only the signature is removed.
                case MSG_LUOKUAN_2:
                    line_after = et_keyb.getLineCount();
                    if (line_after == line_before) {
                        int textLength = et_keyb.length();
                        et_keyb.getText().insert(
                                textLength - luokuan_dazi.length(), " ");
                        mHandler.sendEmptyMessage(MSG_LUOKUANING_2);
                    } else if (line_after <= maxLines_et) {
                        int textLength = et_keyb.length();
                        et_keyb.getText().insert(
                                textLength - luokuan_dazi.length(),
                                new SpannableString("\n"));
                        int length_space = (int) ((int) width_et - getCharacterWidth(luokuan_dazi,
                                LWDensityUtils.dp2px(context, FONTSIZE)));
                        Bitmap spacerBitmap = Bitmap.createBitmap(Math.max(1, length_space), fontHeight,
                                Config.ARGB_8888);
                        ImageSpan imageSpan_space = new ImageSpan(context, spacerBitmap,
                                ImageSpan.ALIGN_BASELINE);
                        SpannableString spannableString_space = new SpannableString("/");
                        spannableString_space.setSpan(imageSpan_space, 0, 1,
                                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        
                        // The newline inserted just above grew the text by one character, so the
                        // spacer goes at textLength + 1 - signature length, right after that
                        // newline.
                        et_keyb.getText().insert(
                                textLength + 1 - luokuan_dazi.length(), spannableString_space);
                        progressDialog.dismiss();
                    } else {
                        int textLength = et_keyb.length();
                        et_keyb.getText().delete(textLength - luokuan_dazi.length(), textLength);
                        progressDialog.dismiss();
                        showToast("超过最大输入限制！");
                    }
                    isLuokuaning = false;
                    break;
                // Each pass inserts one more space before the signature and re-posts itself until
                // a space makes the line count exceed line_before. It then deletes that last
                // space, so the signature ends as far right as the original line allows. For
                // example, if three spaces fit and the fourth wraps, three remain. The progress
                // dialog stays up until then.
                case MSG_LUOKUANING_2:
                    line_after = et_keyb.getLineCount();
                    int textLength = et_keyb.length();
                    if (line_after > line_before) {
                        et_keyb.getText().delete(
                                textLength - luokuan_dazi.length() - 1,
                                textLength - luokuan_dazi.length());
                        isLuokuaning = false;
                        progressDialog.dismiss();
                    } else {
                        et_keyb.getText()
                                .insert(textLength - luokuan_dazi.length(), " ");
                        mHandler.sendEmptyMessage(MSG_LUOKUANING_2);
                    }
                    break;
                default:
                    break;
            }
        }
        
    };
    
    // The system uses this no-argument constructor when it re-creates the fragment. onAttach then
    // restores the fields from the arguments.
    public RichTextFragment() {
    }
    
    // The user's write scale is reset to 0 here. initView and initState hide the signature button
    // while it is 0. The arguments mirror every parameter so onAttach can rebuild the same state.
    public RichTextFragment(final Context context, final float bl, int maxLines,
            int total, String number, int width, String url) {
        GlobalVariables.getInstance().getUser().setWriteScale(0);
        this.context = context;
        fontHeight = getFontHeight(LWDensityUtils.sp2px(context, FONTSIZE));
        width_et = fontHeight / bl;
        this.maxLines_et = maxLines;
        this.total = total;
        this.areaName = number;
        this.originalWidth = width;
        this.oldUrl = url;
        sp = context.getSharedPreferences("zsrd_android", Context.MODE_PRIVATE);
        state = sp.getInt("RichTextState", STATE_HANDWRITING);
        Bundle args = new Bundle();
        args.putFloat("bl", bl);
        args.putInt("maxLines", maxLines);
        args.putInt("total", total);
        args.putString("number", number);
        args.putInt("width", width);
        args.putString("url", url);
        setArguments(args);
        
    }
    
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Re-created by the system through the empty constructor: the fields the typed
        // constructor sets are filled again from the attached context and the arguments.
        if (this.context == null) {
            Bundle args = getArguments();
            this.context = context;
            fontHeight = getFontHeight(LWDensityUtils.sp2px(context, FONTSIZE));
            width_et = fontHeight / args.getFloat("bl");
            this.maxLines_et = args.getInt("maxLines");
            this.total = args.getInt("total");
            this.areaName = args.getString("number");
            this.originalWidth = args.getInt("width");
            this.oldUrl = args.getString("url");
            sp = context.getSharedPreferences("zsrd_android", Context.MODE_PRIVATE);
            state = sp.getInt("RichTextState", STATE_HANDWRITING);
        }
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 设置全屏
        setStyle(DialogFragment.STYLE_NORMAL, android.R.style.Theme_Black_NoTitleBar);
    }
    
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        // The no-title feature is requested before the dialog is given its content view, which
        // requestWindowFeature requires.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = inflater.inflate(R.layout.fragment_richtext, container, false);
        x.view().inject(this, view);
        initView();
        return view;
    }
    
    /**
     * 初始化
     */
    private void initView() {
        progressDialog = new ProgressDialog(context);
        // Both fields share one width, width_et, so the snapshot width does not depend on the
        // input mode.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                (int) width_et, ViewGroup.LayoutParams.WRAP_CONTENT);
        et_main.setLayoutParams(layoutParams);
        et_keyb.setLayoutParams(layoutParams);
        mslate.setMinPressure(sp.getFloat("minP", 0f));
        mslate.setMaxPressure(sp.getFloat("maxP", .25f));
        mslate.setDrawingBackground(0);
        mslate.setPenColor(penColor);
        mslate.setFragment(this);
        bl = sp.getFloat(GlobalVariables.getInstance().getUser().getUserId() + "bl", 1f);
        // The pen size range is 3 * bl to 11 * bl dp, for example 3 to 11 dp at the default scale
        // of 1.
        mslate.setPenSize(LWDensityUtils.dp2px(context, 3f * bl),
                LWDensityUtils.dp2px(context, 11f * bl));
        mslate.setPenType(mPenType);
        // The soft keyboard must stay away from et_main while it keeps its cursor. On API 10 and
        // below, input is disabled through TYPE_NULL. Later versions hide the keyboard for the
        // window and call setShowSoftInputOnFocus(false) by reflection, and any failure of that
        // call is only logged.
        if (Build.VERSION.SDK_INT <= 10) {
            et_main.setInputType(InputType.TYPE_NULL);
        } else {            
            ((Activity) context).getWindow().setSoftInputMode(
                    WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
            try {
                Class<EditText> cls = EditText.class;
                Method setSoftInputShownOnFocus;
                setSoftInputShownOnFocus = cls.getMethod("setShowSoftInputOnFocus", boolean.class);
                setSoftInputShownOnFocus.setAccessible(true);
                setSoftInputShownOnFocus.invoke(et_main, false);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // This sets the same visibility as initState for the stored mode. In handwriting mode the
        // keyboard is closed through post, so the call runs once et_main is attached.
        if (state == STATE_HANDWRITING) {
            et_keyb.setVisibility(View.GONE);
            et_main.setVisibility(View.VISIBLE);
            iv_enter.setVisibility(View.VISIBLE);
            iv_space.setVisibility(View.VISIBLE);
            iv_backspace.setVisibility(View.VISIBLE);
            iv_penSize.setVisibility(View.VISIBLE);
            iv_luokuan.setVisibility(View.GONE);
            iv_state.setImageResource(R.drawable.selector_keyb);
            layouy_handwrite.setVisibility(View.VISIBLE);
            et_main.post(new Runnable() {
                @Override
                public void run() {
                    LWKeyBoardUtils.closeKeybord(et_main, context);
                }
            });
        } else {
            et_keyb.setVisibility(View.VISIBLE);
            et_main.setVisibility(View.GONE);
            LWKeyBoardUtils.openKeybord(et_keyb, context);
            et_keyb.requestFocus();
            et_keyb.findFocus();
            iv_enter.setVisibility(View.INVISIBLE);
            iv_space.setVisibility(View.INVISIBLE);
            iv_penSize.setVisibility(View.INVISIBLE);
            iv_backspace.setVisibility(View.INVISIBLE);
            if (GlobalVariables.getInstance().getUser().getWriteScale() == 0) {
                iv_luokuan.setVisibility(View.GONE);
            } else {
                iv_luokuan.setVisibility(View.VISIBLE);
            }
            iv_state.setImageResource(R.drawable.selector_handwrite);
            layouy_handwrite.setVisibility(View.GONE);
        }
        
        //切换输入模式
        iv_state.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (state == STATE_HANDWRITING) {
                    state = STATE_KEYB;
                    initState();
                    
                } else {
                    state = STATE_HANDWRITING;
                    initState();
                }
                sp.edit().putInt("RichTextState", state).commit();
            }
        });
        
        //换行
        iv_enter.setOnClickListener(new OnClickListener() {
            @SuppressWarnings("null")
            @Override
            public void onClick(View v) {
                // Handwriting content is two line heights tall, so et_main may hold only half of
                // maxLines_et lines. With 6, a fourth line rolls back the insert, because
                // deleteText removes the character just before the cursor, which is the newline
                // just inserted.
                et_main.getText().insert(getEditTextCursorIndex(),
                        (Spannable) new SpannableString("\n"));
                
                if (maxLines_et / 2f < et_main.getLineCount()) {
                    deleteText();
                    showToast("超过最大输入限制！");
                }
            }
        });
        
        //退格
        iv_backspace.setOnClickListener(new OnClickListener() {            
            @Override
            public void onClick(View v) {
               deleteText();                
            }
        });
        
        //空格
        iv_space.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ImageSpan imageSpan_space = new ImageSpan(context, bitmap_space,
                        ImageSpan.ALIGN_BASELINE);
                SpannableString spannableString_space = new SpannableString("/");
                spannableString_space.setSpan(imageSpan_space, 0, 1,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                et_main.getText().insert(getEditTextCursorIndex(), spannableString_space);
                if (maxLines_et / 2f < et_main.getLineCount()) {
                    deleteText();
                    showToast("超过最大输入限制！");
                }
            }
        });
        
        //调整笔的粗细
        iv_penSize.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                View view = LayoutInflater.from(context).inflate(R.layout.ui_pensize, null);
                SeekBar mSeekBar = (SeekBar) view.findViewById(R.id.mSeekBar);
                if (bl <= 1) {
                    mSeekBar.setProgress((int) (bl * 40 - 20));
                } else {
                    mSeekBar.setProgress((int) (bl * 10 + 10));
                }
                mSeekBar.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
                    @Override
                    public void onStopTrackingTouch(SeekBar seekBar) {
                    }
                    
                    @Override
                    public void onStartTrackingTouch(SeekBar seekBar) {
                    }
                    
                    @Override
                    public void onProgressChanged(SeekBar seekBar, int progress,
                            boolean fromUser) {
                        if (progress <= 20) {
                            bl = (20 + progress) / 40f;
                        } else {
                            bl = (progress - 10) / 10f;
                        }
                        mslate.setPenSize(LWDensityUtils.dp2px(context, 3f * bl),
                                LWDensityUtils.dp2px(context, 11f * bl));
                    }
                });
                AlertDialog alertDialog = new AlertDialog.Builder(context).setView(view).create();
                Window dialogWindow = alertDialog.getWindow();
                LayoutParams lp = dialogWindow.getAttributes();
                dialogWindow.setGravity(Gravity.CENTER);
                lp.x = 0;
                // The dialog is centred, then moved by the pen button's top minus 40 dp. It spans
                // the full width and is drawn at 70% opacity.
                lp.y = iv_penSize.getTop() - LWDensityUtils.dp2px(context, 40);
                lp.width = LayoutParams.MATCH_PARENT;
                lp.height = LayoutParams.WRAP_CONTENT;
                lp.alpha = 0.7f;
                dialogWindow.setAttributes(lp);
                alertDialog.show();
            }
        });
        
        //落款
        iv_luokuan.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                int month = Calendar.getInstance().getTime().getMonth() + 1;
                int day = Calendar.getInstance().getTime().getDate();
                luokuan_dazi = GlobalVariables.getInstance().getUser().getUserName() + " "
                        + month + "/" + day;
                switch (GlobalVariables.getInstance().getUser().getWriteScale()) {
                    case 1:
                        isLuokuaning = true;
                        line_before = et_keyb.getLineCount();
                        progressDialog.setMessage("落款生成中...");
                        progressDialog.show();
                        // A full-width space separates the signature from existing text. It is
                        // skipped when the field is empty, so no leading gap appears.
                        if (!et_keyb.getText().toString().equals("")) {
                            et_keyb.getText().append(new SpannableString("　"));
                        }
                        et_keyb.getText().append(
                                luokuan_dazi);
                        
                        mHandler.sendEmptyMessage(MSG_LUOKUAN_1);
                        
                        break;
                    
                    case 2:
                        line_before = et_keyb.getLineCount();
                        if (line_before == maxLines_et) {
                            isLuokuaning = true;
                        }
                        progressDialog.setMessage("落款生成中...");
                        progressDialog.show();
                        et_keyb.getText().append(
                                luokuan_dazi);
                        
                        mHandler.sendEmptyMessage(MSG_LUOKUAN_2);
                        break;
                    
                    case 3:
                        // With room for another line, the signature starts a new line when the
                        // field already has text. A spacer bitmap inserted before it pushes it to
                        // the right edge. A full field only shows the limit toast.
                        if (et_keyb.getLineCount() < maxLines_et) {
                            if (!et_keyb.getText().toString().equals("")) {
                                et_keyb.getText().append(
                                        (Spannable) new SpannableString("\n"));
                            }
                            et_keyb.getText().append(
                                    luokuan_dazi);
                            int length_space = (int) ((int) width_et - getCharacterWidth(luokuan_dazi,
                                    LWDensityUtils.dp2px(context, FONTSIZE)));
                            Bitmap spacerBitmap = Bitmap.createBitmap(Math.max(1, length_space), fontHeight,
                                    Config.ARGB_8888);
                            ImageSpan imageSpan_space = new ImageSpan(context, spacerBitmap,
                                    ImageSpan.ALIGN_BASELINE);
                            SpannableString spannableString_space = new SpannableString("/");
                            spannableString_space.setSpan(imageSpan_space, 0, 1,
                                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            int textLength = et_keyb.length();
                            et_keyb.getText().insert(
                                    textLength - luokuan_dazi.length(), spannableString_space);
                        } else {
                            showToast("超过最大输入限制！");
                        }
                        break;
                    
                    default:
                        break;
                }
            }
            
        });
        // Submission is queued as MSG_TEST_SUC after both fields stop being focusable, and the
        // handler then captures whichever field is visible.
        iv_save.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                et_keyb.setFocusable(false);
                et_main.setFocusable(false);
                mHandler.sendEmptyMessage(MSG_TEST_SUC);
            }
        });
        tv_back.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        
        bitmap_space = Bitmap.createBitmap(fontHeight * 4 / 3,
                (int) (fontHeight * ZOOM_FACTOR),
                Config.ARGB_8888);
    }
    
    /**
     * 得到文本文字高度
     * 
     * @param fontSize
     * @return
     */
    public int getFontHeight(float fontSize) {
        // ascent is negative, so descent - ascent is the full line height, rounded up. For
        // example, ascent -37.1 and descent 9.8 give ceil(46.9) = 47.
        Paint paint = new Paint();
        paint.setTextSize(fontSize);
        Paint.FontMetrics fm = paint.getFontMetrics();
        return (int) Math.ceil(fm.descent - fm.ascent);
    }
    
    /**
     * 更改状态
     */
    private void initState() {
        // This applies the current mode's visibility, keyboard and focus. Unlike initView,
        // handwriting mode closes the keyboard directly and moves focus to et_main.
        if (state == STATE_HANDWRITING) {
            et_keyb.setVisibility(View.GONE);
            et_main.setVisibility(View.VISIBLE);
            LWKeyBoardUtils.closeKeybord(et_keyb, context);
            iv_enter.setVisibility(View.VISIBLE);
            iv_space.setVisibility(View.VISIBLE);
            iv_backspace.setVisibility(View.VISIBLE);
            iv_penSize.setVisibility(View.VISIBLE);
            iv_luokuan.setVisibility(View.GONE);
            iv_state.setImageResource(R.drawable.selector_keyb);
            layouy_handwrite.setVisibility(View.VISIBLE);
            et_main.requestFocus();
            et_main.findFocus();
        } else {
            et_keyb.setVisibility(View.VISIBLE);
            et_main.setVisibility(View.GONE);
            LWKeyBoardUtils.openKeybord(et_keyb, context);
            et_keyb.requestFocus();
            et_keyb.findFocus();
            iv_enter.setVisibility(View.INVISIBLE);
            iv_space.setVisibility(View.INVISIBLE);
            iv_penSize.setVisibility(View.INVISIBLE);
            iv_backspace.setVisibility(View.INVISIBLE);
            if (GlobalVariables.getInstance().getUser().getWriteScale() == 0) {
                iv_luokuan.setVisibility(View.GONE);
            } else {
                iv_luokuan.setVisibility(View.VISIBLE);
            }
            iv_state.setImageResource(R.drawable.selector_handwrite);
            layouy_handwrite.setVisibility(View.GONE);
        }
    }

    // The image goes to one fixed file under TEMP_FOLDER_IMG, and its parent folders are created
    // when absent. An existing file is deleted first. The quality argument has no effect for
    // lossless PNG. On an I/O error the trace is printed and the File is still returned.
    public File saveBitmap(Bitmap bitmap) {
        File f = new File(GlobalConstant.TEMP_FOLDER_IMG + "gwlzqp" + ".png");// 文件存储路径
        if (!f.getParentFile().exists()) {
            f.getParentFile().mkdirs();
        }
        if (f.exists()) {
            f.delete();
        }
        try {
            FileOutputStream out = new FileOutputStream(f);
            bitmap.compress(Bitmap.CompressFormat.PNG,
                    90, out);
            out.flush();
            out.close();
            
        } catch (FileNotFoundException e) {
            
            e.printStackTrace();
        } catch (IOException e) {
            
            e.printStackTrace();
        }
        return f;
    }
    
    /**
     * 计算文字宽度
     * 
     * @param text
     * @param size
     * @return
     */
    private float getCharacterWidth(String text, float size) {
        // Returns 0 for null or empty text. Otherwise it returns the advance width from a Paint
        // set to the given pixel size.
        float width = 0;
        if (text != null && !"".equals(text)) {
            Paint paint = new Paint();
            paint.setTextSize(size);
            width = paint.measureText(text);
        }
        return width;
    }

    @Override
    public void onWriteFinish(int x, int y, NewSlate slate) {
        Bitmap bitmap = slate.copyBitmap(false);
        int x0 = 0;
        if (slate.getX0() < LWDensityUtils.dp2px(context, TEXTSPACE_HANDWRITE)) {
            x0 = 0;
        } else {
            x0 = slate.getX0() - LWDensityUtils.dp2px(context, TEXTSPACE_HANDWRITE);
        }
        int x1 = 0;
        if (slate.getX1() + LWDensityUtils.dp2px(context, TEXTSPACE_HANDWRITE) < bitmap
                .getWidth()) {
            x1 = slate.getX1() + LWDensityUtils.dp2px(context, TEXTSPACE_HANDWRITE);
        } else {
            x1 = bitmap.getWidth();
        }
        Bitmap bitmap_processed = Bitmap.createBitmap(bitmap, x0, 0, x1 - x0,
                bitmap.getHeight());
        float shrinkFactor = bitmap_processed.getHeight()
                / (fontHeight * ZOOM_FACTOR);
        Bitmap smallBitmap = LWBitmapUtil.getInstance().toSmall(
                bitmap_processed, shrinkFactor);
        slate.clear();
        recycledBitmap(bitmap);
        recycledBitmap(bitmap_processed);
        insertText(smallBitmap);
        if (maxLines_et / 2f < et_main.getLineCount()) {
            deleteText();
            showToast("超过最大输入限制！");
        }
    }

    // Tolerates null and already-recycled bitmaps, and requests a collection after each call.
    private void recycledBitmap(Bitmap bitmap) {
        if (bitmap != null) {
            if (!bitmap.isRecycled()) {
                bitmap.recycle();
            }
        }
        System.gc();
    }

    private int getEditTextCursorIndex() {
        return et_main.getSelectionStart();
    }

    // Each glyph is a single "/" character carrying an ImageSpan, so the cursor and backspace
    // treat it as one character.
    private void insertText(Bitmap bitmap) {
        ImageSpan imageSpan = new ImageSpan(context, bitmap,
                ImageSpan.ALIGN_BASELINE);
        SpannableString spannableString = new SpannableString("/");
        spannableString.setSpan(imageSpan, 0, 1,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        et_main.getText().insert(getEditTextCursorIndex(), spannableString);
    }
    
    // Removes the character before the cursor. At the start of the text the range begins at -1,
    // the delete throws, and the exception is ignored, so nothing changes.
    private void deleteText() {
        try {            
            et_main.getText().delete(getEditTextCursorIndex() - 1,
                   getEditTextCursorIndex()); 
        } catch (Exception e) {
        }
    }

    private void showToast(String text) {
        LWToastUtil.showShort(context, text);
    }
    
    // The host context implements this interface, and the fragment casts its context to it on
    // submit. subOfWrite receives text with newlines escaped. subOfHandWrite receives the line
    // figures computed from the snapshot, with total as exist_lines.
    public interface RichtextCallback {
        /**
         * 提交输入的文本
         * @param areaNum 区域名
         * @param fileId 原地址
         * @param content 输入内容
         */
        void subOfWrite(String areaNum, String fileId, String content);
        
        /**
         * 提交手写的文本
         * @param areaNum 区域名
         * @param fileId 原地址
         * @param usedNum 写入开始行
         * @param lastUsedNum 写入结束行
         * @param exist_lines 已写行数
         * @param imgPath 手写图片临时存放地址
         */
        void subOfHandWrite(String areaNum, String fileId, int usedNum,
                int lastUsedNum, int exist_lines, String imgPath);
    }
}
