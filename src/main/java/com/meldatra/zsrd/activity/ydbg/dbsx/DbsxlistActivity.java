/*
 * Hosts two list pages in a ViewPager, pending ("work") items on page 0 and handled items on page
 * 1, keeps the pager in step with a radio group, and shows a badge with a count fetched from the
 * server. The selected flow group's id lives in the public flowId field, which loadCount sends and
 * the fragments read when they build their own requests. Picking a group in the dialog broadcasts
 * RORUM_REFRESH_COUNT without a "counts" extra, so this activity's own receiver refreshes every
 * page and reloads the badge. A second receiver reloads only the handled page. The search bar
 * sends its text to whichever page is showing.
 */
package com.meldatra.zsrd.activity.ydbg.dbsx;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meldatra.zsrd.Action;
import com.meldatra.zsrd.GlobalVariables;
import com.meldatra.zsrd.R;
import com.meldatra.zsrd.URLs;
import com.meldatra.zsrd.activity.BaseAppCompatActivity;
import com.meldatra.zsrd.adapter.MainFragmentAdapter;
import com.meldatra.zsrd.utils.LWGsonUtil;
import com.meldatra.zsrd.views.RemindRadioGroup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_dbsxlist)
public class DbsxlistActivity extends BaseAppCompatActivity implements RemindRadioGroup.OnCheckedChangeListener, ViewPager.OnPageChangeListener {

    /**
     * Request codes that route results from the base class's loadData to the matching branch of
     * onApiSuccess and onApiFail.
     */
    private static final int CODE_GETFLOWGROUPS = 199208;
    private static final int CODE_RORUMREFRESH = 199209;


    @ViewInject(R.id.toolbar)
    private Toolbar toolbar;
    @ViewInject(R.id.vp)
    private ViewPager viewPager;
    @ViewInject(R.id.rg_type)
    private RemindRadioGroup rg_type;
    @ViewInject(R.id.workNums)
    private TextView workNums;
    @ViewInject(R.id.cancle)
    private TextView cancle;
    @ViewInject(R.id.searching)
    private TextView searching;
    @ViewInject(R.id.search)
    private LinearLayout search;
    @ViewInject(R.id.title)
    private TextView title;


    private Menu mMenu;

    private List<FlowGroups> flowgroups;
    /**
     * Index into flowgroups of the chosen group, preselected when the dialog opens; index 0 is the
     * entry added first in onApiSuccess.
     */
    private int groupIndex=0;
    /**
     * Starts empty, the same id as the first entry added to flowgroups, so nothing changes until
     * another group is picked.
     */
    public String flowId="";

    private List<Fragment> fragmentList;

    private int pageNo=0;

    private String userId;

    private boolean isSerach=false;

    @Override
    protected void initVariables() {
        flowgroups=new ArrayList<>();
        fragmentList=new ArrayList<Fragment>();
        // Order matters: index 0 must be "work" and index 1 "handled", because the search click,
        // RefershListBroadcast, onPageSelected and onCheckedChanged all pick fragments or pages by
        // these positions.
        fragmentList.add(new DbsxlistFragment("work"));
        fragmentList.add(new DbsxlistFragment("handled"));
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        toolbar.setTitle("");
        setSupportActionBar(toolbar);


        registerReceiver(RefershListBroadcast, new IntentFilter("com.lwinfo.ybdelete"));	// 需要在销毁的时候取消注册的广播
        initBack();
        MainFragmentAdapter adapter = new MainFragmentAdapter(getSupportFragmentManager(), fragmentList);
        viewPager.setAdapter(adapter);
        rg_type.setOnCheckedChangeListener(this);
        viewPager.setOnPageChangeListener(this);
        searching.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Pager position equals the fragmentList index, so the search goes to the page on
                // screen.
                if(viewPager.getCurrentItem()==0){
                    DbsxlistFragment dbsxlistFragment=(DbsxlistFragment)fragmentList.get(0);
                    dbsxlistFragment.load_search(title.getText().toString());
                }
                else {
                    DbsxlistFragment dbsxlistFragment=(DbsxlistFragment)fragmentList.get(1);
                    dbsxlistFragment.load_search(title.getText().toString());
                }
                // The text is read by load_search before it is cleared here, so clearing it does
                // not affect the running request.
                search.setVisibility(View.GONE);
                title.setText("");
            }

        });
        cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                search.setVisibility(View.GONE);
                title.setText("");
            }
        });
    }

    @Override
    protected void loadData() {
        // The refresh receiver is registered here, and onDestroy unregisters it together with
        // RefershListBroadcast.
        loadCount();
        registRefershBoradCastReceiver();
    }

    @Override
    protected void onApiCookieExpired(int code, Object obj) {

    }

    private BroadcastReceiver RefershListBroadcast=new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Only type "handled" triggers a reload; other values and a missing extra are ignored.
            String type=intent.getStringExtra("type");
            if("handled".equals(type)){

                DbsxlistFragment dbsxlistFragment=(DbsxlistFragment)fragmentList.get(1);
                // Reloads with an empty title at the fragment's current pageNo, which is not reset
                // here.
                dbsxlistFragment.load("");
            }
        }
    };


    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(RefershListBroadcast);
        unregisterReceiver(refershBoradCastReceiver);
    }

    private BroadcastReceiver refershBoradCastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // 9999 is the default when the intent has no "counts" extra. The group dialog's
            // broadcast has none, so every page is refreshed; an intent carrying counts only
            // reloads the badge.
            int counts =intent.getIntExtra("counts",9999);
            if(counts ==9999){
                for(int i=0;i<fragmentList.size();i++){
                    DbsxlistFragment homeFragment = (DbsxlistFragment)fragmentList.get(i);
                    homeFragment.refresh();
                }
            }
            loadCount();
        }
    };

    private void registRefershBoradCastReceiver(){
        IntentFilter mIntentFilter = new IntentFilter();
        mIntentFilter.addAction(Action.RORUM_REFRESH_COUNT);
        registerReceiver(refershBoradCastReceiver, mIntentFilter);
    }

    /**
     * Posts method rorum.Nums with the current flowId; the reply comes back under
     * CODE_RORUMREFRESH and sets the workNums badge.
     */
    public void loadCount() {
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("method", "rorum.Nums");
        map.put("dataType", "json");
        map.put("namespace", "jyrd");
        // Replaces the "jyrd" value put on the line above, so the user's namespace is what gets
        // sent.
        map.put("namespace", GlobalVariables.getInstance().getUser().getNamespace());
        map.put("user_id", GlobalVariables.getInstance().getUser().getUserId());
        map.put("flowId", flowId);
        loadData(URLs.URL_API_HOST + "/mobile/login.jsp", map, CODE_RORUMREFRESH);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Kept so onCheckedChanged can show or hide the first menu item when the page changes.
        mMenu = menu;
        getMenuInflater().inflate(R.menu.menu_groupby, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            this.finish();
        }else if(item.getItemId() == R.id.action_group){
            // Groups are fetched once and cached; later taps reuse the list and open the dialog
            // straight away.
            if(flowgroups.size()!=0)
            {
                showChooseDialog();
            }
            else
            {
                // The dialog is dismissed in onApiFinish once the request ends.
                progressDialog.setMessage("正在获取类别信息...");
                loadData(URLs.FLOW_GROUPS, CODE_GETFLOWGROUPS);
            }
        }else if(item.getItemId() == R.id.action_search){
            if(search.getVisibility()==View.GONE)
            {
                search.setVisibility(View.VISIBLE);
            }
            else
            {
                search.setVisibility(View.GONE);
            }

        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onApiSuccess(String result, int code, Object obj) {
        switch (code) {
            case CODE_GETFLOWGROUPS:
            {
                try {
                    JSONObject json = new JSONObject(result);
                    if (json.getBoolean("success")) {
                        // Clears first so a repeated fetch does not duplicate entries, then puts
                        // 全部 with an empty id at index 0 ahead of the server's groups.
                        flowgroups.clear();
                        flowgroups.add(new FlowGroups("全部",""));
                        flowgroups.addAll(LWGsonUtil.stringToArray(json.getString("result"), FlowGroups[].class));
                        showChooseDialog();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            }
            case CODE_RORUMREFRESH: {
                try {
                    JSONObject json = new JSONObject(result);
                    int count = json.getInt("count");
                    // Zero or a negative count hides the badge; a count of 3, for example, shows
                    // the text "3".
                    if (count > 0) {
                        workNums.setText(count+"");
                        workNums.setVisibility(View.VISIBLE);
                    }else{
                        workNums.setVisibility(View.GONE);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            }
        }
    }

    private void showChooseDialog() {
        // Labels follow list order, so the index passed back as which maps directly to flowgroups.
        String[] items = new String[flowgroups.size()];
        for (int i = 0; i < flowgroups.size(); i++) {
            items[i] = flowgroups.get(i).getFlowName();
        }
        new AlertDialog.Builder(this)
                .setSingleChoiceItems(items, groupIndex,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                groupIndex = which;
                                // flowId is updated before the broadcast, so the refreshes it
                                // triggers already send the new id.
                                flowId = flowgroups.get(groupIndex).getFlowId();
                                Intent intent = new Intent();
                                intent.setAction(Action.RORUM_REFRESH_COUNT);
                                sendBroadcast(intent);
                                dialog.dismiss();
                            }
                        }).show();
    }

    @Override
    protected void onApiFail(String message, int code, Object obj) {
        switch (code) {
            case CODE_GETFLOWGROUPS:
                showToast("网络异常...");
                break;
            case CODE_RORUMREFRESH:
                showToast("网络异常...");
                break;
        }
    }

    @Override
    protected void onApiFinish(int code) {
        // Runs for both request codes, so the progress dialog is closed after either request.
        progressDialog.dismiss();
    }

    @Override
    public void onFail(String message, int code, Object obj) {

    }

    @Override
    public void onFinish(int code) {

    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Keeps the radio group matched to the page after a swipe.
        if (position == 0) {
            rg_type.check(R.id.radio_undo);
        } else if (position == 1) {
            rg_type.check(R.id.radio_do);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }


    @Override
    public void onCheckedChanged(RemindRadioGroup mRadioGroup, int id) {
        switch (id) {
            case R.id.radio_undo: {
                viewPager.setCurrentItem(0);
                // The first menu item is hidden on the pending page and shown on the handled page.
                mMenu.getItem(0).setVisible(false);
                break;
            }
            case R.id.radio_do: {
                viewPager.setCurrentItem(1);
                mMenu.getItem(0).setVisible(true);
                break;
            }
        }
    }
}
