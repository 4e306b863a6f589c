/*
 * Shows the same paged current-meeting list as DqhyActivity with the same request codes and
 * refresh guard. A tapped meeting is marked read and opens in Webview3Activity, and the screen
 * offers no add menu. Toolbar, adapter and row clicks are set up in initVariables, while initViews
 * only wires swipe refresh. So the injected views must already be set when the base class calls
 * initVariables.
 */
package com.meldatra.zsrd.activity.dqhy;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.Toolbar;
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
import com.meldatra.zsrd.activity.Webview3Activity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_dqhy)
public class Dqhy_padActivity extends BaseAppCompatActivity {

    private static final int CODE_DQHYLIST = 100;
    @ViewInject(R.id.toolbar)
    private Toolbar toolbar;
    @ViewInject(R.id.srl_dqhy)
    private SwipeRefreshLayout srl;
    @ViewInject(R.id.lv_dqhy)
    private ListView lv;
    private DqhyAdapter adapter;
    /**
     * dqhies is the last parsed reply and listData is what the adapter displays; the two are
     * separate lists.
     */
    private ArrayList<DqhyEntity> dqhies = new ArrayList<>();
    private ArrayList<DqhyEntity> listData = new ArrayList<>();
    private Gson gson = new Gson();
    /**
     * 0 idle, -1 refresh pending; only onApiFinish for the list code returns it to 0.
     */
    private int statue = 0;
    private int pageNo = 0;

    @Override
    protected void initVariables() {
        // Runs in initVariables, so it uses the toolbar and list view injected through
        // @ViewInject.
        toolbar.setTitle("当前会议");
        setSupportActionBar(toolbar);
        initBack();
        adapter = new DqhyAdapter(this, listData);
        lv.setAdapter(adapter);

        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //标记为已读
                HashMap<String, String> map = new HashMap<String, String>();
                map.put("entity", "ExtJyrdAnnounce");
                // The id comes from dqhies, the most recent reply, indexed by the tapped position.
                map.put("id", dqhies.get(position).getId());
                map.put("userId", GlobalVariables.getInstance().getUser().getUserId());
                // The mark-read call uses code_read; no callback handles that code, so the visible
                // read icon changes only after the next list load.
                loadData(URLs.SET_READ, map, code_read);

                Intent intent = new Intent(getApplication(), Webview3Activity.class);
                intent.putExtra("title", "当前会议");
                // The detail URL appends the meeting id and current user id as query parameters.
                intent.putExtra("url", URLs.DQHY_DETAIL + "?id=" + dqhies.get(position).getId() + "&userId=" + GlobalVariables.getInstance().getUser().getUserId());
                startActivity(intent);
            }
        });

    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        srl.setColorSchemeResources(android.R.color.holo_blue_light, android.R.color.holo_red_light,
                android.R.color.holo_orange_light, android.R.color.holo_green_light);
        srl.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Ignores a swipe while statue is -1, so at most one refresh request is started
                // from this listener at a time.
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
        // pageNo is only ever 0 here, so each list request fetches the first ten entries.
        map.put("pageNo", "" + pageNo);
        map.put("pageSize", "10");
        loadData(URLs.DQHY_LIST, map, CODE_DQHYLIST);
    }

    @Override
    protected void onApiSuccess(String entity, int code, Object parsedData) {

        switch (code) {
            case CODE_DQHYLIST:
                dqhies = gson.fromJson(entity, new TypeToken<List<DqhyEntity>>() {
                }.getType());
                // A first-page reply clears listData before adding, so the list is replaced rather
                // than grown.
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
                // Ends the spinner and reopens refresh once the list request is done.
                srl.setRefreshing(false);
                statue = 0;
                break;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }


        // Home finishes the screen; every item is still passed on to the superclass.
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        // A fresh first page is requested each time the screen resumes, including after the detail
        // page is closed.
        loadData();
        super.onResume();
    }
}
