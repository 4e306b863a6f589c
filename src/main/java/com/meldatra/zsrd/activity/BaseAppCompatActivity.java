/*
 * Common base for the app's activities. onCreate injects annotated views, registers with the
 * application's activity list, and then calls initVariables, initViews and loadData in that order.
 * Network requests go through the loadData and loadData_file overloads, which check connectivity
 * and hand off to ServerGet with this activity as the callback. onSuccess unwraps the server's
 * JSON envelope and routes the reply to the subclass's onApiSuccess, onApiFail or
 * onApiCookieExpired. On a session-expired error it first logs in again with the saved
 * credentials. The class also offers a throttled click handler, a confirm dialog and a shared
 * progress dialog.
 */
package com.meldatra.zsrd.activity;

import android.annotation.TargetApi;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.meldatra.zsrd.CrashHandler;
import com.meldatra.zsrd.GlobalVariables;
import com.meldatra.zsrd.R;
import com.beldetec.SysApplication;
import com.meldatra.zsrd.URLs;
import com.meldatra.zsrd.api.ServerGet;
import com.meldatra.zsrd.utils.LWNetUtils;
import com.meldatra.zsrd.utils.LWSPUtils;
import com.meldatra.zsrd.utils.LWToastUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.x;

public abstract class BaseAppCompatActivity extends AppCompatActivity implements ServerGet.HttpRequestCallBack, View.OnClickListener {
    /**
     * Created in onCreate before the subclass hooks run, and dismissed in onFinish and on back
     * press.
     */
    protected ProgressDialog progressDialog;
    protected Context context;
    // 自动重新登录请求的CODE码
    private static final int CODE_LOGIN = 99;
    /**
     * 按钮点击间隔
     */
    public static final int MIN_CLICK_DELAY_TIME = 1000;
    /**
     * Starts at 0, so the first click always passes the throttle in onClick.
     */
    private long lastClickTime = 0;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection has to come first: it sets the content view and fills the @ViewInject fields
        // that initStatusbar and initViews use.
        x.view().inject(this);
        SysApplication.getInstance().addActivity(this);
        CrashHandler crashHandler = CrashHandler.getInstance();
        crashHandler.init(getApplicationContext());
        initStatusbar();
        progressDialog = new ProgressDialog(this);
        // context is set before the subclass hooks, so initVariables and initViews can already use
        // it.
        context = this;
        initVariables(); // 初始化全局变量
        initViews(savedInstanceState); //初始化控件
        loadData();
    }

    /**
     * 初始化ActionBar的状态栏，使Actionbar的颜色和状态栏的颜色一致
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void initStatusbar() {
        // 当系统版本为5.0或者5.0以上时设置状态栏颜色
        if (Build.VERSION.SDK_INT >= 21){
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.colorPrimary));

            // Only the first child of the content frame is told to fit system windows, so that
            // layout is padded clear of the coloured status bar.
            ViewGroup mContentView = (ViewGroup) findViewById(Window.ID_ANDROID_CONTENT);
            View mChildView = mContentView.getChildAt(0);
            if (mChildView != null) {
                ViewCompat.setFitsSystemWindows(mChildView, true);
            }
        }
    }

    /**
     * 初始化控件
     *
     * @param savedInstanceState 保存的状态
     */
    protected abstract void initViews(Bundle savedInstanceState);

    /**
     * 初始化变量
     * <p/>
     * 特别说明：每个子类都必须重写本方法
     */
    protected abstract void initVariables();

    protected abstract void loadData();

    /**
     * 做返回按钮
     */
    protected void initBack() {
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
    }

    /**
     * 判断用户是否登录（全局变量中的user属性是否为空）如果为空则提示未登录
     *
     * @return true:登录；false：未登录
     */
    protected boolean isLogin() {
        // Only checks the global user and never logs in; when no user is set it shows a short
        // toast.
        if (null != GlobalVariables.getInstance().getUser()) {
            return true;
        } else {
            LWToastUtil.show(BaseAppCompatActivity.this, "您还未登录", 500);
            return false;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Unregisters from the application's activity list, undoing the addActivity call in
        // onCreate.
        super.onDestroy();
        // 移除当前activity
        SysApplication.getInstance().finishActivity(this);
    }


    /******************************** Toast相关方法 **************************************************/

    protected void showToast(String msg) {
        LWToastUtil.showShort(this, msg);
    }

    /***************************** 网络请求方法 ************************************************/

    /**
     * 以下为方法重载和异步请求时callback方法
     */
    /**
     * 子类网络请求方式
     *
     * @param url  网址
     * @param code 用来区分不同的接口返回的数据
     */
    protected void loadData(String url, int code) {
        // Each shorter overload fills the missing arguments with null or false and ends in the
        // six-argument loadData below.
        loadData(url, null, null, false, code, null);
    }

    protected void loadData(String url, int code, Object object) {
        loadData(url, null, null, false, code, object);
    }

    protected void loadData(String url, boolean isNeedLogin, int code) {
        loadData(url, null, null, isNeedLogin, code, null);
    }


    protected void loadData(String url, HashMap<String, String> paramMap, int code) {
        loadData(url, paramMap, null, false, code, null);
    }

    /**
     * 子类网络请求方式
     *
     * @param url      网址
     * @param paramMap 参数
     * @param code     用来区分不同的接口返回的数据
     */
    protected void loadData(String url, HashMap<String, String> paramMap, int code, Object obj) {
        loadData(url, paramMap, null, false, code, obj);
    }

    /**
     * Unlike the other overloads, this one passes a response encoding through to ServerGet and has
     * no login flag.
     */
    protected void loadData(String url, HashMap<String, String> paramMap, int code, Object obj, String rspEncoding) {

        boolean isConnection = LWNetUtils.isConnected(context);
        if (isConnection) {
            ServerGet.open(url, code, paramMap, this, obj, rspEncoding);
        } else {
            showToast("您的网络异常，请检查！");
        }
    }

    /**
     * 子类网络请求方式
     *
     * @param url  网址
     * @param code 用来区分不同的接口返回的数据
     */
    protected void loadData(String url, ArrayList<File> file, int code) {
        loadData(url, null, file, false, code, null);
    }

    protected void loadData(String url, ArrayList<File> file, int code, Object obj) {
        loadData(url, null, file, false, code, obj);
    }

    protected void loadData(String url, HashMap<String, String> paramMap, ArrayList<File> file, int code) {
        loadData(url, paramMap, file, false, code, null);
    }

    protected void loadData_file(String url, HashMap<String, String> paramMap,
                                 List<List<File>> fileList, int code) {
        loadData_file(url, paramMap, fileList, false, code, null);
    }

    /**
     * 子类网络请求方式
     *
     * @param url      网址
     * @param paramMap 参数
     * @param file     文件
     * @param code     用来区分不同的接口返回的数据
     */
    protected void loadData(String url, HashMap<String, String> paramMap,
                            ArrayList<File> file, int code, Object obj) {

        loadData(url, paramMap, file, false, code, obj);
    }

    protected void loadData(String url, HashMap<String, String> paramMap,
                            ArrayList<File> file, boolean isNeedLogin,
                            int code, Object obj) {
        boolean isConnection = LWNetUtils.isConnected(context);
        if (isConnection) {
            // A request with neither parameters nor files goes through the plain ServerGet.open.
            // An empty but non-null map still takes the parameter branch. When offline nothing is
            // sent; only a toast is shown.
            if (paramMap == null && file == null) {
                ServerGet.open(url, code, isNeedLogin, this, obj);
            } else {
                ServerGet.open(url, code, paramMap, file, isNeedLogin, this, obj);
            }

        } else {
            showToast("您的网络异常，请检查！");
        }
    }


    /**
     * 子类网络请求方式
     *
     * @param url      网址
     * @param paramMap 参数
     * @param fileList 文件
     * @param code     用来区分不同的接口返回的数据
     */
    protected void loadData_file(String url, HashMap<String, String> paramMap,
                                 List<List<File>> fileList, boolean isNeedLogin,
                                 int code, Object obj) {
        boolean isConnection = LWNetUtils.isConnected(context);
        if (isConnection) {
            // Same routing as loadData, except that the files come as a list of file lists and go
            // through open_file.
            if (paramMap == null && fileList == null) {
                ServerGet.open(url, code, isNeedLogin, this, obj);
            } else {
                ServerGet.open_file(url, code, paramMap, fileList, isNeedLogin, this, obj);
            }

        } else {
            showToast("您的网络异常，请检查！");
        }
    }

    /**
     * 网络请求的回调
     */
    @Override
    public void onSuccess(String strResult, int code, Object obj) {
        // This is the reply to the automatic re-login, and obj holds the original request's code
        // and obj as packed below. getString turns a JSON boolean true into "true", so either form
        // counts as success.
        if (code == CODE_LOGIN) {
            try {
                JSONObject json = new JSONObject(strResult);
                String ping_result = json.getString("success");
                if (ping_result.equals("true")) {
                    Object[] original = (Object[]) obj;
                    // After a successful re-login the subclass gets onApiCookieExpired with the
                    // original code and obj, so it can repeat the request. Otherwise, and on
                    // unreadable JSON, the login screen is opened.
                    onApiCookieExpired((Integer) original[0], original[1]);
                } else {
                    showToast("连接超时,请重新登录.");
                    Intent intent = new Intent();
                    intent.setClass(BaseAppCompatActivity.this, LoginActivity.class);
                    startActivity(intent);
                }
            } catch (JSONException e) {
                e.printStackTrace();
                showToast("连接超时,请重新登录.");
                startActivity(new Intent(BaseAppCompatActivity.this, LoginActivity.class));
            }
            return;
        }
        try {
            // These codes, and any code above 5000, get the raw response text unchanged. All other
            // replies are expected to be an envelope with success, result, errorType and msg
            // fields. LoginActivity's update check uses 5555 and so parses the full JSON itself.
            if (code == 199201 ||
                    code == 199202 ||
                    code == 199203 ||
                    code == 199204 ||
                    code == 199205 ||
                    code == 199208 ||
                    code == 199209 ||
                    code == 199206 ||
                    code == 199301 ||
                    code == 199210 ||
                    code == 199211 ||
                    code == 199212 ||
                    code == 199213 ||
                    code == 199301 ||
                    code == 199302 ||
                    code == 199303 ||
                    code == 199304 ||
                    code > 5000) {
                onApiSuccess(strResult, code, obj);
            } else {
                JSONObject json = new JSONObject(strResult);
                boolean success = json.getBoolean("success");
                if (success) {
                    // On success the subclass receives only the result field, not the whole
                    // envelope.
                    onApiSuccess(json.getString("result"), code, obj);
                } else if (json.getInt("errorType") == 99) {
                    HashMap<String, String> params = new HashMap<>();
                    params.put("username", LWSPUtils.getSharedPreferences(this)
                            .getString("user_name", "").trim());
                    params.put("password", LWSPUtils.getSharedPreferences(this)
                            .getString("password", ""));
                    params.put("type", "login");
                    loadData(URLs.LOGIN, params, null, true, CODE_LOGIN, new Object[]{code, obj});
                } else {
                    onApiFail(strResult, code, obj);
                    showToast(json.getString("msg"));
                }
            }
        } catch (JSONException e) {
            // A missing field or malformed JSON ends in onApiFail with the raw text.
            e.printStackTrace();
            onApiFail(strResult, code, obj);
        }
    }

    @Override
    public void onFail(String errorMsg, int code, Object obj) {
        onApiFail(errorMsg, code, obj);
    }

    @Override
    public void onFinish(int code) {
        // The shared progress dialog is closed before the subclass reacts to the end of the
        // request.
        progressDialog.dismiss();
        onApiFinish(code);
    }

    protected abstract void onApiSuccess(String strResult, int code, Object obj);

    protected abstract void onApiFail(String errorMsg, int code, Object obj);

    protected abstract void onApiCookieExpired(int code, Object obj);

    protected abstract void onApiFinish(int code);

    /******************************* 弹出窗体 *****************************************************/

    @Override
    public void onClick(View v) {
        // Clicks closer together than MIN_CLICK_DELAY_TIME are dropped: after a click at time t,
        // one at t+600 ms is ignored and one at t+1200 ms passes. The activity must implement
        // NoDoubleClickListener, because the click is forwarded through a cast of this.
        long currentTime = Calendar.getInstance().getTimeInMillis();
        if (currentTime - lastClickTime > MIN_CLICK_DELAY_TIME) {
            lastClickTime = currentTime;
            ((NoDoubleClickListener) this).onNoDoubleClick(v);
        }
    }

    /**
     * 防止按钮快速点击
     */
    public abstract interface NoDoubleClickListener {
        public void onNoDoubleClick(View v);
    }

    /**
     * 确认提示框
     */
    protected void makeSure(String message, final DialogOnclickListener listener) {
        // Each listener runs before the dialog is dismissed, and both buttons close the dialog
        // afterwards.
        new AlertDialog.Builder(this).setTitle("提示").setMessage(message).setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                listener.onPositiveClick(dialog);
                dialog.dismiss();

            }
        }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                listener.onNegativeClick(dialog);
                dialog.dismiss();
            }
        }).show();
    }

    /**
     * 提示弹出框的的回调接口
     */
    public static interface DialogOnclickListener {
        public abstract void onPositiveClick(DialogInterface dialog);

        public abstract void onNegativeClick(DialogInterface dialog);
    }

    // 返回键监听
    @Override
    public void onBackPressed() {
        // Finishes directly rather than calling super, then closes the progress dialog if it is
        // still showing.
        BaseAppCompatActivity.this.finish();
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }
}
