/*
 * Login screen that fills in saved credentials, checks for an app update at start-up, and posts
 * the user name and password to the login URL. Replies come back through the base class. The login
 * reply arrives already unwrapped to its result field and is turned into the global UserInfo
 * before MainActivity opens. The update reply uses a code above 5000, so it arrives as raw JSON.
 * Back asks for confirmation and then exits the application.
 */
package com.meldatra.zsrd.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.meldatra.zsrd.GlobalVariables;
import com.meldatra.zsrd.R;
import com.beldetec.SysApplication;
import com.meldatra.zsrd.URLs;
import com.meldatra.zsrd.activity.ptyh.Ptyh2Activity;
import com.meldatra.zsrd.api.LWHttpUtil;
import com.meldatra.zsrd.entity.UserInfo;
import com.meldatra.zsrd.utils.LWAppUtils;
import com.meldatra.zsrd.utils.LWGsonUtil;
import com.meldatra.zsrd.utils.LWSPUtils;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_login)
public class LoginActivity extends BaseAppCompatActivity implements BaseAppCompatActivity.NoDoubleClickListener {
    @ViewInject(R.id.et_userName)
    private EditText et_username;
    @ViewInject(R.id.et_userPwd)
    private EditText et_password;
    @ViewInject(R.id.btn_login)
    private Button btn_login;
    @ViewInject(R.id.tv_wjmm)
    private TextView tv_wjmm;
    @ViewInject(R.id.cb_jzmm)
    private CheckBox cb_jzmm;
    @ViewInject(R.id.iv_back)
    private ImageView iv_back;
    private RadioButton rb_qtyh;

    private String username, password;
    private SharedPreferences sharedPreferences;
    // 异步请求用的用户名密码CODE码
    private static final int CODE_LOGIN = 100;
    // 异步请求是否需要更新的CODE码
    private static final int CODE_UPDATE = 5555;
    private String login = "login";

    @Override
    protected void initVariables() {
        // 获得当前应用安装包XML数据对象 获取版本号
        PackageManager pm = context.getPackageManager();
        try {
            PackageInfo pi = pm.getPackageInfo(context.getPackageName(),
                    0);
            // The installed versionCode is stored in a static field of LWHttpUtil; if the package
            // lookup fails, that field keeps its previous value.
            LWHttpUtil.currentVersion = pi.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        // 点击事件
        btn_login.setOnClickListener(this);
        iv_back.setOnClickListener(this);
        // 获取先前的用户，密码，默认checkBox勾住
        sharedPreferences = LWSPUtils.getSharedPreferences(this);
        String userName = sharedPreferences.getString("user_name", "");
        String password = sharedPreferences.getString("password", "");
        // Credentials are restored only when both were saved, and the checkbox is ticked so they
        // stay remembered after the next login.
        if (!userName.equals("") && !password.equals("")) {
            // 自动填充上一次登录的账号密码
            et_password.setText(password);
            et_username.setText(userName);
            cb_jzmm.setChecked(true);
        }
        checkVersion();
    }

    @Override
    protected void loadData() {

    }

    @Override
    protected void onApiSuccess(String strResult, int code, Object obj) {
        switch (code) {
            case CODE_LOGIN:
                // 判断记住密码多选框的状态
                if (cb_jzmm.isChecked()) {
                    // 记住用户名、密码、
                    savePassword();
                } else {
                    sharedPreferences.edit().remove("user_name").remove("password").commit();
                }
                // strResult here is only the envelope's result field, which the base class has
                // already extracted.
                UserInfo hashMap = (UserInfo) LWGsonUtil.jsonToBean(strResult, UserInfo.class);
                GlobalVariables.getInstance().setUser(hashMap);

                Intent intent = new Intent(this, MainActivity.class);
                startActivity(intent);
                finish();
                break;
            case CODE_UPDATE:
                try {
                    //首先获取返回值
                    JSONObject json = new JSONObject(strResult);
                    boolean isUpdate = json.getBoolean("update");
                    if (isUpdate) {
                        // The dialog gets the update URL without a version number appended.
                        String urlTemp = URLs.VALIDATE_UPDATE + "?appNo=zsrd_android&versionNo=";
                        new UpdateFragmentDialog(this, getSupportFragmentManager(), urlTemp);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onApiFail(String errorMsg, int code, Object obj) {

    }

    @Override
    protected void onApiCookieExpired(int code, Object obj) {

    }

    @Override
    protected void onApiFinish(int code) {

    }

    @Override
    public void onNoDoubleClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                Intent intent = new Intent(this, Ptyh2Activity.class);
                startActivity(intent);
                finish();
                break;
            case R.id.btn_login:
                if (et_username.getText().toString().equals("")) {
                    showToast("请输入用户名..");
                } else if (et_password.getText().toString().equals("")) {
                    showToast("请输入密码..");
                } else {
                    username = et_username.getText().toString();
                    password = et_password.getText().toString();
                    HashMap<String, String> params = new HashMap<>();
                    params.put("type", login);
                    params.put("username", username);
                    params.put("password", password);
                    // isNeedLogin is true for the login request itself, and the obj value 0 is not
                    // read by onApiSuccess.
                    loadData(URLs.LOGIN, params, null, true, CODE_LOGIN, 0);
                }
                break;
        }
    }

    /**
     * 校验更新
     */
    private void checkVersion() {
        progressDialog.setMessage("正在进行版本校验...");
        progressDialog.dismiss();
        // The installed version code is appended to the query; for example, version code 12 gives
        // versionNo=12.
        String urlTemp = URLs.VALIDATE_UPDATE + "?appNo=zsrd_android&versionNo=";
        int vserion = LWAppUtils.getVersionCode(this);
        loadData(urlTemp + vserion, new HashMap<String, String>(), CODE_UPDATE);
    }

    @Override
    public void onBackPressed() {
        makeSure("您确定退出应用吗？", new DialogOnclickListener() {
            @Override
            public void onPositiveClick(DialogInterface dialog) {
                LoginActivity.this.finish();
                // Finishes this screen, then calls the application's exit.
                SysApplication.getInstance().exit();
            }

            @Override
            public void onNegativeClick(DialogInterface dialog) {

            }
        });
    }

    /**
     * 保存用户，密码到文件中
     */
    private void savePassword() {
        // Concatenating with "" turns the Editable into a String, and the two keys are committed
        // separately.
        sharedPreferences.edit().putString("user_name", "" + et_username.getText()).commit();
        sharedPreferences.edit().putString("password", "" + et_password.getText())
                .commit();
    }
}
