/*
 * Shows a two-level browser of work rules: a category list comes from GZZD_ONELIST, tapping a
 * category asks GZZD_TWOLIST for its documents, and tapping a document opens it in
 * WebviewActivity. isFirstAdapter picks which request loadData sends, and the click handler sets
 * it and the query map before calling loadData. Responses come back through onApiSuccess, routed
 * by the request code, and each one replaces the ListView's adapter. While documents are shown, a
 * toolbar item press rebuilds the category adapter from the cached gzzdOnes without a new request.
 */
package com.meldatra.zsrd.activity.gzzd;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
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
import com.meldatra.zsrd.adapter.CommonAdapter;
import com.meldatra.zsrd.adapter.ViewHolder;
import com.meldatra.zsrd.fragment.shouye.HomeAdapter;
import com.meldatra.zsrd.fragment.shouye.HomeBean;
import com.meldatra.zsrd.fragment.shouye.HomeUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * 工作制度汇集
 */
@ContentView(R.layout.activity_gzzd)
public class GzzdActivity extends BaseAppCompatActivity {

    /**
     * Request codes passed with each request and handed back to onApiSuccess, which uses them to
     * tell the category response (100) from the document-list response (101).
     */
    private static final int CODE_ONE = 100;
    private static final int CODE_TWO = 101;

    @ViewInject(R.id.tb_gzzd)
    private Toolbar tb;

    @ViewInject(R.id.lv_gzzd)
    private ListView lv;

    private View search_view;
    private String[] itemNames = new String[]{"议事规则", "监督工作制度", "人事任免工作制度", "代表工作制度", "机关内部制度", "工作职责", "重大事项决定"};
    private int[] pics = new int[]{R.drawable.gzzd1, R.drawable.gzzd2, R.drawable.gzzd3, R.drawable.gzzd4, R.drawable.gzzd5, R.drawable.gzzd6, R.drawable.gzzd7};

    // true while the category list is shown, false while a category's documents are shown
    private boolean isFirstAdapter = true;
    /**
     * Replaced by each category response; the click handler reads a category id from it by row
     * position, and the options handler rebuilds the category list from it.
     */
    private ArrayList<GzzdOne> gzzdOnes = new ArrayList<GzzdOne>();
    private ArrayList<GzzdTwo> gzzdTwos = new ArrayList<GzzdTwo>();
    private Gson gson = new Gson();

    /**
     * Query for the document list, built by the click handler and read by loadData only when
     * isFirstAdapter is false; it stays null until a category is tapped.
     */
    private HashMap<String, String> map;
    private String id;
    /**
     * Rows of the HomeAdapter in the same order, so a clicked position indexes straight into this
     * list to find the document id.
     */
    private ArrayList<HomeBean> listData = new ArrayList<>();

    @Override
    protected void initVariables() {

    }

    @Override
    protected void initViews(Bundle savedInstanceState) {

        tb.setTitle("规章制度");
        setSupportActionBar(tb);

        initBack();

        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The branch follows the adapter shown, not the flag, because the flag is cleared
                // before the document list arrives.
                if (adapterView.getAdapter() instanceof HomeAdapter) {
                    Intent intent = new Intent(getApplication(), WebviewActivity.class);
                    intent.putExtra("title", tb.getTitle().toString());
                    // For example, a document with id "7" opens GZZD_DETAILE + "?id=7".
                    intent.putExtra("url", URLs.GZZD_DETAILE + "?id=" + listData.get(i).getId());
                    startActivity(intent);
                } else {
                    // The flag must be cleared before loadData, or loadData would fetch the
                    // categories again instead of the documents.
                    isFirstAdapter = false;
                    map = new HashMap<String, String>();
                    id = gzzdOnes.get(i).getId();
                    map.put("id", id);
                    // Asks for one page (pageNo 0) of up to 100 documents; no later page is ever
                    // requested.
                    map.put("pageSize", "100");
                    map.put("pageNo", "0");
                    loadData();
                }
            }
        });

    }

    @Override
    protected void loadData() {
        if (isFirstAdapter) {
            loadData(URLs.GZZD_ONELIST, CODE_ONE);
        } else {
            loadData(URLs.GZZD_TWOLIST, map, CODE_TWO);

        }
    }

    @Override
    protected void onApiSuccess(String result, int code, Object obj) {
        switch (code) {
            case CODE_ONE:
                // The JSON array replaces the cached categories rather than adding to them.
                gzzdOnes = gson.fromJson(result, new TypeToken<List<GzzdOne>>() {
                }.getType());
                lv.setAdapter(new CommonAdapter<GzzdOne>(GzzdActivity.this, gzzdOnes, R.layout.item_gzzd_first) {
                    @Override
                    public void convert(final ViewHolder helper, final GzzdOne item, int position) {
                        helper.setImageByUrl(R.id.iv_gzzd_item_pic, URLs.URL_API_HOST + item.getImage());
                        helper.setText(R.id.tv_gzzd_item, item.getName());
                    }
                });
                break;
            case CODE_TWO:
                gzzdTwos = gson.fromJson(result, new TypeToken<List<GzzdTwo>>() {
                }.getType());
                // Documents are converted to HomeBean so that HomeAdapter can show them.
                listData = HomeUtils.gzzdTwo2HomeBean(gzzdTwos);
                lv.setAdapter(new HomeAdapter(this, listData));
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
    public boolean onOptionsItemSelected(MenuItem item) {

        // In category view only the home button acts, by closing the screen; in document view any
        // item press returns to the categories, using the cached list with no network call.
        if (isFirstAdapter) {
            if (item.getItemId() == android.R.id.home) {
                finish();
            }
        } else {
            lv.setAdapter(new CommonAdapter<GzzdOne>(GzzdActivity.this, gzzdOnes, R.layout.item_gzzd_first) {
                @Override
                public void convert(final ViewHolder helper, final GzzdOne item, int position) {
                    helper.setImageByUrl(R.id.iv_gzzd_item_pic, URLs.URL_API_HOST + item.getImage());
                    helper.setText(R.id.tv_gzzd_item, item.getName());
                }
            });
            isFirstAdapter = true;
        }
        return super.onOptionsItemSelected(item);
    }
}
