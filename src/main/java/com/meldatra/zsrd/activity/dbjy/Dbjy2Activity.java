/*
 * Shows a paged list of suggestions, either all ("代表建议") or the user's own ("我的建议"), depending on
 * the intent's type. Pull-to-refresh, load-more and keyword search all go through loadData, which
 * sends type, parent id, page number, a page size of 10 and the search text. The statue field lets
 * only one refresh or load-more run at a time, and onApiFinish resets it. Page 0 replaces the list
 * and later pages append to it. Long-pressing an item the user owns asks for confirmation and
 * deletes it, and success reloads from page 0. Tapping an item opens its web detail page.
 */
package com.meldatra.zsrd.activity.dbjy;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.AppCompatRatingBar;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RatingBar;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.meldatra.zsrd.GlobalVariables;
import com.meldatra.zsrd.R;
import com.meldatra.zsrd.URLs;
import com.meldatra.zsrd.activity.BaseAppCompatActivity;
import com.meldatra.zsrd.activity.Webview_dbjyActivity;
import com.meldatra.zsrd.views.common.LWSwipeRefreshLvLayout;
import com.meldatra.zsrd.views.common.Loading;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_dbjy)
public class Dbjy2Activity extends BaseAppCompatActivity implements AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {
    /**
     * 列表
     */
    private static final int CODE_DBJYLIST = 100;
    /**
     * Tags delete requests; a successful delete reloads the list from page 0.
     */
    private static final int CODE_DBJYLIST_DELETE = 44;


    @ViewInject(R.id.tb_dbjy)
    private Toolbar tb;
    @ViewInject(R.id.ll_main)
    private LinearLayout ll_main;
    @ViewInject(R.id.lv_dbjy)
    private ListView lv;

    @ViewInject(R.id.loading)
    private Loading loading;
    @ViewInject(R.id.srl)
    private LWSwipeRefreshLvLayout srl;
    /**
     * While this is non-zero, new refresh and load-more gestures are ignored until onApiFinish
     * sets it back to 0.
     */
    private int statue = 0;// 0正常显示 1加载更多 -1下拉刷新
    /**
     * Zero-based; a refresh sets it to 0, and each load-more adds one.
     */
    private int pageNo = 0;// 当前的页码

    private DbjyAdapter adapter;
    @ViewInject(R.id.title)
    private TextView title;
    @ViewInject(R.id.searching)
    private TextView searching;
    @ViewInject(R.id.cancle)
    private TextView cancle;

    /**
     * listDate is the adapter's backing list and is changed in place, so notifyDataSetChanged
     * reflects it. dbjys holds only the last page received.
     */
    private ArrayList<Dbjy> listDate = new ArrayList<>();
    private ArrayList<Dbjy> dbjys = new ArrayList<>();
    private Gson gson = new Gson();
    @ViewInject(R.id.search)
    private LinearLayout search;
    private String type;//由intent传过来
    private int from_which;
    private String id;
    boolean isSerach = false;

    @Override
    protected void initVariables() {


    }


    @Override
    protected void initViews(Bundle savedInstanceState) {
        // Missing extras default to type "0" (all suggestions) and an empty parent id.
        type = getIntent().getStringExtra("type") == null ? "0" : getIntent().getStringExtra("type");
        id = getIntent().getStringExtra("id") == null ? "" : getIntent().getStringExtra("id");
        if (type.equals("0")) {
            tb.setTitle("代表建议");
        }
        if (type.equals("1")) {
            tb.setTitle("我的建议");
        }
        setSupportActionBar(tb);
        initBack();

        lv.setOnItemClickListener(this);
        adapter = new DbjyAdapter(this, listDate);
        lv.setAdapter(adapter);
        srl.setColorSchemeResources(android.R.color.holo_blue_light,
                android.R.color.holo_red_light, android.R.color.holo_orange_light,
                android.R.color.holo_green_light);
        // 下拉刷新
        srl.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {

                // A refresh during another load is dropped rather than queued.
                if (statue == 0) {
                    statue = -1;// 重置状态
                    pageNo = 0;
                    loadData();
                }
            }
        });
        srl.setOnLoadmoreCallback(new LWSwipeRefreshLvLayout.OnLoadmoreCallback() {

            @Override
            public void onLoadmore() {
                // For example, pageNo 2 becomes 3 and page 3 is requested. If a load is already
                // running, the load-more indicator is simply cleared.
                if (statue == 0) {
                    statue = 1;
                    pageNo++;
                    loadData();
                } else {

                    srl.setLoadmore(false);
                }
            }
        });
        lv.setOnItemLongClickListener(this);
        searching.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A search restarts from page 0 with whatever is typed in title as keyWords.
                pageNo=0;
                loadData();
            }
        });
        cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancelling clears the keyword and hides the search bar without reloading; the
                // next load sends an empty keyword.
                pageNo=0;
                isSerach=false;
                title.setText("");
                search.setVisibility(View.GONE);
            }
        });
    }

    @Override
    protected void loadData() {
        HashMap<String, String> params = new HashMap<>();
        params.put("type", type);
        params.put("pageNo", pageNo + "");
        params.put("parentId", id);
        params.put("pageSize","10");
        // The keyword is read from the search field at request time, so refreshes and page loads
        // keep an active search.
        params.put("keyWords",title.getText().toString());
        loadData(URLs.DBJY_LIST, params, CODE_DBJYLIST);
    }

    @Override
    protected void onApiSuccess(String result, int code, Object obj) {
        switch (code) {
            case CODE_DBJYLIST:
                dbjys = gson.fromJson(result, new TypeToken<List<Dbjy>>() {
                }.getType());
                // For example, a refresh returning 10 items shows 10, then a load-more (pageNo 1)
                // returning 4 shows 14.
                if (pageNo == 0) {
                    listDate.clear();
                }
                // A null or empty page leaves the existing rows as they are.
                if (dbjys != null && dbjys.size() > 0) {
                    listDate.addAll(dbjys);
                }
                adapter.notifyDataSetChanged();
                break;
            case CODE_DBJYLIST_DELETE:
                pageNo = 0;
                loadData();
                break;

        }

    }

    @Override
    protected void onApiFail(String message, int code, Object obj) {
        // Rolls back a failed load-more so the next attempt asks for the same page: a failure at
        // pageNo 3 resets it to 2, and the next load-more requests 3 again.
        if (code == CODE_DBJYLIST && statue == 1 && pageNo > 0) {
            pageNo--;
        }
    }

    @Override
    protected void onApiCookieExpired(int code, Object object) {

    }

    @Override
    protected void onApiFinish(int code) {
        // Runs after success or failure, so the spinners always stop and statue always returns to
        // 0 for list requests.
        switch (code) {
            case CODE_DBJYLIST:
                loading.setVisibility(View.GONE);
                srl.setRefreshing(false);
                srl.setLoadmore(false);
                statue = 0;
                break;
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.dbjl_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home closes the screen, and the search action toggles the search bar; both still reach
        // the superclass handler.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        if (item.getItemId() == R.id.action_search) {
            if (search.getVisibility() == View.GONE) {
                search.setVisibility(View.VISIBLE);
            } else {
                search.setVisibility(View.GONE);
            }

        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        // Reloads from page 0 every time the screen becomes visible, so returning from a detail
        // page shows fresh data.
        pageNo = 0;
        loadData();
        super.onResume();
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
        // Only the item's owner gets the delete dialog, decided by comparing the current user id
        // with the item's userId. Returning true consumes the long press for every item.
        if (GlobalVariables.getInstance().getUser().getUserId().equals(listDate.get(position).getUserId())) {
            new AlertDialog.Builder(this)
                    .setMessage("确认删除?")
                    .setNegativeButton("取消", new DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                }
                            }

                    ).setPositiveButton("确认", new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    HashMap<String, String> params = new HashMap<>();
                    // position is final so the confirm handler deletes the item that was
                    // long-pressed.
                    params.put("id", listDate.get(position).getId());
                    params.put("userId", GlobalVariables.getInstance().getUser().getUserId());
                    loadData(URLs.DBYJ_DELETE, params, CODE_DBJYLIST_DELETE);

                }
            }

            ).show();
        }
        return true;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long rowId) {
        Intent intent = new Intent(Dbjy2Activity.this, Webview_dbjyActivity.class);
        // The detail URL is DBJY_DETAILE2 followed by the item id, and the item's flag is passed
        // as isPJ.
        intent.putExtra("url", URLs.DBJY_DETAILE2 + listDate.get(position).getId());
        intent.putExtra("title", "详情");
        intent.putExtra("id", listDate.get(position).getId());
        intent.putExtra("isPJ", listDate.get(position).getFlag());
        startActivity(intent);
    }

    /**
     * Builds a rating popup centred on the screen and dims the window while it is open. The rating
     * updates a text label, and the commit button only shows a toast and closes the popup.
     */
    private void showPopView() {
        View view = LayoutInflater.from(this).inflate(R.layout.pop_wdjy, null);
        Button bt_commit = (Button) view.findViewById(R.id.bt_wdjy_commit);
        final TextView tv_lvl = (TextView) view.findViewById(R.id.tv_wdjy_commit_level);
        EditText ed = (EditText) view.findViewById(R.id.ed_wdjy_commit_content);
        AppCompatRatingBar rb = (AppCompatRatingBar) view.findViewById(R.id.rating_bar);
        rb.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                int level = 0;
                // The cast truncates, so 3.5 stars gives level 3 ("一般"); level 0 leaves the label
                // unchanged.
                level = (int) ratingBar.getRating();
                switch (level) {
                    case 1:
                        tv_lvl.setText("不满意");
                        break;
                    case 2:
                        tv_lvl.setText("马马虎虎");
                        break;
                    case 3:
                        tv_lvl.setText("一般");
                        break;
                    case 4:
                        tv_lvl.setText("满意");
                        break;
                    case 5:
                        tv_lvl.setText("非常满意");
                        break;
                }
            }
        });
        final PopupWindow popupWindow = new PopupWindow(view, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setTouchable(true);

        popupWindow.setBackgroundDrawable(getResources().getDrawable(R.drawable.search));
        backgroundAlpha(0.5f);
        // The popup appears centred, shifted 100 pixels upward.
        popupWindow.showAtLocation(ll_main, Gravity.CENTER, 0, -100);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Restores full opacity on any dismissal, including by commit, so the dimming
                // never outlives the popup.
                backgroundAlpha(1.0f);
            }
        });
        bt_commit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showToast("1");
                popupWindow.dismiss();
            }
        });

    }

    public void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // The window alpha ranges from 0.0 (transparent) to 1.0 (opaque).
        lp.alpha = bgAlpha; //0.0-1.0
        getWindow().setAttributes(lp);
    }

}
