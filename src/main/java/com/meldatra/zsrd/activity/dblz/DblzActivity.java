/*
 * type is read once in initVariables and must be set before initViews, which uses it for the
 * title. The adapter is built over the dblzs list, and every load refills that same list object.
 * loadData asks DBLZ_LIST for rows filtered by type, and onApiSuccess puts the parsed rows into
 * dblzs and redraws. onRestart repeats the request, so a record added in the form, or changed on
 * the detail page, appears on return.
 */
package com.meldatra.zsrd.activity.dblz;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.meldatra.zsrd.R;
import com.meldatra.zsrd.URLs;
import com.meldatra.zsrd.activity.BaseAppCompatActivity;
import com.meldatra.zsrd.activity.WebviewActivity;
import com.meldatra.zsrd.activity.dbjy.DbjyCommitActivity;
import com.meldatra.zsrd.adapter.CommonAdapter;
import com.meldatra.zsrd.adapter.ViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * Deputies' duty records: String extra "type" "0" lists all, "1" the user's own. A row opens the
 * record's page; the menu opens the form for a new record, and the list reloads on return.
 */
@ContentView(R.layout.activity_wdlz)
public class DblzActivity extends BaseAppCompatActivity {
    /**
     * Request code for the list request, the only one this screen sends, so onApiSuccess does not
     * check it.
     */
    private static final int CODE_DBLZLIST = 100;
    @ViewInject(R.id.toolbar)
    private Toolbar toolbar;
    @ViewInject(R.id.lv)
    private ListView lv;
    /**
     * "0" or "1"; it picks the toolbar title and is sent as the list filter.
     */
    private String type;
    /**
     * The adapter keeps this exact list object, so it is cleared and refilled in place; assigning
     * a new list would leave the adapter drawing the old rows.
     */
    private List<Dblz> dblzs = new ArrayList<>();
    private CommonAdapter<Dblz> adapter;
    private Gson gson = new Gson();

    @Override
    protected void initVariables() {
        // A missing extra falls back to "0", so an Intent without "type" shows every deputy's
        // records.
        type = getIntent().getStringExtra("type") == null ? "0" : getIntent().getStringExtra("type");
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        // Any value other than "1", including the default "0", gets the all-deputies title.
        toolbar.setTitle(type.equals("1") ? "我的履职" : "代表履职");
        setSupportActionBar(toolbar);
        initBack();
        adapter = new CommonAdapter<Dblz>(this, dblzs, R.layout.item_home_lv) {
            @Override
            public void convert(ViewHolder helper, Dblz item, int position) {
                helper.setText(R.id.tv_home_item_title, item.getTitle());
                helper.setText(R.id.tv_home_item_content, item.getDate());
            }
        };
        lv.setAdapter(adapter);
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(DblzActivity.this, WebviewActivity.class);
                // The detail page reuses this screen's title, so it reads 我的履职 or 代表履职 to match.
                intent.putExtra("title", toolbar.getTitle().toString());
                // The id goes into the query as it is, not encoded; for example, id "12" gives
                // DBLZ_DETAILE + "?id=12".
                intent.putExtra("url", URLs.DBLZ_DETAILE + "?id=" + dblzs.get(position).getId());
                startActivity(intent);
            }
        });
    }

    @Override
    protected void loadData() {
        HashMap<String, String> map = new HashMap<>();
        map.put("type", type);
        // One page of up to 999 rows is asked for, and no later page is ever requested.
        map.put("pageNo", "0");
        map.put("pageSize", "999");
        loadData(URLs.DBLZ_LIST, map, CODE_DBLZLIST);
    }

    @Override
    protected void onApiSuccess(String result, int code, Object obj) {
        // An empty answer makes Gson return null, which the check below turns into an empty list.
        List<Dblz> list = gson.fromJson(result, new TypeToken<List<Dblz>>() {
        }.getType());
        // Clearing first means a reload from onRestart replaces the rows instead of appending
        // them.
        dblzs.clear();
        if (list != null) {
            dblzs.addAll(list);
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * A failed load leaves the rows from the last success on screen.
     */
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
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_add_normal, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        } else if (item.getItemId() == R.id.action_new) {
            Intent intent = new Intent(this, DbjyCommitActivity.class);
            // The form is told its kind through an int extra, unlike the String "type" this screen
            // reads.
            intent.putExtra("type", 4);
            startActivity(intent);
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Runs on every return from a stopped state, whether from the form or from a detail page.
        loadData();
    }
}
