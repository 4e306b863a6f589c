/*
 * An approval-flow screen that shows a server-built form in a WebView and carries it through
 * signing and submission. The page talks to Java through the "mAndroid" bridge: showSign hands a
 * signature request to mHandler, which opens a RichTextFragment. sendFormInfo stores the form JSON
 * in formInfo and hands off to mHandler, which either asks for handlers and a confirmation or
 * hands several routes to FqlcNextnodeActivity. Signature callbacks upload an image and then call
 * showimg in the page. The confirmed form is posted under CODE_SUB, and a successful reply closes
 * the screen with RESULT_SUC. mainNote, attach and pdfPath start from the intent, can be replaced
 * by FqlcUploadActivity, and are sent with both the next-node intent and the final post.
 */
package com.meldatra.zsrd.activity.ydbg.fqlc;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.meldatra.zsrd.GlobalConstant;
import com.meldatra.zsrd.GlobalVariables;
import com.meldatra.zsrd.R;
import com.meldatra.zsrd.URLs;
import com.meldatra.zsrd.activity.BaseAppCompatActivity;
import com.meldatra.zsrd.api.LWHttpUtil;
import com.meldatra.zsrd.entity.DUser;
import com.meldatra.zsrd.entity.WorkFlowNode;
import com.meldatra.zsrd.fragment.RichTextFragment;
import com.meldatra.zsrd.views.SelectUsersDialog;
import com.meldatra.zsrd.views.WUser;
import com.meldatra.zsrd.views.common.Loading;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_fqlc_detail)
public class FqlcDetailActivity extends BaseAppCompatActivity implements FqAnnotationFragment.WriteCallBack, RichTextFragment.RichtextCallback {

    /**
     * Set as this screen's result when the flow is submitted here, or when a launched screen
     * returns result code 500.
     */
    public static final int RESULT_SUC = 1;
    /**
     * Request code of the final form post; onApiSuccess and onApiFail only act on this code.
     */
    private static final int CODE_SUB=10000;
    private String title, flowId;

    private String firstUrl = "";
    private boolean isSure = false;

    /**
     * Chooses which menu resource onCreateOptionsMenu inflates.
     */
    private boolean supportUpload;
    /**
     * Only forwarded to FqlcUploadActivity; nothing else in this class reads it.
     */
    private boolean needMainNote;

    private final static int REQUESTCODE_UPLOAD = 5;
    /**
     * mHandler compares msg.what with the literal 2, so this value must stay 2 for sendFormInfo to
     * keep working.
     */
    private final static int MSG_SUB = 2;

    /**
     * Request code passed with every signature upload; those replies go to their own inline
     * callbacks, not to onApiSuccess.
     */
    private final static int CODE_UPLOADFILE = 4;

    /**
     * The field has the same name as its type. In expressions such as
     * FqAnnotationFragment.dismiss() the name means this field, while in instanceof and casts it
     * means the type. It is assigned only in onAttachFragment.
     */
    private FqAnnotationFragment FqAnnotationFragment;
    private RichTextFragment richTextFragment;

    /**
     * Always points at the one fixed path that saveBitmap writes, so each new signature overwrites
     * the last.
     */
    private File saveBitmapFile;

    private String gwjhId;
    private String gwjhTitle;
    private String fileNum;
    private String deptName;
    /**
     * These three values are replaced together when FqlcUploadActivity returns. pdfPath starts
     * empty because initVariables does not read it from the intent.
     */
    private String mainNote = "";
    private String attach = "";
    private String pdfPath = "";

    public String getFirstUrl() {
        return firstUrl;
    }

    public void setFirstUrl(String firstUrl) {
        this.firstUrl = firstUrl;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // This check ignores requestCode, so result code 500 from any screen started for a result
        // ends this one with RESULT_SUC. The upload check below still runs afterwards.
        if (resultCode == 500) {
            setResult(RESULT_SUC);
            finish();
        }
        // Only the upload screen's reply with result code 8 replaces the three values. Each
        // missing extra becomes null here.
        if (requestCode == REQUESTCODE_UPLOAD && resultCode == 8) {
            mainNote = data.getStringExtra("mainNote");
            attach = data.getStringExtra("attach");
            pdfPath = data.getStringExtra("pdfPath");
        }
    }

    @Override
    public void subOfHandWrite(final String areaName, String oldUrl, int lines_left, int lastLines,
                               int total, String bitmapByView) {
        // Clears the area's typed text first, so the page keeps only the image that the upload
        // returns.
        webView.loadUrl("javascript:setWriteContent(" + toJsString(areaName) + ",'')");

        HashMap<String, String> map = new HashMap<>();
        ArrayList<File> files = new ArrayList<>();

        progressDialog.setMessage("正在生成签名...");
        progressDialog.show();
        // The three line counts are sent as decimal strings. For example, lines_left=2 gives
        // usedNum "2".
        map.put("usedNum", lines_left + "");
        map.put("lastUsedNum", lastLines + "");
        map.put("totalNum", total + "");
        // Uploads the file at the path the dialog passes in. Unlike sub and autoGraph, this path
        // does not go through saveBitmap.
        files.add(new File(bitmapByView));
        map.put("workEffortId", GlobalConstant.device_id);
        map.put("areaName", areaName);
        map.put("dataType", "json");
        map.put("namespace", "jyrd");
        map.put("userId", GlobalVariables.getInstance().getUser().getUserId());
        LWHttpUtil.open(URLs.GWLZ_UPLOADFILE, CODE_UPLOADFILE, map, files, false,
                new LWHttpUtil.HttpRequestCallBack() {
                    @Override
                    public void onSuccess(String result, int code) {
                        progressDialog.dismiss();
                        try {
                            JSONObject jobj = new JSONObject(result);
                            // The reply must hold a boolean "error" and, when that is false, a
                            // "path". If "error" is true, only the progress dialog closes. A
                            // missing key throws JSONException, which is printed and otherwise
                            // ignored.
                            if (!jobj.getBoolean("error")) {
                                webView.loadUrl("javascript:showimg(" + toJsString(areaName) + "," + toJsString(jobj.getString("path")) + ")");
                                isSure = true;
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFail(String message, int code) {
                        showToast("网络异常，请您重新提交签名。");
                        progressDialog.dismiss();
                    }

                    @Override
                    public void onFinish(int code) {
                    }
                });
        // This runs as soon as the request is queued, so the dialog closes whatever the result.
        // After a failure the user has to trigger showSign again.
        richTextFragment.dismiss();
    }

    @Override
    public void subOfWrite(String areaName, String oldUrl, String content) {
        // Puts the typed text into the area and then re-shows the image the area already had, so a
        // text entry keeps the earlier signature image.
        webView.loadUrl("javascript:setWriteContent(" + toJsString(areaName) + "," + toJsString(content) + ")");
        webView.loadUrl("javascript:showimg(" + toJsString(areaName) + "," + toJsString(oldUrl) + ")");
        richTextFragment.dismiss();
    }

    @Override
    protected void initVariables() {
        // title and flowId are left as they arrive. encodeParam later turns a null flowId into the
        // text "null" in the page URL.
        Intent intent = getIntent();
        title = intent.getStringExtra("title");
        flowId = intent.getStringExtra("flowId");
        needMainNote = intent.getBooleanExtra("needMainNote", false);
        supportUpload = intent.getBooleanExtra("supportUpload", false);
        // Each optional extra defaults to "", so the page URL gets an empty parameter instead of
        // "null".
        gwjhId = (getIntent().getStringExtra("gwjhId") == null ? "" : getIntent().getStringExtra("gwjhId"));
        gwjhTitle = (getIntent().getStringExtra("gwjhTitle") == null ? "" : getIntent().getStringExtra("gwjhTitle"));
        fileNum = (getIntent().getStringExtra("fileNum") == null ? "" : getIntent().getStringExtra("fileNum"));
        deptName = (getIntent().getStringExtra("deptName") == null ? "" : getIntent().getStringExtra("deptName"));
        mainNote = (getIntent().getStringExtra("mainNote") == null ? "" : getIntent().getStringExtra("mainNote"));
        attach = (getIntent().getStringExtra("attach") == null ? "" : getIntent().getStringExtra("attach"));

    }


    @ViewInject(R.id.toolbar)
    private Toolbar toolbar;

    @ViewInject(R.id.loading)
    private Loading loading;

    @ViewInject(R.id.webview)
    private WebView webView;

    @Override
    protected void initViews(Bundle savedInstanceState) {
        toolbar.setTitle(title);
        setSupportActionBar(toolbar);
        initBack();

        webView.setVerticalScrollBarEnabled(false);
        // Shows the loading view while a page loads and hides it when loading finishes or fails.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                loading.setVisibility(View.GONE);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                loading.setVisibility(View.VISIBLE);
            }


            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                loading.setVisibility(View.GONE);
                // On a load error the WebView shows the bundled error page in place of the form.
                webView.loadUrl("file:///android_asset/errorWeb/weberror.html");
            }
        });
        WebSettings settings = webView.getSettings();
        settings.setSupportZoom(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        settings.setBuiltInZoomControls(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        // JavaScript must be on for both the javascript: URLs this class loads and the "mAndroid"
        // bridge.
        settings.setJavaScriptEnabled(true);
        // Skips the cache, so every load fetches the form fresh from the server.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);

        // Bridge methods run on a WebView thread rather than the main thread. That is why both of
        // them only post to mHandler, which touches the views.
        webView.addJavascriptInterface(new Object() {
            @JavascriptInterface
            public void showSign(String bl, String total, String n, String areaName, String width,
                                 String oldUrl) {
                Message message = new Message();
                message.what = MSG_SHOWSIGN_NEW;
                // The first call for an areaName records its n and oldUrl. Later calls for the
                // same area reuse those recorded values and ignore the new ones. For example, a
                // first call with n=3 and url u1 followed by a call with n=5 and url u2 opens the
                // dialog with 3 and u1 both times. A non-numeric bl, total, n or width throws
                // before anything is recorded or posted.
                Integer areaNameNum = remainRowsMap.get(areaName);
                String remainUrl = remainUrlsMap.get(areaName);
                if (areaNameNum == null) {
                    remainUrl = oldUrl;
                    message.obj = new NewSignClass(Float.parseFloat(bl), Integer.parseInt(total),
                            Integer.parseInt(n), areaName, Integer.parseInt(width), remainUrl);
                    remainRowsMap.put(areaName, Integer.parseInt(n));
                    remainUrlsMap.put(areaName, oldUrl);
                } else {
                    message.obj = new NewSignClass(Float.parseFloat(bl), Integer.parseInt(total),
                            areaNameNum, areaName, Integer.parseInt(width), remainUrl);
                }
                mHandler.sendMessage(message);
            }

            @JavascriptInterface
            public void sendFormInfo(String str) {
                // Written on the bridge thread and read by mHandler on the main thread.
                formInfo = str;
                mHandler.sendEmptyMessage(MSG_SUB);
            }

        }, "mAndroid");

    }

    private final static int MSG_SHOWSIGN_NEW = 7;

    /**
     * Created while the activity object is being built, so it is bound to the main thread's
     * looper.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 2) {
                String formSn = null;
                try {
                    // If formInfo is not JSON or has no "formSn", formSn stays null and nothing
                    // happens.
                    formSn = new JSONObject(formInfo).getString("formSn");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (formSn != null) {
                    // Routes are separated by "|", and each route is "type,transId,transName". For
                    // example, "auto,r1,Done" is one route of type auto, which goes straight to
                    // the confirm dialog. Any other type opens the handler picker first. A route
                    // with fewer than three comma parts throws ArrayIndexOutOfBoundsException.
                    String[] formSns = formSn.split("\\|");
                    if (formSns.length == 1) {
                        for (String f : formSns) {
                            WorkFlowNode w = new WorkFlowNode();
                            String[] nodeStrs = f.split(",");
                            w.setType(nodeStrs[0]);
                            w.setTransId(nodeStrs[1]);
                            w.setTransName(nodeStrs[2]);
                            if (formSns.length == 1) {
                                if ("auto".equals(w.getType())) {
                                    openConfirmDialog(w);
                                    return;
                                } else {
                                    openUsersDialog(w);
                                    return;
                                }
                            }
                        }
                    } else {
                        // With several routes the choice moves to FqlcNextnodeActivity, which gets
                        // the whole form. Its result arrives in onActivityResult, where result
                        // code 500 closes this screen.
                        Intent intent = new Intent(FqlcDetailActivity.this, FqlcNextnodeActivity.class);
                        intent.putExtra("formSn", formSn);
                        intent.putExtra("formInfo", formInfo);
                        intent.putExtra("workEffortId", "");
                        intent.putExtra("roleTypeId", "");
                        intent.putExtra("fromDate", "");
                        intent.putExtra("flowId", flowId);
                        intent.putExtra("mainNote", mainNote);
                        intent.putExtra("pdfPath", pdfPath);
                        intent.putExtra("attach", attach);
                        String packageId = "", packageVersion = "", processId = "", processVersion = "";
                        // getString throws at the first missing key, so that key and every key
                        // after it keep "". For example, if packageVersion is absent, only
                        // packageId is filled in.
                        try {
                            JSONObject jsonObject = new JSONObject(formInfo);
                            packageId = jsonObject.getString("packageId");
                            packageVersion = jsonObject.getString("packageVersion");
                            processId = jsonObject.getString("processId");
                            processVersion = jsonObject.getString("processVersion");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        intent.putExtra("packageId", packageId);
                        intent.putExtra("packageVersion", packageVersion);
                        intent.putExtra("processId", processId);
                        intent.putExtra("processVersion", processVersion);
                        startActivityForResult(intent, 500);
                    }
                }
            } else if (msg.what == MSG_SHOWSIGN_NEW) {
                NewSignClass block = (NewSignClass) msg.obj;
                // A new fragment is built only when none is showing, so a showSign call made while
                // the dialog is open changes nothing. setCancelable(false) means the dialog closes
                // only through the callbacks.
                if (richTextFragment == null || richTextFragment.getDialog() == null
                        || !richTextFragment.getDialog().isShowing()) {
                    richTextFragment = new RichTextFragment(
                            FqlcDetailActivity.this, block.getBl(), block.getN(),
                            block.getTotal(), block.getAreaName(), block.getWidth(),
                            block.getOldUrl());
                    richTextFragment.setCancelable(false);
                }
                // 签名框已在显示时不再重复弹出
                if (richTextFragment != null && richTextFragment.getDialog() != null
                        && richTextFragment.getDialog().isShowing()) {

                } else {
                    richTextFragment.show(getSupportFragmentManager(), "");
                }
            }
        }
    };

    /**
     * Carries the showSign arguments, already parsed, from the bridge thread to mHandler. They are
     * passed to RichTextFragment in the order bl, n, total, areaName, width, oldUrl.
     */
    private class NewSignClass {
        float bl;
        int total;
        int n;
        String areaName;
        int width;
        String oldUrl;

        public NewSignClass(float bl, int total, int n, String areaName, int width, String oldUrl) {
            this.bl = bl;
            this.n = n;
            this.areaName = areaName;
            this.total = total;
            this.width = width;
            this.oldUrl = oldUrl;
        }

        public String getOldUrl() {
            return oldUrl;
        }

        public int getWidth() {
            return width;
        }

        public int getTotal() {
            return total;
        }

        public float getBl() {
            return bl;
        }

        public int getN() {
            return n;
        }

        public String getAreaName() {
            return areaName;
        }

    }

    @Override
    protected void loadData() {


        // Reads the fields set in initVariables, so those must be filled before this runs. Every
        // value is URL-encoded; for example, a title "a b" is sent as "a+b".
        String url = URLs.GWLZ_DETAIL_NEW + "?namespace=jyrd&userId=" + encodeParam(GlobalVariables.getInstance().getUser().getUserId()) + "&flowId=" + encodeParam(flowId) + "&gwjhFileId=" + encodeParam(gwjhId) + "&title=" + encodeParam(gwjhTitle) + "&fileNum=" + encodeParam(fileNum) + "&deptName=" + encodeParam(deptName) + "&mainNote=" + encodeParam(mainNote) + "&attach=" + encodeParam(attach);


        // Copies the session cookies held by LWHttpUtil into the WebView's cookie store and
        // flushes them, so the page request carries the same session as the API calls.
        CookieSyncManager.createInstance(this);
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        cookieManager.setCookie(url, LWHttpUtil.cookie2String());
        CookieSyncManager.getInstance().sync();
        webView.loadUrl(url);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The two menu resources both hold the submit action. action_upload, handled below, opens
        // FqlcUploadActivity.
        if (supportUpload) {
            getMenuInflater().inflate(R.menu.menu_fqlc_sub2, menu);
        } else {
            getMenuInflater().inflate(R.menu.menu_fqlc_sub1, menu);
        }

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        } else if (item.getItemId() == R.id.action_submit) {
            // Only asks the page for its form. The flow continues when the page calls
            // mAndroid.sendFormInfo, which hands off to mHandler.
            webView.loadUrl("javascript:getFormInfo('android')");
        } else if (item.getItemId() == R.id.action_upload) {
            Intent intent = new Intent(FqlcDetailActivity.this, FqlcUploadActivity.class);
            intent.putExtra("mainNote", mainNote);
            intent.putExtra("attach", attach);
            intent.putExtra("pdfPath", pdfPath);
            intent.putExtra("needMainNote", needMainNote);
            startActivityForResult(intent, REQUESTCODE_UPLOAD);
        }
        // super is still called after the item is handled here.
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onApiSuccess(String result, int code, Object obj) {
        switch (code)
        {
            case CODE_SUB:
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // A reply with "success" true ends the screen. Otherwise the server's "msg" is
                    // shown and the user can submit again.
                    if(jsonObject.getBoolean("success")){
                        setResult(RESULT_SUC);
                        finish();
                    }else {
                        showToast(jsonObject.getString("msg"));
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    @Override
    protected void onApiFail(String message, int code, Object obj) {
        switch (code)
        {
            case CODE_SUB:
                showToast("流程处理失败，请重试");
                break;
        }
    }

    @Override
    protected void onApiCookieExpired(int code, Object obj) {

    }

    @Override
    protected void onApiFinish(int code) {

    }
    private void openUsersDialog(final WorkFlowNode w) {
        String packageId = "", packageVersion = "", processId = "", processVersion = "";
        try {
            JSONObject jsonObject = new JSONObject(formInfo);
            packageId = jsonObject.getString("packageId");
            packageVersion = jsonObject.getString("packageVersion");
            processId = jsonObject.getString("processId");
            processVersion = jsonObject.getString("processVersion");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Reads the same four ids from formInfo as mHandler does, with the same partial-fill
        // behaviour when a key is missing.
        SelectUsersDialog dialog = new SelectUsersDialog(this, "", w.getType(), packageId, packageVersion, processId, processVersion);
        dialog.show();
        dialog.setcancelListener(new SelectUsersDialog.OnSelectUserListener() {
            @Override
            public void onSelect(SelectUsersDialog dialog, View v, WUser wuser, List<DUser> list) {
                // Cancelling clears only the display names. userids keeps any earlier choice.
                user_name = "";
                dialog.cancel();
            }
        });
        dialog.setselectoklistener(new SelectUsersDialog.OnSelectUserListener() {
            @Override
            public void onSelect(SelectUsersDialog dialog, View v, WUser wuser, List<DUser> list) {
                // An empty selection keeps the dialog open and shows a prompt.
                if (list == null || list.size() == 0) {
                    showToast("请选择办理人员");
                    return;
                }
                user_s = "";
                user_name = "";
                // Each id is followed by a comma and each name by "、", and only the last "、" is
                // removed. For example, users 7 (A) and 9 (B) give userids "7,9," and user_name
                // "A、B".
                for (DUser user : list) {
                    user_s += user.id + ",";
                    user_name += user.name + "、";
                }
                if (user_name.length() != 0) {
                    user_name = user_name.substring(0, user_name.length() - 1);
                }
                userids = user_s;
                dialog.cancel();
                // freedomUsers carries the chosen ids only for the "handOut" route and is "" for
                // every other route picked through this dialog.
                if ("handOut".equals(w.getTransId())) {
                    freedomUsers = "".equals(userids) ? "" : userids;
                } else {
                    freedomUsers = "";
                }
                openConfirmDialog(w);
            }
        });
    }

    private void openConfirmDialog(final WorkFlowNode w) {
        AlertDialog.Builder confirmDIalog = new AlertDialog.Builder(this);
        // With no handlers chosen, user_name is "" and the message names only the route.
        confirmDIalog.setMessage("是否确认" + (user_name.equals("") ? "" : "提交给" + user_name) + w.getTransName() + "？");
        confirmDIalog.setPositiveButton("确认", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                progressDialog.setMessage("请稍等...");
                progressDialog.show();
                HashMap<String, String> map = new HashMap<String, String>();
                map.put("method", "rorum.NewManage");
                map.put("dataType", "json");
                map.put("namespace", "jyrd");
                map.put("userId", GlobalVariables.getInstance().getUser().getUserId());

                try {
                    JSONObject jobj = new JSONObject(formInfo);
                    // Every form key is copied as a string except the three route keys, which are
                    // filled from the chosen node. For example, type "user" with userids "7,9,"
                    // sends xloaFormUsers "user|7,9,", and no userids sends "". If parsing fails
                    // partway, the keys copied so far stay in the map.
                    for (Iterator it = jobj.keys(); it.hasNext(); ) {
                        String key = it.next().toString();
                        switch (key) {
                            case "xloaFormRoute":
                                map.put(key, w.getTransId());
                                break;
                            case "xloaFormRouteName":
                                map.put(key, w.getTransName());
                                break;
                            case "xloaFormUsers":
                                map.put(key, "".equals(userids) ? "" : w.getType() + "|" + userids);
                                break;
                            default:
                                map.put(key, jobj.getString(key));
                                break;
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // These puts come after the form keys, so they overwrite any form field with the
                // same name, including namespace and userId.
                map.put("bid", w.getTransId());
                map.put("user_id", GlobalVariables.getInstance().getUser().getUserId());
                map.put("xloaFormAlert", "toUndoCash");
                map.put("freedomUsers", freedomUsers);
                map.put("namespace", "jyrd");
                map.put("userId", GlobalVariables.getInstance().getUser().getUserId());
                map.put("mainNote", mainNote);
                map.put("pdfPath", pdfPath);
                map.put("attach", attach);

                // The reply is matched by CODE_SUB in onApiSuccess and onApiFail.
                loadData(URLs.URL_API_HOST + "/mobile/login.jsp", map, CODE_SUB);

            }
        });
        confirmDIalog.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });
        confirmDIalog.show();
    }

    private String user_s;
    /**
     * userids and user_name start as "" so the confirm dialog and the route map work before any
     * handler is picked. freedomUsers stays null until the picker confirms.
     */
    private String userids = "";
    private String user_name = "";
    private String freedomUsers;

    @Override
    public void sub(Bitmap bitmap, final String name) {
        progressDialog.setMessage("正在生成签名...");
        progressDialog.show();
        // The bitmap goes to the fixed temp file, and that file is what gets uploaded.
        saveBitmapFile = saveBitmap(bitmap);
        HashMap<String, String> map = new HashMap<>();
        map.put("flowId", flowId);
        map.put("areaName", name);
        map.put("dataType", "json");
        map.put("namespace", "jyrd");
        map.put("userId", GlobalVariables.getInstance().getUser().getUserId());
        ArrayList<File> files = new ArrayList<>();
        files.add(saveBitmapFile);
        LWHttpUtil.open(URLs.GWLZ_UPLOADFILE, CODE_UPLOADFILE, map, files, false, new LWHttpUtil.HttpRequestCallBack() {
            @Override
            public void onSuccess(String result, int code) {
                progressDialog.dismiss();
                try {
                    JSONObject jobj = new JSONObject(result);
                    if (!jobj.getBoolean("error")) {
                        // The annotation dialog closes only on success, so after a failure the
                        // user can sign again in the same dialog.
                        FqAnnotationFragment.dismiss();
                        webView.loadUrl("javascript:showimg(" + toJsString(name) + "," + toJsString(jobj.getString("path")) + ")");
                        isSure = true;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFail(String message, int code) {
                showToast("网络异常，请您重新提交签名。");
                progressDialog.dismiss();
            }

            @Override
            public void onFinish(int code) {
                // The bitmap is recycled once the request ends, whatever the result, so the caller
                // must not use it after calling this method.
                if (bitmap != null && !bitmap.isRecycled()) {
                    bitmap.recycle();
                    System.gc();
                }
            }
        });
    }

    @Override
    public void reset(String name) {
        FqAnnotationFragment.dismiss();
    }

    /**
     * The dialogs shown here, also those the system shows again after a rotation, are the ones
     * that the callbacks dismiss.
     */
    @Override
    public void onAttachFragment(Fragment fragment) {
        super.onAttachFragment(fragment);
        // Keeps the two fields pointing at the dialogs the fragment manager actually holds, so
        // dismiss() in the callbacks reaches the one on screen.
        if (fragment instanceof FqAnnotationFragment) {
            FqAnnotationFragment = (FqAnnotationFragment) fragment;
        } else if (fragment instanceof RichTextFragment) {
            richTextFragment = (RichTextFragment) fragment;
        }
    }

    @Override
    public void autoGraph(Bitmap bitmap, final String name) {
        progressDialog.setMessage("正在生成签名...");
        progressDialog.show();
        saveBitmapFile = saveBitmap(bitmap);
        HashMap<String, String> map = new HashMap<>();
        map.put("flowId", flowId);
        map.put("areaName", name);
        map.put("dataType", "json");
        map.put("namespace", "jyrd");
        map.put("userId", GlobalVariables.getInstance().getUser().getUserId());
        ArrayList<File> files = new ArrayList<>();
        files.add(saveBitmapFile);
        LWHttpUtil.open(URLs.GWLZ_UPLOADFILE, CODE_UPLOADFILE, map, files, false, new LWHttpUtil.HttpRequestCallBack() {
            @Override
            public void onSuccess(String result, int code) {
                progressDialog.dismiss();
                try {
                    JSONObject jobj = new JSONObject(result);
                    if (!jobj.getBoolean("error")) {
                        FqAnnotationFragment.dismiss();
                        webView.loadUrl("javascript:showimg(" + toJsString(name) + "," + toJsString(jobj.getString("path")) + ")");
                        isSure = true;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFail(String message, int code) {
                showToast("网络异常，请您重新提交签名。");
                progressDialog.dismiss();
            }

            @Override
            public void onFinish(int code) {
                if (bitmap != null && !bitmap.isRecycled()) {
                    bitmap.recycle();
                    System.gc();
                }
            }
        });
    }

    private static String encodeParam(String value) {
        try {
            // String.valueOf turns null into the text "null". UTF-8 always exists on the platform,
            // so the fallback that returns the raw value should not be reached.
            return URLEncoder.encode(String.valueOf(value), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return String.valueOf(value);
        }
    }

    private static String toJsString(String value) {
        String s = String.valueOf(value);
        StringBuilder sb = new StringBuilder("'");
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z') || (c >= '0' && c <= '9')) {
                sb.append(c);
            } else {
                String hex = Integer.toHexString(c);
                sb.append("\\u");
                // Pads the hex form to four digits, which is enough because a char is never above
                // 0xFFFF. A character outside that range arrives as two surrogate units, and each
                // is escaped on its own.
                for (int j = hex.length(); j < 4; j++) {
                    sb.append('0');
                }
                sb.append(hex);
            }
        }
        sb.append('\'');
        return sb.toString();
    }

    public File saveBitmap(Bitmap bitmap) {
        // Uses one fixed file name, so each call overwrites the previous image. The parent folder
        // is created on first use.
        File f = new File(GlobalConstant.TEMP_FOLDER_IMG + "gwlzqp.png");
        if (!f.getParentFile().exists()) {
            f.getParentFile().mkdirs();
        }
        if (f.exists()) {
            f.delete();
        }
        try {
            FileOutputStream out = new FileOutputStream(f);
            // PNG is lossless, so the quality value 90 has no effect. If writing fails, the error
            // is printed and the file is still returned, and it may be missing or incomplete.
            bitmap.compress(Bitmap.CompressFormat.PNG, 90, out);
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
     * Holds the last JSON the page sent through sendFormInfo and is null until then. The handler,
     * the picker and the confirm step all read it.
     */
    protected String formInfo;
    private String formSn;


    // 用于记录最终签名显示时剩余的行数
    HashMap<String, Integer> remainRowsMap = new HashMap<>();
    // 用于记录签名区域对应的原地址
    HashMap<String, String> remainUrlsMap = new HashMap<>();
}
