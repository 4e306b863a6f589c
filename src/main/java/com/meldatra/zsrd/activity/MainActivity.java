/*
 * Hosts the app's home screen: four tab fragments in a pager switched by a radio group, plus
 * background work for the signed-in user. On start it registers the user's id as the JPush alias,
 * asks for a permission flag, and downloads the full user list as a zipped protobuf file. The
 * decoded list is kept in dUsers and used by a broadcast receiver that looks up a user by phone
 * number and broadcasts back the matching id and name. Receiver registration in initViews is
 * paired with unregistration in onDestroy, which also clears notifications, resets the alias and
 * then stops push.
 */
package com.meldatra.zsrd.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.google.protobuf.GeneratedMessage;
import com.meldatra.zsrd.Action;
import com.meldatra.zsrd.GlobalConstant;
import com.meldatra.zsrd.GlobalVariables;
import com.meldatra.zsrd.R;
import com.meldatra.zsrd.URLs;
import com.meldatra.zsrd.activity.hytz.QuanxianEntity;
import com.meldatra.zsrd.activity.ydbg.txl.MainAddrFragment;
import com.meldatra.zsrd.adapter.MainFragmentAdapter;
import com.meldatra.zsrd.api.LWHttpUtil;
import com.meldatra.zsrd.entity.DUser;
import com.meldatra.zsrd.entity.DUsers;
import com.meldatra.zsrd.fragment.geren.GerenFragment;
import com.meldatra.zsrd.fragment.luntan.LuntanFragment;
import com.meldatra.zsrd.fragment.shouye.HomeFragment;
import com.meldatra.zsrd.utils.LWGsonUtil;
import com.meldatra.zsrd.utils.LWNetUtils;
import com.meldatra.zsrd.views.common.ControlScrollViewPager;
import com.beldetec.SysApplication;
import com.cytavio.mobile.data.Method;
import com.cytavio.mobile.proto.PB_User;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * 首页
 */
@ContentView(R.layout.activity_main)
public class MainActivity extends BaseAppCompatActivity implements ViewPager.OnPageChangeListener, RadioGroup.OnCheckedChangeListener, LWHttpUtil.OldHttpRequestCallBack {
    /**
     * Request codes that tag each call so its result reaches the right branch: CODE_QUANXIAN
     * routes the permission reply in onApiSuccess, and CODE_GETUSERS tags the user-list download
     * that returns through onOldSuccess.
     */
    private static final int CODE_TYPE = 100;
    private static final int CODE_QUANXIAN = 200;
    private static final int CODE_COUNT = 100;
    private static final int CODE_GETUSERS = 300;

    @ViewInject(R.id.vp_main)
    private ControlScrollViewPager vp_main;
    private List<Fragment> fragments;
    private MainFragmentAdapter mainFragmentAdapter;
    @ViewInject(R.id.rg_tab)
    private RadioGroup radioGroup;
    @ViewInject(R.id.rb_3)
    private RadioButton rb_3;
    private Menu menu;
    @ViewInject(R.id.toolbar)
    private Toolbar toolbar;
    /**
     * Builder filled from the downloaded file in onOldSuccess; dUsers is built from it.
     */
    private PB_User.Msg_Users.Builder users;
    /**
     * Stays null until a user-list download decodes without error, and the receiver skips the
     * search while it is null.
     */
    private DUsers dUsers;
    /**
     * Result slots written by listUser and cleared before each lookup, so a reply never carries a
     * match from an earlier number.
     */
    String feedBackId, feedBackName;

    @Override
    protected void initVariables() {
    }

    /**
     * Runs only with a network connection, asking for all users (empty keywords, descending
     * order); the file arrives in onOldSuccess, and failures are ignored.
     */
    private void getUsers() {
        if (LWNetUtils.isConnected(context)) {
            HashMap<String, String> params = new HashMap<>();
            params.put("keywords", "");
            params.put("orderBy", "desc");
            LWHttpUtil.downLoad_(URLs.GET_USERLIST_OLD, params, CODE_GETUSERS, this);
        } else {
            showToast("您的网络异常，请检查！");
        }
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        // An empty title stops the toolbar showing a default label once it becomes the action bar.
        toolbar.setTitle("");
        setSupportActionBar(toolbar);

        // The list order is the page index used in onCheckedChanged: rb_1 opens page 0
        // (HomeFragment) and rb_4 opens page 3 (GerenFragment).
        fragments = new ArrayList<>();
        fragments.add(new HomeFragment());  //首页
        fragments.add(new MainAddrFragment());
        fragments.add(new LuntanFragment());
        fragments.add(new GerenFragment());   //个人
        mainFragmentAdapter = new MainFragmentAdapter(getSupportFragmentManager(), fragments);
        vp_main.setAdapter(mainFragmentAdapter);
        vp_main.setOnPageChangeListener(this);
        radioGroup.setOnCheckedChangeListener(this);

        if (radioGroup.getCheckedRadioButtonId() == R.id.rb_3) {
            getMenuInflater().inflate(R.menu.adviser_menu, menu);
        }

        // Push is resumed and the alias is set to the current user's id so pushes can target this
        // user; the alias callback ignores its result.
        JPushInterface.resumePush(getApplicationContext());
        JPushInterface.setAlias(MainActivity.this, GlobalVariables.getInstance().getUser().getUserId(), new TagAliasCallback() {
            @Override
            public void gotResult(int i, String s, Set<String> set) {
            }
        });

        //接收按号码查找用户的广播
        IntentFilter filter1 = new IntentFilter();
        // Stays registered for the activity's whole life and is removed in onDestroy.
        filter1.addAction(Action.FIND_ID_BY_NUMBER);
        context.registerReceiver(findIdByNumber, filter1);
    }

    @Override
    protected void loadData() {

        // Two independent requests: the permission check returns through onApiSuccess, and the
        // user list returns through onOldSuccess.
        loadData(URLs.HYTZ_QUANXIAN, CODE_QUANXIAN);
        getUsers();
    }

    @Override
    protected void onApiSuccess(String result, int code, Object obj) {
        switch (code) {
            case CODE_QUANXIAN:
                // Only the flag of the parsed QuanxianEntity is kept, stored globally in
                // GlobalConstant.FLAG_HYTZ.
                QuanxianEntity quanxianEntity = (QuanxianEntity) LWGsonUtil.jsonToBean(result, QuanxianEntity.class);
                GlobalConstant.FLAG_HYTZ = quanxianEntity.isFlag();
                break;
        }
    }

    @Override
    protected void onApiFail(String message, int code, Object obj) {

    }


    @Override
    protected void onApiCookieExpired(int code, Object object) {

    }

    @Override
    protected void onApiFinish(int code) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
        // Maps each tab to its page without a scroll animation; for example, checking rb_3 shows
        // page 2, the LuntanFragment.
        switch (checkedId) {
            case R.id.rb_1:
                vp_main.setCurrentItem(0, false);
                break;
            case R.id.rb_2:
                vp_main.setCurrentItem(1, false);
                break;
            case R.id.rb_3:
                vp_main.setCurrentItem(2, false);
                break;
            case R.id.rb_4:
                vp_main.setCurrentItem(3, false);
                break;
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Keeps the menu for later inflation; returning true lets it be shown.
        this.menu = menu;
        return true;
    }

    @Override
    public void onBackPressed() {
        // Back asks for confirmation. Confirming finishes this activity and calls SysApplication's
        // exit, and cancelling leaves the app open.
        makeSure("您确定退出应用吗？", new DialogOnclickListener() {
            @Override
            public void onPositiveClick(DialogInterface dialog) {
                MainActivity.this.finish();
                SysApplication.getInstance().exit();
            }

            @Override
            public void onNegativeClick(DialogInterface dialog) {

            }
        });

    }

    @Override
    protected void onDestroy() {
        // Balances the registerReceiver call in initViews.
        context.unregisterReceiver(findIdByNumber);
        super.onDestroy();
        // 在主 Activity 关闭的时候, 清除通知
        JPushInterface.clearAllNotifications(getApplicationContext());
        // Replaces the alias set in initViews; stopPush runs only inside the callback, after the
        // alias call has reported back.
        JPushInterface.setAlias(MainActivity.this, "", new TagAliasCallback() {
            @Override
            public void gotResult(int i, String s, Set<String> set) {
                // 当需要退出某个账户的时候调用一次 stopPush 就 OK 了.
                JPushInterface.stopPush(getApplicationContext());
            }
        });
    }

    /**
     * Phone number from the latest FIND_ID_BY_NUMBER broadcast; listUser compares against it.
     */
    String number;
    private BroadcastReceiver findIdByNumber = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // If the user list has not loaded, the reply broadcast still goes out, with a null id
            // and name.
            number = intent.getStringExtra("number");
            feedBackId = null;
            feedBackName = null;
            if (dUsers != null) {
                listUser(dUsers);
            }
            Intent intent1 = new Intent(Action.FIND_ID_BY_NUMBER_RECEIVE);
            intent1.putExtra("id", feedBackId);
            intent1.putExtra("name", feedBackName);
            sendBroadcast(intent1);
        }

    };

    /**
     * Walks the tree depth-first. A node with children is only descended into, and only leaves
     * with type 0 are matched by phone. A later match overwrites an earlier one, so for siblings B
     * and C sharing the number, C's id and name are returned.
     */
    private void listUser(DUsers userList) {
        for (DUser child : userList) {
            if (child.child.size() > 0) {
                listUser(child.child);
            } else {
                if (child.type == 0) {
                    if (number.equals(child.phone)) {
                        feedBackId = child.id;
                        feedBackName = child.name;
                    }
                }
            }
        }
    }

    @Override
    public void onOldSuccess(File result, int code) {
        // unprotobufZip fills this builder from the file. buildPartial builds without checking
        // required fields.
        GeneratedMessage.Builder build = PB_User.Msg_Users.newBuilder();
        try {
            users = (PB_User.Msg_Users.Builder) Method.unprotobufZip(result, build);
            dUsers = new DUsers(users.buildPartial());
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onOldFail(String msg, int requestCode) {

    }

    @Override
    public void onOldFinish(int requestCode) {

    }
}
