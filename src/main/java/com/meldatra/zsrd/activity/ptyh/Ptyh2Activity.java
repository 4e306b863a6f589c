/*
 * Shows a home screen with four image shortcuts and a list of work-news items fetched from the
 * server, with a "see more" footer row. loadData requests URLs.GZYW_LIST, and onApiSuccess parses
 * the JSON array into GzywBean objects, converts them to HomeBean rows through HomeUtils and
 * installs a fresh HomeAdapter. Taps on a row open the item in WebviewActivity, and a tap on the
 * footer opens GzYwListActivity. The image shortcuts open their own activities. The toolbar menu
 * leads to LoginActivity. Back asks for confirmation before exiting the whole application.
 */
package com.meldatra.zsrd.activity.ptyh;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.meldatra.zsrd.R;
import com.meldatra.zsrd.URLs;
import com.meldatra.zsrd.activity.BaseAppCompatActivity;
import com.meldatra.zsrd.activity.LoginActivity;
import com.meldatra.zsrd.activity.WebviewActivity;
import com.meldatra.zsrd.activity.flfg.FlfgActivity;
import com.meldatra.zsrd.activity.ggjy.GgjyActivity;
import com.meldatra.zsrd.activity.gzyw.GzYwListActivity;
import com.meldatra.zsrd.activity.gzzd.GzzdActivity;
import com.meldatra.zsrd.fragment.shouye.GzywBean;
import com.meldatra.zsrd.fragment.shouye.HomeAdapter;
import com.meldatra.zsrd.fragment.shouye.HomeBean;
import com.meldatra.zsrd.fragment.shouye.HomeUtils;
import com.beldetec.SysApplication;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_ptyh_home)
public class Ptyh2Activity extends BaseAppCompatActivity implements View.OnClickListener {

    /**
     * Request code passed to loadData and matched in onApiSuccess to recognise the news-list
     * response.
     */
    private static final int GZYW_LIST = 100;
    private static final int CODE_QUIT = 100;
    @ViewInject(R.id.toolbar1)
    private Toolbar toolbar;
    @ViewInject(R.id.sqmy)
    private ImageView sqmy;
    @ViewInject(R.id.flfg)
    private ImageView flfg;
    @ViewInject(R.id.gzzd)
    private ImageView gzzd;
    @ViewInject(R.id.ggjy)
    private ImageView ggjy;
    @ViewInject(R.id.view)
    private View view;

    private DisplayMetrics displayMetrics;
    private int widthPix;
    private int heightPix;

    @ViewInject(R.id.lv1)
    private ListView lv;
    private View lvFootView;
    /**
     * Starts empty, so the first adapter shows only the footer; onApiSuccess swaps in a new list,
     * and the row click listener reads this field at tap time, so it indexes the current list.
     */
    private ArrayList<HomeBean> listData = new ArrayList<HomeBean>();
    private Gson gson = new Gson();
    private ArrayList<GzywBean> gzywList;
    private HomeAdapter homeAdapter;

    @Override
    protected void initVariables() {
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        widthPix = displayMetrics.widthPixels;
        heightPix = displayMetrics.heightPixels;
        Log.i("TAG", "widthPix=" + widthPix);
        Log.i("TAG", "heightPix=" + heightPix);
        // Only an exact 1200 by 1920 pixel display takes this branch, which clears all margins of
        // the spacer view; every other size keeps the parameters from the layout file.
        if (widthPix == 1200 && heightPix == 1920) {
            //线性布局设置margin
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f);
            lp.setMargins(0, 0, 0, 0);
            view.setLayoutParams(lp);
        }

        ggjy.setOnClickListener(this);
        flfg.setOnClickListener(this);
        gzzd.setOnClickListener(this);
        sqmy.setOnClickListener(this);

        // Runs before the listener below is attached, so the footer is already in place when
        // clicks are mapped to positions.
        initListview();

        // AdapterView keeps a single item-click listener, so this one, set after initListview, is
        // the one that receives taps.
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The footer sits right after the data rows, so its position equals the row count;
                // with 5 items rows are 0 to 4 and the footer is 5.
                if (position == listData.size()) {
                    Intent intent = new Intent(getApplication(), GzYwListActivity.class);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(getApplication(),
                            WebviewActivity.class);
                    intent.putExtra("title", "工作要闻");
                    intent.putExtra("url",
                            URLs.GZYW_DETAILE + "?id=" + listData.get(position).getId());
                    startActivity(intent);
                }
            }
        });
    }

    @Override
    protected void loadData() {
        loadData(URLs.GZYW_LIST, new HashMap<String, String>(), GZYW_LIST);
    }

    @Override
    protected void onApiSuccess(String result, int code, Object obj) {
        switch (code) {
            case GZYW_LIST:
                // The anonymous TypeToken subclass keeps the generic List<GzywBean> type so Gson
                // builds a typed list from the JSON array.
                gzywList = gson.fromJson(result, new TypeToken<List<GzywBean>>() {
                }.getType());
                listData = HomeUtils.javaBean2HomeBean(gzywList);
                // The footer added in initListview stays on the ListView across this adapter
                // change, so the "see more" row remains after the data arrives.
                lv.setAdapter(new HomeAdapter(this, listData));
                break;
            default:
                break;
        }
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
    public void onClick(View v) {
        // Stays null for any view id not matched below, so an unknown click starts nothing.
        Intent intent = null;
        switch (v.getId()) {
            case R.id.ggjy:
                intent = new Intent(this, GgjyActivity.class);
                break;
            case R.id.flfg:
                intent = new Intent(this, FlfgActivity.class);
                break;
            case R.id.gzzd:
                intent = new Intent(this, GzzdActivity.class);
                break;
            case R.id.sqmy:
                intent = new Intent(this, SqmyActivity.class);
                break;
            default:
                break;
        }
        if (intent != null) {
            startActivity(intent);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_login, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Opening the login screen also finishes this activity, so back from login does not return
        // here.
        if (item.getItemId() == R.id.action_login) {
            Intent intent = new Intent(this, LoginActivity.class);
            startActivity(intent);
            finish();
        }
        return super.onOptionsItemSelected(item);
    }


    private void initListview() {
        // The footer is added before the first setAdapter call, the order older ListView versions
        // require for footers.
        lvFootView = View.inflate(this, R.layout.footer_seemore, null);
        lv.addFooterView(lvFootView);
        homeAdapter = new HomeAdapter(this, listData);
        lv.setAdapter(homeAdapter);

        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                if (i == (lv.getCount() - 1)) {
                    Intent intent = new Intent(getApplication(), GzYwListActivity.class);
                    startActivity(intent);
                }
            }
        });

    }

    @Override
    public void onBackPressed()
    {
        // super.onBackPressed is never called, so back alone does not close the screen; only the
        // positive button exits through SysApplication, and the negative button just dismisses the
        // dialog.
        makeSure("您确定退出应用吗？", new DialogOnclickListener() {
            @Override
            public void onPositiveClick(DialogInterface dialog) {
                SysApplication.getInstance().exit();
            }

            @Override
            public void onNegativeClick(DialogInterface dialog) {

            }
        });
    }
}
