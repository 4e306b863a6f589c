/*
 * Lists public-opinion items page by page, with pull-to-refresh and pull-up load-more, and opens
 * an item's detail page in WebviewActivity. The statue field acts as a busy flag shared by both
 * gestures: a gesture only starts a request when it is 0, and onApiFinish sets it back to 0.
 * pageNo is reset to 0 on refresh and increased on load-more. onApiSuccess clears the list for
 * page 0 and appends otherwise. The adapter holds the same list instance, so a notify after
 * editing sqmys updates the screen. The menu opens SqmyAddActivity to submit a new item.
 */
package com.meldatra.zsrd.activity.ptyh;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.meldatra.zsrd.R;
import com.meldatra.zsrd.URLs;
import com.meldatra.zsrd.activity.BaseAppCompatActivity;
import com.meldatra.zsrd.activity.WebviewActivity;
import com.meldatra.zsrd.utils.LWGsonUtil;
import com.meldatra.zsrd.views.common.LWSwipeRefreshLvLayout;
import com.meldatra.zsrd.views.common.Loading;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_sqmy)
public class SqmyActivity extends BaseAppCompatActivity {

    @ViewInject(R.id.toolbar)
    private Toolbar toolbar;
    @ViewInject(R.id.lv)
    private ListView lv;
    @ViewInject(R.id.loading)
    private Loading loading;
    @ViewInject(R.id.srl)
    private LWSwipeRefreshLvLayout srl;

    private SqmyAdapter adapter;
    private static final int CODE_SQMY_LIST = 100;

    /**
     * 0 means idle, -1 a refresh in flight and 1 a load-more in flight; onApiFail reads the value
     * 1 to undo the page step.
     */
    private int statue = 0;
    /**
     * Zero-based page index sent as the pageNo parameter; it only changes in the gesture callbacks
     * and in onApiFail.
     */
    private int pageNo = 0;
    private List<SqmyEntity> sqmys = new ArrayList<SqmyEntity>();

    @Override
    protected void initVariables() {

    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        toolbar.setTitle("社情民意");
        setSupportActionBar(toolbar);
        initBack();

        // The adapter receives the sqmys list itself, so later clear and addAll calls on sqmys are
        // what it displays.
        adapter = new SqmyAdapter(this, sqmys);
        lv.setAdapter(adapter);

        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Intent intent = new Intent(SqmyActivity.this, WebviewActivity.class);
                // This ListView has no header, so the click position indexes sqmys directly.
                intent.putExtra("url", URLs.SQMY_DETIAL + "?id=" + sqmys.get(i).getId());
                intent.putExtra("title", "社情民意");
                startActivity(intent);
            }
        });

        srl.setColorSchemeResources(android.R.color.holo_blue_light,
                android.R.color.holo_red_light, android.R.color.holo_orange_light,
                android.R.color.holo_green_light);
        srl.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh during any request in flight is ignored, and its spinner then stays
                // until onApiFinish calls setRefreshing(false).
                if (statue == 0) {
                    statue = -1;
                    pageNo = 0;
                    loadData();
                }
            }
        });

        srl.setOnLoadmoreCallback(new LWSwipeRefreshLvLayout.OnLoadmoreCallback() {
            @Override
            public void onLoadmore() {
                // 上拉加载更多
                if (statue == 0) {
                    statue = 1;
                    pageNo++;
                    loadData();
                } else {
                    // When a request is already running, the load-more indicator is dropped at
                    // once instead of queuing a second page.
                    srl.setLoadmore(false);
                }
            }
        });
    }

    @Override
    protected void loadData() {
        HashMap<String, String> map = new HashMap<String, String>();
        // Pages hold 10 items, so page 2 asks the server for items 20 to 29 under zero-based
        // paging.
        map.put("pageSize", "10");
        map.put("pageNo", "" + pageNo);
        loadData(URLs.SQMY_LIST, map, CODE_SQMY_LIST);
    }

    @Override
    protected void onApiSuccess(String result, int code, Object obj) {
        switch (code) {
            case CODE_SQMY_LIST:
                List<SqmyEntity> items = LWGsonUtil.stringToArray(result, SqmyEntity[].class);
                // Page 0 comes from a refresh, so the old rows are dropped before the new ones are
                // added; later pages append.
                if (pageNo == 0) {
                    sqmys.clear();
                }
                // An empty or null result adds nothing, but the page-0 clear above has already
                // run, so an empty refresh leaves the list empty.
                if (items != null && items.size() > 0) {
                    sqmys.addAll(items);
                }
                adapter.notifyDataSetChanged();
                break;

            default:
                break;
        }
    }

    @Override
    protected void onApiFail(String message, int code, Object obj) {
        if (code == CODE_SQMY_LIST && statue == 1) {
            // Undoes the load-more step so the next pull retries the same page; after pages 0 to 2
            // load, pageNo becomes 3, fails and returns to 2.
            pageNo--;
        }
    }

    @Override
    protected void onApiCookieExpired(int code, Object obj) {

    }

    @Override
    protected void onApiFinish(int code) {
        switch (code) {
            case CODE_SQMY_LIST:
                // The finish callback clears the loading view and both indicators whether the
                // request succeeded or failed.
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
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_add_normal, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        } else if (item.getItemId() == R.id.action_new) {
            Intent intent = new Intent(this, SqmyAddActivity.class);
            startActivity(intent);
        }
        return super.onOptionsItemSelected(item);
    }
}
