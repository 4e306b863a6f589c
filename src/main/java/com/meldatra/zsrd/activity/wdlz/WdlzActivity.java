/*
 * Shows a toolbar with a back action over a list whose rows come entirely from WdlzAdapter.
 * loadData and every API callback here are empty, so this screen makes no requests of its own. The
 * toolbar menu comes from adviser_menu, and its search action opens DbjyCommitActivity with a type
 * extra of 3 instead of searching.
 */
package com.meldatra.zsrd.activity.wdlz;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ListView;

import com.meldatra.zsrd.R;
import com.meldatra.zsrd.activity.BaseAppCompatActivity;
import com.meldatra.zsrd.activity.dbjy.DbjyCommitActivity;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * 我的履职
 */
@ContentView(R.layout.activity_wdlz)
public class WdlzActivity extends BaseAppCompatActivity {
    @ViewInject(R.id.toolbar)
    private Toolbar toolbar;
    @ViewInject(R.id.lv)
    private ListView lv;

    @Override
    protected void initVariables() {

    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        toolbar.setTitle("我的履职");
        setSupportActionBar(toolbar);
        initBack();
        // The adapter is given only the context, so whatever rows it shows are supplied inside
        // WdlzAdapter itself.
        lv.setAdapter(new WdlzAdapter(this));
    }

    @Override
    protected void loadData() {

    }

    @Override
    protected void onApiSuccess(String result, int code, Object extra) {

    }

    @Override
    protected void onApiFail(String error, int code, Object extra) {

    }

    @Override
    protected void onApiCookieExpired(int code, Object extra) {

    }

    @Override
    protected void onApiFinish(int code) {

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.adviser_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home finishes the activity; either branch still falls through to the superclass result.
        if (item.getItemId() == android.R.id.home) {
            finish();
        } else if (item.getItemId() == R.id.action_search) {
            Intent intent = new Intent(this, DbjyCommitActivity.class);
            intent.putExtra("type",3);
            startActivity(intent);
        }
        return super.onOptionsItemSelected(item);
    }
}
