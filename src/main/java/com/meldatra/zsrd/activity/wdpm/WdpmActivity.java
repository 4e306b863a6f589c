/*
 * Shows a paged ranking list with swipe-to-refresh and load-more. Refresh resets pageNo to 0 and
 * load-more increments it; each then calls loadData, which posts pageNo to WDPM_LIST under
 * CODE_WDPM. onApiSuccess parses the JSON array and replaces the shown rows on page 0 or appends
 * them otherwise, and onApiFinish clears the spinners and returns statue to 0. statue is the lock
 * shared by both gestures, so a gesture made while a request is pending starts no second one.
 */
package com.meldatra.zsrd.activity.wdpm;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.meldatra.zsrd.R;
import com.meldatra.zsrd.URLs;
import com.meldatra.zsrd.activity.BaseAppCompatActivity;
import com.meldatra.zsrd.views.common.LWSwipeRefreshLvLayout;
import com.meldatra.zsrd.views.common.Loading;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * 我的排名
 */
@ContentView(R.layout.activity_wdpm)
public class WdpmActivity extends BaseAppCompatActivity {
    private static final int CODE_WDPM = 100;
    @ViewInject(R.id.toolbar)
    private Toolbar toolbar;
    @ViewInject(R.id.srl)
    private LWSwipeRefreshLvLayout srl;
    @ViewInject(R.id.lv)
    private ListView lv;
    @ViewInject(R.id.loading)
    private Loading loading;
    /**
     * Holds only the page just parsed; listData is the accumulated list the adapter reads.
     */
    private ArrayList<Wdpm> wdpms = new ArrayList<Wdpm>();
    private WdpmAdapter adapter;
    private Gson gson = new Gson();

    private int statue = 0;//0代表处于闲置状态，1代表上拉刷新，-1代表下拉刷新
    private int pageNo = 0;
    /**
     * The adapter keeps this same list object, so changes here show after notifyDataSetChanged; it
     * must be mutated in place, never reassigned.
     */
    private ArrayList<Wdpm> listData = new ArrayList<Wdpm>();

    @Override
    protected void initVariables() {
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        toolbar.setTitle("我的排名");
        setSupportActionBar(toolbar);
        initBack();

        adapter = new WdpmAdapter(this, listData);
        lv.setAdapter(adapter);

        srl.setColorSchemeResources(android.R.color.holo_blue_light, android.R.color
                .holo_red_light, android.R.color.holo_orange_light,
                android.R.color.holo_green_light);
        srl.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Ignored while a load is pending, so a refresh can't reset pageNo under a
                // load-more.
                if(statue==0){
                    statue = -1;
                    pageNo = 0;
                    loadData();
                }
            }
        });

        srl.setOnLoadmoreCallback(new LWSwipeRefreshLvLayout.OnLoadmoreCallback() {
            @Override
            public void onLoadmore() {
                if(statue==0){
                    statue = 1;
                    // pageNo is advanced before the request and stepped back in onApiFail if that
                    // page fails.
                    pageNo++;
                    loadData();
                }else{
                    // A load-more during a pending request only stops the load-more indicator.
                    srl.setLoadmore(false);
                }

            }
        });
    }

    @Override
    protected void loadData() {
        HashMap<String,String> params = new HashMap<>();
        params.put("pageNo",pageNo+"");
        loadData(URLs.WDPM_LIST,params,CODE_WDPM);

    }

    @Override
    protected void onApiSuccess(String result, int code, Object extra) {
        switch (code) {
            case CODE_WDPM:
                wdpms = gson.fromJson(result, new TypeToken<List<Wdpm>>() {
                }.getType());
                // Page 0 means a fresh refresh, so old rows are dropped before the new ones go in.
                if (pageNo==0){
                    listData.clear();
                }
                // Gson yields null for an empty or null body, hence the check; an empty page
                // leaves the list unchanged apart from the page-0 clear.
                if (wdpms!=null&&wdpms.size()>0){
                    listData.addAll(wdpms);
                }
                adapter.notifyDataSetChanged();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onApiFail(String error, int code, Object extra) {
        // Rolls back a failed load-more: if page 3 fails, pageNo returns to 2, so the next
        // load-more asks for page 3 again.
        if (code == CODE_WDPM && statue == 1 && pageNo > 0) {
            pageNo--;
        }
    }

    @Override
    protected void onApiCookieExpired(int code, Object extra) {

    }

    @Override
    protected void onApiFinish(int code) {
        switch (code) {
            case CODE_WDPM:
                loading.setVisibility(View.GONE);
                srl.setRefreshing(false);
                srl.setLoadmore(false);
                statue = 0;
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

}
