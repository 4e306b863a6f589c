/*
 * Shows a searchable, paged list of items loaded as JSON, with pull-to-refresh and load-more.
 * Every list request carries pageNo, a page size of 10 and, once a search has run, the keywords in
 * key. onApiSuccess replaces the shown list for page 0 and appends for later pages, then redraws
 * the rows. The swipe listeners and the API callbacks share statue and pageNo, so a second gesture
 * is ignored until onApiFinish resets statue. Tapping a row opens that item's detail page in
 * WebviewActivity.
 */
package com.meldatra.zsrd.activity.ggjy;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.Toolbar;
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

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_ggjy)
public class GgjyActivity extends BaseAppCompatActivity {

    /**
     * Request code sent with each list request, so the shared onApiSuccess, onApiFail and
     * onApiFinish callbacks can tell this response apart.
     */
    private static final int CODE_GGJY = 100;
    @ViewInject(R.id.toolbar)
    private Toolbar toolbar;
    @ViewInject(R.id.lv)
    private ListView lv;
    private CommonAdapter<Ggjy> commonAdapter_;

    private Gson gson = new Gson();

    private EditText editText;
    private ImageView iv;
    private ImageView imageView;
    private String key;
    private View search_view;

    private HomeAdapter adapter;
    private ArrayList<HomeBean> listData;
    @ViewInject(R.id.srl)
    private LWSwipeRefreshLvLayout srl;
    @ViewInject(R.id.loading)
    private Loading loading;

    /**
     * Holds only the most recently parsed page; ggjys is the accumulated list the adapter shows.
     */
    private List<Ggjy> ggjy = new ArrayList<>();

    @Override
    protected void initVariables() {

    }

    /**
     * 0 when idle, -1 while a refresh runs, 1 while a load more runs; set by the swipe listeners
     * and reset to 0 in onApiFinish.
     */
    private int statue = 0;
    /**
     * Zero-based page index sent as pageNo; page 0 replaces the list, higher pages are appended.
     */
    private  int pageNo = 0;
    private List<Ggjy> ggjys = new ArrayList<>();


    @Override
    protected void initViews(Bundle savedInstanceState) {
        toolbar.setTitle("公告决议");
        setSupportActionBar(toolbar);
        initBack();
        search_view = View.inflate(this, R.layout.head_search, null);
        editText = (EditText) search_view.findViewById(R.id.ed_head_search);
        iv = (ImageView) search_view.findViewById(R.id.iv_del);

        imageView = (ImageView) search_view.findViewById(R.id.iv_head_search);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The search starts again from page 0. The keywords are kept in key, so later
                // refresh and load-more requests send them too.
                iv.setVisibility(View.VISIBLE);
                key = editText.getText().toString().trim();
                pageNo = 0;
                HashMap<String, String> map = new HashMap<String, String>();
                map.put("pageNo", "" + pageNo);
                map.put("pageSize", "" + 10);
                map.put("keywords", key);
                loadData(URLs.GGJY_LIST, map, CODE_GGJY);
            }
        });

        iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the search reloads the list without keywords from page 0.
                iv.setVisibility(View.GONE);
                key = null;
                pageNo = 0;
                loadData();
                editText.setText("");
            }
        });
        // The adapter is built on ggjys itself, so clearing or adding to that list and then
        // calling notifyDataSetChanged is enough to update the rows.
        commonAdapter_ = new CommonAdapter<Ggjy>(this, ggjys, R.layout.item_home_lv) {
            @Override
            public void convert(ViewHolder helper, Ggjy item, int position) {
                helper.setText(R.id.tv_home_item_title, item.getTitle());
                helper.setText(R.id.tv_home_item_content, item.getDate());
            }
        };
        lv.setAdapter(commonAdapter_);
        // The header is added as not selectable, but it still takes list position 0.
        lv.addHeaderView(search_view, null, false);
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getApplication(), WebviewActivity.class);
                intent.putExtra("title", toolbar.getTitle().toString());
                // Because the search header holds position 0, row position 1 maps to ggjys index
                // 0.
                intent.putExtra("url", URLs.GGJY_DETAILE+"?id=" + ggjys.get(position - 1).getId());
                startActivity(intent);
            }
        });
        srl.setColorSchemeResources(
                android.R.color.holo_blue_light, android.R.color.holo_red_light,
                android.R.color.holo_orange_light, android.R.color.holo_green_light);
        srl.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh starts only when idle and always restarts from page 0, keeping any
                // active keywords.
                if (statue ==0){
                    statue = -1;
                    pageNo = 0;
                    loadData();
                }
            }
        });
        srl.setOnLoadmoreCallback(new LWSwipeRefreshLvLayout.OnLoadmoreCallback() {
            @Override
            public void onLoadmore() {
                // When idle, pageNo moves to the next page (for example from 0 to 1). When busy,
                // setLoadmore(false) drops the indicator without sending a request.
                if (statue == 0){
                    statue = 1;
                    pageNo ++;
                    loadData();
                }else{
                    srl.setLoadmore(false);
                }
            }
        });
    }

    @Override
    protected void loadData() {
        // Builds the request from shared state: after a search for "x" and one load more, the map
        // holds pageNo=1, pageSize=10 and keywords=x.
        HashMap<String ,String> map= new HashMap<>();
        map.put("pageNo",""+pageNo);
        map.put("pageSize","10");
        if (key != null) {
            map.put("keywords", key);
        }
        loadData(URLs.GGJY_LIST,map ,CODE_GGJY);
    }

    @Override
    protected void onApiSuccess(String result, int code, Object obj) {
        switch (code){
            case CODE_GGJY:
                Type type = new TypeToken<List<Ggjy>>(){}.getType();
                // Parses the JSON array into a list. For example, page 0 with 10 items gives 10
                // rows, and page 1 with 10 more gives 20.
                ggjy=gson.fromJson(result,type);
                if(pageNo==0){
                    ggjys.clear();
                }
                // A null or empty page adds nothing, so reaching the end leaves the list as it
                // was.
                if(ggjy!=null&&ggjy.size()>0){
                    ggjys.addAll(ggjy);
                }
                commonAdapter_.notifyDataSetChanged();
                break;
        }
    }

    @Override
    protected void onApiFail(String message, int code, Object obj) {
        // Only a failed load more is rolled back. If page 2 fails, pageNo returns to 1, so the
        // next load more asks for page 2 again.
        if (code == CODE_GGJY && statue == 1 && pageNo > 0) {
            pageNo--;
        }
    }

    @Override
    protected void onApiCookieExpired(int code, Object obj) {

    }

    @Override
    protected void onApiFinish(int code) {
        switch (code){
            case CODE_GGJY:
                // Hides the loading view, stops both swipe indicators and sets statue back to
                // idle, so the next gesture is accepted.
                loading.setVisibility(View.GONE);
                srl.setRefreshing(false);
                srl.setLoadmore(false);
                statue = 0;
                break;
        }
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's home arrow closes this screen.
        if (item.getItemId() == android.R.id.home) finish();
        return super.onOptionsItemSelected(item);
    }
}
