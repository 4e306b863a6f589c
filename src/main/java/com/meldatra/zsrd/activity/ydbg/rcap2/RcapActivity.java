/*
 * Shows the user's schedule entries as a paged list with pull-to-refresh and load-more, and lets
 * the user pick entries for batch deletion or open the add and edit screens. Requests go out
 * through the inherited loadData(url, map, code), and replies come back in onApiSuccess and
 * onApiFinish, which switch on the request code. pageNo and statue are shared by the refresh,
 * load-more and resume paths: a list request starts only when statue is 0, and only a list reply's
 * finish sets it back to 0. The datas list is handed to RcapAdapter, which also holds the selected
 * positions and the delete-mode flag that the edit button toggles.
 */
package com.meldatra.zsrd.activity.ydbg.rcap2;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.meldatra.zsrd.GlobalVariables;
import com.meldatra.zsrd.R;
import com.meldatra.zsrd.URLs;
import com.meldatra.zsrd.activity.BaseAppCompatActivity;
import com.meldatra.zsrd.utils.LWGsonUtil;
import com.meldatra.zsrd.views.common.LWSwipeRefreshLvLayout;
import com.meldatra.zsrd.views.common.Loading;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * 日程安排，查看
 */
@ContentView(R.layout.activity_rcap)
public class RcapActivity extends BaseAppCompatActivity implements AdapterView.OnItemClickListener {
    /**
     * Request codes sent with each call and handed back to onApiSuccess and onApiFinish, which
     * switch on them to tell a list reply from a delete reply.
     */
    private static final int CODE_LIST = 5001;
    private static final int CODE_DEL = 5002;
    /**
     * Zero-based page index: a reply for page 0 replaces the rows, and later pages are appended.
     */
    private int pageNo = 0;//页号
    /**
     * Stops list requests from overlapping: refresh and load-more start only at 0, and onApiFinish
     * for CODE_LIST puts it back to 0.
     */
    private int statue = 0;//加载状态 =0:闲置状态；=-1:刷新状态；=1：加载状态

    /**
     * The adapter stores this same list object, so clearing or filling it and then calling
     * notifyDataSetChanged updates the rows.
     */
    private List<Rcap> datas = new ArrayList<>();
    private RcapAdapter adapter;
    private boolean selectionChanged = false;
    /**
     * True while the edit button shows its cancel label; initEditting() flips it and drives the
     * adapter's delete mode from it.
     */
    private boolean editting = false;
    private Loading loading;

    @ViewInject(R.id.toolbar)
    private Toolbar toolbar;
    @ViewInject(R.id.srl)
    private LWSwipeRefreshLvLayout srl;
    @ViewInject(R.id.lv)
    private ListView lv;

    @ViewInject(R.id.tv_add)
    private TextView tv_add;
    @ViewInject(R.id.tv_read)
    private TextView tv_read;
    @ViewInject(R.id.tv_del)
    private TextView tv_del;
    @ViewInject(R.id.tv_edit)
    private TextView tv_edit;
    @ViewInject(R.id.footer)
    private LinearLayout footer;
    @ViewInject(R.id.delete)
    private LinearLayout delete;
    @ViewInject(R.id.readed)
    private LinearLayout readed;

    @Override
    protected void initVariables() {
        loading = (Loading) findViewById(R.id.loading);
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        toolbar.setTitle("日程安排");
        setSupportActionBar(toolbar);

        initBack();

        adapter = new RcapAdapter(this, datas);
        lv.setAdapter(adapter);
        lv.setOnItemClickListener(this);
        tv_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initEditting();
            }
        });
        tv_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(RcapActivity.this, Rcap_addActivity.class);
                startActivity(intent);
            }
        });
        tv_del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With nothing selected, no dialog opens and no request is sent.
                if (adapter.getDels().size() == 0) {
                    return;
                }
                new AlertDialog.Builder(RcapActivity.this)
                        .setMessage("您确定删除选中的的日程吗?")
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                dialogInterface.dismiss();
                                // The set holds list positions, not ids, so each one is looked up
                                // in datas to get its calId, which relies on datas keeping the
                                // order it had when the rows were picked.
                                Set<Integer> dels = adapter.getDels();
                                StringBuffer sb = new StringBuffer();
                                // A comma follows each id, e.g. positions 0 and 2 with ids a and c
                                // give "a,c,"; HashSet iteration order is not fixed, so "c,a," is
                                // also possible.
                                for (Integer i1 : dels) {
                                    sb.append(datas.get(i1).getCalId());
                                    sb.append(",");
                                }
                                progressDialog.setMessage("正在删除...");
                                progressDialog.show();
                                HashMap<String, String> map = new HashMap<>();
                                // The substring runs from 0 to the full length, so the value sent
                                // is the whole buffer as built.
                                map.put("calId", sb.toString().substring(0, sb.toString().length()));
                                loadData(URLs.RCAP_DEL_, map, CODE_DEL);
                            }
                        })
                        .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                dialogInterface.dismiss();
                            }
                        })
                        .show();
            }
        });

        srl.setColorSchemeResources(android.R.color.holo_blue_light, android.R.color.holo_red_light, android.R.color.holo_orange_light, android.R.color.holo_green_light);
        //下拉刷新
        srl.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Ignored while another list request is running; pageNo goes back to 0 so the
                // reply replaces the list.
                if (statue == 0) {
                    statue = -1;
                    pageNo = 0;
                    loadData();
                }
            }
        });
        //上拉加载
        srl.setOnLoadmoreCallback(new LWSwipeRefreshLvLayout.OnLoadmoreCallback() {
            @Override
            public void onLoadmore() {
                // When a request is already running, the load-more indicator is turned off at once
                // instead of queuing a second request.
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
        loading.setVisibility(View.VISIBLE);
        HashMap<String, String> map = new HashMap<>();
        // The page number is sent as a string, e.g. "0" for the first page.
        map.put("pageNo", pageNo + "");
        map.put("userId", GlobalVariables.getInstance().getUser().getUserId());
        loadData(URLs.RCAP_LIST_, map, CODE_LIST);
    }

    @Override
    protected void onApiSuccess(String result, int code, Object obj) {
        switch (code) {
            case CODE_LIST:
                try {
                    JSONObject jobj = new JSONObject(result);
                    boolean success = jobj.getBoolean("success");
                    if (success) {
                        String list = jobj.getString("result");
                        List<Rcap> wlkds = LWGsonUtil.stringToArray(list, Rcap[].class);
                        // Clearing only for page 0 makes a refresh replace the rows, while
                        // load-more pages add to the end.
                        if (pageNo == 0) {
                            datas.clear();
                        }
                        if (wlkds != null && wlkds.size() > 0) {
                            datas.addAll(wlkds);
                        }
                        adapter.notifyDataSetChanged();
                    } else {
                        // When the server reports failure the rows stay as they were, and the
                        // toast depends on whether this was the first page or a later one.
                        if (pageNo == 0) {
                            showToast("没有数据！");
                        } else {
                            showToast("没有更多数据！");
                        }
                    }
                } catch (Exception e) {
                    // A reply that is not valid JSON, or lacks the expected keys, is only logged
                    // and leaves the list unchanged.
                    e.printStackTrace();
                }
                break;

            case CODE_DEL:
                try {
                    JSONObject jobj = new JSONObject(result);
                    if (jobj.getBoolean("success")) {
                        // Selections are only added in delete mode and leaving that mode empties
                        // them, so editting is true here and this call switches editing off; the
                        // selection is then cleared and page 0 is fetched again.
                        initEditting();
                        adapter.clearDels();
                        refresh();
                    } else {
                        showToast(jobj.getString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    /**
     * Reloads from page 0 without changing statue, so it goes ahead even while a load-more request
     * is pending.
     */
    public void refresh() {
        pageNo = 0;
        loadData();
    }

    @Override
    protected void onApiFail(String message, int code, Object obj) {
    }

    @Override
    protected void onApiCookieExpired(int code, Object obj) {

    }

    @Override
    protected void onApiFinish(int code) {
        // Only list replies hide the spinners and reset statue; a delete reply just closes the
        // progress dialog, and the refresh it triggers finishes on its own.
        switch (code) {
            case CODE_LIST:
                loading.setVisibility(View.GONE);
                srl.setRefreshing(false);
                srl.setLoadmore(false);
                statue = 0;
                break;
            case CODE_DEL:
                progressDialog.dismiss();
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int i, long id) {
        // Outside delete mode a tap opens the editor with the entry's text.
        if (!adapter.getDelMode()) {
            Intent intent = new Intent(this, Rcap_editActivity.class);
            intent.putExtra("calId", datas.get(i).getCalId());
            intent.putExtra("comment", datas.get(i).getComment());
            startActivity(intent);
        } else {
            // getView checks each row's box from the adapter's selection set, so the box state
            // shows whether this position is already selected.
            CheckBox cb = (CheckBox) view.findViewById(R.id.check);
            if (cb.isChecked()) {
                // Set<Integer> has only remove(Object), so i is boxed and the position value
                // itself is removed, not an element by index.
                adapter.getDels().remove(i);
                adapter.notifyDataSetChanged();
            } else {
                adapter.getDels().add(i);
                adapter.notifyDataSetChanged();
            }
            selectionChanged = false;
            // The delete button is clickable and blue only while at least one row is selected.
            if (adapter.getDels().size() != 0) {
                delete.setClickable(true);
                tv_del.setTextColor(getResources().getColor(R.color.textcolor_blue));
            } else {
                delete.setClickable(false);
                tv_del.setTextColor(getResources().getColor(R.color.gray));
            }
        }
    }

    /**
     * Entering delete mode acts only if the adapter is not already in it: the footer appears, the
     * read button is disabled and the delete label turns grey until a row is picked. Leaving turns
     * delete mode off, which also drops any selection, and hides the footer.
     */
    public void initEditting(boolean edditting) {
        /**
         * 初始化编辑模式
         */
        if (edditting) {
            if (!adapter.getDelMode()) {
                adapter.setDelMode(true);
                footer.setVisibility(View.VISIBLE);
                readed.setClickable(false);
                tv_read.setTextColor(getResources().getColor(R.color.gray));
                readed.setClickable(false);
                tv_del.setTextColor(getResources().getColor(R.color.textcolor_gray));
            }
        } else {
            adapter.setDelMode(false);
            footer.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Flips editing, switches the button label between 编辑 and 取消, and calls the boolean overload
     * with the new state; the second call in each loop makes no further change, because entering
     * checks delete mode first and leaving only repeats the same reset.
     */
    public void initEditting() {
        if (editting) {
            editting = false;
            tv_edit.setText("编辑");
            for (int i = 0; i < 2; i++) {
                initEditting(editting);
            }
        } else {
            editting = true;
            tv_edit.setText("取消");
            for (int i = 0; i < 2; i++) {
                initEditting(editting);
            }
        }
    }

    @Override
    protected void onResume() {
        // Runs each time the screen comes back, for example after the add or edit screen finishes,
        // so page 0 is fetched again; statue -1 blocks pull-to-refresh and load-more until that
        // reply finishes.
        statue = -1;
        pageNo = 0;
        loadData();
        super.onResume();
    }
}
