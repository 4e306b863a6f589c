/*
 * This screen uses the activity_dbjy_commit layout but injects only the title, content and submit
 * views from it. A tap on submit checks the title first and then the content, and only the first
 * empty one is reported. When both are filled they go to HYTZ_ADD in one request. onApiSuccess
 * confirms and closes the screen. A failure does nothing, so the form keeps its text for another
 * try.
 */
package com.meldatra.zsrd.activity.hytz;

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
 * Form for publishing a meeting notice (title and content, both required); after a successful
 * submit the form closes and the notice list reloads.
 */
@ContentView(R.layout.activity_dbjy_commit)
public class Hytz_addActivity extends BaseAppCompatActivity {
    /**
     * Request code for the publish request, the only one this screen sends.
     */
    private static final int CODE_ADD = 100;
    @ViewInject(R.id.toolbar)
    private Toolbar toolbar;
    @ViewInject(R.id.et_title)
    private EditText et_title;
    @ViewInject(R.id.et_content)
    private EditText et_content;
    @ViewInject(R.id.btn_sub)
    private Button btn_sub;

    @Override
    protected void initVariables() {

    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        // The title is set in code because the shared layout belongs to another form.
        toolbar.setTitle("发布会议通知");
        setSupportActionBar(toolbar);
        initBack();
        btn_sub.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Text made only of spaces counts as empty, so a blank title is rejected before
                // the content is looked at.
                if (et_title.getText().toString().trim().equals("")) {
                    showToast("请输入标题");
                } else if (et_content.getText().toString().trim().equals("")) {
                    showToast("请输入内容");
                } else {
                    // The checks trim, but the raw text is sent, spaces included.
                    HashMap<String, String> map = new HashMap<>();
                    map.put("title", et_title.getText().toString());
                    map.put("content", et_content.getText().toString());
                    loadData(URLs.HYTZ_ADD, map, CODE_ADD);
                }
            }
        });
    }

    /**
     * Nothing is loaded on open; the only request starts from the button.
     */
    @Override
    protected void loadData() {

    }

    @Override
    protected void onApiSuccess(String result, int code, Object obj) {
        // Any successful answer counts as published; the result text is not read.
        showToast("发布成功");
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
