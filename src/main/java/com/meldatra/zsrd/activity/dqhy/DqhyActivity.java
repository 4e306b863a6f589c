/*
 * Shows a swipe-to-refresh list of current meetings, requested ten at a time from the meeting list
 * endpoint. Tapping a row asks the server to mark that meeting read and opens its detail page in
 * Webview2Activity. Requests go through the base class's loadData(url, params, code). Replies come
 * back in onApiSuccess and onApiFinish keyed by that code, which is how list replies are told
 * apart from mark-read calls. The add button in the toolbar appears only for users whose info
 * grants current-meeting permission.
 */
package com.meldatra.zsrd.activity.dqhy;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.meldatra.zsrd.GlobalVariables;
import com.meldatra.zsrd.R;
import com.meldatra.zsrd.URLs;
import com.meldatra.zsrd.activity.BaseAppCompatActivity;
import com.meldatra.zsrd.activity.Webview2Activity;
import com.meldatra.zsrd.entity.UserInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_dqhy)
public class DqhyActivity extends BaseAppCompatActivity {

    /**
     * Request code for list replies; mark-read calls use code_read (101), which neither
     * onApiSuccess nor onApiFinish handles.
     */
    private static final int CODE_DQHYLIST = 100;
    @ViewInject(R.id.toolbar)
    private Toolbar toolbar;
    @ViewInject(R.id.srl_dqhy)
    private SwipeRefreshLayout srl;
    @ViewInject(R.id.lv_dqhy)
    private ListView lv;
    private DqhyAdapter adapter;
    /**
     * dqhies holds the last parsed page; listData is the list the adapter shows, filled from those
     * pages.
     */
    private ArrayList<DqhyEntity> dqhies = new ArrayList<>();
    private ArrayList<DqhyEntity> listData = new ArrayList<>();
    private Gson gson = new Gson();
    /**
     * 0 means idle and -1 means a swipe refresh is in flight; onApiFinish sets it back to 0.
     */
    private int statue = 0;
    /**
     * This class only ever sets it to 0, so every list request asks for the first page and its
     * reply replaces the rows.
     */
    private int pageNo = 0;

    private UserInfo userInfo;

    @Override
    protected void initVariables() {
        // Cached for onCreateOptionsMenu, which reads the permission flag from it.
        userInfo = GlobalVariables.getInstance().getUser();
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        toolbar.setTitle("当前会议");
        setSupportActionBar(toolbar);
        initBack();
        // The adapter keeps this same listData instance, so rows change only by mutating listData
        // and calling notifyDataSetChanged.
        adapter = new DqhyAdapter(this, listData);
        lv.setAdapter(adapter);

        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //标记为已读
                HashMap<String, String> map = new HashMap<String, String>();
                map.put("entity", "ExtJyrdAnnounce");
                // The id is read from dqhies, the most recently parsed reply, at the tapped
                // position.
                map.put("id", dqhies.get(position).getId());
                map.put("userId", GlobalVariables.getInstance().getUser().getUserId());
                loadData(URLs.SET_READ, map, code_read);

                Intent intent = new Intent(getApplication(), Webview2Activity.class);
                intent.putExtra("title", "当前会议");
                // The detail URL carries the meeting id and the current user id as query
                // parameters built by string concatenation.
                intent.putExtra("url", URLs.DQHY_DETAIL + "?id=" + dqhies.get(position).getId() + "&userId=" + GlobalVariables.getInstance().getUser().getUserId());
                startActivity(intent);
            }
        });

        srl.setColorSchemeResources(android.R.color.holo_blue_light, android.R.color.holo_red_light,
                android.R.color.holo_orange_light, android.R.color.holo_green_light);
        srl.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A second swipe while one is pending finds statue at -1 and does nothing; the
                // spinner stays until onApiFinish clears it.
                if (statue == 0) {
                    statue = -1;
                    pageNo = 0;
                    loadData();
                }
            }
        });
    }

    private int code_read = 101;

    @Override
    protected void loadData() {
        HashMap<String, String> map = new HashMap<>();
        map.put("pageNo", "" + pageNo);
        map.put("pageSize", "10");
        loadData(URLs.DQHY_LIST, map, CODE_DQHYLIST);
    }

    @Override
    protected void onApiSuccess(String entity, int code, Object parsedData) {

        switch (code) {
            case CODE_DQHYLIST:
                // Gson reads the body as a JSON array of DqhyEntity; the null check below covers a
                // reply that yields no list.
                dqhies = gson.fromJson(entity, new TypeToken<List<DqhyEntity>>() {
                }.getType());
                // Only a first-page reply clears the rows, so a later page would be appended
                // instead.
                if (pageNo == 0) listData.clear();
                if (dqhies != null && dqhies.size() > 0) {
                    listData.addAll(dqhies);
                }
                adapter.notifyDataSetChanged();
                break;
        }
    }

    @Override
    protected void onApiFail(String errMsg, int code, Object parsedData) {

    }

    @Override
    protected void onApiCookieExpired(int code, Object parsedData) {

    }

    @Override
    protected void onApiFinish(int code) {
        switch (code) {
            case CODE_DQHYLIST:
                // Stops the spinner and sets statue back to 0 so the next swipe can start a
                // request.
                srl.setRefreshing(false);
                statue = 0;
                break;
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        // 权限判断
        if (userInfo.isCurrentMeetingPermissions()) {
            getMenuInflater().inflate(R.menu.menu_add_normal, menu);
        }
        // Returns true even when no item was inflated, so the menu is still handled as shown.
        return true;
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        } else if (item.getItemId() == R.id.action_new) {
            //创建一条事项
            Intent intent1 = new Intent(this, Dqhy_addActivity.class);
            startActivity(intent1);
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        // Reloads on every resume, so a meeting added in Dqhy_addActivity or a read state changed
        // while the detail page was open shows up on return.
        loadData();
        super.onResume();
    }
}
