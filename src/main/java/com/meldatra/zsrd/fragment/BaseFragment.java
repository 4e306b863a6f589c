/*
 * Provides a base fragment that caches its inflated view, sends network requests and unwraps their
 * JSON replies before passing them to subclass hooks. Requests go through the loadData overloads
 * into ServerGet, which reports back through onSuccess, onFail and onFinish. These in turn call
 * onApiSuccess, onApiFail, onApiFinish or onApiCookieExpired. When the server reports an expired
 * login, the fragment logs in again with the saved credentials and tells the subclass which
 * request to retry. The context field must be set by attach before init or loadData run, and init
 * must run before onFinish, which dismisses the dialog that init creates.
 */
package com.meldatra.zsrd.fragment;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.meldatra.zsrd.URLs;
import com.meldatra.zsrd.activity.LoginActivity;
import com.meldatra.zsrd.api.ServerGet;
import com.meldatra.zsrd.utils.LWNetUtils;
import com.meldatra.zsrd.utils.LWSPUtils;
import com.meldatra.zsrd.utils.LWToastUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.x;

public abstract class BaseFragment extends Fragment implements ServerGet.HttpRequestCallBack, View.OnClickListener {
    /**
     * Host context captured on attach and used for toasts, dialogs, network checks and
     * preferences, so it is null until the fragment is attached.
     */
    protected Context context;
    /**
     * Inflated root kept across onCreateView calls so init can reuse it instead of inflating
     * again.
     */
    protected View view;
    protected ProgressDialog progressDialog;
    /**
     * Reserved request code for the automatic re-login; subclasses must not use 99 for their own
     * requests, or onSuccess treats the reply as a login result.
     */
    private static final int CODE_LOGIN = 99;
    private long lastClickTime = 0; // 最后一次点击的时间
    public static final int MIN_CLICK_DELAY_TIME = 1000; //规定点击间隔
    /**
     * True when the last init call inflated a new view and false when it reused the cached one, so
     * subclasses can skip one-time setup on reuse.
     */
    protected boolean isFirstInit = true;

    @TargetApi(23) @Override public void onAttach(Context context) {
        super.onAttach(context);
        onAttachToContext(context);
    }

    // 适配API<23
    @Override public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Only below API 23 does this overload set the context; from 23 on, the Context overload
        // does it.
        if (Build.VERSION.SDK_INT < 23) {
            onAttachToContext(activity);
        }
    }

    protected void onAttachToContext(Context context) {
        this.context = context;
    }

    /**
     * Returns the cached root, or inflates it the first time; callers pass their layout and
     * container from onCreateView.
     */
    protected View init(LayoutInflater inflater, int resource, ViewGroup container) {
        if (view == null) {
            view = inflater.inflate(resource, container, false);
            isFirstInit = true;
        } else {
            isFirstInit = false;
        }
        // Binds annotated fields on every call, including when the cached view is reused.
        x.view().inject(this, view);
        ViewGroup parent = (ViewGroup) view.getParent();
        // A view can have only one parent, so a reused root still attached to its previous
        // container is detached before it is returned to be added again.
        if (parent != null) {
            parent.removeView(view);
        }
        // A fresh non-cancelable progress dialog is made on each call; onFinish dismisses it.
        this.progressDialog = new ProgressDialog(context);
        progressDialog.setCancelable(false);
        return view;
    }


    /**
     * toast
     *
     * @param msg
     */
    protected void showToast(String msg) {
        LWToastUtil.showShort(context, msg);
    }

    /**
     * get请求数据
     *
     * @param url
     */
    protected void loadData(String url, int requestCode) {
        // The short overloads fill in defaults (no params, no files, no cookie, null object) and
        // end in the six-argument loadData.
        loadData(url, null, null, false, requestCode, null);
    }

    protected void loadData(String url, int requestCode, Object object) {
        loadData(url, null, null, false, requestCode, object);
    }

    /**
     * get请求数据
     *
     * @param url
     * @param isCookie
     */
    protected void loadData(String url, boolean isCookie, int requestCode) {
        loadData(url, null, null, isCookie, requestCode, null);
    }

    protected void loadData(String url, boolean isCookie, int requestCode, Object object) {
        loadData(url, null, null, isCookie, requestCode, object);
    }

    /**
     * post请求数据
     *
     * @param url
     * @param params
     */
    protected void loadData(String url, HashMap<String, String> params, int requestCode) {
        loadData(url, params, null, false, requestCode, null);
    }

    protected void loadData(String url, HashMap<String, String> params, int requestCode, Object object) {
        loadData(url, params, null, false, requestCode, object);
    }

    /**
     * Unlike the other overloads, this one skips the cookie flag and hands params plus an encoding
     * straight to a separate ServerGet.open.
     */
    protected void loadData(String url, HashMap<String, String> params, int requestCode, Object object, String encode) {
        // When offline, only a toast is shown and ServerGet.open is not called.
        if (LWNetUtils.isConnected(context)) {
            ServerGet.open(url, requestCode, params, this, object, encode);
        } else {
            showToast("您的网络异常，请检查！");
        }
    }

    /**
     * post请求数据
     *
     * @param url
     * @param files
     */
    protected void loadData(String url, ArrayList<File> files, int requestCode) {
        loadData(url, null, files, false, requestCode, null);
    }

    protected void loadData(String url, ArrayList<File> files, int requestCode, Object object) {
        loadData(url, null, files, false, requestCode, object);
    }

    /**
     * post请求数据
     *
     * @param url
     * @param params
     * @param files
     */
    protected void loadData(String url, HashMap<String, String> params, ArrayList<File> files, int requestCode) {
        loadData(url, params, files, false, requestCode, null);
    }

    protected void loadData(String url, HashMap<String, String> params, ArrayList<File> files, int requestCode, Object object) {
        loadData(url, params, files, false, requestCode, object);
    }

    /**
     * 数据请求中心
     *
     * @param url
     * @param params
     * @param files
     * @param isCookie
     */
    protected void loadData(String url, HashMap<String, String> params, ArrayList<File> files, boolean isCookie, int requestCode, Object object) {
        if (LWNetUtils.isConnected(context)) {
            // With neither params nor files, the body-less ServerGet.open is used; if either is
            // given, even empty, the variant taking params and files is used.
            if (params == null && files == null) {
                ServerGet.open(url, requestCode, isCookie, this, object);
            } else {
                ServerGet.open(url, requestCode, params, files, isCookie, this, object);
            }
        } else {
            showToast("您的网络异常，请检查！");
        }
    }

    /**
     * 访问成功处理
     *
     * @param info
     */
    @Override
    public void onSuccess(String info, int requestCode, Object object) {
        // These four request codes skip envelope parsing, and the raw reply goes straight to
        // onApiSuccess.
        if (requestCode == 199401 || requestCode == 199402 || requestCode == 199403 || requestCode == 199209) {
            onApiSuccess(info, requestCode, object);
            return;
        }
        // Reply to the automatic re-login sent below with CODE_LOGIN.
        if (requestCode == CODE_LOGIN) {
            JSONObject result;
            try {
                result = new JSONObject(info);
                if (result.getBoolean("success")) {
                    // object is the Object[]{requestCode, object} packed when the re-login was
                    // sent, so the subclass learns which request to repeat.
                    Object[] original = (Object[]) object;
                    onApiCookieExpired((Integer) original[0], original[1]);
                } else {
                    // Re-login rejected: the user is sent to LoginActivity.
                    showToast("连接超时,请重新登录.");
                    Intent intent2=new Intent(getContext(),LoginActivity.class);
                    startActivity(intent2);
                }
            } catch (JSONException e) {
                // A reply that is not JSON or lacks success is handled like a rejected login.
                e.printStackTrace();
                showToast("连接超时,请重新登录.");
                startActivity(new Intent(getContext(), LoginActivity.class));
            }
        } else {
            try {
                JSONObject result;
                result = new JSONObject(info);
                // Other replies are an envelope: when success is true the payload is in result,
                // otherwise errorType and msg describe the error.
                if (result.getBoolean("success")) {
                    onApiSuccess(result.getString("result"), requestCode, object);
                } else {
                    // errorType 99 means the session has expired.
                    if (result.getInt("errorType") == 99) {
                        // 登录失效，用保存的账号重新登录
                        HashMap<String, String> params = new HashMap<>();
                        params.put("username", ((String) LWSPUtils.get(context, "user_name", "")).trim());
                        params.put("password", (String) LWSPUtils.get(context, "password", ""));
                        params.put("type", "login");
                        // The cookie flag is on, and the original code and object are packed so
                        // the CODE_LOGIN branch can hand them to onApiCookieExpired. Example:
                        // request 5 expires, the re-login goes out as 99 with {5, obj}, and on
                        // success onApiCookieExpired(5, obj) is called.
                        loadData(URLs.LOGIN, params, null, true, CODE_LOGIN, new Object[]{requestCode, object});
                    } else {
                        showToast(result.getString("msg"));
                    }
                }
            } catch (JSONException e) {
                // Any parse error, including a missing key, passes the raw reply to onApiFail.
                e.printStackTrace();
                onApiFail(info, requestCode, object);
            }
        }
    }

    /**
     * 访问成功处理（已处理result，不需要格外处理）
     *
     * @param info
     */
    protected abstract void onApiSuccess(String info, int requestCode, Object object);


    /**
     * 登陆过期
     */
    protected abstract void onApiCookieExpired(int requestCode, Object object);

    /**
     * 访问失败
     *
     * @param info
     */
    @Override
    public void onFail(String info, int requestCode, Object object) {
        onApiFail(info, requestCode, object);
    }

    /**
     * 访问失败
     *
     * @param info
     */
    protected abstract void onApiFail(String info, int requestCode, Object object);

    // 结束
    @Override
    public void onFinish(int requestCode) {
        // Requires init to have run, since the dialog is created there.
        progressDialog.dismiss();
        onApiFinish(requestCode);
    }

    // 结束
    protected abstract void onApiFinish(int requestCode);

    /**
     * Subclasses that set this fragment as a click listener must implement NoDoubleClickListener,
     * because accepted clicks are cast to it.
     */
    @Override
    public void onClick(View v) {
        long curClickTime = Calendar.getInstance().getTimeInMillis();

        // A click is passed on only if more than 1000 ms have gone by since the last accepted one.
        // For example, with a click accepted at 5000, one at 5800 is dropped and one at 6001 is
        // accepted; exactly 1000 is dropped, and dropped clicks do not reset the timer.
        if ((curClickTime - lastClickTime) > MIN_CLICK_DELAY_TIME) {
            // 超过点击间隔后再将lastClickTime重置为当前点击时间
            lastClickTime = curClickTime;
            ((NoDoubleClickListener) this).onNoDoubleClick(v);

        }
    }

    public interface NoDoubleClickListener {
        void onNoDoubleClick(View v);
    }

    /**
     * 确认对话框
     *
     * @param title
     */
    protected void makeSure(String title, final DialogOnclickListener listener) {
        // Shows a confirm dialog with a fixed title and the given text as its message; each button
        // calls the listener first and then dismisses, so the listener must not be null.
        new AlertDialog.Builder(context).setTitle("提示").setMessage(title).setPositiveButton("确定", new DialogInterface.OnClickListener() {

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

    public interface DialogOnclickListener {
        void onPositiveClick(DialogInterface dialog);

        void onNegativeClick(DialogInterface dialog);
    }
}
