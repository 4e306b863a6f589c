/*
 * Shows a paged list of meeting notices (Announce entries from GET_GGTZLIST, 15 per page) with
 * pull-to-refresh and load-more, and opens a notice in WebviewActivity when tapped. statue keeps a
 * refresh and a load-more from overlapping: each handler acts only when statue is 0, and
 * onApiFinish sets it back to 0 when the list request ends. pageNo picks the page; a response for
 * page 0 replaces the shared datas list, and any later page is appended to it. Opening an unread
 * notice also sends a mark-read request and flags the item locally. The options menu depends on
 * the user's meeting authority, and its add item opens Hytz_addActivity.
 */
package com.meldatra.zsrd.activity.hytz;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.meldatra.zsrd.GlobalVariables;
import com.meldatra.zsrd.R;
import com.meldatra.zsrd.URLs;
import com.meldatra.zsrd.activity.BaseAppCompatActivity;
import com.meldatra.zsrd.activity.WebviewActivity;
import com.meldatra.zsrd.activity.ydbg.ggtz.Announce;
import com.meldatra.zsrd.activity.ydbg.ggtz.GgtzAdapter;
import com.meldatra.zsrd.entity.UserInfo;
import com.meldatra.zsrd.utils.LWGsonUtil;
import com.meldatra.zsrd.views.common.LWSwipeRefreshLvLayout;
import com.meldatra.zsrd.views.common.Loading;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_hytz)
public class HytzActivity extends BaseAppCompatActivity {
    /**
     * Codes that onApiSuccess and onApiFinish use to tell the responses apart.
     */
    private static final int CODE_GETLIST = 200;
    private static final int CODE_SETREADED = 100;
    private static final int CODE_QUANXIAN = 300;
    @ViewInject(R.id.loading)
    private Loading loading;
    @ViewInject(R.id.toolbar)
    private Toolbar toolbar;
    @ViewInject(R.id.lv)
    private ListView lv;
    @ViewInject(R.id.srl)
    private LWSwipeRefreshLvLayout srl;
    @ViewInject(R.id.startD)
    private TextView startD;
    @ViewInject(R.id.endD)
    private TextView endD;
    @ViewInject(R.id.title)
    private TextView title;
    // 0: idle, -1: refreshing, 1: loading more
    private int statue;
    /**
     * Zero-based page index; page 0 makes the next list response clear datas before adding.
     */
    private int pageNo;
    @ViewInject(R.id.clear)
    private HytzAdapter adapter;
    private GgtzAdapter adapter1;
    private UserInfo userInfo;
    private Boolean flag;

    /**
     * The same list object is given to GgtzAdapter, so it is changed in place and followed by
     * notifyDataSetChanged rather than having the adapter replaced.
     */
    private List<Announce> datas = new ArrayList();

    @Override
    protected void initVariables() {
        userInfo = GlobalVariables.getInstance().getUser();
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        toolbar.setTitle("会议通知");
        setSupportActionBar(toolbar);
        initBack();
        adapter = new HytzAdapter(HytzActivity.this);
        adapter1 = new GgtzAdapter(HytzActivity.this, datas);
        lv.setAdapter(adapter1);
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                Intent intent = new Intent(getApplication(), WebviewActivity.class);
                intent.putExtra("title", "会议通知");
                // For example, id "12" and user id "u1" give ANNOUNCE_DETAIL_WEB +
                // "?id=12&userid=u1".
                intent.putExtra("url", URLs.ANNOUNCE_DETAIL_WEB + "?id=" + datas.get(position).getId() + "&userid=" + GlobalVariables.getInstance().getUser().getUserId());
                // Only an unread notice sends SET_READ with entity "Announce". It is marked read
                // locally at once, without waiting for the response, so its row updates before the
                // detail screen opens.
                if (!datas.get(position).isRead()) {
                    HashMap<String, String> map = new HashMap<>();
                    map.put("id", datas.get(position).getId());
                    map.put("entity", "Announce");
                    loadData(URLs.SET_READ, map, CODE_SETREADED);
                    datas.get(position).setRead(true);
                    adapter1.notifyDataSetChanged();
                }

                startActivity(intent);
            }
        });
        srl.setColorSchemeResources(android.R.color.holo_blue_light,
                android.R.color.holo_red_light, android.R.color.holo_orange_light,
                android.R.color.holo_green_light);
        srl.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {
                // A pull while a request is running is ignored; an idle pull resets to page 0 so
                // the response replaces the list.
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
                // If busy, the load-more indicator is cleared at once instead of starting a second
                // request.
                if (statue == 0) {
                    statue = 1;
                    pageNo++;
                    loadData();
                } else {
                    srl.setLoadmore(false);
                }
            }
        });
    }

    @Override
    protected void loadData() {
        // The spinner shown here is hidden in onApiFinish once the list request ends.
        loading.setVisibility(View.VISIBLE);
        HashMap<String, String> map = new HashMap<>();
        map.put("pageNo", pageNo + "");
        map.put("pageSize", "15");
        loadData(URLs.GET_GGTZLIST, map, CODE_GETLIST);
         }

    @Override
    protected void onApiSuccess(String result, int code, Object obj) {
        switch (code) {
            case CODE_GETLIST:
                // A null or empty page adds nothing, so on page 0 the list ends up empty and on
                // later pages it stays as it was.
                List<Announce> e = LWGsonUtil.stringToArray(result, Announce[].class);
                if (pageNo == 0) {
                    datas.clear();
                }
                if (e != null && e.size() > 0) {
                    datas.addAll(e);
                }
                adapter1.notifyDataSetChanged();
                break;
            case CODE_QUANXIAN:
                // flag stays null until such a response arrives.
                QuanxianEntity j = (QuanxianEntity) LWGsonUtil.jsonToBean(result, QuanxianEntity.class);
                flag = j.isFlag();
                break;
        }

    }

    @Override
    protected void onApiFail(String message, int code, Object obj) {
        // Steps a failed later page back so the next load-more asks for the same page again: if
        // page 3 fails, pageNo returns to 2 and the next load-more requests 3.
        if (code == CODE_GETLIST && pageNo > 0) {
            pageNo--;
        }
    }

    @Override
    protected void onApiCookieExpired(int code, Object obj) {

    }

    @Override
    protected void onApiFinish(int code) {
        // Clears both indicators and sets statue back to 0 so refresh and load-more are accepted
        // again; other request codes leave them alone.
        switch (code) {
            case CODE_GETLIST:
                loading.setVisibility(View.GONE);
                srl.setRefreshing(false);
                srl.setLoadmore(false);
                statue = 0;
                break;
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // userInfo is read in initVariables. Users with meeting authority get adviser_menu and all
        // others get adviser_menu_.
        if (userInfo.isMeetingAuthority()) {
            getMenuInflater().inflate(R.menu.adviser_menu, menu);
        } else {
            getMenuInflater().inflate(R.menu.adviser_menu_, menu);
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        // Coming back from the add screen triggers onResume, which reloads the list from page 0.
        if (item.getItemId() == R.id.action_add) {
            Intent intent = new Intent(HytzActivity.this, Hytz_addActivity.class);
            startActivity(intent);
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        // This reloads on every resume, including the first, so the list fills when the screen
        // opens and again after returning from the detail or add screens. It reloads from page 0,
        // so the response replaces the list instead of appending.
        pageNo = 0;
        loadData();
        super.onResume();
    }
}
