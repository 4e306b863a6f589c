/*
 * Shows an already-handled workflow item in a WebView and offers actions on it from the options
 * menu. The page URL is built from the work item id and the logged-in user id, and the intent
 * extras supply the heading, the body document paths and a comma-separated attachment list. The
 * body and attachment menu items download and open a file from the server host in the app.server
 * system property. The flow item fills a list dialog from a server request, and the delete item
 * posts through the base class. The delete response comes back in onApiSuccess, which broadcasts
 * the removal and closes the screen.
 */
package com.meldatra.zsrd.activity.ydbg.dbsx;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ListView;
import android.widget.TextView;

import com.meldatra.zsrd.GlobalVariables;
import com.meldatra.zsrd.R;
import com.meldatra.zsrd.URLs;
import com.meldatra.zsrd.activity.BaseAppCompatActivity;
import com.meldatra.zsrd.adapter.FlowProcessAdapter;
import com.meldatra.zsrd.api.LWHttpUtil;
import com.meldatra.zsrd.entity.FlowProcess;
import com.meldatra.zsrd.utils.LWDownLoadUtil;
import com.meldatra.zsrd.utils.LWToastUtil;
import com.meldatra.zsrd.views.Loading;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * 已办详情
 */
@ContentView(R.layout.activity_gwlz_handled_detail)
public class GwlzHandledDetailActivity extends BaseAppCompatActivity {

    /**
     * Request code passed to loadData for deletion; onApiSuccess matches it to pick out the delete
     * response.
     */
    private static final int CODE_YB_DELETE = 22;

    @ViewInject(R.id.toolbar)
    private Toolbar toolbar;
    @ViewInject(R.id.tv_title)
    private TextView tv_title;
    @ViewInject(R.id.loading)
    private Loading loading;


    @ViewInject(R.id.webview)
    private WebView webView;
    private String gwlzName;
    private String workEffortId;
    private String user_id;
    private String namespace;
    private String flowId;
    private String mainNote;
    private String flowTitle;
    /**
     * Comma-separated server-relative file paths; null or empty hides the attachment menu item.
     */
    private String attach;
    /**
     * When non-empty this is preferred over mainNote as the body document.
     */
    private String pdfPath;
    private String fromDate;
    private String roleTypeId;

    @Override
    protected void initVariables() {
        // Every field is read once from the launching intent; an extra that was not sent leaves
        // its field null.
        Intent intent = getIntent();
        gwlzName = intent.getStringExtra("name");
        roleTypeId = intent.getStringExtra("roleTypeId");
        fromDate = intent.getStringExtra("fromDate");
        workEffortId = intent.getStringExtra("workEffortId");
        user_id = intent.getStringExtra("user_id");
        namespace = intent.getStringExtra("namespace");
        flowId = intent.getStringExtra("flowId");
        mainNote = intent.getStringExtra("mainNote");
        flowTitle = intent.getStringExtra("flowTitle");
        attach = intent.getStringExtra("attach");
        pdfPath = intent.getStringExtra("pdfPath");
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        tv_title.setText(flowTitle);
        // The toolbar's own title is blanked so that only the custom TextView shows the heading.
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        initBack();
        // This overwrites the flowTitle set above, so the visible heading is the "name" extra.
        tv_title.setText(gwlzName);

        webView.setVerticalScrollBarEnabled(false);
        // 启用支持javascript
        WebSettings settings = webView.getSettings();
        settings.setSupportZoom(true);// 可以缩放
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);// 自适应屏幕
        settings.setBuiltInZoomControls(true);
        // Wide viewport together with overview mode makes the page open scaled to the screen
        // width.
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setJavaScriptEnabled(true);// 启用脚本执行
        //设置不用缓存
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        // 不使用内置浏览器打开网页
        webView.setWebViewClient(new WebViewClient() {
            public void onPageFinished(WebView view, String url) {
                // 网页加载结束
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // 开始加载网页时候
            }

            @Override
            public void onReceivedError(WebView view, int errorCode,
                                        String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                // Any load error swaps the page for the bundled asset error page.
                webView.loadUrl("file:///android_asset/errorWeb/weberror.html");
            }

        });
        // Builds the flow dialog and its list once, so the callback in lookFlowProcess only has to
        // refill them.
        initinfo();
    }

    @Override
    protected void loadData() {
        // For workEffortId W1 and user U7 this gives
        // GWLZ_DETAIL_HANDLE?id=W1&entity=WorkEffortAndPartyAssign&userId=U7; the values are
        // appended as they are.
        String url = URLs.GWLZ_DETAIL_HANDLE + "?id=" + workEffortId + "&entity=WorkEffortAndPartyAssign" + "&userId=" + GlobalVariables.getInstance().getUser().getUserId();
        webView.loadUrl(url);
    }

    @Override
    protected void onApiFinish(int code) {

    }

    @Override
    protected void onApiSuccess(String result, int code, Object obj) {
        switch (code) {
            case CODE_YB_DELETE: {
                try {
                    // The response is expected to be a JSON array whose first object carries
                    // "message"; success is decided by an exact text match on it.
                    JSONArray jsonArray = new JSONArray(result);
                    JSONObject jsonObj = jsonArray.getJSONObject(0);
                    String msg = jsonObj.getString("message");
                    if ("删除成功！".equals(msg)) {
                        // The "handled" broadcast is sent before finishing, so any registered list
                        // screen can drop the item.
                        Intent intent = new Intent("com.lwinfo.ybdelete");
                        intent.putExtra("type", "handled");
                        sendBroadcast(intent);
                        finish();
                        LWToastUtil.show(GwlzHandledDetailActivity.this, "删除成功", 3000);

                    } else {
                        // Any message other than the exact success text is reported as missing
                        // permission.
                        LWToastUtil.show(GwlzHandledDetailActivity.this, "你没有删除该事项的权限", 3000);

                    }
                } catch (JSONException e) {
                    // Malformed JSON is only logged; the user gets no toast.
                    e.printStackTrace();
                }
                break;
            }
        }

    }

    @Override
    protected void onApiFail(String message, int code, Object obj) {

    }

    @Override
    protected void onApiCookieExpired(int code, Object obj) {

    }


    //主菜单
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_dbsx_handle, menu);
        return true;
    }

    @Override
    public boolean onMenuOpened(int featureId, Menu menu) {

        // The body item is visible if either pdfPath or mainNote is non-empty, which matches the
        // branches in onOptionsItemSelected.
        if (pdfPath.equals("")) {

            if (mainNote.equals("")) {
                menu.findItem(R.id.action_zhengwen).setVisible(false);

            } else {
                menu.findItem(R.id.action_zhengwen).setVisible(true);

            }
        } else {
            menu.findItem(R.id.action_zhengwen).setVisible(true);
        }
        // The attachment item is shown only for a non-null, non-empty list.
        if (attach != null) {
            if (attach.equals("")) {
                menu.findItem(R.id.action_fujian).setVisible(false);

            } else {
                menu.findItem(R.id.action_fujian).setVisible(true);
            }

        } else {
            menu.findItem(R.id.action_fujian).setVisible(false);

        }
        return super.onMenuOpened(featureId, menu);
    }

    //菜单点击事件
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home arrow closes the screen.
        switch (item.getItemId()) {
            case android.R.id.home:
                this.finish();
                break;
            // 正文
            case R.id.action_zhengwen: {
                if (pdfPath.equals("")) {

                    if (mainNote.equals("")) {
                        showToast("正文为空");

                    } else {
                        LWDownLoadUtil.DownAndOpenFile(GwlzHandledDetailActivity.this, "http://" + System.getProperty("app.server", "203.0.113.1:88") + mainNote);

                    }
                } else {
                    LWDownLoadUtil.DownAndOpenFile(GwlzHandledDetailActivity.this, "http://" + System.getProperty("app.server", "203.0.113.1:88") + pdfPath);


                }

                break;
            }

            // 附件
            case R.id.action_fujian: {
                if (attach != null) {
                    if (attach.equals("")) {

                        showToast("附件为空");

                    } else {


                        // For "/u/a.doc,/u/b.pdf" this gives two entries and the chooser shows
                        // "a.doc" and "b.pdf", the text after the last '/'; a single entry opens
                        // directly with no chooser.
                        final String[] split = attach.split(",");

                        if (split.length == 1) {
                            LWDownLoadUtil.DownAndOpenFile(GwlzHandledDetailActivity.this, "http://" + System.getProperty("app.server", "203.0.113.1:88") + split[0]);
                        } else {
                            String[] items = new String[split.length];
                            for (int i = 0; i < items.length; i++) {

                                String[] strings = split[i].split("/");
                                items[i] = strings[strings.length - 1];


                            }

                            AlertDialog.Builder builder = new AlertDialog.Builder(GwlzHandledDetailActivity.this);

                            builder.setItems(items,
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {

                                            // which indexes items, and items was built in the same
                                            // order as split, so it maps back to the full path.
                                            LWDownLoadUtil.DownAndOpenFile(GwlzHandledDetailActivity.this, "http://" + System.getProperty("app.server", "203.0.113.1:88") + split[which]);


                                        }

                                    }).show();
                        }

                    }

                } else {

                    showToast("附件为空");

                }

                break;
            }


            // 流程
            case R.id.action_liucheng: {
                lookFlowProcess();
                break;
            }

            case R.id.action_delete: {

                // Only the item id is sent; the outcome arrives in onApiSuccess under
                // CODE_YB_DELETE.
                HashMap<String, String> params = new HashMap<String, String>();
                params.put("id", workEffortId);

                loadData(URLs.YB_DELETE, params, CODE_YB_DELETE);
                break;
            }
            default:
                break;
        }


        return super.onOptionsItemSelected(item);
    }


    /**
     * processList is the same instance handed to the adapter, so later clear and addAll calls on
     * it change what the dialog shows.
     */
    private void initinfo() {
        processList = new ArrayList<FlowProcess>();

        processDialogView = getLayoutInflater().inflate(R.layout.dialog_flow_process, null);
        processListView = (ListView) processDialogView.findViewById(R.id.processList);
        processAdapter = new FlowProcessAdapter(processList, this);
        processListView.setAdapter(processAdapter);

        // 流程图对话框
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("流程");
        builder.setView(processDialogView);
        processDialog = builder.create();
    }


    private View processDialogView;
    private AlertDialog processDialog;
    private ListView processListView;
    private FlowProcessAdapter processAdapter;
    private List<FlowProcess> processList;


    /**
     * Posts to "/mobile/login.jsp", with the "method" parameter naming the server action, and
     * sends the item id and namespace.
     */
    private void lookFlowProcess() {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("workEffortId", workEffortId);
        params.put("method", "rorum.WorkFlowProcess");
        params.put("dataType", "json");
        params.put("namespace", namespace);


        LWHttpUtil.open("/mobile/login.jsp", 0, params, null, false,
                new LWHttpUtil.HttpRequestCallBack() {
                    @Override
                    public void onSuccess(String result, int tag) {

                        JSONArray json = null;
                        try {
                            json = new JSONArray(result);
                            ArrayList<FlowProcess> news = parseJson(json);
                            // The list is cleared and refilled in place rather than replaced, so
                            // the adapter keeps its reference.
                            processList.clear();
                            processList.addAll(news);
                            processAdapter.notifyDataSetInvalidated();
                            // Opening the flow again while the dialog is up refreshes its rows
                            // without stacking a second dialog.
                            if (!processDialog.isShowing()) {
                                processDialog.show();
                            }


                        } catch (JSONException e) {
                            e.printStackTrace();
                            // A response that is not a JSON array leaves the old rows and only
                            // shows a toast.
                            showToast("获取流程失败");
                        }
                    }

                    @Override
                    public void onFinish(int tag) {
                    }

                    @Override
                    public void onFail(String result, int tag) {
                        showToast("获取流程失败");
                    }

                });
    }


    /**
     * Turns each array element into a FlowProcess whose step label reads
     * "步骤{xh}：{workEffortName}，由{zbUser}办理", for example xh=2 gives "步骤2：…". An element missing
     * any key is logged and skipped, and the rest are still parsed.
     */
    private ArrayList<FlowProcess> parseJson(JSONArray js) {
        ArrayList<FlowProcess> contacts = new ArrayList<FlowProcess>();

        for (int i = 0; i < js.length(); i++) {
            try {
                JSONObject contact = js.getJSONObject(i);
                FlowProcess c = new FlowProcess();

                c.setDoTime(contact.getString("tDate"));
                c.setDoUser(contact.getString("zbUser"));
                StringBuffer s = new StringBuffer();
                s.append("步骤" + contact.getString("xh"));
                s.append("：" + contact.getString("workEffortName") + "，由" + contact.getString("zbUser") + "办理");
                c.setStepName(s.toString());
                c.setStatus(contact.getString("description"));
                contacts.add(c);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return contacts;
    }
}
