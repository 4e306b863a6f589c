/*
 * Shows the user's own forum posts as a paged list that grows with load-more, resets with
 * pull-down refresh, and opens a tapped post in a web view. Each gesture sets statue and pageNo
 * and then calls loadData, which requests that page of 10 under CODE_WDFB. onApiSuccess parses the
 * reply into wdfbs and merges it into listDate, which the adapter shows. onApiFinish clears the
 * indicators and sets statue back to 0, so the next gesture is accepted. onApiFail steps pageNo
 * back after a failed load-more.
 */
package com.meldatra.zsrd.activity.wdfb;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.meldatra.zsrd.GlobalVariables;
import com.meldatra.zsrd.R;
import com.meldatra.zsrd.URLs;
import com.meldatra.zsrd.activity.BaseAppCompatActivity;
import com.meldatra.zsrd.activity.WebviewActivity;
import com.meldatra.zsrd.fragment.luntan.LuntanAdapter;
import com.meldatra.zsrd.fragment.luntan.LuntanDetailBean;
import com.meldatra.zsrd.views.common.LWSwipeRefreshLvLayout;
import com.meldatra.zsrd.views.common.Loading;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_wdfb)
public class WdfbActivity extends BaseAppCompatActivity implements AdapterView.OnItemClickListener {
    @ViewInject(R.id.tb_wdfb)
    private Toolbar tb;
    @ViewInject(R.id.loading)
    private Loading loading;
    @ViewInject(R.id.srl)
    private LWSwipeRefreshLvLayout srl;
    @ViewInject(R.id.lv_wdfb)
    private ListView lv;
    /**
     * Holds only the page parsed last; onApiFinish checks its size to decide whether the end of
     * the list was reached.
     */
    private List<LuntanDetailBean> wdfbs=new ArrayList<>();
    private LuntanAdapter adapter;
    private Gson gson=new Gson();
    private static final int CODE_WDFB=100;
    //询问刷新操作
    private int statue=0;
    /**
     * Zero-based page to request; 0 makes the next result replace the list instead of being
     * appended. statue is 0 when idle, -1 during a refresh and 1 during a load-more.
     */
    private int pageNo=0;
    private ImageView iv_search;
    @Override
    protected void initVariables() {

    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        tb.setTitle("我的发表");
        setSupportActionBar(tb);
        initBack();
        // The adapter is bound to listDate, not wdfbs. listDate is declared further down, but
        // field initializers run at construction, before initViews.
        adapter=new LuntanAdapter(WdfbActivity.this,listDate);
        lv.setAdapter(adapter);
        lv.setOnItemClickListener(this);

        //设置下拉动画颜色
        srl.setColorSchemeResources(android.R.color.holo_blue_light, android.R.color.holo_red_light,
                android.R.color.holo_orange_light, android.R.color.holo_green_light);
        //刷新监听
        srl.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh is ignored while another load runs, so two requests cannot race on
                // pageNo.
                if (statue==0){
                    statue=-1;
                    pageNo=0;
                    loadData();
                }

            }
        });
        //加载监听
        srl.setOnLoadmoreCallback(new LWSwipeRefreshLvLayout.OnLoadmoreCallback() {
            @Override
            public void onLoadmore() {
                // While a load runs, load-more is refused and its indicator is cleared at once, so
                // it does not keep spinning.
                if (statue==0){
                    statue=1;
                    pageNo++;
                    loadData();
                }else {
                    srl.setLoadmore(false);
                }

            }
        });

    }
    /**
     * Rows gathered across all pages; onItemClick indexes this list by the tapped position.
     */
    private ArrayList<LuntanDetailBean> listDate=new ArrayList<>();
    @Override
    protected void loadData() {

        HashMap<String,String> map=new HashMap<>();
        map.put("pageNo",""+ pageNo);
        // The page size of 10 must match the threshold in onApiFinish that decides whether more
        // pages exist.
        map.put("pageSize","10");
        loadData(URLs.WDFB_LIST,map,CODE_WDFB);
    }

    @Override
    protected void onApiSuccess(String result, int code, Object obj) {
        switch (code){
            case CODE_WDFB:
               wdfbs= gson.fromJson(result,new TypeToken<List<LuntanDetailBean>>(){}.getType());
                // The list is cleared only after a page-0 reply has been parsed, so a failed
                // refresh keeps the old rows.
                if (pageNo==0){
                   listDate.clear();
                }
                if (wdfbs!=null&&wdfbs.size()>0){
                    //数据添加
                    listDate.addAll(wdfbs);
                }
                adapter.notifyDataSetChanged();
                break;
        }
    }

    @Override
    protected void onApiFail(String message, int code, Object obj) {
        // A failed load-more returns to the last page that loaded, so it is asked for again.
        if (code==CODE_WDFB&&statue==1&&pageNo>0){
            pageNo--;
        }
    }

    @Override
    protected void onApiCookieExpired(int code, Object obj) {

    }

    @Override
    protected void onApiFinish(int code) {
        switch (code){
            case CODE_WDFB:
                loading.setVisibility(View.GONE);
                srl.setRefreshing(false);
                srl.setLoadmore(false);
                // Setting statue back to 0 opens both gestures again.
                statue=0;
                // This counts the last page, not the whole list. For example, page 1 bringing 3
                // rows gives 3, so the toast shows.
                if (pageNo!=0&&(wdfbs==null||wdfbs.size()<10)){
                    showToast("没有更多数据..");
                }
                break;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId()==android.R.id.home){
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent=new Intent(this, WebviewActivity.class);
        // The web view is given the toolbar title, "我的发表".
        intent.putExtra("title",tb.getTitle().toString());
        // The detail URL carries the row's post id and type id plus the current user's id.
        intent.putExtra("url",URLs.LUNTAN_DETAILE+"?bbsId="+listDate.get(position).getBbsId()+"&bbsTypeId="+listDate.get(position).getBbsTypeId() +"&userId=" + GlobalVariables.getInstance().getUser().getUserId());
        startActivity(intent);
    }
}
