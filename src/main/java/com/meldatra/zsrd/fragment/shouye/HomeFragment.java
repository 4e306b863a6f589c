/*
 * Builds the home screen: a grid of feature shortcuts with count badges, and a short news list
 * whose category is chosen by a radio group. onCreateView sets up the grid, starts the count
 * requests, wires the radio group and then sets up the list, which loads its first page. Every
 * request goes through loadData with a request code, and onApiSuccess dispatches each reply on
 * that code. see_more_type is shared by the radio group, the list clicks and the reply handler,
 * and mList_ is the list adapter's data. Counts are requested again on resume and whenever the
 * fragment becomes visible.
 */
package com.meldatra.zsrd.fragment.shouye;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.annotation.Nullable;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.SimpleAdapter;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.meldatra.zsrd.GlobalVariables;
import com.meldatra.zsrd.R;
import com.meldatra.zsrd.URLs;
import com.meldatra.zsrd.activity.WebviewActivity;
import com.meldatra.zsrd.activity.dbjy.DbjyActivity;
import com.meldatra.zsrd.activity.dblz.DblzActivity;
import com.meldatra.zsrd.activity.dqhy.DqhyActivity;
import com.meldatra.zsrd.activity.dqhy.Dqhy_padActivity;
import com.meldatra.zsrd.activity.flfg.Flfg;
import com.meldatra.zsrd.activity.flfg.FlfgActivity;
import com.meldatra.zsrd.activity.ggjy.GgjyActivity;
import com.meldatra.zsrd.activity.gzyw.GzYwListActivity;
import com.meldatra.zsrd.activity.gzzd.GzzdActivity;
import com.meldatra.zsrd.activity.gzzd.GzzdHome;
import com.meldatra.zsrd.activity.hytz.HytzActivity;
import com.meldatra.zsrd.activity.ydbg.YdbgActivity;
import com.meldatra.zsrd.activity.ydbg.wdk.WdkMainActivity;
import com.meldatra.zsrd.fragment.BaseFragment;
import com.meldatra.zsrd.utils.LWGsonUtil;
import com.meldatra.zsrd.views.common.GridViewForScrollview;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.view.annotation.ViewInject;

/**
 * 首页
 */

public class HomeFragment extends BaseFragment implements AdapterView.OnItemClickListener {

    /**
     * These are the request codes passed to loadData and matched in onApiSuccess, so each one must
     * be distinct.
     */
    private static final int GZYW_LIST = 1000;
    private static final int FLFG_LIST = 1001;
    private static final int GZZD_LIST = 1002;
    private static final int CODE_COUNT = 100;
    private static final int CODE_RORUMREFRESH = 199209;//移动办公计数接口
    @ViewInject(R.id.homeFragment_GV)
    private GridViewForScrollview gv1;
    @ViewInject(R.id.rg_wdsz)
    private RadioGroup rg;
    @ViewInject(R.id.lv_home)
    private ListView lv;

    /**
     * Holds 0, 1 or 2 for the three list categories. The radio group sets it, and getListdata, the
     * list clicks and the reply handler read it.
     */
    private int see_more_type = 0;
    private ArrayList<GzywBean> gzywList = new ArrayList<>();
    /**
     * mList holds the last parsed page; mList_ is what homeAdapter displays, and the list clicks
     * index into it.
     */
    private ArrayList<HomeBean> mList = new ArrayList<>();
    private ArrayList<HomeBean> mList_ = new ArrayList<>();
    private Gson gson = new Gson();
    private View lvFootView;
    /**
     * Parallel to iconName by position. Both arrays are handed to GridviewAdapter, and the click
     * and badge switches match on the iconName text.
     */
    private int[] icon = {R.mipmap.hytz, R.mipmap.dqhy, R.mipmap.ggjy, R.mipmap.wjkd, R
            .mipmap.dbjy, R.mipmap.dblz, R.mipmap.ydbg, R.mipmap.qt};//记录图片
    private String[] iconName = {"会议通知", "当前会议", "公告决议", "文件速递", "代表建议", "代表履职", "移动办公", "其他"};//图片对应的名字
    private List<Map<String, Object>> data_list = new ArrayList<>();
    private HomeAdapter homeAdapter;
    private SimpleAdapter sim_adabpter;
    private GridviewAdapter gvadapter;//GridView的gvadapter

    private ArrayList<Flfg> flfgList = new ArrayList<>();
    private int widthPix, heightPix;//宽、高
    private DisplayMetrics displayMetrics;//手机屏幕分辨率信息对象
    private ArrayList<GzzdHome> gzzdList = new ArrayList<>();
    /**
     * Starts empty so that the mobile-office reply can read wlkd even if it arrives before the
     * count reply.
     */
    private Count counts = new Count();//新建一个计数实体类对象

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        init(inflater, R.layout.fragment_home, container);
        //通过DisplayMetrics手机屏幕分辨率信息类实现获取设备分辨率
        displayMetrics = new DisplayMetrics();
        // Reads the raw pixel size of the current display once; in the code shown it is used only
        // to choose which meeting screen to open.
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        widthPix = displayMetrics.widthPixels;
        heightPix = displayMetrics.heightPixels;
        Log.i("TAG", "widthPix=" + widthPix);
        Log.i("TAG", "heightPix=" + heightPix);
        getData();
        String[] from = {"image", "text"};
        sim_adabpter = new SimpleAdapter(context, data_list, R.layout.item_homefragment_gv, from, new int[]{R.id.image, R.id.text});
        // Created before getCount runs, because the count replies write their badges through this
        // adapter.
        gvadapter = new GridviewAdapter(getContext(), icon, iconName);
        gv1.setAdapter(gvadapter);
        gv1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = null;
                // Routes by the label at the tapped position, so this switch and iconName must
                // agree. A label with no case, or "其他", starts nothing, because intent stays null.
                switch (iconName[position]) {
                    case "文件速递":
                        intent = new Intent(getContext(), WdkMainActivity.class);
                        break;
                    case "代表建议":
                        intent = new Intent(getActivity(), DbjyActivity.class);
                        intent.putExtra("type", "0");
                        break;
                    case "代表履职":
                        intent = new Intent(getActivity(), DblzActivity.class);
                        intent.putExtra("type", "0");
                        break;
                    case "公告决议":
                        intent = new Intent(getContext(), GgjyActivity.class);
                        intent.putExtra("type", "0");
                        break;
                    case "当前会议":
                        // The tablet screen opens only for exactly 1200 by 1920 pixels. Any other
                        // size, including the same display reported as 1920 by 1200, opens the
                        // phone screen.
                        if (widthPix == 1200 && heightPix == 1920) {
                            intent = new Intent(getContext(), Dqhy_padActivity.class);
                        } else {
                            intent = new Intent(getContext(), DqhyActivity.class);
                        }
                        break;
                    case "会议通知":
                        intent = new Intent(getContext(), HytzActivity.class);
                        break;
                    case "移动办公":
                        // Only users whose type is "0" may open it; everyone else gets a toast,
                        // and intent stays null.
                        if (GlobalVariables.getInstance().getUser().getType().equals("0")) {
                            intent = new Intent(getContext(), YdbgActivity.class);
                        } else {
                            showToast("您无权使用该功能");
                        }
                        break;
                    case "其他":
                        break;

                }
                if (intent != null) {
                    startActivity(intent);
                }
            }
        });
        //获取各种计数情况
        getCount();
        // Runs before initListview only to attach the listener. Both the listener and getListdata
        // call into homeAdapter, which initListview creates.
        initRadioGroup();
        initListview();
        return view;
    }

    /**
     * 获取各个计数数量，数据是在这里挨个查询
     */
    private void getCount() {
        //会议通知 当前会议的计数
        loadData(URLs.GET_COUNT, CODE_COUNT);
        //移动办公计数
        HashMap<String, String> params = new HashMap<>();
        params.put("method", "rorum.Nums");
        params.put("dataType", "json");
        params.put("namespace", "jyrd");
        // This put replaces the "jyrd" value above, so the request carries the user's own
        // namespace.
        params.put("namespace", GlobalVariables.getInstance().getUser().getNamespace());
        params.put("user_id", GlobalVariables.getInstance().getUser().getUserId());
        params.put("flowId", "");
        loadData(URLs.URL_API_HOST + "/mobile/login.jsp", params, CODE_RORUMREFRESH);
    }

    private void initRadioGroup() {
        rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                // Clears the shown rows at once so the old category does not stay on screen while
                // the new page loads.
                mList_.clear();
                homeAdapter.notifyDataSetChanged();
                switch (checkedId) {
                    case R.id.rb_gzyw:
                        see_more_type = 0;
                        break;
                    case R.id.rb_flfg:
                        see_more_type = 1;
                        break;
                    case R.id.rb_gzzd:
                        see_more_type = 2;
                        break;
                }
                getListdata();
            }
        });
    }

    private void initListview() {
        // homeAdapter wraps mList_ itself, so the list changes by clearing or appending to mList_
        // and then calling notifyDataSetChanged.
        homeAdapter = new HomeAdapter(getActivity(), mList_);
        lvFootView = View.inflate(getActivity(), R.layout.footer_seemore, null);
        // The footer becomes the last row, and the click handler treats that row as "see more".
        lv.addFooterView(lvFootView);
        lv.setAdapter(homeAdapter);
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = null;
                // The footer counts as a row: with five items lv.getCount() is 6, so position 5 is
                // the footer.
                if (position == lv.getCount() - 1) {//点击了“查看更多”
                    switch (see_more_type) {
                        case 0:
                            // The footer opens the full list screen for whichever category is
                            // selected.
                            intent = new Intent(getActivity(), GzYwListActivity.class);
                            break;
                        case 1:
                            intent = new Intent(getActivity(), FlfgActivity.class);
                            break;
                        case 2:
                            intent = new Intent(getActivity(), GzzdActivity.class);
                            break;
                    }
                    if (intent != null) {
                        startActivity(intent);
                    }
                } else {//点击了列表的某一项
                    switch (see_more_type) {
                        case 0:
                            // Each item opens in the web view. Its URL is the category's detail
                            // base, then "?id=", then the row's id.
                            intent = new Intent(getActivity(), WebviewActivity.class);
                            intent.putExtra("title", "工作要闻");
                            // position lines up with mList_, the rows homeAdapter shows.
                            intent.putExtra("url", URLs.GZYW_DETAILE + "?id=" + mList_.get(position).getId());
                            break;
                        case 1:
                            intent = new Intent(getActivity(), WebviewActivity.class);
                            intent.putExtra("title", "法律法规");
                            intent.putExtra("url", URLs.FLFG_DETAILE + "?id=" + mList_.get(position).getId());
                            break;
                        case 2:
                            intent = new Intent(getActivity(), WebviewActivity.class);
                            intent.putExtra("title", "规章制度");
                            intent.putExtra("url", URLs.GZZD_DETAILE + "?id=" + mList_.get(position).getId());
                            break;
                    }
                    if (intent != null) {
                        startActivity(intent);
                    }
                }
            }
        });
        getListdata();
    }

    /**
     * Fills data_list with one map per icon, keyed "image" and "text" to match the from array
     * given to sim_adabpter.
     */
    private List<Map<String, Object>> getData() {//遍历图片名字
        for (int i = 0; i < icon.length; i++) {
            Map<String, Object> map = new HashMap<>();
            map.put("image", icon[i]);//每次一循环就把图的信息和对应的汉字放入
            map.put("text", iconName[i]);//这里因为添加了两个图片和文字所以类型不能是String型
            data_list.add(map);
        }
        return data_list;
    }

    @Override
    protected void onApiSuccess(String result, int code, Object obj) {
        switch (code) {
            case CODE_COUNT:
                // Only tzgg and dqhy feed badges here. wlkd is kept in counts so the mobile-office
                // reply can add it.
                counts = (Count) LWGsonUtil.jsonToBean(result, Count.class);
                //会议通知的计数
                gvadapter.setCount_hytz(counts.getTzgg());
                //当前会议的计数
                gvadapter.setCount_dqhy(counts.getDqhy());
                break;
            case GZYW_LIST:
                // A reply for a category that is no longer selected is dropped, so a late response
                // after a tab change does not mix into the new list.
                if (see_more_type != 0) {
                    break;
                }
                gzywList = gson.fromJson(result, new TypeToken<List<GzywBean>>() {
                }.getType());
                // The new page replaces mList and is appended to mList_. mList_ is emptied by a
                // radio change and by getListdata.
                mList = HomeUtils.javaBean2HomeBean(gzywList);
                mList_.addAll(mList);
                homeAdapter.notifyDataSetChanged();
                break;
            case FLFG_LIST:
                if (see_more_type != 1) {
                    break;
                }
                flfgList = gson.fromJson(result, new TypeToken<List<com.meldatra.zsrd.activity.flfg.Flfg>>() {
                }.getType());
                mList = HomeUtils.flfg2HomeBean(flfgList);
                mList_.addAll(mList);
                homeAdapter.notifyDataSetChanged();
                break;
            case GZZD_LIST:
                if (see_more_type != 2) {
                    break;
                }
                gzzdList = gson.fromJson(result, new TypeToken<List<com.meldatra.zsrd.activity.gzzd.GzzdHome>>() {
                }.getType());
                mList = HomeUtils.gzzdHome2HomeBean(gzzdList);
                mList_.addAll(mList);
                homeAdapter.notifyDataSetChanged();
                break;
            case CODE_RORUMREFRESH:
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    int count = jsonObject.getInt("count");//移动办公的计数还要再加上文件速递的计数
                    // Worked example: a count of 3 with wlkd "2" gives a badge of "5". If wlkd is
                    // still null or not numeric, Integer.valueOf throws NumberFormatException, num
                    // stays 0, and the badge shows "3".
                    int num = 0;
                    try {
                        num = Integer.valueOf(counts.getWlkd());
                    } catch (NumberFormatException e) {
                        //计数尚未返回或无效时按0处理
                    }
                    gvadapter.setCount_ydbg(String.valueOf(count + num));
                } catch (JSONException e) {
                    // A reply without an integer count field leaves the mobile-office badge
                    // unchanged.
                    e.printStackTrace();
                }
                break;
        }
    }

    @Override
    protected void onApiFail(String result, int code, Object obj) {

    }

    @Override
    protected void onApiCookieExpired(int code, Object obj) {

    }

    @Override
    protected void onApiFinish(int code) {

    }

    /**
     * Taps are handled by the separate anonymous listeners that the grid and the list each get.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    /**
     * Empties both lists so that the reply's addAll starts from nothing. It then requests the
     * first page of the selected category, pageNo "0" with five rows.
     */
    private void getListdata() {
        mList.clear();
        mList_.clear();
        homeAdapter.notifyDataSetChanged();
        HashMap<String, String> map = new HashMap<>();
        map.put("pageNo", "0");
        map.put("pageSize", "5");
        switch (see_more_type) {
            case 0:
                loadData(URLs.GZYW_LIST, map, GZYW_LIST);
                break;
            case 1:
                loadData(URLs.FLFG_LIST, map, FLFG_LIST);
                break;
            case 2:
                loadData(URLs.GZZD_HOMELIST, map, GZZD_LIST);
                break;
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {//当fragment的可视状态改变的时候调用该方法。
        //参数代表Fragment的可视状态。
        super.setUserVisibleHint(isVisibleToUser);//调用super
        //生命周期方法得到的context就是调用了onAttach之后的
        if (isVisibleToUser) {
            //当fragment的可视状态为可见时 加载数据
            Log.i("TAG000000", "loaddata");
            // Counts are requested only once context is set; a visibility change before that makes
            // no request.
            if (context != null) {
                getCount();
            }

        } else {
            Log.i("TAG000000", "onPause: ");
        }
    }

    @Override
    public void onResume() {
        Log.i("TAG000000", "onResume: ");
        // Refreshes the badges every time the fragment resumes, on top of the request made in
        // onCreateView.
        getCount();
        super.onResume();
    }
}
