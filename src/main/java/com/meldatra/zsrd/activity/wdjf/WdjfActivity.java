/*
 * Shows the user's points records, fetched in one request and refreshed by pull-down. The refresh
 * listener sets statue to -1 and pageNo to 0 and then calls loadData. onApiSuccess parses the JSON
 * into wdjfs and installs a new WdjfAdapter on it. onApiFinish hides the loading view, stops the
 * indicators and sets statue back to 0. The menu opens JfgzActivity.
 */
package com.meldatra.zsrd.activity.wdjf;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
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

@ContentView(R.layout.activity_wdjf)
public class WdjfActivity extends BaseAppCompatActivity {
    @ViewInject(R.id.toolbar)
    private Toolbar toolbar;
    @ViewInject(R.id.loading)
    private Loading loading;
    @ViewInject(R.id.srl)
    private LWSwipeRefreshLvLayout srl;
    @ViewInject(R.id.lv)
    private ListView lv;
    /**
     * Replaced as a whole by each reply rather than appended to.
     */
    private ArrayList<Wdjf> wdjfs = new ArrayList<>();
    private Gson gson = new Gson();
    private static final int CODE_WDJF = 100;
    private WdjfAdapter adapter;
    //询问刷新操作
    private int statue = 0;
    /**
     * Nothing here changes pageNo from 0, so every request asks for the first page.
     */
    private int pageNo = 0;

    @Override
    protected void initVariables() {
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        toolbar.setTitle("我的积分");
        //初始化
        setSupportActionBar(toolbar);
        initBack();
        //设置下拉动画颜色
        srl.setColorSchemeResources(android.R.color.holo_blue_light, android.R.color.holo_red_light,
                android.R.color.holo_orange_light, android.R.color.holo_green_light);
        //刷新监听
        srl.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh is skipped while a request is still open, which statue shows by being
                // non-zero.
                if (statue == 0) {
                    statue = -1;
                    pageNo = 0;
                    loadData();
                }
            }
        });
    }

    @Override
    protected void loadData() {
        HashMap<String, String> map = new HashMap<>();
        map.put("pageNo", "" + pageNo);
        // A page size of 9999 asks for every record at once, and no load-more listener is
        // registered.
        map.put("pageSize", "9999");
        loadData(URLs.WDJF_LIST, map, CODE_WDJF);
    }

    @Override
    protected void onApiSuccess(String result, int code, Object obj) {
        switch (code) {
            case CODE_WDJF:
                wdjfs = gson.fromJson(result, new TypeToken<List<Wdjf>>() {
                }.getType());
                // A fresh adapter is made because wdjfs now points to a new list; setting it also
                // moves the list back to the top.
                adapter = new WdjfAdapter(WdjfActivity.this, wdjfs);
                lv.setAdapter(adapter);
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
        switch (code) {
            case CODE_WDJF:
                loading.setVisibility(View.GONE);
                srl.setRefreshing(false);
                srl.setLoadmore(false);
                // Setting statue to 0 lets the next pull-down start a request.
                statue = 0;
                break;
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.wdjf_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
            case R.id.action_wdjf:
                // Opens the points-rules screen; no extras are passed.
                Intent intent = new Intent(this, JfgzActivity.class);
                startActivity(intent);
                break;
        }
        return super.onOptionsItemSelected(item);
    }
}
