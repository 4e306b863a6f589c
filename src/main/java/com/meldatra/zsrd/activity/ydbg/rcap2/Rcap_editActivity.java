/*
 * Form screen for changing an existing entry's text: it opens with the id and text passed in by
 * the list screen, and the save item sends the edited text under that id. On a success reply the
 * screen closes and the list reloads when it resumes.
 */
package com.meldatra.zsrd.activity.ydbg.rcap2;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;

import com.meldatra.zsrd.R;
import com.meldatra.zsrd.URLs;
import com.meldatra.zsrd.activity.BaseAppCompatActivity;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * 日程，编辑
 */
@ContentView(R.layout.activity_rcap_add2)
public class Rcap_editActivity extends BaseAppCompatActivity {
    /**
     * The single request code used here, matched by the case in onApiSuccess.
     */
    private static final int CODE_EDIT = 5001;
    /**
     * Both are set once from the intent and not changed afterwards; calId decides which entry the
     * update applies to.
     */
    private String calId;
    private String comment;

    @ViewInject(R.id.toolbar)
    private Toolbar toolbar;
    @ViewInject(R.id.et_title)
    private EditText et_title;
    @ViewInject(R.id.et_content)
    private EditText et_content;

    @Override
    protected void initVariables() {
        // Both extras come from the list screen. "comment" carries the row's text, which seeds
        // the content field, and each value is null if its extra was not put.
        calId = getIntent().getStringExtra("calId");
        comment = getIntent().getStringExtra("comment");
        // The field starts with the passed text; TextView.setText(null) shows an empty field.
        et_content.setText(comment);
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        toolbar.setTitle("日程安排");
        setSupportActionBar(toolbar);

        initBack();
    }

    @Override
    protected void loadData() {
    }

    protected void loadData_() {
        // Same check as when adding: whitespace-only content is refused, and anything else is sent
        // exactly as typed.
        if (et_content.getText().toString().trim().equals("")) {
            showToast("请输入内容");
        } else {
            HashMap<String, String> map = new HashMap<>();
            // Unlike adding, no user id is sent and the entry is chosen by calId alone; if the
            // extra was not passed, the map holds null here.
            map.put("calId", calId);
            map.put("comment", et_content.getText().toString());
            loadData(URLs.RCAP_EDIT_, map, CODE_EDIT);
        }
    }

    @Override
    protected void onApiSuccess(String result, int code, Object obj) {
        switch (code) {
            case CODE_EDIT:
                try {
                    JSONObject jobj = new JSONObject(result);
                    // Success closes the screen; a reply with success false, without a success
                    // key, or not valid JSON shows the failure toast and keeps the edits on
                    // screen.
                    if (jobj.getBoolean("success")) {
                        showToast("提交成功");
                        finish();
                    } else {
                        showToast("提交失败");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    showToast("提交失败");
                }
                break;
        }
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
    public boolean onCreateOptionsMenu(Menu menu) {
        // Supplies the save item that onOptionsItemSelected handles.
        getMenuInflater().inflate(R.menu.menu_save_only, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home arrow discards the edits and closes; the save item runs loadData_.
        if (item.getItemId() == android.R.id.home) {
            finish();
        } else if (item.getItemId() == R.id.action_save) {
            loadData_();
        }
        return super.onOptionsItemSelected(item);
    }
}
