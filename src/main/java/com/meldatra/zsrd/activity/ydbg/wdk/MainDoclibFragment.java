/*
 * Lists the document library entries fetched as a zipped protobuf reply from URLs.NETFILE_LIST,
 * shown in a ListView. The netFile list is the same object the NetFileAdapter displays. getNetFile
 * runs both on the first load and on pull to refresh. onOldSuccess replaces the list contents in
 * place, and onOldFinish resets both progress indicators. Tapping an entry opens WdklistActivity
 * with that entry's path.
 */
package com.meldatra.zsrd.activity.ydbg.wdk;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.google.protobuf.GeneratedMessage;
import com.meldatra.zsrd.R;
import com.meldatra.zsrd.URLs;
import com.meldatra.zsrd.activity.ydbg.wlkd.NetFile;
import com.meldatra.zsrd.api.LWHttpUtil;
import com.meldatra.zsrd.fragment.BaseFragment;
import com.meldatra.zsrd.utils.LWNetUtils;
import com.meldatra.zsrd.views.common.Loading;
import com.cytavio.mobile.data.Method;
import com.cytavio.mobile.proto.PB_Files;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class MainDoclibFragment extends BaseFragment implements AdapterView.OnItemClickListener, LWHttpUtil.OldHttpRequestCallBack {
    /**
     * Request code, value 0, which onItemClick also sends as the "type" extra.
     */
    private static final int CODE_GETNETFILE = 0;
    @ViewInject(R.id.lv_netfiles)
    private ListView lv_netfiles;
    @ViewInject(R.id.loading)
    private Loading loading;
    @ViewInject(R.id.srl)
    private SwipeRefreshLayout srl;

    /**
     * Shared with the adapter, so it must be changed in place (clear, then add) and followed by
     * notifyDataSetChanged; assigning a new list would disconnect it from the adapter.
     */
    private List<NetFile> netFile;
    private NetFileAdapter adapter;
    /**
     * Builder parsed from the last reply.
     */
    private PB_Files.Msg_Files.Builder fileretn;

    @SuppressLint("NewApi")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = init(inflater, R.layout.fragment_main_doclib, container);
        x.view().inject(this, view);
        // A fresh empty list is created each time the view is created.
        netFile = new ArrayList<NetFile>();

        // The cast holds because netFile was created as an ArrayList just above.
        adapter = new NetFileAdapter(context, (ArrayList<NetFile>) netFile);
        lv_netfiles.setAdapter(adapter);
        lv_netfiles.setOnItemClickListener(this);
        if (netFile.size() != 0) {
            List<PB_Files.Msg_Files.Msg_File> data = fileretn.getFilesList();
            netFile.clear();
            for (int i = 0; data != null && i < data.size(); i++) {
                PB_Files.Msg_Files.Msg_File row = data.get(i);
                netFile.add(new NetFile(row));
            }
            adapter.notifyDataSetChanged();
        } else {
            getNetFile();
        }

        // 刷新
        srl.setColorSchemeResources(android.R.color.holo_blue_light, android.R.color.holo_red_light,
                android.R.color.holo_orange_light, android.R.color.holo_green_light);
        srl.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {
                // A pull to refresh fetches the list again; onOldFinish stops the spinner.
                getNetFile();
            }
        });
        return view;
    }

    private void getNetFile() {
        loading.setVisibility(View.VISIBLE);
        // 判断网络状况
        if (LWNetUtils.isConnected(context)) {
            // The list request takes no parameters.
            LWHttpUtil.downLoad(URLs.NETFILE_LIST, null, CODE_GETNETFILE, this);
        } else {
            showToast("您的网络异常，请检查！");
            // When offline, onOldFinish is called directly so the loading bar and the refresh
            // spinner are reset just as after a finished request.
            onOldFinish(CODE_GETNETFILE);
        }


    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(context, WdklistActivity.class);
        intent.putExtra("type", CODE_GETNETFILE);
        // The position indexes netFile, which is the list the adapter shows.
        intent.putExtra("data", netFile.get(position).getPath());
        startActivity(intent);
    }


    @Override
    protected void onApiSuccess(String url, int code, Object obj) {

    }

    @Override
    protected void onApiFail(String url, int code, Object obj) {

    }

    @Override
    protected void onApiCookieExpired(int code, Object obj) {

    }

    @Override
    protected void onApiFinish(int code) {

    }

    @Override
    public void onOldSuccess(File result, int code) {
        GeneratedMessage.Builder<?> builder = PB_Files.Msg_Files.newBuilder();
        try {
            // unprotobufZip fills the Msg_Files builder from the downloaded file.
            fileretn = (PB_Files.Msg_Files.Builder) Method.unprotobufZip(result, builder);
            List<PB_Files.Msg_Files.Msg_File> data = fileretn.getFilesList();
            // The old rows are replaced, not appended. For example, with 3 rows shown and 2 in the
            // reply, the list ends with exactly 2.
            netFile.clear();
            for (int i = 0; data != null && i < data.size(); i++) {
                PB_Files.Msg_Files.Msg_File row = data.get(i);
                netFile.add(new NetFile(row));
            }
            adapter.notifyDataSetChanged();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onOldFail(String strResult, int code) {
        showToast("网络异常...");
    }

    @Override
    public void onOldFinish(int code) {
        // Resets both indicators, whichever one started the request.
        loading.setVisibility(View.GONE);
        srl.setRefreshing(false);
    }
}
