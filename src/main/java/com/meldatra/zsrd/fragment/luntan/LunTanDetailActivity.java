/*
 * Lists the posts of one forum section and opens a chosen post in a web view. The section arrives
 * as a serialized LunTanTypeBean under the "type" extra and supplies the toolbar title and the
 * bbsTypeId used in every request. getData is called on resume, on pull-to-refresh and through
 * loadData; each reply replaces the list and builds a new adapter. The menu's add action opens the
 * post editor for this section.
 */
package com.meldatra.zsrd.fragment.luntan;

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
import com.meldatra.zsrd.activity.WebviewActivity;
import com.meldatra.zsrd.activity.dbjy.DbjyCommitActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_luntan_detail)
public class LunTanDetailActivity extends BaseAppCompatActivity {

    @ViewInject(R.id.toolbar_luntan_detail)
    private Toolbar tb;
    @ViewInject(R.id.lv_luntan_detail)
    private ListView lv;
    @ViewInject(R.id.srl_luntan_detail)
    private SwipeRefreshLayout srl;
    private static final int LIST_CODE = 100;
    private ArrayList<LuntanDetailBean> dataList;
    private Gson gson = new Gson();
    private LuntanAdapter adapter;
    private LunTanTypeBean typeBean;

    @Override
    protected void initVariables() {
        // The extra must be present: both the title and every later request read typeBean, set
        // here.
        typeBean = (LunTanTypeBean) getIntent().getExtras().get("type");
        // The title is set before setSupportActionBar so the action bar takes it over.
        tb.setTitle(typeBean.getBbsTypeName());
        setSupportActionBar(tb);
        initBack();
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Intent intent = new Intent(LunTanDetailActivity.this, WebviewActivity.class);
                // The post page is addressed by three query values: the clicked post's bbsId, this
                // section's bbsTypeId and the current user's id.
                intent.putExtra("url", URLs.LT_DETAIL + "?bbsId="+dataList.get(i).getBbsId()+"&bbsTypeId="+typeBean.getBbsTypeId()+"&userId="+GlobalVariables.getInstance().getUser().getUserId());
                // Reuses the section name shown in the toolbar as the web page title.
                intent.putExtra("title",tb.getTitle().toString());
                startActivity(intent);
            }
        });
        srl.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getData();
            }
        });
    }

    @Override
    protected void loadData() {
        getData();
    }

    private void getData() {
        HashMap<String, String> map = new HashMap<>();
        // Page 0 with size 999 asks for the whole list in one reply; there is no paging beyond
        // this.
        map.put("pageNo", "0");
        map.put("pageSize", "999");
        loadData(URLs.LT_LIST + "?bbsTypeId=" + typeBean.getBbsTypeId(), map, LIST_CODE);
    }

    @Override
    protected void onApiSuccess(String result, int code, Object obj) {
        // Ends the pull-to-refresh spinner before the list is rebuilt.
        srl.setRefreshing(false);
        dataList = gson.fromJson(result, new TypeToken<List<LuntanDetailBean>>() {
        }.getType());
        // A new adapter is made on every reply instead of updating the old one, so the adapter's
        // list is always the one just parsed.
        adapter = new LuntanAdapter(LunTanDetailActivity.this, dataList);
        lv.setAdapter(adapter);
    }

    @Override
    protected void onApiFail(String message, int code, Object obj) {

    }

    @Override
    protected void onApiCookieExpired(int code, Object obj) {

    }

    @Override
    protected void onApiFinish(int code) {
        // onApiFail does nothing, so this hook is the place where the spinner for the list request
        // is stopped outside the success path.
        switch (code) {
            case LIST_CODE:
                srl.setRefreshing(false);
                break;
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_luntan, menu);
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume shows a post added through the add action as soon as the user
        // comes back.
        loadData();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        } else if (item.getItemId() == R.id.action_add) {
            Intent intent = new Intent(this, DbjyCommitActivity.class);
            // The post editor gets an int type of 5 and this section's bbsTypeId.
            intent.putExtra("type", 5);
            intent.putExtra("bbsTypeId", typeBean.getBbsTypeId());
            startActivity(intent);
        }
        // Home and add are handled above, and then the item is still passed to the superclass.
        return super.onOptionsItemSelected(item);
    }
}
