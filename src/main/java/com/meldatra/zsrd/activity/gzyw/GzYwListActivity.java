/*
 * Shows a picture carousel above a paged list, with both loaded as JSON. initViews requests the
 * carousel pictures at once under CODE_GZYW_PIC. List pages are requested by loadData under
 * CODE_GZYW_LIST, and onApiSuccess routes each response by its code. Picture data flows into
 * initViewPager, which builds one indicator dot per picture. setPagerCurrentShow then shows the
 * selected picture's title and highlights its dot. The swipe listeners and callbacks share statue
 * and pageNo, and only the list request's onApiFinish resets statue.
 */
package com.meldatra.zsrd.activity.gzyw;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.meldatra.zsrd.R;
import com.meldatra.zsrd.URLs;
import com.meldatra.zsrd.activity.BaseAppCompatActivity;
import com.meldatra.zsrd.activity.WebviewActivity;
import com.meldatra.zsrd.adapter.CommonAdapter;
import com.meldatra.zsrd.adapter.ViewHolder;
import com.meldatra.zsrd.fragment.shouye.GzywBean;
import com.meldatra.zsrd.fragment.shouye.HomeBean;
import com.meldatra.zsrd.views.common.LWSwipeRefreshLvLayout;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_gzyw_list)
public class GzYwListActivity extends BaseAppCompatActivity {

    /**
     * The two codes tell list pages apart from the carousel picture list in the shared callbacks.
     */
    private static final int CODE_GZYW_LIST = 100;
    private static final int CODE_GZYW_PIC =101;
    @ViewInject(R.id.tb_gzyw_list)
    private Toolbar tb;
    @ViewInject(R.id.lv_gzyw)
    private ListView lv;
    private CommonAdapter<GzywBean> commonAdapter_;
    private ArrayList<HomeBean> listData;
    @ViewInject(R.id.ll_gzyw_pic_select)
    private LinearLayout ll_pic_select;
    @ViewInject(R.id.ll_gzyw_title)
    private LinearLayout ll_title;
    @ViewInject(R.id.vp_gzyw_list)
    private ViewPager vp;
    @ViewInject(R.id.tv_gzyw_title)
    private TextView tv_title;
    /**
     * Holds one indicator dot per carousel picture, in the same order as picsList, so index i in
     * each refers to the same page.
     */
    private ArrayList<ImageView> picSelectList = new ArrayList<>();
    private List<GzywBean> gzyws = new ArrayList<>();
    /**
     * Holds only the latest parsed page; gzyws is the accumulated list the adapter shows.
     */
    private List<GzywBean> gzyw = new ArrayList<>();
    @ViewInject(R.id.srl)
    private LWSwipeRefreshLvLayout srl;
    /**
     * The carousel data; setPagerCurrentShow reads each page's title from here by position.
     */
    private ArrayList<GzywPicBean> picsList = new ArrayList<>();

    private Gson gson = new Gson();

    /**
     * 0 when idle, -1 while a refresh runs, 1 while a load more runs; reset to 0 in onApiFinish
     * for list requests only.
     */
    private int statue = 0;
    private  int pageNo = 0;
    private ArrayList<HomeBean> listDates = new ArrayList<>();



    @Override
    protected void initVariables() {
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        tb.setTitle("工作要闻");
        setSupportActionBar(tb);
        initBack();
       // The picture request sends no parameters and is independent of the list paging state.
       loadData(URLs.GZYW_PIC,new HashMap<String, String>(),CODE_GZYW_PIC);

        commonAdapter_ = new CommonAdapter<GzywBean>(this, gzyws, R.layout.item_home_lv) {
            @Override
            public void convert(ViewHolder helper, GzywBean item, int position) {
                helper.setText(R.id.tv_home_item_title, item.getTitle());
                helper.setText(R.id.tv_home_item_content, item.getDate());
            }
        };
        lv.setAdapter(commonAdapter_);
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getApplication(), WebviewActivity.class);
                intent.putExtra("title", tb.getTitle().toString());
                // The list has no header here, so the click position indexes gzyws directly.
                intent.putExtra("url", URLs.GZYW_DETAILE+"?id=" + gzyws.get(position).getId());
                startActivity(intent);
            }
        });
        srl.setColorSchemeResources(
                android.R.color.holo_blue_light, android.R.color.holo_red_light,
                android.R.color.holo_orange_light, android.R.color.holo_green_light);
        srl.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh starts only when idle and reloads from page 0.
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
                // When idle, the next page is requested. When busy, the load-more indicator is
                // dropped without a request.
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

    private void initViewPager(ArrayList<GzywPicBean> picPath){
        // An alpha of 30 out of 255 leaves the title strip's background mostly transparent over
        // the pictures.
        ll_title.getBackground().setAlpha(30);
        vp.setAdapter(new HeadPicPagerAdapter(this,picPath));
        // Each dot starts unselected, and a 25 px right margin spaces the dots apart.
        for (int i = 0; i <picPath.size(); i ++){
            ImageView iv = new ImageView(this);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
            iv.setBackgroundResource(R.drawable.cir_while_unselect);
            lp.gravity = Gravity.CENTER_VERTICAL;
            lp.setMargins(0,0,25,0);
            iv.setLayoutParams(lp);
            ll_pic_select.addView(iv);
            picSelectList.add(iv);
        }

        // Every page change goes through setPagerCurrentShow, so the title and dots follow swipes.
        vp.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

                setPagerCurrentShow(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // an empty picture list has no first page to show
        if (!picPath.isEmpty()) {
            setPagerCurrentShow(0);
        }
    }

    /**
     * Needs position below picsList.size(). For example, with three pictures and position 1, the
     * title comes from picsList.get(1), dot 1 gets cir_while, and dots 0 and 2 get
     * cir_while_unselect.
     */
    private void setPagerCurrentShow(int position) {
        tv_title.setText(picsList.get(position).getTitle());
        for (int i = 0; i < picSelectList.size(); i ++){
            if ( i == position){
                picSelectList.get(i).setBackgroundResource(R.drawable.cir_while);
            }else{
                picSelectList.get(i).setBackgroundResource(R.drawable.cir_while_unselect);
            }

        }
    }

    @Override
    protected void loadData() {
        // Unlike a keyword search, only pageNo and a page size of 10 are sent.
        HashMap<String ,String> map= new HashMap<>();
        map.put("pageNo",""+pageNo);
        map.put("pageSize","10");
        loadData(URLs.GZYW_LIST,map ,CODE_GZYW_LIST);

    }

    @Override
    protected void onApiSuccess(String result, int code, Object obj) {
        switch (code){
            case CODE_GZYW_LIST:
                Type type = new TypeToken<List<GzywBean>>(){}.getType();
                gzyw=gson.fromJson(result,type);
                // Page 0 replaces the rows and later pages are appended; a null or empty page adds
                // nothing.
                if(pageNo==0){
                    gzyws.clear();
                }
                if(gzyw!=null&&gzyw.size()>0){
                    gzyws.addAll(gzyw);
                }
                commonAdapter_.notifyDataSetChanged();
                break;
            case CODE_GZYW_PIC:
                // The dot list is emptied before rebuilding, and picsList is replaced by the new
                // parse. initViewPager therefore receives the same list that setPagerCurrentShow
                // reads.
                picSelectList.clear();
                picsList.clear();
               picsList = gson.fromJson(result,new TypeToken<List<GzywPicBean>>(){}.getType());
                initViewPager(picsList);
                break;
        }
    }

    @Override
    protected void onApiFail(String message, int code, Object obj) {
        // Only list failures are handled here; a failed picture request gets no rollback or toast.
        if (code == CODE_GZYW_LIST) {
            // a failed later page is requested again on the next load more
            if (pageNo > 0) {
                // Rolls back a failed later page: if page 3 fails, pageNo returns to 2, so the
                // next load more asks for 3 again.
                pageNo--;
            }
            showToast("网络异常...");
        }
    }

    @Override
    protected void onApiCookieExpired(int code, Object obj) {

    }

    @Override
    protected void onApiFinish(int code) {
        switch (code){
            // Stops both indicators and marks the screen idle; the picture request has no busy
            // state to clear.
            case CODE_GZYW_LIST:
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
