/*
 * Submits a new text to the endpoint chosen by the int extra "type". A type of 5 uses
 * URLs.LUNTAN_ADD and adds the "bbsTypeId" extra, 4 uses URLs.DBLZ_ADD, and any other type uses
 * URLs.DBJY_ADD. Nothing loads when the screen opens. The submit button checks both fields, then
 * calls the base class's loadData with the URL, the fields and CODE_COMMIT.
 */
package com.meldatra.zsrd.activity.dbjy;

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
 * Form for a new text: a forum post of the type "bbsTypeId" (int extra "type" 5), a duty record
 * (4) or a suggestion (any other type, the suggestion screens pass 3). A title and a content are
 * required; after a successful submit the form closes.
 */
@ContentView(R.layout.activity_dbjy_commit)
public class DbjyCommitActivity extends BaseAppCompatActivity {
    /**
     * Request code sent with the submit so the base class's callbacks can be told apart; this
     * screen sends only this one request.
     */
    private static final int CODE_COMMIT = 100;
    @ViewInject(R.id.toolbar)
    private Toolbar toolbar;
    @ViewInject(R.id.et_title)
    private EditText et_title;
    @ViewInject(R.id.et_content)
    private EditText et_content;
    @ViewInject(R.id.btn_sub)
    private Button btn_sub;
    private int type;

    @Override
    protected void initVariables() {
        // A missing "type" defaults to 3, which opens the suggestion form.
        type = getIntent().getIntExtra("type", 3);
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        // The same type value that picks the URL picks the title, so 5 gives the post title, 4 the
        // duty record title, and everything else the suggestion title.
        toolbar.setTitle(type == 5 ? "发帖" : type == 4 ? "履职记录" : "写建议");
        setSupportActionBar(toolbar);
        initBack();
        btn_sub.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimming is only for the check. A title made only of spaces is rejected, while "
                // 会议  " passes and is sent unchanged, spaces included.
                if (et_title.getText().toString().trim().equals("")) {
                    showToast("请输入标题");
                } else if (et_content.getText().toString().trim().equals("")) {
                    showToast("请输入内容");
                } else {
                    HashMap<String, String> map = new HashMap<>();
                    map.put("title", et_title.getText().toString());
                    map.put("content", et_content.getText().toString());
                    String url = URLs.DBJY_ADD;
                    if (type == 5) {
                        url = URLs.LUNTAN_ADD;
                        // The forum id is passed through as a string; if the extra is absent, the
                        // map holds null for this key.
                        map.put("bbsTypeId", getIntent().getStringExtra("bbsTypeId"));
                    } else if (type == 4) {
                        url = URLs.DBLZ_ADD;
                    }
                    loadData(url, map, CODE_COMMIT);
                }
            }
        });
    }

    @Override
    protected void loadData() {

    }

    @Override
    protected void onApiSuccess(String result, int code, Object obj) {
        // No code check is needed here, because CODE_COMMIT is the only request this screen makes.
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
        // The up arrow closes the form without submitting; whatever was typed is discarded.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
