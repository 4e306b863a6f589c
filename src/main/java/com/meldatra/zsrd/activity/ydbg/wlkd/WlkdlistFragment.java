/*
 * Shows one paged list of Wlkd items for a given type and lets the user select rows to delete them
 * or mark them read. onCreateView builds the list and its listeners. Pull-to-refresh and load-more
 * both call load, which requests a 15-row page; the replies come back through onApiSuccess,
 * onApiFail and onApiFinish, keyed by request code. The statue field stops a refresh and a
 * load-more from running at once, and onApiFinish resets it to idle. In delete mode, switched by
 * initEditting, row clicks toggle indices in the adapter's selection, and the footer buttons send
 * the selected ids to the server.
 */
package com.meldatra.zsrd.activity.ydbg.wlkd;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.meldatra.zsrd.R;
import com.meldatra.zsrd.URLs;
import com.meldatra.zsrd.fragment.BaseFragment;
import com.meldatra.zsrd.utils.LWGsonUtil;
import com.meldatra.zsrd.views.Loading;
import com.meldatra.zsrd.views.common.LWSwipeRefreshLvLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@SuppressLint({"NewApi", "ValidFragment"})
public class WlkdlistFragment extends BaseFragment implements View.OnClickListener, AdapterView.OnItemClickListener {

    @ViewInject(R.id.delete)
    private LinearLayout delete;
    @ViewInject(R.id.readed)
    private LinearLayout readed;
    @ViewInject(R.id.tv_del)
    private TextView tv_del;
    @ViewInject(R.id.tv_read)
    private TextView tv_read;
    @ViewInject(R.id.srl)
    private LWSwipeRefreshLvLayout srl;
    @ViewInject(R.id.lv)
    private ListView lv;
    @ViewInject(R.id.loading)
    private Loading loading;
    @ViewInject(R.id.footer)
    private LinearLayout footer;
    private KuaidiAdapter adapter;
    // Rows shown by the list, filled page by page in onApiSuccess and indexed by list position in
    // the click handlers; every change to it is followed by notifyDataSetChanged.
    private List<Wlkd> datas;
    // Zero-based page index sent with each request; a reply while it is 0 replaces the current
    // rows instead of appending.
    private int pageNo=0;
    // Request filter; the value "receive" also shows the mark-read button and is sent to the
    // detail screen as 0, any other value as 1.
    private String type;
    private int statue=0;//0-空闲 1-正在加载更多 -1-正在刷新
    // Request codes that route each loadData reply to its branch in the onApi callbacks.
    private static final int CODE_GETWLKDLIST=199401;
    private static final int CODE_DEL=199402;
    // True when at least one selected row has a status other than 已阅; recomputed on every
    // selection click in delete mode.
    private boolean hasUnread=false;
    private static final int CODE_READ = 2;


    // Used by the system when it recreates the fragment; onCreate takes type from the arguments.
    public WlkdlistFragment() {
    }

    // Stores type both in the field and in the arguments bundle, so a recreated instance can read
    // it back in onCreate.
    public WlkdlistFragment(String type) {
        this.type = type;
        Bundle args = new Bundle();
        args.putString("type", type);
        setArguments(args);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (type == null) {
            type = getArguments().getString("type");
        }
    }




    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view= init(inflater, R.layout.fragment_list_del, container);
        x.view().inject(this,view);
        // datas and adapter are kept when the view is rebuilt, so the first page is requested only
        // when the adapter is first created.
        if(datas==null){
            datas=new ArrayList<>();
        }
        if(adapter==null){
            adapter=new KuaidiAdapter(context,datas,type);
            lv.setAdapter(adapter);
            load();
        }
        srl.setColorSchemeResources(android.R.color.holo_blue_light,
                android.R.color.holo_red_light, android.R.color.holo_orange_light,
                android.R.color.holo_green_light);
        srl.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Ignored while a refresh or load-more is in flight; otherwise it marks refreshing
                // and restarts from page 0.
                if(statue==0){
                    statue=-1;
                    pageNo=0;
                    load();
                }
            }
        });
        srl.setOnLoadmoreCallback(new LWSwipeRefreshLvLayout.OnLoadmoreCallback() {
            @Override
            public void onLoadmore() {
                // A load-more during another request is refused and its indicator hidden at once,
                // so pageNo only advances when a request is really sent.
                if(statue==0){
                    statue=1;
                    pageNo++;
                    load();
                }else{
                    srl.setLoadmore(false);
                }
            }
        });
        // Only the received list offers marking as read.
        if(type.equals("receive")){
            readed.setVisibility(View.VISIBLE);
        }else {
            readed.setVisibility(View.GONE);
        }
        lv.setOnItemClickListener(this);
        delete.setOnClickListener(this);
        readed.setOnClickListener(this);

        return view;
    }

    // Reloads from page 0 without changing statue; called after a successful delete.
    public void refresh(){
        pageNo=0;
        load();
    }

    // Shows the loading view and sends the page parameters as strings; for example, after two
    // load-mores the map holds pageNo "2" and pageSize "15".
    private void load(){
        loading.setVisibility(View.VISIBLE);
        HashMap<String,String> map=new HashMap<>();
        map.put("pageNo", pageNo+"");
        map.put("pageSize", "15");
        map.put("type",type);
        loadData(URLs.GET_WLKDLIST,map,CODE_GETWLKDLIST);
    }

    @Override
    protected void onApiSuccess(String result, int code, Object obj) {
        switch (code){
            case CODE_GETWLKDLIST:
                try {
                    JSONObject jobj = new JSONObject(result);
                    // hasData false means an empty page: on page 0 the list is emptied, on later
                    // pages the user is only told there is no more.
                    if (jobj.getBoolean("hasData")) {
                        String list=jobj.getString("list");
                        List<Wlkd> wlkds= LWGsonUtil.stringToArray(list,Wlkd[].class);
                        // A page-0 response replaces the old rows; an empty one clears them below.
                        if(pageNo==0){
                            datas.clear();
                        }
                        if(wlkds!=null && wlkds.size()>0){
                            datas.addAll(wlkds);
                        }
                        adapter.notifyDataSetChanged();
                    }else{
                        if(pageNo==0){
                            datas.clear();
                            adapter.notifyDataSetChanged();
                            showToast("没有数据！");
                        }else{
                            showToast("没有更多数据！");
                        }

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case CODE_DEL:
                try {
                    JSONObject jobj = new JSONObject(result);
                    // On success the host activity leaves edit mode, the selected indices are
                    // cleared because they point into the old rows, and page 0 is reloaded.
                    if(jobj.getBoolean("success")){
                        ((WlkdlistActivity)getActivity()).initEditting();
                        adapter.clearDels();
                        refresh();
                    }else{
                        showToast(jobj.getString("msg"));
                    }
                }catch (JSONException e){
                    e.printStackTrace();
                }
                break;
        }
    }

    @Override
    protected void onApiFail(String message, int code, Object obj) {
        // Only deletion failures are reported; a failed load-more gives its page back.
        switch (code){
            case CODE_GETWLKDLIST:
                if (statue == 1 && pageNo > 0) {
                    pageNo--;
                }
                break;
            case CODE_DEL:
                showToast("网络异常...");
                break;
        }
    }

    @Override
    protected void onApiCookieExpired(int code, Object obj) {

    }

    @Override
    protected void onApiFinish(int code) {
        // Ends a list request: hides every progress indicator and returns statue to idle, so the
        // next refresh or load-more is accepted.
        switch (code){
            case CODE_GETWLKDLIST:
                loading.setVisibility(View.GONE);
                srl.setRefreshing(false);
                srl.setLoadmore(false);
                statue=0;
                break;
            case CODE_DEL:
                // Closes the progress dialog opened by the delete confirmation.
                progressDialog.dismiss();
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // Outside delete mode a click marks the row read locally before the detail screen opens,
        // so the row already shows as read when the user comes back.
        if(!adapter.getDelMode()){
            Intent intent=new Intent(context,WlkdDetailActivity.class);
            datas.get(i).setStatus("已阅");
            adapter.notifyDataSetChanged();
            intent.putExtra("wlkd",datas.get(i));
            intent.putExtra("type",type.equals("receive")?0:1);
            startActivity(intent);
        }else{
            // The checkbox state before the toggle decides the action: checked removes index i
            // from the selection, unchecked adds it.
            CheckBox cb= (CheckBox) view.findViewById(R.id.check);
            if(cb.isChecked()){
                adapter.getDels().remove(i);
                adapter.notifyDataSetChanged();
            }else{
                adapter.getDels().add(i);
                adapter.notifyDataSetChanged();
            }
            // Rescans the whole selection; for example, with rows 1 and 3 selected and only row 3
            // unread, hasUnread stays true until row 3 is unselected.
            hasUnread=false;
            for (int x : adapter.getDels()){
                if(!datas.get(x).getStatus().equals("已阅")){
                    hasUnread=true;
                }
            }
            // Mark-read is enabled only when some selected row is unread, and delete only when the
            // selection is not empty.
            if(hasUnread) {
                readed.setClickable(true);
                tv_read.setTextColor(getActivity().getResources().getColor(R.color.textcolor_blue));
            }else{
                readed.setClickable(false);
                tv_read.setTextColor(getActivity().getResources().getColor(R.color.gray));
            }
            if(adapter.getDels().size()==0){
                delete.setClickable(false);
                tv_del.setTextColor(getActivity().getResources().getColor(R.color.gray));
            }else{
                delete.setClickable(true);
                tv_del.setTextColor(getActivity().getResources().getColor(R.color.textcolor_blue));
            }
        }

    }

    // Entering delete mode does nothing if it is already active; on entry both buttons start
    // disabled until a row is selected. Leaving only switches the adapter out of delete mode and
    // hides the footer.
    public void initEditting(boolean edditting){
        if(edditting){
            if(!adapter.getDelMode()){
                adapter.setDelMode(true);
                footer.setVisibility(View.VISIBLE);
                readed.setClickable(false);
                tv_read.setTextColor(getActivity().getResources().getColor(R.color.gray));
                delete.setClickable(false);
                tv_del.setTextColor(getActivity().getResources().getColor(R.color.textcolor_gray));
            }
        }else{
            adapter.setDelMode(false);
            footer.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.readed:
                Set<Integer> dels= adapter.getDels();
                // Collects only the ids of selected rows that are not yet read, each followed by a
                // comma (ids 7 and 9 give "7,9,"); those rows are marked read locally before the
                // server replies.
                StringBuffer sb=new StringBuffer();
                for(Integer i:dels){
                    if(!datas.get(i).getStatus().equals("已阅")){
                        datas.get(i).setStatus("已阅");
                        sb.append(datas.get(i).getId());
                        sb.append(",");
                    }
                }
                HashMap<String,String> map=new HashMap<>();
                map.put("id",sb.toString());
                loadData(URLs.SET_WLKDREADED,map,CODE_READ);
                ((WlkdlistActivity)getActivity()).initEditting();
                break;
            case R.id.delete:
                // Deletion needs confirmation; only the positive button sends the ids.
                new AlertDialog.Builder(getActivity()).setMessage("您确定删除选中的的网络快递吗?")
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                Set<Integer> dels= adapter.getDels();
                                // Every selected id is sent, read or not, in the same
                                // comma-terminated form.
                                StringBuffer sb=new StringBuffer();
                                for(Integer i:dels){
                                    sb.append(datas.get(i).getId());
                                    sb.append(",");
                                }
                                progressDialog.setMessage("正在删除...");
                                progressDialog.show();
                                HashMap<String,String> map=new HashMap<>();
                                map.put("ids",sb.toString());
                                loadData(URLs.WLKD_DELETE,map,CODE_DEL);
                            }
                        }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).show();
                break;
        }
    }
}
