/*
 * Shows a suggestion-detail screen whose menu action opens a centred popup with a 1–5 rating bar,
 * a label and a text field. showPopView builds the popup and dims the activity window to 0.5
 * through backgroundAlpha. The dismiss listener puts the alpha back to 1. The API callbacks are
 * empty.
 */
package com.meldatra.zsrd.activity.wdjy;

import android.os.Bundle;
import android.support.v7.widget.AppCompatRatingBar;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RatingBar;
import android.widget.TextView;

import com.meldatra.zsrd.R;
import com.meldatra.zsrd.activity.BaseAppCompatActivity;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_wdjy_detail)
public class WdjyDetailActivity extends BaseAppCompatActivity {
    @ViewInject(R.id.tb_wdjy_detail)
    private Toolbar tb;
    @ViewInject(R.id.ll_wdjy_detail)
    private LinearLayout ll_main;

    @Override
    protected void initVariables() {

    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        tb.setTitle("我的建议");
        setSupportActionBar(tb);

        initBack();
    }

    @Override
    protected void loadData() {

    }

    @Override
    protected void onApiSuccess(String result, int code, Object obj) {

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
        getMenuInflater().inflate(R.menu.wdjy_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home){
            finish();
        }else if (item.getItemId() == R.id.action_wdjy){
            showPopView();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Inflates pop_wdjy and makes a new PopupWindow each time it is called, so no earlier rating
     * carries over.
     */
    private void showPopView() {
        //布局
        View contentView = LayoutInflater.from(this).inflate(R.layout.pop_wdjy, null);
        Button button = (Button) contentView.findViewById(R.id.bt_wdjy_commit);
        final TextView tv_lvl = (TextView) contentView.findViewById(R.id.tv_wdjy_commit_level);
        EditText et = (EditText) contentView.findViewById(R.id.ed_wdjy_commit_content);
        AppCompatRatingBar rb = (AppCompatRatingBar) contentView.findViewById(R.id.rating_bar);
        rb.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float v, boolean b) {
                // The rating is cut to an int; for example 3.5 becomes 3 and shows "一般". A rating
                // of 0 matches no case and leaves the label as it was.
                int rating = (int) ratingBar.getRating();
                switch (rating){
                    case 1:
                        tv_lvl.setText("不满意");
                        break;
                    case 2:
                        tv_lvl.setText("马马虎虎");
                        break;
                    case 3:
                        tv_lvl.setText("一般");
                        break;
                    case 4:
                        tv_lvl.setText("满意");
                        break;
                    case 5:
                        tv_lvl.setText("非常满意");
                        break;
                }
            }
        });
        // Passing true makes the popup focusable, so its EditText can take keyboard input.
        PopupWindow mPopWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT,true);
        mPopWindow.setTouchable(true);
        // On older Android versions a PopupWindow without a background drawable does not close on
        // an outside touch or the back key.
        mPopWindow.setBackgroundDrawable(getResources().getDrawable(R.drawable.search));
        // The dimming comes before showAtLocation, and only the dismiss listener undoes it.
        backgroundAlpha(0.5f);
        //显示
        mPopWindow.showAtLocation(ll_main, Gravity.CENTER, 0, -100);
        mPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                //在dismis的时候把背景透明恢复
                backgroundAlpha(1f);
            }
        });
    }

    public void backgroundAlpha(float bgAlpha){
        // Changes to the attributes take effect only once they are handed back through
        // setAttributes; 0.5 makes the window half transparent and 1 makes it opaque.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha=bgAlpha;
        getWindow().setAttributes(lp);
    }
}
