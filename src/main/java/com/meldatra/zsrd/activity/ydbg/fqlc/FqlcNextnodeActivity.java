/*
 * Lets the user pick the next route of a workflow form, optionally pick the people to hand it to,
 * and then submit the form to the server. Routes arrive in the formSn extra and each becomes a
 * radio button tagged with its WorkFlowNode. Clicking a route opens either the user picker or the
 * confirmation dialog directly. The picker stores the chosen ids and names in fields that
 * openConfirmDialog later reads to build the request. Confirming posts the formInfo values plus
 * route and user data, and a successful reply closes the screen with result 500.
 */
package com.meldatra.zsrd.activity.ydbg.fqlc;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.meldatra.zsrd.URLs;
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
public class FqlcNextnodeActivity extends BaseAppCompatActivity {

    @ViewInject(R.id.toolbar)
    private Toolbar toolbar;
    /**
     * Holds one radio button per route, each tagged with its WorkFlowNode so the click handler can
     * recover it.
     */
    @ViewInject(R.id.nextRadio)
    private RadioGroup nextRadio;
    private String filePath;
    private String workEffortId;
    private String roleTypeId;
    private String fromDate;
    /**
     * Ids of the chosen users, each followed by a comma (for example "7,9,"); an empty string
     * means nobody was chosen, and xloaFormUsers is then sent empty.
     */
    private String userids = "";
    private String user_s;
    /**
     * Names of the chosen users joined by commas without a trailing one; when empty, the
     * confirmation message leaves out the recipient part.
     */
    private String user_name = "";
    private String formSn;
    private RadioButton selectedR;
    private String pdfPath;
    private String packageId = "";
    private String packageVersion = "";
    private String processId = "";
    private String processVersion = "";
    /**
     * Starts null and is set on the click and picker paths before confirmation; it carries the ids
     * only for the handOut route.
     */
    private String freedomUsers;

    private static final int CODE_UOLOAD = 1;
    /**
     * Tags the submission request so onApiSuccess can recognise its reply.
     */
    private static final int CODE_SUB = 20000;

    @Override
    protected void initVariables() {
        // getStringExtra returns null for a missing extra, so the "" defaults of the package and
        // process fields are replaced by null when those extras are absent.
        workEffortId = getIntent().getStringExtra("workEffortId");
        filePath = getIntent().getStringExtra("filePath");
        roleTypeId = getIntent().getStringExtra("roleTypeId");
        fromDate = getIntent().getStringExtra("fromDate");
        pdfPath = getIntent().getStringExtra("pdfPath");
        formSn = getIntent().getStringExtra("formSn");
        packageId = getIntent().getStringExtra("packageId");
        packageVersion = getIntent().getStringExtra("packageVersion");
        processId = getIntent().getStringExtra("processId");
        processVersion = getIntent().getStringExtra("processVersion");
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        setSupportActionBar(toolbar);
        initBack();

        // Each route entry has the form type,transId,transName, and entries are separated by "|".
        // For example, "auto,r1,Pass|manual,r2,Back" gives two unchecked buttons. Every entry
        // needs at least three comma parts, or the index access fails.
        if (formSn != null) {
            String[] formSns = formSn.split("\\|");
            for (int i = 0; i < formSns.length; i++) {
                WorkFlowNode w = new WorkFlowNode();
                String[] nodeStrs = formSns[i].split(",");
                w.setType(nodeStrs[0]);
                w.setTransId(nodeStrs[1]);
                w.setTransName(nodeStrs[2]);
                // With one route, the button is checked and the next dialog opens immediately, and
                // the return ends setup after that single entry.
                if(formSns.length > 1){
                    RadioButton r = makeRadioButton(w, false);
                    nextRadio.addView(r);
                }else{
                    // A single route is selected and opened right away
                    RadioButton r = makeRadioButton(w, true);
                    nextRadio.addView(r);
                    selectedR = r;
                    // Auto routes other than handOut need no user selection, so they go straight
                    // to confirmation.
                    if ("auto".equals(w.getType()) && !"handOut".equals(w.getTransId())) {
                        openConfirmDialog(w);
                        return;
                    }
                    openUsersDialog(w);
                    return;
                }
            }
        }
    }

    /**
     * Builds a wrap-content button with a 10 px bottom margin; every route button shares the same
     * click listener.
     */
    private RadioButton makeRadioButton(WorkFlowNode workFlowNode, boolean isChecked) {
        RadioButton r = new RadioButton(this);
        RadioGroup.LayoutParams layoutParams = new RadioGroup.LayoutParams(RadioGroup.LayoutParams.WRAP_CONTENT, RadioGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.bottomMargin = 10;
        r.setLayoutParams(layoutParams);
        r.setOnClickListener(rClick);
        r.setText(workFlowNode.getTransName());
        r.setTextSize(20f);
        r.setTag(workFlowNode);
        r.setChecked(isChecked);
        return r;
    }

    private View.OnClickListener rClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            WorkFlowNode workFlowNode = (WorkFlowNode) v.getTag();
            selectedR = (RadioButton) v;
            // Non-auto routes and the auto handOut route ask for users. Other auto routes clear
            // any earlier selection first, so users picked for a different route are not
            // submitted.
            if (!"auto".equals(workFlowNode.getType())) {
                openUsersDialog(workFlowNode);
            } else {
                if ("handOut".equals(workFlowNode.getTransId())){
                    openUsersDialog(workFlowNode);
                }else {
                    userids = "";
                    user_name = "";
                    freedomUsers = "";
                    openConfirmDialog(workFlowNode);
                }
            }
        }
    };



    /**
     * The dialog receives the work effort, the route type and the package and process identifiers
     * for its user lookup. Cancelling clears only the name string, not userids.
     */
    private void openUsersDialog(final WorkFlowNode w) {
        final SelectUsersDialog dialog = new SelectUsersDialog(this, workEffortId, w.getType(), packageId, packageVersion, processId, processVersion);
        dialog.show();
        dialog.setcancelListener(new SelectUsersDialog.OnSelectUserListener() {
            @Override
            public void onSelect(SelectUsersDialog dialog, View v, WUser user, List<DUser> users) {
                user_name = "";
                dialog.cancel();
            }
        });

        dialog.setselectoklistener(new SelectUsersDialog.OnSelectUserListener() {
            @Override
            public void onSelect(SelectUsersDialog dialog, View v, WUser user, List<DUser> users) {
                // For users with ids 7 and 9 and names A and B, this gives user_s "7,9," and
                // user_name "A,B" after the trailing comma is trimmed.
                if (users != null && users.size() != 0) {
                    user_s = "";
                    user_name = "";

                    for (DUser dUser: users){
                        user_s += dUser.id + ",";
                        user_name += dUser.name + ",";
                    }

                    if (user_name.length() != 0 ){
                        user_name = user_name.substring(0, user_name.length() - 1);
                    }
                    userids = user_s;
                    dialog.cancel();
                    // Only the handOut route passes the chosen ids as freedomUsers; for other
                    // routes it is sent empty.
                    if ("handOut".equals(w.getTransId())){
                        freedomUsers = "".equals(userids)? "" : userids;
                    }else {
                        freedomUsers = "";
                    }
                    openConfirmDialog(w);
                } else {
                    // With an empty selection the picker stays open and a toast asks for at least
                    // one person.
                    showToast("请选择办理人员");
                }
            }
        });
    }

    private void openConfirmDialog(final WorkFlowNode w) {
        AlertDialog.Builder confirmDIalog = new AlertDialog.Builder(FqlcNextnodeActivity.this);
        // The recipient names are inserted only when users were chosen, followed by the route
        // name.
        confirmDIalog.setMessage("是否确认" + (user_name.equals("") ? "" : "提交给" + user_name) + w.getTransName() + "？");
        confirmDIalog.setPositiveButton("确认", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                progressDialog.setMessage("请稍等...");
                progressDialog.show();
                HashMap<String, String> map = new HashMap<String, String>();
                map.put("method", "rorum.NewManage");
                map.put("dataType", "json");
                // Every formInfo key is copied as a string except three route and user keys, which
                // are replaced with the chosen values. If the JSON fails to parse, the map keeps
                // the keys copied so far and the submission still goes ahead.
                String formInfo = getIntent().getStringExtra("formInfo");
                try {
                    JSONObject jobj = new JSONObject(formInfo);
                    Iterator iterator = jobj.keys();
                    while (iterator.hasNext()) {
                        String key = iterator.next().toString();
                        switch (key) {
                            case "xloaFormRoute":
                                map.put("xloaFormRoute", w.getTransId());
                                break;
                            case "xloaFormRouteName":
                                map.put("xloaFormRouteName", w.getTransName());
                                break;
                            case "xloaFormUsers":
                                // For type "manual" with userids "7,9," this sends "manual|7,9,";
                                // the value is added only when formInfo already has this key.
                                map.put("xloaFormUsers", "".equals(userids) ? "" : w.getType() + "|" + userids);
                                break;
                            default:
                                map.put(key, jobj.getString(key));
                                break;
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // These puts run after the loop, so they override any formInfo keys with the same
                // names.
                map.put("bid", w.getTransId());
                map.put("user_id", GlobalVariables.getInstance().getUser().getUserId());
                map.put("xloaFormAlert", "toUndoCash");
                map.put("freedomUsers", freedomUsers);
                map.put("mainNote", getIntent().getStringExtra("mainNote"));
                map.put("pdfPath", getIntent().getStringExtra("pdfPath"));
                map.put("attach", getIntent().getStringExtra("attach"));
                // The reply arrives in onApiSuccess or onApiFail and is matched by CODE_SUB.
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

    /**
     * Nothing is fetched when the screen starts; the only request is the submission.
     */
    @Override
    protected void loadData() {

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The home arrow closes the screen without setting a result, so the caller does not
            // see the 500 success code.
            case android.R.id.home:
                finish();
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
                    // On success, result 500 tells the caller that the form moved on; otherwise
                    // the server's msg is shown and the screen stays open. A parse error is only
                    // logged.
                    if (jsonObject.getBoolean("success")) {
                        setResult(500);
                        finish();
                    } else {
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
        switch (code) {
            // Every failed request, whatever its code, shows the same retry message.
            default:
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
}
