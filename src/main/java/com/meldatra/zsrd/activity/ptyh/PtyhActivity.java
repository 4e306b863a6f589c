/*
 * Hosts two fragments in a ViewPager, a home page and a personal page, and switches between them
 * from a RadioGroup tab bar. initViews builds the fragment list, hands it to MainFragmentAdapter
 * and registers this activity as both the page-change and the tab-change listener. Only the tab
 * listener does anything: onCheckedChanged maps each radio button to a page index. No network data
 * is loaded, so the API callbacks are empty.
 */
package com.meldatra.zsrd.activity.ptyh;

import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import com.meldatra.zsrd.R;
import com.meldatra.zsrd.activity.BaseAppCompatActivity;
import com.meldatra.zsrd.adapter.MainFragmentAdapter;
import com.meldatra.zsrd.views.common.ControlScrollViewPager;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_ptyh)
public class PtyhActivity extends BaseAppCompatActivity implements ViewPager.OnPageChangeListener, RadioGroup.OnCheckedChangeListener {
    @ViewInject(R.id.toolbar)
    private Toolbar toolbar;
    @ViewInject(R.id.vp_main)
    private ControlScrollViewPager vp_main;
    @ViewInject(R.id.view)
    private View view;
    private Menu menu;
    @ViewInject(R.id.rg_tab)
    private RadioGroup radioGroup;
    private List<Fragment> fragments;
    private MainFragmentAdapter mainFragmentAdapter;
    private static final int CODE_TYPE=100;

    @Override
    protected void initVariables() {

    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        //线性布局设置margin
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f);
        lp.setMargins(0, 20, 0, 0);
        // The list order defines page indexes: 0 is the home fragment and 1 the personal fragment,
        // matching rb_1 and rb_2 in onCheckedChanged.
        fragments = new ArrayList<>();
        fragments.add(new ptyh_homeFragment());
        fragments.add(new ptyh_grFragment());
        mainFragmentAdapter = new MainFragmentAdapter(getSupportFragmentManager(), fragments);
        vp_main.setAdapter(mainFragmentAdapter);
        // The page-change callbacks below have empty bodies, so swiping changes the page without
        // touching the tab bar.
        vp_main.setOnPageChangeListener(this);

        radioGroup.setOnCheckedChangeListener(this);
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
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, @IdRes int tab) {
        switch (tab)
        {
            case R.id.rb_1:
                // Passing false jumps straight to the page without the scroll animation.
                vp_main.setCurrentItem(0, false);
                break;
            case R.id.rb_2:
                vp_main.setCurrentItem(1, false);
                break;
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        // Returns true with no menu inflated, so the toolbar shows no items; the Menu is only kept
        // in the field.
        this.menu = menu;
        return true;
    }
}
