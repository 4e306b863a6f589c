/*
 * Shows and collects the evaluation of a representative suggestion. It first fills five views from
 * intent extras, then requests the current progress by id. If the reply's jmgt is empty, the
 * submit button is made visible and four of the views stay tappable pick-lists. Otherwise the
 * reply's values replace the shown ones and those four views stop taking clicks. Submitting asks
 * for confirmation, requires all four picked values, and posts them with the id; the outcome is
 * shown as a toast. tv_pro3 is only ever displayed, never picked or sent.
 */
package com.meldatra.zsrd.activity.dbjy;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.meldatra.zsrd.R;
import com.meldatra.zsrd.URLs;
import com.meldatra.zsrd.activity.BaseAppCompatActivity;
import com.meldatra.zsrd.utils.LWGsonUtil;

import java.util.HashMap;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_dbjy_progress)
public class Dbjy_progressActivity extends BaseAppCompatActivity {

    @ViewInject(R.id.toolbar)
    private Toolbar toolbar;
    @ViewInject(R.id.tv_pro1)
    private TextView tv_pro1;
    @ViewInject(R.id.tv_pro2)
    private TextView tv_pro2;
    @ViewInject(R.id.tv_pro3)
    private TextView tv_pro3;
    @ViewInject(R.id.tv_pro4)
    private TextView tv_pro4;
    @ViewInject(R.id.tv_pro5)
    private TextView tv_pro5;
    @ViewInject(R.id.btn_sub)
    private Button btn_sub;
    private String id_;
    private String pro1="";
    private String pro2="";
    private String pro3="";
    private String pro4="";
    private String pro5="";
    /**
     * Request codes passed to loadData; onApiSuccess and onApiFail switch on them to tell the
     * progress fetch from the evaluation submit.
     */
    private static final int CODE_PROGRESS=200;
    private static final int CODE_PINGJIA=100;
    /**
     * Intent id with null turned into "", used for the progress request; id_ receives a copy for
     * the submit request.
     */
    private String id;
    @Override
    protected void initVariables() {

    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        toolbar.setTitle("代表建议");
        setSupportActionBar(toolbar);
        initBack();
        // Falls back to "" for the progress request and for the submit request (id_).
        id=getIntent().getStringExtra("id")==null?"":getIntent().getStringExtra("id");
        btn_sub.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                makeSure("确认提交吗", new DialogOnclickListener() {
                    @Override
                    public void onPositiveClick(DialogInterface dialog) {
                        // Each of tv_pro1, tv_pro2, tv_pro4 and tv_pro5 must hold non-blank text
                        // after trimming. If any is blank, a toast is shown and nothing is sent.
                        if (!tv_pro4.getText().toString().trim().equals("")&&!tv_pro5.getText().toString().trim().equals("")&&
                                !tv_pro1.getText().toString().trim().equals("")&&!tv_pro2.getText().toString().trim().equals("")){
                            HashMap<String, String> map = new HashMap<>();
                            map.put("id", id_);
                            // The keys pair tv_pro4 with gcpj, tv_pro5 with cxpj, tv_pro1 with
                            // asdf and tv_pro2 with jmgt, matching the extras the detail screen
                            // sends. The untrimmed text is what gets sent.
                            map.put("gcpj",tv_pro4.getText().toString());
                            map.put("cxpj",tv_pro5.getText().toString());
                            map.put("asdf",tv_pro1.getText().toString());
                            map.put("jmgt",tv_pro2.getText().toString());
                            loadData(URLs.DBJY_PINGJIA, map, CODE_PINGJIA);
                        }else {
                            showToast("请选择评价");
                        }


                    }

                    @Override
                    public void onNegativeClick(DialogInterface dialog) {
                        dialog.dismiss();
                    }
                });

            }
        });
        // Tapping opens a three-choice list; choosing index at writes rqlbs[at] into the view, so
        // at=2 writes the third choice. tv_pro5 below works the same way.
        tv_pro4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AlertDialog.Builder builder_rqlb = new AlertDialog.Builder(Dbjy_progressActivity.this);
                builder_rqlb.setTitle("选择评价");
                final String[] rqlbs = {"满意", "基本满意", "不满意"};
                builder_rqlb.setItems(rqlbs, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int at) {

                        tv_pro4.setText(rqlbs[at]);
                    }
                });
                builder_rqlb.show();
            }
        });

        tv_pro5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AlertDialog.Builder builder_rqlb = new AlertDialog.Builder(Dbjy_progressActivity.this);
                builder_rqlb.setTitle("选择评价");
                final String[] rqlbs = {"满意", "基本满意", "不满意"};
                builder_rqlb.setItems(rqlbs, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int at) {

                        tv_pro5.setText(rqlbs[at]);
                    }
                });
                builder_rqlb.show();
            }
        });

        // tv_pro1 and tv_pro2 use a two-choice list instead, filled the same way by index.
        tv_pro1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AlertDialog.Builder builder_rqlb = new AlertDialog.Builder(Dbjy_progressActivity.this);
                builder_rqlb.setTitle("选择评价");
                final String[] rqlbs = {"是", "否"};
                builder_rqlb.setItems(rqlbs, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int at) {

                        tv_pro1.setText(rqlbs[at]);
                    }
                });
                builder_rqlb.show();
            }
        });
        tv_pro2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AlertDialog.Builder builder_rqlb = new AlertDialog.Builder(Dbjy_progressActivity.this);
                builder_rqlb.setTitle("选择评价");
                final String[] rqlbs = {"是", "否"};
                builder_rqlb.setItems(rqlbs, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int at) {

                        tv_pro2.setText(rqlbs[at]);
                    }
                });
                builder_rqlb.show();
            }
        });



        // Copied only after the listeners are set, but before any click can run, so the submit
        // handler always sees the normalized id.
        id_=id;
        // The detail screen passes the values it loaded; they show until the progress response
        // arrives.
        tv_pro1.setText(getIntent().getStringExtra("pro1"));
        tv_pro2.setText(getIntent().getStringExtra("pro2"));
        tv_pro3.setText(getIntent().getStringExtra("pro3"));
        tv_pro4.setText(getIntent().getStringExtra("pro4"));
        tv_pro5.setText(getIntent().getStringExtra("pro5"));


    }

    @Override
    protected void loadData() {
        // Sends "" as the id when the intent carried none.
        HashMap<String, String> map = new HashMap<>();
        map.put("id", id);
        loadData(URLs.DBJY_PROGRESS, map, CODE_PROGRESS);

    }

    @Override
    protected void onApiSuccess(String result, int code, Object obj) {
        switch (code){
            case CODE_PINGJIA:
                showToast("评价成功");
                break;
            case CODE_PROGRESS:
                Dbjy_progress progress = (Dbjy_progress) LWGsonUtil.jsonToBean(result,Dbjy_progress.class);
                // An empty jmgt is taken to mean there is no evaluation yet. In that case the
                // button is shown and the pickers keep their listeners. Otherwise the button keeps
                // the visibility the layout gave it.
                if (progress.getJmgt().equals("")){
                    btn_sub.setVisibility(View.VISIBLE);
                }else {
                    tv_pro1.setText(progress.getAsdf());
                    tv_pro2.setText(progress.getJmgt());
                    tv_pro3.setText(progress.getLsqk());
                    tv_pro4.setText(progress.getGcpj());
                    tv_pro5.setText(progress.getCxpj());
                    // This has to run after setOnClickListener in initViews, because setting a
                    // listener makes a view clickable again.
                    tv_pro4.setClickable(false);
                    tv_pro5.setClickable(false);
                    tv_pro1.setClickable(false);
                    tv_pro2.setClickable(false);
                }

                break;
        }
    }

    @Override
    protected void onApiFail(String message, int code, Object obj) {
        // Only a failed submit is reported. If the progress fetch fails, the views keep the values
        // taken from the intent.
        switch (code){
            case CODE_PINGJIA:
                showToast("评价失败");
                break;
        }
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
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
