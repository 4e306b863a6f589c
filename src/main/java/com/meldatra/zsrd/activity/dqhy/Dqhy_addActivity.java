/*
 * When the submit button is tapped the four fields are checked in order, and only the first empty
 * one is reported. When all are filled, a single request sends them to DQHY_ADD. onApiSuccess
 * confirms and closes the screen. The other callbacks are empty, so a failed submit leaves the
 * form as typed and the button can be pressed again.
 */
package com.meldatra.zsrd.activity.dqhy;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.meldatra.zsrd.R;
import com.meldatra.zsrd.URLs;
import com.meldatra.zsrd.activity.BaseAppCompatActivity;

import java.util.HashMap;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * Form for a new current meeting: title, date, place and content, all required; after a
 * successful submit the form closes and the meeting list reloads.
 */
@ContentView(R.layout.activity_dqhy_add)
public class Dqhy_addActivity extends BaseAppCompatActivity {
    /**
     * Request code for the submit, the only request this screen sends.
     */
    private static final int CODE_ADD = 100;
    @ViewInject(R.id.toolbar)
    private Toolbar toolbar;
    @ViewInject(R.id.et_title)
    private EditText et_title;
    @ViewInject(R.id.et_date)
    private EditText et_date;
    @ViewInject(R.id.et_place)
    private EditText et_place;
    @ViewInject(R.id.et_content)
    private EditText et_content;
    @ViewInject(R.id.btn_sub)
    private Button btn_sub;

    @Override
    protected void initVariables() {

    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        toolbar.setTitle("新建会议");
        setSupportActionBar(toolbar);
        initBack();
        btn_sub.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Text made only of spaces counts as empty. The order title, date, place, content
                // decides which toast appears when several fields are empty.
                if (et_title.getText().toString().trim().equals("")) {
                    showToast("请输入标题");
                } else if (et_date.getText().toString().trim().equals("")) {
                    showToast("请输入会议时间");
                } else if (et_place.getText().toString().trim().equals("")) {
                    showToast("请输入会议地点");
                } else if (et_content.getText().toString().trim().equals("")) {
                    showToast("请输入内容");
                } else {
                    // The checks trim, but the values sent are the raw text, so leading and
                    // trailing spaces reach the server.
                    HashMap<String, String> map = new HashMap<>();
                    map.put("title", et_title.getText().toString());
                    // The keys hyDate and hydd match the fields that DqhyEntity reads back from
                    // the meeting list.
                    map.put("hyDate", et_date.getText().toString());
                    map.put("hydd", et_place.getText().toString());
                    map.put("content", et_content.getText().toString());
                    loadData(URLs.DQHY_ADD, map, CODE_ADD);
                }
            }
        });
    }

    /**
     * Nothing is fetched on open; the only request starts from the button.
     */
    @Override
    protected void loadData() {

    }

    @Override
    protected void onApiSuccess(String result, int code, Object obj) {
        // Any successful answer counts as success; the result text is not read.
        showToast("提交成功");
        finish();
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
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
