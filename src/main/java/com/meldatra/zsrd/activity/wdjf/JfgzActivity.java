/*
 * Shows a static "积分规则" (points rules) screen with a back toolbar; it makes no API calls, so every
 * callback is empty.
 */
package com.meldatra.zsrd.activity.wdjf;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import com.meldatra.zsrd.R;
import com.meldatra.zsrd.activity.BaseAppCompatActivity;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_jfgz)
public class JfgzActivity extends BaseAppCompatActivity {
    @ViewInject(R.id.toolbar)
    private Toolbar toolbar;
    @Override
    protected void initVariables() {

    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        toolbar.setTitle("积分规则");
        //初始化
        setSupportActionBar(toolbar);
        // initBack is called after setSupportActionBar, so it acts on this toolbar.
        initBack();
    }

    @Override
    protected void loadData() {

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
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()){
            case android.R.id.home:
                // The home arrow closes the screen; super still runs afterwards because of the
                // break.
                finish();
                break;
        }

        return super.onOptionsItemSelected(item);
    }
}
