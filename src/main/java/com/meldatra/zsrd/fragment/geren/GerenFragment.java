/*
 * Shows the logged-in user's page: it puts the stored user name in the header, asks the server for
 * the user's points and rank, and opens one screen per menu row. Both server calls go through
 * loadData with a request code, and onApiSuccess dispatches on that code: CODE_JGPM fills the
 * points and rank labels, and CODE_QUIT clears stored preferences and opens the login screen.
 * onClick either builds an Intent for a row, or, for the logout button, shows a confirmation
 * dialog whose positive answer sends the quit request.
 */
package com.meldatra.zsrd.fragment.geren;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.meldatra.zsrd.GlobalVariables;
import com.meldatra.zsrd.R;
import com.meldatra.zsrd.URLs;
import com.meldatra.zsrd.activity.LoginActivity;
import com.meldatra.zsrd.activity.dbjy.DbjyActivity;
import com.meldatra.zsrd.activity.dblz.DblzActivity;
import com.meldatra.zsrd.activity.wdfb.WdfbActivity;
import com.meldatra.zsrd.activity.wdjf.WdjfActivity;
import com.meldatra.zsrd.activity.wdpm.WdpmActivity;
import com.meldatra.zsrd.activity.wdsc.WdscActivity;
import com.meldatra.zsrd.activity.wdzh.ZhanghaoActivity;
import com.meldatra.zsrd.fragment.BaseFragment;
import com.meldatra.zsrd.utils.LWSPUtils;

import java.util.HashMap;

import org.xutils.view.annotation.ViewInject;

/**
 * 个人主页Fragment
 */

public class GerenFragment extends BaseFragment implements View.OnClickListener {
    // 网络请求码
    private static final int CODE_QUIT = 100;
    /**
     * Request codes passed to loadData and handed back to onApiSuccess, which uses them to tell
     * the logout reply from the points and rank reply.
     */
    private static final int CODE_JGPM = 101;
    private String name, text;
    @ViewInject(R.id.ll_gr_wdfb)
    private LinearLayout ll_wdfb;
    @ViewInject(R.id.ll_paiming)
    private LinearLayout ll_paiming;
    @ViewInject(R.id.ll_wdjy)
    private LinearLayout ll_wdjy;
    @ViewInject(R.id.ll_wdlz)
    private LinearLayout ll_wdlz;
    @ViewInject(R.id.ll_wdsc)
    private LinearLayout ll_wdsc;
    @ViewInject(R.id.ll_wdjf)
    private LinearLayout ll_wdjf;
    @ViewInject(R.id.btn_sub)
    private Button btn_sub;
    @ViewInject(R.id.tv_name)
    private TextView tv_name;

    /**
     * Sent as the "type" parameter of the logout request to URLs.LOGIN.
     */
    private String type = "quit";

    private Gson gson = new GsonBuilder().create();
    /**
     * Last parsed points and rank reply; replaced on each CODE_JGPM success.
     */
    private JfPm jfpm;
    //账号
    @ViewInject(R.id.ll_zhanghao)
    private LinearLayout ll_zhanghao;
    @ViewInject(R.id.tv_jf)
    private TextView tv_jf;
    @ViewInject(R.id.tv_pm)
    private TextView tv_pm;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Runs before any injected widget is touched, because the fields below are read right
        // after it.
        init(inflater, R.layout.fragment_geren, container);
        initView(view);
        name = GlobalVariables.getInstance().getUser().getUserName()
                .toString();
        tv_name.setText(name);



        ll_zhanghao.setOnClickListener(this);
        ll_paiming.setOnClickListener(this);
        ll_wdjf.setOnClickListener(this);
        ll_wdsc.setOnClickListener(this);
        ll_wdlz.setOnClickListener(this);
        btn_sub.setOnClickListener(this);
        ll_wdjy.setOnClickListener(this);

        // Fetches points and rank once per view creation; the labels stay empty until the
        // CODE_JGPM reply arrives.
        loadData(URLs.JF_PM, CODE_JGPM);

        return view;
    }



    private void initView(View view) {

        ll_wdfb.setOnClickListener(this);

        ll_paiming.setOnClickListener(this);

    }

    @Override
    protected void onApiSuccess(String result, int code, Object obj) {
        switch (code) {
            case CODE_QUIT:
                LWSPUtils.clear(getContext());

                Intent intent = new Intent(getContext(), LoginActivity.class);
                startActivity(intent);
                break;
            // Prepending "" turns whatever getScore and getPm return into text, so a numeric value
            // is not passed to the setText overload that takes a resource ID.
            case CODE_JGPM:

                jfpm = gson.fromJson(result,JfPm.class);
                tv_jf.setText(""+jfpm.getScore());
                tv_pm.setText(""+jfpm.getPm());
                break;
        }
    }

    @Override
    protected void onApiFail(String message, int code, Object obj) {

    }

    @Override
    protected void onApiCookieExpired(int code, Object obj) {

    }

    @Override
    protected void onApiFinish(int code) {

    }

    @Override
    public void onClick(View v) {
        // Stays null for the logout button and for unknown ids, so the check at the end starts
        // nothing in those cases.
        Intent intent = null;
        switch (v.getId()) {
            case R.id.btn_sub:
                makeSure("确认退出当前用户吗？", new DialogOnclickListener() {
                    @Override
                    public void onPositiveClick(DialogInterface dialog) {
                        // The quit request carries only type="quit"; its success is handled by the
                        // CODE_QUIT branch of onApiSuccess.
                        HashMap<String, String> map = new HashMap<>();
                        map.put("type", type);
                        loadData(URLs.LOGIN, map, CODE_QUIT);
                    }

                    @Override
                    public void onNegativeClick(DialogInterface dialog) {
                        dialog.dismiss();
                    }
                });
                break;
            case R.id.ll_wdjy:
                intent = new Intent(getActivity(),DbjyActivity.class);
                // Both list screens get "type" = "1" as a string extra; the other rows pass no
                // extras.
                intent.putExtra("type","1");
                break;
            case R.id.ll_wdlz:
                intent = new Intent(getContext(),DblzActivity.class);
                intent.putExtra("type","1");
                break;
            //我的发布
            case R.id.ll_gr_wdfb:
                intent = new Intent(getActivity(), WdfbActivity.class);
                break;
            //我的收藏
            case R.id.ll_wdsc:
                intent = new Intent(getContext(), WdscActivity.class);
                break;
            //我的积分
            case R.id.ll_wdjf:
                intent = new Intent(getContext(), WdjfActivity.class);
                break;
            //我的排名
            case R.id.ll_paiming:
                intent = new Intent(getContext(), WdpmActivity.class);
                break;
            //我的账号
            case R.id.ll_zhanghao:
                intent = new Intent(getContext(), ZhanghaoActivity.class);
                break;
            default:
                break;
        }
        if (intent != null) {
            startActivity(intent);
        }
    }

}
