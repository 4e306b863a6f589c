/*
 * Document library screen. initViews sets up the toolbar and back navigation, then puts
 * MainDoclibFragment as the only page of a ViewPager through MainFragmentAdapter. The API
 * callbacks are empty because the fragment makes its own requests.
 */
package com.meldatra.zsrd.activity.ydbg.wdk;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import com.meldatra.zsrd.R;
import com.meldatra.zsrd.activity.BaseAppCompatActivity;
import com.meldatra.zsrd.adapter.MainFragmentAdapter;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_wdk_main)
public class WdkMainActivity extends BaseAppCompatActivity {
    @ViewInject(R.id.toolbar)
    private Toolbar toolbar;
    @ViewInject(R.id.vp)
    private ViewPager vp;

    private MainFragmentAdapter adapter;
    private List<Fragment> fragments = new ArrayList<>();

    @Override
    protected void initVariables() {

    }


    @Override
    protected void initViews(Bundle savedInstanceState) {
        toolbar.setTitle("文档库");
        setSupportActionBar(toolbar);
        initBack();

        // The list holds one fragment, so the pager has a single page.
        fragments.add(new MainDoclibFragment());
        adapter = new MainFragmentAdapter(getSupportFragmentManager(), fragments);
        vp.setAdapter(adapter);
    }

    @Override
    protected void loadData() {

    }

    @Override
    protected void onApiSuccess(String url, int code, Object obj) {

    }

    @Override
    protected void onApiFail(String url, int code, Object obj) {

    }

    @Override
    protected void onApiCookieExpired(int code, Object obj) {

    }

    @Override
    protected void onApiFinish(int code) {

    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The home (up) button closes this activity; the event is still passed to super.
            case android.R.id.home:
                finish();
                break;
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }
}
