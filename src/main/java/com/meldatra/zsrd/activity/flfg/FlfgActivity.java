/*
 * Lists laws and regulations in pages of ten, with a search header above the rows, swipe refresh
 * and load-more at the bottom. key holds the current search word, and loadData adds it as keywords
 * so later pages stay within that search. statue tracks the pending request: 0 idle, -1 refresh, 1
 * load-more. onApiFinish resets it and stops both indicators, and onApiFail rolls pageNo back
 * after a failed load-more. Tapping a row opens its detail page in WebviewActivity.
 */
package com.meldatra.zsrd.activity.flfg;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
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
import com.meldatra.zsrd.views.common.LWSwipeRefreshLvLayout;
import com.meldatra.zsrd.views.common.Loading;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_flfg)
public class FlfgActivity extends BaseAppCompatActivity implements View.OnClickListener {

    private static final int CODE_FLFG = 100;
    @ViewInject(R.id.toolbar)
    private Toolbar toolbar;
    @ViewInject(R.id.lv)
    private ListView lv;
    @ViewInject(R.id.srl)
    private LWSwipeRefreshLvLayout srl;
    private ArrayList<HomeBean> listData;
    private HomeAdapter adapter;
    private View search_view;

    private Gson gson = new Gson();
    /**
     * flfgs backs commonAdapter_ and grows page by page; flfg below holds only the last parsed
     * page.
     */
    private List<Flfg> flfgs = new ArrayList<>();
    /**
     * 0 idle, -1 refresh pending, 1 load-more pending; refresh and load-more each start only from
     * 0.
     */
    private int statue = 0;
    private int pageNo = 0;
    private ArrayList<HomeBean> listDates = new ArrayList<>();
    private EditText editText;
    private ImageView imageView;
    /**
     * Null or empty means unfiltered; set by the search button and cleared by the delete button or
     * a refresh.
     */
    private String key;
    private CommonAdapter<Flfg> commonAdapter_;
    private List<Flfg> flfg = new ArrayList<>();
    @ViewInject(R.id.loading)
    private Loading loading;
    private ImageView iv;

    @Override
    protected void initVariables() {


    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        toolbar.setTitle("法律法规");
        setSupportActionBar(toolbar);
        initBack();


        // The search box is a list header, not part of the layout, so it scrolls with the rows and
        // shifts row positions by one.
        search_view = View.inflate(this, R.layout.head_search, null);
        editText = (EditText) search_view.findViewById(R.id.ed_head_search);
        iv = (ImageView) search_view.findViewById(R.id.iv_del);
        imageView = (ImageView) search_view.findViewById(R.id.iv_head_search);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shows the delete button so the search can be cleared later.
                iv.setVisibility(View.VISIBLE);
                // The keyword is kept, so load-more fetches further filtered pages until the
                // search is cleared or refreshed.
                key = editText.getText().toString().trim();
                HashMap<String, String> map = new HashMap<String, String>();
                // A new search starts from page 0, so its results replace the rows.
                pageNo = 0;
                map.put("pageNo", "" + pageNo);
                map.put("pageSize", "10");
                map.put("keywords", key);
                loadData(URLs.FLFG_LIST, map, CODE_FLFG);
            }
        });

        // Each Flfg is drawn into item_home_lv with its title and its date in the content field.
        commonAdapter_ = new CommonAdapter<Flfg>(this, flfgs, R.layout.item_home_lv) {
            @Override
            public void convert(ViewHolder helper, Flfg item, int position) {

                helper.setText(R.id.tv_home_item_title, item.getTitle());
                helper.setText(R.id.tv_home_item_content, item.getDate());
            }
        };
        lv.setAdapter(commonAdapter_);

        // Added after setAdapter; from here on, list positions are one more than indices into
        // flfgs.
        lv.addHeaderView(search_view);

        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position 0 is the search header
                if (position < 1 || position > flfgs.size()) {
                    return;
                }
                Intent intent = new Intent(getApplication(), WebviewActivity.class);
                intent.putExtra("title", toolbar.getTitle().toString());
                Log.i("position", "" + position);
                // Example: tapping position 3 opens flfgs.get(2), the third law in the list.
                intent.putExtra("url", URLs.FLFG_DETAILE + "?id=" + flfgs.get(position - 1).getId());
                startActivity(intent);
            }
        });

        iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hides the button, drops the keyword and reloads page 0 unfiltered; the text is
                // cleared after the request is sent.
                iv.setVisibility(View.GONE);
                pageNo = 0;
                key = null;
                loadData();
                editText.setText("");
            }
        });
        srl.setColorSchemeResources(android.R.color.holo_blue_light, android.R.color.holo_red_light,
                android.R.color.holo_orange_light, android.R.color.holo_green_light);
        srl.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (statue == 0) {
                    statue = -1;
                    pageNo = 0;
                    // A refresh also cancels any active search, so it always shows the unfiltered
                    // first page.
                    key = null;
                    loadData();
                    editText.setText("");

                }
            }
        });
        srl.setOnLoadmoreCallback(new LWSwipeRefreshLvLayout.OnLoadmoreCallback() {
            @Override
            public void onLoadmore() {
                // Example: with pageNo at 2 and nothing pending, this moves to 3 and asks for the
                // fourth page; if a request is pending, the load-more indicator is dismissed
                // instead.
                if (statue == 0) {
                    statue = 1;
                    pageNo++;
                    loadData();
                } else {
                    srl.setLoadmore(false);
                }
            }
        });
    }


    @Override
    protected void loadData() {
        HashMap<String, String> map = new HashMap<>();
        map.put("pageNo", "" + pageNo);
        map.put("pageSize", "10");
        // An empty or null key sends no keywords parameter, so the server returns the unfiltered
        // list.
        if (key != null && key.length() > 0) {
            map.put("keywords", key);
        }
        loadData(URLs.FLFG_LIST, map, CODE_FLFG);
    }

    @Override
    protected void onApiSuccess(String entity, int code, Object parsedData) {

        switch (code) {
            case CODE_FLFG:
                flfg = gson.fromJson(entity, new TypeToken<List<Flfg>>() {
                }.getType());
                // A page-0 reply replaces the rows (new search, clear or refresh); any later page
                // is appended.
                if (pageNo == 0) flfgs.clear();
                if (flfg != null && flfg.size() > 0) {
                    flfgs.addAll(flfg);
                }
                commonAdapter_.notifyDataSetChanged();
                break;
        }
    }

    @Override
    protected void onApiFail(String errMsg, int code, Object parsedData) {
        // Example: load-more raises pageNo from 1 to 2, the request fails, and pageNo drops back
        // to 1 so the next load-more asks for page 2 again.
        if (code == CODE_FLFG && statue == 1 && pageNo > 0) {
            pageNo--;
        }
    }

    @Override
    protected void onApiCookieExpired(int code, Object parsedData) {

    }

    @Override
    protected void onApiFinish(int code) {
        switch (code) {
            case CODE_FLFG:
                // Hides the loading overlay once a list request is done, then stops both
                // indicators and frees statue for the next request.
                loading.setVisibility(View.GONE);
                srl.setRefreshing(false);
                srl.setLoadmore(false);
                statue = 0;
                break;
        }
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home closes the screen; the item is then passed on to the superclass either way.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }


}
