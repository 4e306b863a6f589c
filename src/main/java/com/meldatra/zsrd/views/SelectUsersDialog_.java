/*
 * A dialog for choosing several users from a server search. init inflates the selectusers layout,
 * wires the clear and search buttons, and starts DataLoad immediately. DataLoad shows the Loading
 * strip and sends the keywords and the workflow identifiers from the constructor through
 * LWHttpUtil.downLoad_. onOldSuccess turns the returned file into a PB_User.Msg_Users builder and
 * loads its users into the WUser list, and onOldFinish hides the strip. Selected users are handed
 * out only when the OK button fires the listener given to setselectoklistener.
 */
package com.meldatra.zsrd.views;

import android.app.Dialog;
import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.google.protobuf.GeneratedMessage;
import com.meldatra.zsrd.R;
import com.meldatra.zsrd.URLs;
import com.meldatra.zsrd.api.LWHttpUtil;
import com.meldatra.zsrd.entity.DUser;
import com.meldatra.zsrd.entity.DUsers;
import com.cytavio.mobile.data.Method;
import com.cytavio.mobile.proto.PB_User;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;

public class SelectUsersDialog_ extends Dialog implements LWHttpUtil.HttpRequestCallBack, LWHttpUtil.OldHttpRequestCallBack {

    private WUser wuser;
    private Loading Loadingusers;
    private Button cancel;
    /**
     * Code sent with the request and echoed to the callbacks; this dialog issues no other request.
     */
    private static final int CODE_GETUSERS = 199205;
    private EditText et_info;
    private Button btn_search;
    private Context mContext;

    private Button selectok;

    public SelectUsersDialog_(Context context) {
        super(context, R.style.dialog1);
        mContext = context;
        init(context);
    }

    /**
     * DataLoad adds actName=Y only when this equals the literal "actName". The default "no" never
     * adds it.
     */
    private String actName = "no";

    public SelectUsersDialog_(Context context, String actNames) {
        super(context, R.style.dialog1);
        mContext = context;
        actName = actNames;
        init(context);
    }

    //添加流程ID和环节ID
    private String workEffortId = "";
    private String actionId = "";

    public SelectUsersDialog_(Context context, String workEffortId, String actionId) {
        super(context, R.style.dialog1);
        this.workEffortId = workEffortId;
        this.actionId = actionId;
        mContext = context;
        init(context);
    }

    /**
     * Empty by default, so constructors that do not set them still send these keys with empty
     * values.
     */
    private String packageId = "";
    private String packageVersion = "";
    private String processId = "";
    private String processVersion = "";

    public SelectUsersDialog_(Context context, String workEffortId, String actionId, String packageId, String packageVersion, String processId, String processVersion) {
        super(context, R.style.dialog1);
        this.workEffortId = workEffortId;
        this.actionId = actionId;
        this.packageId = packageId;
        this.packageVersion = packageVersion;
        this.processId = processId;
        this.processVersion = processVersion;
        init(context);
    }

    private void init(Context context) {
        View parent = LayoutInflater.from(context).inflate(R.layout.selectusers, null);
        setContentView(parent);
        wuser = (WUser) parent.findViewById(R.id.alluser);
        Loadingusers = (Loading) parent.findViewById(R.id.loading);
        cancel = (Button) parent.findViewById(R.id.canclebutton);
        selectok = (Button) parent.findViewById(R.id.selectokbutton);
        et_info = (EditText) parent.findViewById(R.id.et_info);
        //清理查询文本
        clear_search = (Button) parent.findViewById(R.id.clear_search);
        clear_search.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                et_info.setText("");
            }
        });


        // Found through the dialog instead of parent. That succeeds because setContentView ran
        // first and attached parent to the window.
        btn_search = (Button) findViewById(R.id.btn_search);
        btn_search.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                DataLoad();
            }
        });
        // Loading begins while the dialog is still being constructed, using whatever the field
        // holds at that moment, which is empty text.
        DataLoad();
        et_info.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Whitespace-only input counts as empty, so the clear button stays hidden.
                if (!TextUtils.isEmpty(et_info.getText().toString().trim())) {
                    clear_search.setVisibility(View.VISIBLE);
                } else {
                    clear_search.setVisibility(View.GONE);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Passes the string straight to WUser, which decides its format.
     */
    public void setSelectUsers(String selectUsers) {
        wuser.setSelecteds(selectUsers);
    }

    private Button clear_search;//清理查询文本

    /**
     * The callback receives this dialog, the OK button, the list view and the users selected
     * there. The OK click does not close the dialog by itself.
     */
    public void setselectoklistener(final OnSelectUserListener listener) {
        selectok.setOnClickListener(new android.view.View.OnClickListener() {
            public void onClick(android.view.View v) {
                if (listener != null) {
                    listener.onSelect(SelectUsersDialog_.this, v, wuser, wuser.getSelecteds());
                }
            }
        });
    }

    public void setcancelListener(final OnSelectUserListener listener) {
        // A click on cancel closes the dialog.
        cancel.setOnClickListener(new android.view.View.OnClickListener() {
            public void onClick(android.view.View v) {
                dismiss();
            }
        });
    }

    public void DataLoad() {
        Loadingusers.setVisibility(View.VISIBLE);

        HashMap<String, String> hashMap = new HashMap<String, String>();
        // The typed text goes out as is, without trimming; an empty field sends an empty keyword.
        hashMap.put("keywords", et_info.getText().toString() + "");
        hashMap.put("orderBy", "desc");
        hashMap.put("workEffortId", workEffortId);
        hashMap.put("actId", actionId);
        hashMap.put("namespace", "jyrd");
        hashMap.put("packageId", packageId);
        hashMap.put("packageVersion", packageVersion);
        hashMap.put("processId", processId);
        hashMap.put("processVersion", processVersion);
        if (actName.equals("actName")) {
            hashMap.put("actName", "Y");
        }
        // The answer arrives through onOldSuccess, the handler that receives a File.
        LWHttpUtil.downLoad_(URLs.GET_USERLIST_OLD, hashMap, CODE_GETUSERS, this);
    }

    @Override
    public void onOldSuccess(File entity, int code) {
        GeneratedMessage.Builder<?> build = PB_User.Msg_Users.newBuilder();
        try {
            // unprotobufZip is handed a Msg_Users builder, which is why its result is cast back to
            // that builder type.
            PB_User.Msg_Users.Builder me = (PB_User.Msg_Users.Builder) Method.unprotobufZip(entity, build);
            wuser.clea();
            // buildPartial skips the required-field check, so even an incomplete message still
            // produces a DUsers.
            wuser.set(new DUsers(me.buildPartial()));
        } catch (IOException e) {
            e.printStackTrace();
            // When decoding fails, a toast says the user list could not be loaded.
            Toast.makeText(getContext(), "用户列表加载失败", Toast.LENGTH_SHORT).show();
        }

    }

    @Override
    public void onOldFail(String message, int code) {

    }

    @Override
    public void onOldFinish(int code) {
        // The loading strip shown by DataLoad is hidden only here.
        Loadingusers.setVisibility(View.GONE);
    }

    @Override
    public void onSuccess(String result, int code) {
        // A plain-text result is only shown to the user as a toast.
        Toast.makeText(mContext, result, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onFail(String message, int code) {

    }

    @Override
    public void onFinish(int code) {

    }

    public interface OnSelectUserListener {
        public void onSelect(SelectUsersDialog_ dialog, View v, WUser wuser, List<DUser> lu);
    }

}
