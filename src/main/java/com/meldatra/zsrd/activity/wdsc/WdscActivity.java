/*
 * Shows the user's favorite posts in a swipe-menu list, with the same refresh and load-more paging
 * as the ranking screen: statue guards it and pageNo drives it. List pages from WDSC_LIST
 * accumulate in listDate, which is handed to SwipeMenuAdapter1 and redrawn through the
 * LRecyclerViewAdapter wrapping it. Deleting removes the row locally first, then posts SC_DELETE;
 * success only toasts, while failure toasts and reloads from page 0 so the list matches the server
 * again. onApiFinish clears the indicators for list requests and reports when a load-more brought
 * back a short page.
 */
package com.meldatra.zsrd.activity.wdsc;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.meldatra.zsrd.R;
import com.meldatra.zsrd.URLs;
import com.meldatra.zsrd.activity.BaseAppCompatActivity;
import com.meldatra.zsrd.activity.WebviewActivity;
import com.meldatra.zsrd.activity.wdfb.WdfbAdapter;
import com.meldatra.zsrd.fragment.luntan.LuntanDetailBean;
import com.meldatra.zsrd.views.common.LWSwipeRefreshLvLayout;
import com.meldatra.zsrd.views.common.Loading;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * 我的收藏
 */
@ContentView(R.layout.activity_wdsc)
public class WdscActivity extends BaseAppCompatActivity implements AdapterView.OnItemClickListener {
    /**
     * Request codes given to loadData and handed back to the callbacks, which switch on them to
     * tell a list load from a delete.
     */
    private static final int CODE_WDSC = 100;
    private static final int CODE_SC_DELETE = 101;
    @ViewInject(R.id.tb_wdsc)
    private Toolbar tb;

    private ImageView iv_search;

    @ViewInject(R.id.srl)
    private LWSwipeRefreshLvLayout srl;
    @ViewInject(R.id.lv_wdsc)
    private LRecyclerView lv;
    @ViewInject(R.id.loading)
    private Loading loading;

    /**
     * Last parsed page only; onApiFinish reads its size to decide the end-of-list toast.
     */
    private List<LuntanDetailBean> wdfbs = new ArrayList<LuntanDetailBean>();
    private WdfbAdapter adapter;
    private Gson gson = new Gson();

    private int statue = 0;//0代表处于闲置状态，1代表上拉刷新，-1代表下拉刷新
    private int pageNo = 0;
    /**
     * Every loaded row across pages; this is the list the adapter is given in onApiSuccess.
     */
    private ArrayList<LuntanDetailBean> listDate = new ArrayList<>();
    private LRecyclerViewAdapter mLRecyclerViewAdapter = null;
    private SwipeMenuAdapter1 mDataAdapter;

    @Override
    protected void initVariables() {

    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        tb.setTitle("我的收藏");
        setSupportActionBar(tb);
        initBack();

        mDataAdapter = new SwipeMenuAdapter1(WdscActivity.this);
        mDataAdapter.setOnDelListener(new SwipeMenuAdapter1.onSwipeListener() {
            @Override
            public void onDel(int pos) {
                HashMap<String,String> params = new HashMap<>();
                // bbsId is read before the removal, since afterwards pos points at the next row.
                params.put("bbsId",mDataAdapter.getDataList().get(pos).getBbsId());
                // The row disappears at once, before the server answers; onApiFail reloads if the
                // delete fails.
                mDataAdapter.getDataList().remove(pos);
                mDataAdapter.notifyItemRemoved(pos);
                loadData(URLs.SC_DELETE,params,CODE_SC_DELETE);
                if(pos != mDataAdapter.getDataList().size()){ // 如果移除的是最后一个，忽略
                    // Rebinds the rows that moved up so their click handlers get new positions:
                    // removing pos 1 from 5 rows leaves 4 and rebinds positions 1 to 3.
                    mDataAdapter.notifyItemRangeChanged(pos, mDataAdapter.getDataList().size() - pos);
                }
            }

            @Override
            public void onTop(int pos) {

            }
        });
        // The wrapper is what is attached to the list, so refreshes go through it.
        mLRecyclerViewAdapter = new LRecyclerViewAdapter(mDataAdapter);
        lv.setAdapter(mLRecyclerViewAdapter);
        // The list's own pull-to-refresh is off; srl handles refresh.
        lv.setPullRefreshEnabled(false);
        lv.setLayoutManager(new LinearLayoutManager(this));

        srl.setColorSchemeResources(android.R.color.holo_blue_light, android.R.color
                .holo_red_light, android.R.color.holo_orange_light,
                android.R.color.holo_green_light);
        srl.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Only starts when idle; the delete-failure reload uses the same guard.
                if(statue==0){
                    statue = -1;
                    pageNo = 0;
                    loadData();
                }
            }
        });

        srl.setOnLoadmoreCallback(new LWSwipeRefreshLvLayout.OnLoadmoreCallback() {
            @Override
            public void onLoadmore() {
                if(statue==0){
                    statue = 1;
                    pageNo++;
                    loadData();
                }else{
                    srl.setLoadmore(false);
                }

            }
        });
    }

    @Override
    protected void loadData() {
        HashMap<String,String> params = new HashMap<>();
        params.put("pageNo",""+pageNo);
        // pageNo and pageSize are sent as strings; the page size asked for is 999.
        params.put("pageSize","999");
        loadData(URLs.WDSC_LIST,params,CODE_WDSC);
    }

    @Override
    protected void onApiSuccess(String result, int code, Object extra) {
        switch (code) {
            case CODE_WDSC:
                wdfbs = gson.fromJson(result, new TypeToken<List<LuntanDetailBean>>() {
                }.getType());
                // Page 0 replaces the list; later pages append.
                if (pageNo==0){
                    listDate.clear();
                }
                if (wdfbs!=null&&wdfbs.size()>0){
                    listDate.addAll(wdfbs);
                }
                mDataAdapter.setDataList(listDate);
                mLRecyclerViewAdapter.notifyDataSetChanged();
                break;
            case CODE_SC_DELETE:
                // Only a toast, because the row was already removed in onDel.
                showToast("删除成功");
                break;
            default:
                break;
        }
    }

    @Override
    protected void onApiFail(String error, int code, Object extra) {
        switch (code) {
            case CODE_SC_DELETE:
                showToast("删除失败");
                // The row was already removed locally, so reload the list to match the server.
                if(statue==0){
                    statue = -1;
                    pageNo = 0;
                    loadData();
                }
                break;
            case CODE_WDSC:
                // A failed load-more steps pageNo back so the same page is asked for next time;
                // for example, if page 2 fails, pageNo returns to 1.
                if (statue == 1 && pageNo > 0) {
                    pageNo--;
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onApiCookieExpired(int code, Object extra) {

    }

    @Override
    protected void onApiFinish(int code) {
        switch (code) {
            case CODE_WDSC:
                // Clears both indicators and returns statue to 0 so the next gesture is accepted;
                // delete requests don't reach this case.
                loading.setVisibility(View.GONE);
                srl.setRefreshing(false);
                srl.setLoadmore(false);
                statue = 0;
                // After a load-more, the end-of-list toast shows when the last page brought fewer
                // than 10 rows.
                if(pageNo!=0){
                    if(wdfbs==null||wdfbs.size()<10){
                        showToast("没有更多数据..");
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        showToast("1");
        // Opens row i's detail page, titled with the toolbar text; unlike the adapter's row click,
        // the URL carries no userId.
        Intent intent = new Intent(this, WebviewActivity.class);
        intent.putExtra("title",tb.getTitle().toString());
        intent.putExtra("url", URLs.LUNTAN_DETAILE+"?bbsId="+listDate.get(i).getBbsId()+"&bbsTypeId="+listDate.get(i).getBbsTypeId());
        startActivity(intent);
    }
}
