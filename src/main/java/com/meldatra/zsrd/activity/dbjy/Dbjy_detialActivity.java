/*
 * Shows the details of one representative suggestion. It requests the record using the "id" from
 * the intent, parses the JSON reply into a DbjyDetialEntity, and fills the text views from it and
 * from the logged-in user's name. The parsed entity is kept in detail, so the submit button can
 * pass the id and five progress fields to Dbjy_progressActivity. Until that reply has been
 * handled, detail is null and the button does nothing.
 */
package com.meldatra.zsrd.activity.dbjy;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.meldatra.zsrd.GlobalVariables;
import com.meldatra.zsrd.R;
import com.meldatra.zsrd.URLs;
import com.meldatra.zsrd.activity.BaseAppCompatActivity;
import com.meldatra.zsrd.utils.LWGsonUtil;

import java.util.HashMap;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_dbj_detial)
public class Dbjy_detialActivity extends BaseAppCompatActivity {

    @ViewInject(R.id.toolbar)
    private Toolbar toolbar;
    /**
     * Tags the detail request passed to loadData, so onApiSuccess can tell that reply apart by its
     * code.
     */
    private static final int CODE_DBJY_DETIAL=100;
    @ViewInject(R.id.tv_dbname)
    private TextView tv_dbname;
    @ViewInject(R.id.tv_title1)
    private TextView tv_title1;
    @ViewInject(R.id.tv_name1)
    private TextView tv_name1;
    @ViewInject(R.id.tv_date)
    private TextView tv_date;
    @ViewInject(R.id.tv_phone)
    private TextView tv_phone;
    @ViewInject(R.id.tv_content)
    private TextView tv_content;
    @ViewInject(R.id.tv_title2)
    private TextView tv_title2;
    @ViewInject(R.id.tv_name2)
    private TextView tv_name2;
    @ViewInject(R.id.btn_sub)
    private Button btn_sub;
    /**
     * Null until onApiSuccess parses the detail reply; the button handler reads it.
     */
    private DbjyDetialEntity detail;
    /**
     * Taken as is from the intent extra "id", so it is null if the caller did not set it, and is
     * sent that way in the request map.
     */
    private String id_;
    @Override
    protected void initVariables() {

    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        toolbar.setTitle("代表建议");
        setSupportActionBar(toolbar);
        initBack();
        // loadData builds its request map from this value, and the button forwards it.
        id_=getIntent().getStringExtra("id");

        btn_sub.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Details not loaded yet
                if (detail == null) {
                    return;
                }
                Intent intent=new Intent(Dbjy_detialActivity.this,Dbjy_progressActivity.class);
                intent.putExtra("id",id_);
                // The extras pair pro1 with asdf, pro2 with jmgt, pro3 with lsqk, pro4 with gcpj
                // and pro5 with cxpj. The progress screen keeps the same pairing when it submits.
                intent.putExtra("pro1",detail.getAsdf());
                intent.putExtra("pro2",detail.getJmgt());
                intent.putExtra("pro3",detail.getLsqk());
                intent.putExtra("pro4",detail.getGcpj());
                intent.putExtra("pro5",detail.getCxpj());
                startActivity(intent);
            }
        });
    }

    @Override
    protected void loadData() {
        HashMap<String, String> map = new HashMap<>();
        map.put("id", id_);
        loadData(URLs.DBJY_DETAILE, map, CODE_DBJY_DETIAL);

    }

    @Override
    protected void onApiSuccess(String result, int code, Object obj) {
        switch (code){
            case CODE_DBJY_DETIAL:
                detail= (DbjyDetialEntity) LWGsonUtil.jsonToBean(result,DbjyDetialEntity.class);
                // The name shown here comes from the current user in GlobalVariables, not from the
                // reply.
                tv_dbname.setText(GlobalVariables.getInstance().getUser().getUserName());
                tv_name1.setText(detail.getName1());
                tv_name2.setText(detail.getName2());
                tv_date.setText(detail.getDate());
                tv_phone.setText(detail.getTel());
                tv_title1.setText(detail.getTitle());
                tv_title2.setText(detail.getTitle2());
                tv_content.setText(detail.getNr());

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
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.
        int id = item.getItemId();
        if (id == android.R.id.home) {
            // Closes the screen on the toolbar's home arrow, and the item still goes on to super.
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
