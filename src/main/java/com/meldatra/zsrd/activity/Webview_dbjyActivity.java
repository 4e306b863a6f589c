/*
 * Adds a rating action to the suggestion detail page while the suggestion is unrated.
 */
package com.meldatra.zsrd.activity;

import android.content.Intent;
import android.view.Menu;
import android.view.MenuItem;

import com.meldatra.zsrd.R;
import com.meldatra.zsrd.activity.dbjy.Dbjy_detialActivity;

/**
 * 代表建议的详情网页：extra "id"为建议的id，"isPJ"为"1"时已评价；未评价时菜单可去评价
 */
public class Webview_dbjyActivity extends WebviewActivity {

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Any value other than "1", including a missing extra, counts as unrated and shows the
        // menu.
        if (!"1".equals(getIntent().getStringExtra("isPJ"))) {
            getMenuInflater().inflate(R.menu.menu_dbjy_pj, menu);
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_pj) {
            // The rating screen receives the same suggestion id this page was opened with.
            Intent intent = new Intent(this, Dbjy_detialActivity.class);
            intent.putExtra("id", getIntent().getStringExtra("id"));
            startActivity(intent);
        }
        return super.onOptionsItemSelected(item);
    }
}
