/*
 * Lists the user's suggestions through a WdjyAdapter built only from the context. Tapping a row
 * opens WdjyDetailActivity, and the menu action opens DbjyCommitActivity with type 3. The API
 * callbacks are empty, so this screen makes no requests of its own.
 */
package com.meldatra.zsrd.activity.wdjy;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.meldatra.zsrd.R;
import com.meldatra.zsrd.activity.BaseAppCompatActivity;
import com.meldatra.zsrd.activity.dbjy.DbjyCommitActivity;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_wdjy)
public class WdjyActivity extends BaseAppCompatActivity {
    @ViewInject(R.id.tb_wdjy)
    private Toolbar tb;
    @ViewInject(R.id.lv_wdjy)
    private ListView lv;

    @Override
    protected void initVariables() {

    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        tb.setTitle("我的建议");
        setSupportActionBar(tb);

        initBack();
    }

    @Override
    protected void loadData() {
        // The adapter and the click listener are attached in loadData, not initViews, so the list
        // stays empty until loadData runs.
        lv.setAdapter(new WdjyAdapter(this));
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // No extra identifies the tapped row, so the detail screen is opened the same way
                // for every position.
                Intent intent = new Intent(WdjyActivity.this, WdjyDetailActivity.class);
                startActivity(intent);
            }
        });
    }

    @Override
    protected void onApiSuccess(String result, int code, Object obj) {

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
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.adviser_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home){
            finish();
        }else if (item.getItemId() == R.id.action_search){
            // The action_search item opens the commit form and passes 3 as the int extra "type";
            // the form decides what that value means.
            Intent intent = new Intent(this, DbjyCommitActivity.class);
            intent.putExtra("type", 3);
            startActivity(intent);
        }
        return super.onOptionsItemSelected(item);
    }
}
