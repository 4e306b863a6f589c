/*
 * Shows the feedback this device has sent, with any replies, and submits new feedback. onCreate
 * wires the views, a category picker and a submit button, then calls loadData. loadData and
 * onSubmit each run one ApiClient request on a new thread and post the result to the shared
 * handler. The handler fills the list (what 2), toasts a successful submit (what 1) or shows an
 * AppException toast (what -1). Tapping a row stores that FeedBack in SysApplication and opens
 * BusFeedBackDetails, which reads it back.
 */
package com.meldatra.zsgj;

import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.meldatra.zsgj.api.ApiClient;
import com.beldetec.SysApplication;
import com.beldetec.adapter.FeedBackAdapter;
import com.beldetec.entity.FeedBack;
import com.beldetec.lib.R;
import com.beldetec.util.AppException;
import com.beldetec.util.UIHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 意见反馈
 */
public class BusFeedBackActivity extends BusActivity {

    /**
     * Backing list for the adapter; only the handler on the main thread adds to it, followed by
     * notifyDataSetChanged.
     */
    private List<FeedBack> items = new ArrayList<FeedBack>();
    private FeedBackAdapter adapter = null;
    private TextView txt_title; // 标题
    /**
     * Result of the last submit, set by the handler.
     */
    private Boolean flag;
    private ListView listView; // 反馈列表
    private String uniqueCode = SysApplication.DEVICE_ID;
    private Button spinnerCategory; // 提交类型
    private ArrayAdapter adapterCategory;
    private ImageButton imgbutton; // 返回按钮
    private Button suggetSubimt; // 提交按钮
    private PopupWindow mileSpinner;
    private TextView suggest_text; // 内容

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.bus_feedback);


        txt_title = (TextView) findViewById(R.id.head_title);
        txt_title.setGravity(Gravity.CENTER);
        txt_title.setText("意见反馈");

        listView = (ListView) findViewById(R.id.feed_back_list);

        // 加载适配器
        adapter = new FeedBackAdapter(this, items, R.layout.bus_feedback_item);
        listView.setAdapter(adapter);

        suggest_text = (TextView) findViewById(R.id.suggest_text);
        final String suggest = this.getIntent().getStringExtra("suggest");
        suggetSubimt = (Button) findViewById(R.id.sugget_subimt);

        // When another screen passes a suggest extra, the content box is prefilled with a tag
        // naming the subject, e.g. suggest "Route 1" gives "#对Route 1的意见#：".
        if (suggest != null) {

            suggest_text.setText("#对" + suggest + "的意见#：");

        }


        // 返回图标
        imgbutton = (ImageButton) findViewById(R.id.title_back);
        imgbutton.setVisibility(View.VISIBLE);



        spinnerCategory = (Button) findViewById(R.id.spinner_cagegory);
        final Resources rs = this.getResources();
        final String[] category = rs.getStringArray(R.array.suggestcategory);

        spinnerCategory.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                // The popup lists the suggestcategory strings; the chosen row's title text becomes
                // the button label, which onSubmit later sends as pType.
                mileSpinner = UIHelper.showPop(BusFeedBackActivity.this, view, category, new AdapterView.OnItemClickListener() {

                    @Override
                    public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
                        TextView title = (TextView) itemView.findViewById(R.id.title);
                        String time = title.getText().toString();
                        ((Button) view).setText(time);
                        mileSpinner.dismiss();
                    }
                });
            }
        });

        // 提交事件
        suggetSubimt.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // The category is whatever text the button shows, so the initial label is sent if
                // no category was picked.
                String pType = spinnerCategory.getText().toString();
                String content = suggest_text.getText().toString();
                // Only an empty box is rejected; a prefilled tag alone counts as content.
                if (content.equals("")) {
                    BusFeedBackActivity.this.showToast("内容不能为空");
                    return;
                }

                Map map = new HashMap();
                map.put("pType", pType);
                map.put("Content", content);
                onSubmit(map);

            }
        });

        // 列表点击事件
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int location, long id) {

                FeedBack feedBack = items.get(location);
                // Passes the row's object to BusFeedBackDetails through the application-wide
                // parameter slot, which must be set before that screen starts.
                SysApplication.getInstance().setParam(feedBack);
                UIHelper.startActivity(BusFeedBackActivity.this, BusFeedBackDetails.class, null);
            }
        });
        loadData(uniqueCode);
    }

    /**
     * Sends pType and Content off the main thread; the Boolean result or the AppException is
     * posted to handler.
     */
    public void onSubmit(final Map map) {

        new Thread() {

            @Override
            public void run() {
                Message msg = new Message();

                try {

                    Boolean bo = ApiClient.setFeedBackInfo(map);

                    msg.what = 1;
                    msg.obj = bo;

                } catch (AppException e) {
                    msg.what = -1;
                    msg.obj = e;
                }
                handler.sendMessage(msg);
            }
        }.start();

    }

    public void loadData(final String uniqueCode) {

        new Thread() {

            @Override
            public void run() {
                Message msg = new Message();

                Map<String, Object> params = new HashMap<String, Object>();
                // The request is keyed by SysApplication.DEVICE_ID, so the list shows feedback
                // sent from this device.
                params.put("UniqueCode", SysApplication.DEVICE_ID);
                try {

                    List<FeedBack> ls = ApiClient.getFeedBackInfo(params);

                    msg.what = 2;
                    msg.obj = ls;

                } catch (AppException e) {
                    msg.what = -1;
                    msg.obj = e;
                }
                handler.sendMessage(msg);

            }
        }.start();

    }

    /**
     * Created during construction on the main thread, so its messages are handled there and may
     * touch views.
     */
    Handler handler = new Handler() {

        public void handleMessage(Message msg) {

            if (msg.what == 1) {

                flag = (Boolean) msg.obj;
                // A false result shows neither a toast nor an error.
                if (flag) {

                    showToast("提交成功");
                }

            } else if (msg.what == 2) {
                // Appends the received rows to the current ones rather than replacing them.
                items.addAll((List<FeedBack>) msg.obj);
                adapter.notifyDataSetChanged();
            } else {
                ((AppException) msg.obj).makeToast(BusFeedBackActivity.this);
            }

        }

    };


    @Override
    public void back(View v) {
        this.finish();
    }

}
