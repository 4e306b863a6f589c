/*
 * Shows the address book as a selectable list of users and lets the user search it, refresh it,
 * and pass the selected users on to the SMS or express sending screens. onCreateView chooses where
 * the list comes from: the builder kept from an earlier download by this fragment instance, the
 * local cache for the current user id, or a network request made by getUsers. The reply to that
 * request comes back through onOldSuccess, onOldFail and onOldFinish. A broadcast receiver is
 * registered in onAttach and unregistered in onDetach, and it updates the online state of one user
 * in the drawn list.
 */
package com.meldatra.zsrd.activity.ydbg.txl;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.google.protobuf.GeneratedMessage;
import com.meldatra.zsrd.Action;
import com.meldatra.zsrd.GlobalConstant;
import com.meldatra.zsrd.GlobalVariables;
import com.meldatra.zsrd.R;
import com.meldatra.zsrd.URLs;
import com.meldatra.zsrd.activity.ydbg.dxzx.DxzxSendActivity;
import com.meldatra.zsrd.activity.ydbg.wlkd.SendWlkdActivity;
import com.meldatra.zsrd.api.LWHttpUtil;
import com.meldatra.zsrd.commons.Point;
import com.meldatra.zsrd.entity.DUser;
import com.meldatra.zsrd.entity.DUsers;
import com.meldatra.zsrd.fragment.BaseFragment;
import com.meldatra.zsrd.utils.LWAppUtils;
import com.meldatra.zsrd.utils.LWFileUtil;
import com.meldatra.zsrd.utils.LWNetUtils;
import com.meldatra.zsrd.views.ListUser;
import com.meldatra.zsrd.views.common.Loading;
import com.cytavio.mobile.data.Method;
import com.cytavio.mobile.proto.PB_User;

import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.util.HashMap;
import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class MainAddrFragment extends BaseFragment implements LWHttpUtil.OldHttpRequestCallBack, View.OnClickListener, TextWatcher {
    /**
     * Request code that is passed to LWHttpUtil.downLoad and handed back to the onOld callbacks.
     */
    private static final int CODE_GETUSERS = 100;
    @ViewInject(R.id.alluser)
    private ListUser wuser;
    // 加载条
    @ViewInject(R.id.loadinguser)
    private Loading loading;
    /**
     * The address book built from the last download; onOldSuccess writes it to the cache.
     */
    private DUsers dUsers;

    @ViewInject(R.id.et_info)
    private EditText et_info;
    @ViewInject(R.id.clear_search)
    private Button btn_clear;
    @ViewInject(R.id.button2)
    private ImageButton refresh;
    @ViewInject(R.id.btn_search)
    private Button btn_search;
    /**
     * Builder parsed from the last download. It is set only in onOldSuccess, so a non-null value
     * means this instance has already fetched the list and can rebuild it without reading the
     * cache or the network.
     */
    private PB_User.Msg_Users.Builder users;
    /**
     * Prefs file "zsrd_android", which holds "addressVersion", the app version code that wrote the
     * cache.
     */
    private SharedPreferences sharedPreferences;
    @ViewInject(R.id.userselecttool)
    private LinearLayout selecttool;
    @ViewInject(R.id.btn_kd)
    private Button btn_kd;
    @ViewInject(R.id.btn_th)
    private Button btn_th;
    @ViewInject(R.id.btn_sms)
    private Button btn_sms;


    // 动态注册广播接收器 在onAttach里
    @Override
    public void onAttach(Context context) {
        // The receiver is registered on the attaching context, so onDetach must unregister it once
        // per attach.
        super.onAttach(context);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Action.PUSH_REFRESH_USER);
        context.registerReceiver(refershUsers, intentFilter);
    }

    @Override
    public void onDetach() {
        // Pairs with the registration in onAttach; a receiver left registered would outlive this
        // fragment.
        getActivity().unregisterReceiver(refershUsers);
        super.onDetach();
    }

    @SuppressLint("NewApi")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = init(inflater, R.layout.fragment_main_addr, container);
        x.view().inject(this, view);
        // Same prefs file that onOldSuccess writes "addressVersion" into.
        sharedPreferences = getActivity().getSharedPreferences("zsrd_android", Context.MODE_PRIVATE);

        // The list is cleared before it is refilled, so any selection is gone and the selection
        // tool is hidden to match.
        if (users != null) {
            wuser.clear();
            selecttool.setVisibility(View.GONE);
            wuser.set(new DUsers(users.buildPartial()));
        } else {
            // 读取本地缓存的通讯录
            DUsers dUsers = (DUsers) LWFileUtil.readFromLocal("adress_" + GlobalVariables.getInstance().getUser().getUserId());
            if (dUsers != null) {
                // The cache is reused if this app version or a newer one wrote it, or while offline.
                // A missing key reads as 0, so such a cache counts as older than any positive version code.
                int versionCode_old = sharedPreferences.getInt("addressVersion", 0);
                int versionCode_new = LWAppUtils.getVersionCode(getActivity());
                // Example: the cache was written by version 5 and the app is now version 6.
                // Online, the file is deleted and the list is fetched again. Offline, the old
                // cache is shown.
                if (versionCode_old < versionCode_new && LWNetUtils.isConnected(context)) {
                    String localurl = GlobalConstant.FOLDER + "/adress_" + GlobalVariables.getInstance().getUser().getUserId() + ".bat";
                    File file = new File(localurl);
                    if (file.exists()) {
                        file.delete();
                    }
                    getUsers();
                } else {
                    // The cached list is shown directly and no request is made, so the loading bar
                    // must be hidden here.
                    loading.setVisibility(View.GONE);
                    wuser.set(dUsers);
                }
            } else {
                // No cache for this user, so the list can only come from the network.
                getUsers();
            }
        }
        et_info.addTextChangedListener(this);
        btn_clear.setOnClickListener(this);
        btn_search.setOnClickListener(this);
        refresh.setOnClickListener(this);

        // Shows the selection tool only while the selection is non-empty; for example, deselecting
        // the last user hides it.
        wuser.setSelectLisnener(new ListUser.onSelectLisnener() {
            @Override
            public void onclick(DUser user, DUsers dUsers, Point point, List<DUser> selecteds) {
                if (selecteds.size() == 0) {
                    selecttool.setVisibility(View.GONE);
                } else {
                    selecttool.setVisibility(View.VISIBLE);
                }
            }
        });
        btn_sms.setVisibility(View.VISIBLE);
        btn_kd.setOnClickListener(this);
        btn_th.setOnClickListener(this);
        btn_sms.setOnClickListener(this);
        // Compares two fixed strings; onClick repeats the same check to decide whether btn_kd
        // opens SendWlkdActivity.
        if ("zsrd_android".equals("ythoa_android")) {
            btn_kd.setText("内部邮件");
        } else {
            btn_kd.setText("网络快递");
        }
        return view;
    }

    // 获取用户
    private void getUsers() {
        // Sends the current search text as keywords, so search and refresh both use this request.
        // The loading bar is hidden by onOldFinish, or at once when offline.
        loading.setVisibility(View.VISIBLE);
        // 判断网络状况
        if (LWNetUtils.isConnected(context)) {
            HashMap<String, String> httpParameter = new HashMap<>();
            // Empty search text sends empty keywords; results are requested in descending order.
            httpParameter.put("keywords", et_info.getText().toString());
            httpParameter.put("orderBy", "desc");
            LWHttpUtil.downLoad(URLs.GET_USERLIST_OLD, httpParameter, CODE_GETUSERS, this);
        } else {
            showToast("您的网络异常，请检查！");
            loading.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onApiSuccess(String url, int code, Object obj) {

    }

    @Override
    protected void onApiFail(String url, int code, Object obj) {

    }

    @Override
    protected void onApiCookieExpired(int code, Object obj) {

    }

    @Override
    protected void onApiFinish(int code) {

    }

    @Override
    public void onOldSuccess(File result, int code) {
        // Parses the zipped protobuf reply and caches it under the user id. It then records which
        // app version wrote the cache, so onCreateView can tell when the cache is stale. On
        // IOException nothing is cached or shown, and the user is told.
        GeneratedMessage.Builder<?> builder = PB_User.Msg_Users.newBuilder();
        try {
            // unprotobufZip fills the given builder from the downloaded file, and the result is
            // cast back to the concrete Msg_Users builder.
            users = (PB_User.Msg_Users.Builder) Method.unprotobufZip(result, builder);
            // buildPartial builds the message without checking required fields.
            dUsers = new DUsers(users.buildPartial());
            LWFileUtil.writeIntoLocal("adress_" + GlobalVariables.getInstance().getUser().getUserId(), dUsers);
            // commit writes synchronously, so the version is stored before the list is shown.
            sharedPreferences.edit().putInt("addressVersion", LWAppUtils.getVersionCode(getActivity())).commit();
            wuser.set(dUsers);
        } catch (IOException e) {
            e.printStackTrace();
            showToast("用户列表加载失败");
        }
    }

    @Override
    public void onOldFail(String strResult, int code) {
        // Logs the raw failure text; the list on screen is left as it was.
        Log.i("TAG222222", "onOldFail: " + strResult);
        showToast("网络异常...");
    }

    @Override
    public void onOldFinish(int code) {
        // Hides the loading bar for every request that getUsers started while online.
        loading.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Search clears the list and the selection, then reloads using the current text as
            // keywords.
            case R.id.btn_search:
                wuser.clear();
                selecttool.setVisibility(View.GONE);
                getUsers();
                break;
            case R.id.clear_search:
                // Clears only the text; onTextChanged then hides this button. The list is not
                // reloaded.
                et_info.setText("");
                break;
            case R.id.button2:
                // Refresh clears the text first, so getUsers sends empty keywords.
                et_info.setText("");
                wuser.clear();
                selecttool.setVisibility(View.GONE);
                getUsers();
                break;
            case R.id.btn_sms://短信
                // Joins the selected users with trailing commas. For users A (id 1) and B (id 2),
                // names is "A,B," and userids is "1,2,". With no selection, both strings are
                // empty.
                String names = "";
                String userids = "";
                List<DUser> selecteds = wuser.getSelecteds();
                for (DUser user : selecteds) {
                    names = names + user.name + ",";
                    userids = userids + user.id + ",";
                }
                Intent intent = new Intent(context, DxzxSendActivity.class);
                intent.putExtra("userids", userids);
                intent.putExtra("names", names);
                startActivity(intent);
                break;
            case R.id.btn_kd://快递
                // Reuses the variables declared in the SMS case, because all cases share one
                // switch scope.
                names = "";
                userids = "";
                selecteds = wuser.getSelecteds();
                for (DUser user : selecteds) {
                    names = names + user.name + ",";
                    userids = userids + user.id + ",";
                }
                // SendWlkdActivity opens only when the string comparison is false; otherwise the
                // button does nothing.
                if (!"zsrd_android".equals("ythoa_android")) {
                    Intent returnIt = new Intent(context, SendWlkdActivity.class);
                    returnIt.putExtra("userids", userids);
                    returnIt.putExtra("names", names);
                    startActivity(returnIt);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void afterTextChanged(Editable arg0) {

    }

    @Override
    public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {

    }

    @Override
    public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
        // The clear button is visible only while the search box has text.
        if (et_info.getText().toString().equals("")) {
            btn_clear.setVisibility(View.GONE);
        } else {
            btn_clear.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Handles Action.PUSH_REFRESH_USER. The "data" extra must be an Object[] with more than 3
     * elements. Index 1 is matched against a user id, and index 3 holds "NLN" or "FLN".
     */
    private BroadcastReceiver refershUsers = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Does nothing until the list has a drawn list to update.
            if (wuser != null && wuser.getDrawlist() != null) {
                List<DUser> dUsers = wuser.getDrawlist();
                Serializable extra = intent.getSerializableExtra("data");
                if (extra instanceof Object[] && ((Object[]) extra).length > 3) {
                    Object[] data = (Object[]) extra;
                    for (DUser user : dUsers) {
                        // Uses data[1].equals, so the value matches only if it has the same type
                        // as user.id.
                        if (data[1] != null && data[1].equals(user.id)) {
                            // Any other state value leaves loginState unchanged, but the list is
                            // still redrawn and the search stops.
                            if ("NLN".equals(data[3])) {
                                user.loginState = "nln";
                            } else if ("FLN".equals(data[3])) {
                                user.loginState = "fln";
                            }
                            // Only the first matching user is updated, then the method returns.
                            wuser.invalidate();
                            return;
                        }
                    }
                }
            }
        }
    };

}
