/*
 * Lets the signed-in user draw a signature on a Slate view and store it as a PNG named after their
 * user id. Any PNG already saved for that user is loaded onto the slate so it can be edited. Pen
 * size is a per-user scale factor. initVariables reads it from shared preferences, a SeekBar
 * dialog from the toolbar menu changes it live, and onStop writes it back. Saving only goes ahead
 * on a non-empty slate and after confirmation; it then returns RESULTCODE_SUC to the caller and
 * closes. The base class calls initVariables before initViews, so the scale is already loaded when
 * the views are set up.
 */
package com.meldatra.zsrd.activity;

import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import com.meldatra.zsrd.GlobalConstant;
import com.meldatra.zsrd.GlobalVariables;
import com.meldatra.zsrd.R;
import com.meldatra.zsrd.utils.LWBitmapUtil;
import com.meldatra.zsrd.utils.LWDensityUtils;
import com.meldatra.zsrd.utils.handwriter.Slate;

import java.io.File;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_auto_graph)
public class AutoGraphActivity extends BaseAppCompatActivity {
    @ViewInject(R.id.toolbar)
    private Toolbar toolbar;
    @ViewInject(R.id.mslate)
    private Slate mslate;
    @ViewInject(R.id.layout)
    private RelativeLayout layout;
    private SharedPreferences sp;
    /**
     * Result code handed to the caller through setResult after a signature is saved; any other way
     * out leaves the platform's default result.
     */
    public static final int RESULTCODE_SUC = 2;
    /**
     * Multiplier on the base pen widths of 3dp and 11dp: 1 means unscaled, below 1 shrinks the pen
     * and above 1 enlarges it. It is stored per user under the user id followed by "bl".
     */
    private float penSizeScale;
    /**
     * These are private and static, so they are shared by every instance, and nothing in this
     * class changes them: the pen is always opaque black with type 0.
     */
    private static int penColor = Color.argb(255, 0, 0, 0);
    private static int mPenType = 0;

    @Override
    protected void initVariables() {
        sp = getSharedPreferences("zsrd_android", MODE_PRIVATE);
        // The key includes the user id, so each user keeps their own pen size, and the value
        // defaults to 1 when nothing was saved yet. A logged-in user is required, since getUser()
        // is dereferenced.
        penSizeScale = sp.getFloat(GlobalVariables.getInstance().getUser().getUserId() + "bl", 1f);
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        setSupportActionBar(toolbar);
        initBack();
        mslate.setDrawingBackground(0);
        mslate.setTag("slate");
        mslate.setPenColor(penColor);
        SharedPreferences sp = getSharedPreferences("zsrd_android", MODE_PRIVATE);
        // Reads the same preference as initVariables, so scale equals penSizeScale at this point.
        float scale = sp.getFloat(GlobalVariables.getInstance().getUser().getUserId() + "bl", 1f);
        // Pen widths are the base 3dp and 11dp times the saved scale, converted to pixels for this
        // screen; for example, scale 2 gives 6dp and 22dp.
        mslate.setPenSize(LWDensityUtils.dp2px(context, 3.0f * scale),
                LWDensityUtils.dp2px(context, 11.0f * scale));
        mslate.setPenType(mPenType);
        //根据屏幕大小自适应签名区域大小
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        // The signature area is five twelfths of the screen width tall and centred in its parent;
        // for example, a screen 1080 px wide gives a 450 px area.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, dm.widthPixels * 5 / 12);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        layout.setLayoutParams(layoutParams);
        //判断本地是否已经保存签名文件
        File autoGraphFile = new File(GlobalConstant.FOLDER_AUTOGRAPH + "/" + GlobalVariables.getInstance().getUser().getUserId() + ".png");
        // A signature saved earlier for this user is drawn back onto the slate, decoded as
        // ARGB_8888 so the alpha channel is kept.
        if (autoGraphFile.exists()) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inPreferredConfig = Bitmap.Config.ARGB_8888;
            Bitmap bm =
                    BitmapFactory.decodeFile(GlobalConstant.FOLDER_AUTOGRAPH + "/" + GlobalVariables.getInstance().getUser().getUserId() + ".png", options);
            mslate.setBitmap(bm);
        }
    }

    @Override
    protected void loadData() {

    }

    @Override
    protected void onApiSuccess(String json, int code, Object obj) {

    }

    @Override
    protected void onApiFail(String errorMsg, int code, Object obj) {

    }

    @Override
    protected void onApiCookieExpired(int code, Object obj) {

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_autograph, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
            case R.id.action_size:
                LayoutInflater inflater = LayoutInflater.from(this);
                View view = inflater.inflate(R.layout.ui_pensize, null);
                final SeekBar mSeekBar = (SeekBar) view.findViewById(R.id.mSeekBar);
                // Inverse of the mapping in onProgressChanged, so the thumb starts at the current
                // scale: scale 0.75 gives progress 10 and scale 1.5 gives 25.
                if (penSizeScale <= 1.0f) {
                    mSeekBar.setProgress((int) (penSizeScale * 40.0f - 20.0f));
                } else {
                    mSeekBar.setProgress((int) (penSizeScale * 10.0f + 10.0f));
                }
                mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

                    @Override
                    public void onStopTrackingTouch(SeekBar seekBar) {
                    }

                    @Override
                    public void onStartTrackingTouch(SeekBar seekBar) {
                    }

                    @Override
                    public void onProgressChanged(SeekBar seekBar, int progress,
                                                  boolean fromUser) {
                        // Progress 0–20 maps linearly to scale 0.5–1.0, so 10 gives 0.75. Above 20
                        // each step adds 0.1, so 21 gives 1.1 and 30 gives 2.0. The slate is
                        // resized on every change, but the new scale is only persisted in onStop.
                        if (progress <= 20) {
                            penSizeScale = (20.0f + progress) / 40.0f;// 缩小：参数penSizeScale小于1
                        } else {
                            penSizeScale = ((progress) - 10.0f) / 10.0f;// 大于1：放大
                        }
                        mslate.setPenSize(LWDensityUtils.dp2px(AutoGraphActivity.this, 3.0f * penSizeScale),
                                LWDensityUtils.dp2px(AutoGraphActivity.this, 11.0f * penSizeScale));
                    }
                });
                // The dialog is full width, centred and 70% opaque, so the slate stays visible
                // behind it while the size is adjusted.
                AlertDialog alertDialog = new AlertDialog.Builder(this)
                        .setView(view)
                        .create();
                Window dialogWindow = alertDialog.getWindow();
                WindowManager.LayoutParams lp = dialogWindow.getAttributes();
                dialogWindow.setGravity(Gravity.CENTER | Gravity.CENTER);
                lp.width = WindowManager.LayoutParams.MATCH_PARENT; // 宽度
                lp.height = WindowManager.LayoutParams.WRAP_CONTENT; // 高度
                lp.alpha = 0.7f;
                dialogWindow.setAttributes(lp);
                alertDialog.show();
                break;
            case R.id.action_undo:
                mslate.undo();
                break;
            case R.id.action_clear:
                mslate.clear();
                break;
            case R.id.action_save:
                // An empty slate is not written to disk; the user gets a prompt to sign instead.
                if (!mslate.isEmpty()) {
                    makeSure("您确定保存该签名吗？", new DialogOnclickListener() {
                        @Override
                        public void onPositiveClick(DialogInterface dialogInterface) {
                            dialogInterface.dismiss();
                            // Overwrites this user's PNG in the signature folder, the same path
                            // initViews reads from.
                            LWBitmapUtil.getInstance().saveBitmap(mslate.copyBitmap(true), GlobalConstant.FOLDER_AUTOGRAPH + "/" + GlobalVariables.getInstance().getUser().getUserId() + ".png");
                            setResult(RESULTCODE_SUC);
                            finish();
                        }

                        @Override
                        public void onNegativeClick(DialogInterface dialogInterface) {
                            dialogInterface.dismiss();
                        }
                    });
                } else {
                    new AlertDialog.Builder(this)
                            .setMessage("请输入签名！")
                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    dialogInterface.dismiss();
                                }
                            })
                            .show();
                }
                break;
        }
        // Every handled item still falls through to the superclass, and its return value is passed
        // back.
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onApiFinish(int code) {

    }

    @Override
    protected void onStop() {
        super.onStop();
        // Persists the scale under the same per-user key that initVariables reads. commit writes
        // synchronously, so the value is stored before onStop returns.
        sp.edit().putFloat(GlobalVariables.getInstance().getUser().getUserId() + "bl", penSizeScale).commit();
    }
}
