/*
 * Lets the user choose the next route for a workflow item and submit the item to it. Routes come
 * from the formSn extra as "type,transId,transName" segments joined by '|', and each segment
 * becomes a radio button. Tapping a route sends a local broadcast that asks for a getFormInfo
 * JavaScript call. The reply arrives as the GET_FORMINFO2 broadcast and opens either the user
 * picker or the confirmation dialog. Confirming merges the static GwlzDetailActivity.formInfo JSON
 * with the chosen route and users and posts it, and on success the screen returns result 500.
 * workFlowNode is set by the click handler and read by the receiver; userids, user_name and
 * freedomUsers are set by the picker and read by the confirmation.
 */
package com.meldatra.zsrd.activity.ydbg.dbsx;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.meldatra.zsrd.Action;
import com.meldatra.zsrd.GlobalVariables;
import com.meldatra.zsrd.R;
import com.meldatra.zsrd.activity.BaseAppCompatActivity;
import com.meldatra.zsrd.entity.DUser;
import com.meldatra.zsrd.entity.WorkFlowNode;
import com.meldatra.zsrd.views.SelectUsersDialog;
import com.meldatra.zsrd.views.WUser;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_nextnode)
public class NextnodeActivity extends BaseAppCompatActivity {

    @ViewInject(R.id.nextRadio)
    private RadioGroup nextRadio;
    @ViewInject(R.id.toolbar)
    private Toolbar toolbar;
    private String workEffortId;
    private String filePath;
    /**
     * Both start empty, so until users are picked the confirmation text has no "提交给…" part and
     * xloaFormUsers is sent empty.
     */
    private String userids = "";
    private String user_name = "";
    private String roleTypeId;
    private String fromDate;
    private String pdfPath;
    private String formSn;
    /**
     * Working buffer of picked user ids, each followed by a comma.
     */
    private String user_s;
    private WorkFlowNode workFlowNode;
    private RadioButton selectedR;
    private GetFormInfoReceiver receiver;

    private static final int CODE_UOLOAD = 1;
    private static final int MSG_SUB = 2;
    /**
     * Request code for the submission, matched in onApiSuccess.
     */
    private static final int CODE_SUB = 199210;
    /**
     * Holds the picked ids only for the "handOut" route; it is empty for other picked routes and
     * set to null on the auto path in the receiver.
     */
    private String freedomUsers;

    @Override
    protected void initVariables() {
        workEffortId = getIntent().getStringExtra("workEffortId");
        filePath = getIntent().getStringExtra("filePath");
        roleTypeId = getIntent().getStringExtra("roleTypeId");
        fromDate = getIntent().getStringExtra("fromDate");
        pdfPath = getIntent().getStringExtra("pdfPath");
        formSn = getIntent().getStringExtra("formSn");

    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        setSupportActionBar(toolbar);
        initBack();
        if (formSn != null) {

            // "auto,t1,同意|user,t2,退回" yields two buttons; each segment needs at least three
            // comma-separated fields.
            String[] split = formSn.split("\\|");

            for (int i = 0; i < split.length; i++) {
                WorkFlowNode w = new WorkFlowNode();
                String[] split1 = split[i].split(",");
                w.setType(split1[0]);
                w.setTransId(split1[1]);
                w.setTransName(split1[2]);

                // With exactly one route it is checked and its dialog opens at once. Auto routes
                // other than "handOut" go straight to confirmation, and all others go to the user
                // picker first.
                if (split.length == 1) {
                    RadioButton radioButton = makeRadioButton(w, true);
                    nextRadio.addView(radioButton);
                    selectedR = radioButton;
                    if ("auto".equals(w.getType()) && !"handOut".equals(w.getTransId())) {
                        openConfirmDialog(w);
                    } else {
                        openUsersDialog(w);
                    }
                    break;
                } else {
                    // With several routes none is checked, so nothing happens until the user taps
                    // one.
                    nextRadio.addView(makeRadioButton(w, false));

                }

            }
        }

        receiver = new GetFormInfoReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(Action.GET_FORMINFO2);
        // The reply action is registered as a global broadcast, while the request in rClick goes
        // through LocalBroadcastManager; onDestroy unregisters this receiver.
        registerReceiver(receiver, filter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(receiver);
    }

    private RadioButton makeRadioButton(WorkFlowNode workFlowNode, boolean isChecked) {
        RadioButton r = new RadioButton(this);
        RadioGroup.LayoutParams layoutParams = new RadioGroup.LayoutParams(RadioGroup.LayoutParams.WRAP_CONTENT,
                RadioGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.bottomMargin = 10;
        r.setLayoutParams(layoutParams);
        r.setOnClickListener(rClick);
        r.setText(workFlowNode.getTransName());
        r.setTextSize(20);
        // The node is kept in the tag so that the click handler can recover it from the view.
        r.setTag(workFlowNode);
        r.setChecked(isChecked);
        return r;
    }

    private View.OnClickListener rClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Finds the first formSn segment whose name equals the button text and sends its
            // transId in the script call; for "user,t2,退回" the extra is
            // "javascript:getFormInfo('android','t2')".
            workFlowNode = (WorkFlowNode) v.getTag();
            selectedR = (RadioButton) v;
            String[] split2 = formSn.split("\\|");
            for (int i = 0; i < split2.length; i++) {
                if (split2[i].split(",")[2].equals(selectedR.getText().toString())) {
                    String s = split2[i];
                    Intent intent = new Intent();
                    intent.putExtra("js", "javascript:getFormInfo('android','" + formSn.split("\\|")[i].split(",")[1] + "')");
                    intent.setAction(Action.GET_FORMINFO);
                    LocalBroadcastManager.getInstance(NextnodeActivity.this).sendBroadcast(intent);
                    break;

                }
            }
        }
    };


    /**
     * The cancel listener clears user_name. The OK listener needs at least one user and builds
     * both lists: users (1,A) and (2,B) give userids "1,2," with its trailing comma kept, and
     * user_name "A,B" with it removed.
     */
    private void openUsersDialog(final WorkFlowNode w) {

        SelectUsersDialog dialog = new SelectUsersDialog(this, workEffortId, w.getType());
        dialog.show();
        dialog.setcancelListener(new SelectUsersDialog.OnSelectUserListener() {
            @Override
            public void onSelect(SelectUsersDialog dialog, View v, WUser value, List<DUser> ducs) {
                user_name = "";
                dialog.cancel();
            }
        });
        dialog.setselectoklistener(new SelectUsersDialog.OnSelectUserListener() {
            @Override
            public void onSelect(SelectUsersDialog dialog, View v, WUser value, List<DUser> ducs) {

                if (ducs == null || ducs.size() == 0) {
                    showToast("请选择办理人员");
                    return;
                }

                user_s = "";
                user_name = "";
                for (DUser user : ducs) {
                    user_s = user_s + user.id + ",";
                    user_name = user_name + user.name + ",";
                }
                if (user_name.length() != 0)
                    user_name = user_name.substring(0, user_name.length() - 1);
                userids = user_s;
                dialog.cancel();
                // The ternary yields userids either way, so a "handOut" route gets the picked ids
                // and any other route gets "".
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
        AlertDialog.Builder confirmDIalog = new AlertDialog.Builder(NextnodeActivity.this);
        // With user_name "A,B" and route "同意" the text is "是否确认提交给A,B同意？".
        confirmDIalog.setMessage("是否确认" + (user_name.equals("") ? "" : ("提交给" + user_name)) + w.getTransName() + "？");
        confirmDIalog.setPositiveButton("确认", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                progressDialog.setMessage("请稍等...");
                progressDialog.show();
                HashMap<String, String> map = new HashMap<>();
                map.put("method", "rorum.NewManage");
                map.put("dataType", "json");
                JSONObject jobj = null;
                try {
                    // Reads the form JSON that GwlzDetailActivity stored statically. If it does
                    // not parse, the error is only logged and the request is sent with just the
                    // fixed fields added below.
                    jobj = new JSONObject(GwlzDetailActivity.formInfo);
                    Iterator<String> iterator = jobj.keys();
                    while (iterator.hasNext()) {
                        String next = iterator.next().toString();
                        // Three form keys are replaced by the route id, the route name and the
                        // users; every other key is copied as its string value.
                        switch (next) {
                            case "xloaFormRoute":
                                map.put(next, w.getTransId());
                                break;
                            case "xloaFormRouteName":
                                map.put(next, w.getTransName());
                                break;
                            case "xloaFormUsers":
                                // Type "user" and userids "1,2," give "user|1,2,".
                                map.put(next, "".equals(userids) ? "" : (w.getType() + "|" + userids));
                                break;
                            default:
                                map.put(next, jobj.getString(next));
                                break;
                        }
                    }


                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // These fields are put after the form keys, so they replace any form values with
                // the same name.
                map.put("bid", w.getTransId());
                map.put("user_id", GlobalVariables.getInstance().getUser().getUserId());
                map.put("xloaFormAlert", "toUndoCash");
                map.put("freedomUsers", freedomUsers);
                // Posts to the app.server host (or the built-in default host); the response
                // returns under CODE_SUB.
                loadData("http://" + System.getProperty("app.server", "203.0.113.1:88") + "/mobile/login.jsp", map, CODE_SUB);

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

    @Override
    protected void loadData() {
    }

    @Override
    protected void onApiFinish(int code) {

    }

    @Override
    protected void onApiCookieExpired(int code, Object obj) {

    }

    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                this.finish();
                break;
            default:
                break;
        }


        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onApiSuccess(String result, int code, Object obj) {
        switch (code) {

            case CODE_SUB:
                try {
                    JSONObject jsonObject = new JSONObject(result);

                    // The server's "msg" is shown either way; only a true "success" sets result
                    // 500 and closes the screen.
                    if (jsonObject.getBoolean("success")) {
                        showToast(jsonObject.getString("msg"));
                        setResult(500);
                        finish();
                    } else {
                        showToast(jsonObject.getString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // A response that is not a JSON object is reported with the generic failure
                    // toast.
                    showToast("流程处理失败，请重试");
                }

                break;
        }

    }

    @Override
    protected void onApiFail(String message, int code, Object obj) {
        // Every failed request shows the same retry toast.
        showToast("流程处理失败，请重试");
    }

    class GetFormInfoReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // "needFinish" closes the screen. Otherwise the route from the last radio tap decides
            // the next step: non-auto and auto "handOut" routes open the user picker, and any
            // other auto route clears earlier picks and goes straight to confirmation.
            boolean needFinish = intent.getBooleanExtra("needFinish", false);
            if (needFinish) {
                finish();
            } else {
                if (!("auto".equals(workFlowNode.getType()))) {
                    openUsersDialog(workFlowNode);
                } else {
                    if ("handOut".equals(workFlowNode.getTransId())) {
                        openUsersDialog(workFlowNode);
                    } else {
                        userids = "";
                        user_name = "";
                        freedomUsers = null;
                        openConfirmDialog(workFlowNode);
                    }
                }
            }
        }
    }
}
