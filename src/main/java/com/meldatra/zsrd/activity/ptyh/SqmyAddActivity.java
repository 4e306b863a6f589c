/*
 * Form for submitting a new public-opinion item with name, phone, title, content and a category
 * chosen from four fixed labels in a Spinner. initViews fills the spinner from sp1List, and the
 * spinner listener stores the selected label in type. The submit button checks each text field
 * and, when all are filled, posts them with the type to URLs.SQMY_ADD. The response is only
 * written to the log.
 */
package com.meldatra.zsrd.activity.ptyh;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;

import com.meldatra.zsrd.R;
import com.meldatra.zsrd.URLs;
import com.meldatra.zsrd.activity.BaseAppCompatActivity;

import java.util.ArrayList;
import java.util.HashMap;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_sqmy_add)
public class SqmyAddActivity extends BaseAppCompatActivity {

    @ViewInject(R.id.toolbar)
    private Toolbar toolbar;
    @ViewInject(R.id.et_name)
    private EditText et_name;
    @ViewInject(R.id.et_phone)
    private EditText et_phone;
    @ViewInject(R.id.et_title)
    private EditText et_title;
    @ViewInject(R.id.et_content)
    private EditText et_content;
    @ViewInject(R.id.sp_type)
    private Spinner sp;
    @ViewInject(R.id.btn_sub)
    private Button btn_sub;

    /**
     * Serves both as the spinner's data and as the lookup in onItemSelected, so positions in both
     * stay aligned.
     */
    private ArrayList<String> sp1List = new ArrayList<String>();
    /**
     * Holds the label the spinner last reported and is read unchanged into the request when the
     * form is submitted.
     */
    private String type;
    private static final int CODE_SQYM = 100;

    @Override
    protected void initVariables() {

    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        toolbar.setTitle("社情民意");
        setSupportActionBar(toolbar);
        initBack();
        sp1List.add("投诉");
        sp1List.add("咨询");
        sp1List.add("建议");
        sp1List.add("求助");
        initSp(sp, sp1List);

        btn_sub.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Fields are checked in order and only the first empty one gets a toast; only an
                // exact empty string fails, so text of just spaces passes.
                if (et_name.getText().toString().equals("")) {
                    showToast("请输入姓名");
                } else if (et_phone.getText().toString().equals("")) {
                    showToast("请输入手机号");
                } else if (et_title.getText().toString().equals("")) {
                    showToast("请输入标题");
                } else if (et_content.getText().toString().equals("")) {
                    showToast("请输入内容");
                } else {
                    // The server expects the keys name, tel, title, content1 and type; content
                    // goes out under content1.
                    HashMap<String, String> map = new HashMap<String, String>();
                    map.put("name", et_name.getText().toString());
                    map.put("tel", et_phone.getText().toString());
                    map.put("title", et_title.getText().toString());
                    map.put("content1", et_content.getText().toString());
                    map.put("type", type);

                    loadData(URLs.SQMY_ADD, map, CODE_SQYM);
                }
            }
        });
    }

    @Override
    protected void loadData() {

    }

    @Override
    protected void onApiSuccess(String result, int code, Object obj) {
        // Success is only logged; the form stays open and its fields keep their text.
        Log.i("TAG222222", "onApiSuccess: " + result);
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

    private void initSp(Spinner spinner, ArrayList<String> list) {
        // The same item_sp layout is used for the closed spinner and for its dropdown rows.
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this,
                R.layout.item_sp);
        adapter.setDropDownViewResource(R.layout.item_sp);
        adapter.addAll(list);
        spinner.setAdapter(adapter);
        spinner.setSelected(false);
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int i, long id) {
                // Works because the adapter was filled from sp1List in the same order, so position
                // i names the same label in both.
                type = sp1List.get(i);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
