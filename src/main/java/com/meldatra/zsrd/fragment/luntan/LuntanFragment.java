/*
 * Shows the forum's section list and opens a section's post list on tap. The sections are fetched
 * from URLs.LT_TYPE by getData, which runs when the view is created, on every resume, and whenever
 * the fragment becomes visible to the user. Each reply replaces dataList and sets a new
 * LuntanFirstAdapter. A tap passes the chosen LunTanTypeBean as a Serializable under "type", the
 * key LunTanDetailActivity reads.
 */
package com.meldatra.zsrd.fragment.luntan;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.meldatra.zsrd.R;
import com.meldatra.zsrd.URLs;
import com.meldatra.zsrd.fragment.BaseFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.xutils.view.annotation.ViewInject;

public class LuntanFragment extends BaseFragment {
    @ViewInject(R.id.lv)
    private ListView lv;
    private ArrayList<LunTanTypeBean> dataList;
    private Gson gson = new Gson();
    private static final int LIST_TYPE_CODE = 100;
    private LuntanFirstAdapter adapter;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        init(inflater, R.layout.fragment_luntan, container);


        // The request starts before the click listener is set; taps can only reach dataList once a
        // reply has filled it.
        getData();

        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getActivity(), LunTanDetailActivity.class);
                Bundle bundle = new Bundle();
                // The key "type" must match the one LunTanDetailActivity reads in initVariables.
                bundle.putSerializable("type",dataList.get(position));
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });


        return view;
    }

    private void getData() {
        HashMap<String,String> map = new HashMap<>();
        // Page 0 with size 999 asks for all sections in one reply.
        map.put("pageNo","0");
        map.put("pageSize","999");
        loadData(URLs.LT_TYPE,map, LIST_TYPE_CODE);
    }

    @Override
    protected void onApiSuccess(String result, int code, Object obj) {
        // dataList is replaced by each reply, so the click handler always indexes the list shown
        // by the current adapter.
        dataList = gson.fromJson(result, new TypeToken<List<LunTanTypeBean>>() {
        }.getType());


        adapter = new LuntanFirstAdapter(getActivity(),dataList);
        lv.setAdapter(adapter);
    }

    @Override
    protected void onApiFail(String message, int code, Object obj) {

    }

    @Override
    protected void onApiCookieExpired(int code, Object obj) {

    }

    @Override
    protected void onApiFinish(int code) {

    }
    @Override
    public void onResume() {
        super.onResume();
        getData();

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if(isVisibleToUser) {
            Log.i("TAG000000", "loaddata");
            // When the fragment becomes visible, the section list is requested only if the
            // inherited context field has been set; otherwise the reload waits for onCreateView or
            // onResume.
            if(context!=null){
                getData();
            }
        }else{
            //相当于Fragment的onPause
            Log.i("TAG000000", "onPause: ");
        }
    }
}
