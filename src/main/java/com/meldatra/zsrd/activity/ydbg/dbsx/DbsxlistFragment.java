/*
 * Shows one page of list items, either pending ("work") or handled, loaded from GET_DBSXLIST in
 * pages of 15 rows. The statue field prevents overlapping requests: pull-to-refresh and load-more
 * start only when it is 0, and onApiFinish sets it back to 0. A reply for page 0 replaces the
 * list, and later pages append to it. Each request reads flowId from the host DbsxlistActivity,
 * and loading page 0 of the "work" page also asks that activity to reload its badge, so the
 * fragment must run inside that activity. Tapping a row opens a detail screen chosen by type.
 */
package com.meldatra.zsrd.activity.ydbg.dbsx;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.meldatra.zsrd.GlobalVariables;
import com.meldatra.zsrd.R;
import com.meldatra.zsrd.URLs;
import com.meldatra.zsrd.adapter.RorumAdapter;
import com.meldatra.zsrd.entity.Rorum;
import com.meldatra.zsrd.fragment.BaseFragment;
import com.meldatra.zsrd.utils.LWGsonUtil;
import com.meldatra.zsrd.views.Loading;
import com.meldatra.zsrd.views.common.LWSwipeRefreshLvLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@SuppressLint({"NewApi", "ValidFragment"})
public class DbsxlistFragment extends BaseFragment implements AdapterView.OnItemClickListener {
    private static final int CODE_GETDBSXLIST = 199403;
    @ViewInject(R.id.lv)
    private ListView lv;
    private RorumAdapter adapter;
    // The adapter holds this same list, so it is changed in place and never replaced.
    private List<Rorum> datas;
    // Zero-based page number sent to the server; 0 means the reply replaces the list.
    private int pageNo=0;
    @ViewInject(R.id.loading1)
    private Loading loading;
    @ViewInject(R.id.srl)
    private LWSwipeRefreshLvLayout srl;
    private int statue = 0;//0=空闲,-1=刷新,1=加载更多
    private  String type;

    // Used by the system when it recreates the fragment; onCreate takes type from the arguments.
    public DbsxlistFragment(){

    }
    // type is also stored in the arguments so a fragment recreated through the empty constructor
    // can restore it in onCreate.
    public DbsxlistFragment(String type) {
        this.type=type;
        Bundle args = new Bundle();
        args.putString("type", type);
        setArguments(args);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Null only when the empty constructor was used, so type comes back from the arguments.
        if (type == null) {
            type = getArguments().getString("type");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = init(inflater, R.layout.fragment_list, container);
        x.view().inject(this, v);
        // datas and adapter are kept across view recreation; the first load("") runs only when the
        // adapter is first created.
        if (datas == null) {
            datas = new ArrayList<>();
        }
        if (adapter == null) {
            adapter = new RorumAdapter(context, datas);
            lv.setAdapter(adapter);
            lv.setOnItemClickListener(this);
            load("");
        }

        srl.setColorSchemeResources(android.R.color.holo_blue_light,
                android.R.color.holo_red_light, android.R.color.holo_orange_light,
                android.R.color.holo_green_light);
        srl.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull while a request is still running is ignored; refresh restarts at page 0.
                if (statue == 0) {
                    statue = -1;
                    pageNo = 0;
                    load("");
                }
            }
        });
        srl.setOnLoadmoreCallback(new LWSwipeRefreshLvLayout.OnLoadmoreCallback() {

            @Override
            public void onLoadmore() {
                if (statue == 0) {
                    statue = 1;
                    // The page is advanced before the request; onApiFail steps it back if the
                    // load-more fails.
                    pageNo++;
                    load("");
                } else {
                    // When busy, the load-more indicator is just stopped and no request is sent.
                    srl.setLoadmore(false);
                }
            }
        });
        return v;
    }
    //刷新列表
    public void refresh(){
        // Unlike the swipe path, this leaves statue unchanged.
        pageNo = 0;
        load("");
    }
    //加载数据
    public void load(String title) {
        // Only a first-page load of the pending page reloads the activity's badge.
        if(pageNo==0&&"work".equals(type)){
            DbsxlistActivity activity = (DbsxlistActivity) getActivity();
            activity.loadCount();
        }

        loading.setVisibility(View.VISIBLE);
        HashMap<String, String> map = new HashMap<String, String>();
        // For example, pageNo 2 sends page "2" with pageSize "15", asking for the third block of
        // 15 rows.
        map.put("page", ""+pageNo);
        map.put("pageSize", "15");
        map.put("type", type);
        map.put("title", title);
        map.put("flowId",((DbsxlistActivity)getActivity()).flowId);
        map.put("namespace", "jyrd");
        // Overwrites the "jyrd" entry, so the user's namespace is sent.
        map.put("namespace", GlobalVariables.getInstance().getUser().getNamespace());
        map.put("dataType", "json");
        loadData(URLs.GET_DBSXLIST, map, CODE_GETDBSXLIST);
    }

    //加载数据
    public void load_search(String title) {
        // Resetting to 0 makes the reply replace the list, and it makes the badge check below
        // always true on the "work" page.
        pageNo = 0;
        if(pageNo==0&&"work".equals(type)){
            DbsxlistActivity activity = (DbsxlistActivity) getActivity();
            activity.loadCount();
        }
        loading.setVisibility(View.VISIBLE);
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("page", ""+pageNo);
        map.put("pageSize", "15");
        map.put("type", type);
        map.put("title", title);
        map.put("flowId",((DbsxlistActivity)getActivity()).flowId);
        map.put("namespace", "jyrd");
        map.put("namespace", GlobalVariables.getInstance().getUser().getNamespace());
        map.put("dataType", "json");
        loadData(URLs.GET_DBSXLIST, map, CODE_GETDBSXLIST);
    }


    @Override
    protected void onApiSuccess(String result, int code, Object obj) {
        switch (code) {
            case CODE_GETDBSXLIST: {
                try {
                    // The whole response body is parsed as an array of Rorum.
                    List<Rorum> l = LWGsonUtil.stringToArray(result, Rorum[].class);
                    // An empty or null later page adds nothing, so the rows already shown stay in
                    // place.
                    if (pageNo == 0) {
                        datas.clear();
                    }
                    if (l != null && l.size() > 0) {
                        datas.addAll(l);
                    }
                    adapter.notifyDataSetChanged();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            }
        }
    }

    @Override
    protected void onApiFail(String message, int code, Object obj) {
        // Undoes the early increment: if load-more from page 1 to page 2 fails, pageNo goes back
        // to 1 so the next attempt asks for page 2 again.
        if (code == CODE_GETDBSXLIST && statue == 1 && pageNo > 0) {
            pageNo--;
        }
    }

    @Override
    protected void onApiCookieExpired(int code, Object obj) {

    }

    @Override
    protected void onApiFinish(int code) {
        switch (code) {
            case CODE_GETDBSXLIST:
                // Clears the loading view and both indicators, then sets statue to 0 so the next
                // pull or load-more can start.
                loading.setVisibility(View.GONE);
                srl.setRefreshing(false);
                srl.setLoadmore(false);
                statue = 0;
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent;
        // type picks the detail screen: pending rows open GwlzDetailActivity, and handled rows
        // open GwlzHandledDetailActivity.
        if(type.equals("work")){
            intent = new Intent(getActivity(), GwlzDetailActivity.class);
        }else{
            intent = new Intent(getActivity(), GwlzHandledDetailActivity.class);
        }

        Rorum rorum=datas.get(position);
        String title=rorum.getFlowName();
        String workEffortId = rorum.getWorkEffortId();
        String formSn = rorum.getFormSn();
        String mainNote = rorum.getMainNote();
        intent.putExtra("flowTitle", title);
        intent.putExtra("workEffortId", workEffortId);
        intent.putExtra("roleTypeId", rorum.getRoleTypeId());
        // fromDate is turned into a String by concatenation before it is passed on.
        intent.putExtra("fromDate", rorum.getFromDate()+"");
        intent.putExtra("mainNote", mainNote);
        intent.putExtra("formSn", formSn);
        intent.putExtra("name", rorum.getTitle());
        intent.putExtra("attach", rorum.getAttach());
        intent.putExtra("pdfPath",rorum.getPdfPath());
        intent.putExtra("namespace", GlobalVariables.getInstance().getUser().getNamespace());
        intent.putExtra("user_id", GlobalVariables.getInstance().getUser().getUserId());
        // Passes the group currently selected in the host activity.
        intent.putExtra("flowId", ((DbsxlistActivity) getActivity()).flowId);
        startActivity(intent);
    }
}
