/*
 * Shows one web page in a WebView under a toolbar. The address comes from the "url" extra and the
 * title from the "title" extra. loadData relies on the url that initVariables stored, so
 * initVariables must run first. Subclasses reuse the screen through the protected webview and url
 * fields.
 */
package com.meldatra.zsrd.activity;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.meldatra.zsrd.GlobalConstant;
import com.meldatra.zsrd.R;
import com.meldatra.zsrd.api.LWHttpUtil;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * 网页详情：显示extra "url"的页面（带登录的Cookie），标题为extra "title"
 */
@ContentView(R.layout.activity_webview)
public class WebviewActivity extends BaseAppCompatActivity {
    @ViewInject(R.id.toolbar)
    private Toolbar toolbar;
    @ViewInject(R.id.webview)
    protected WebView webview;
    protected String url;

    @Override
    protected void initVariables() {
        url = getIntent().getStringExtra("url");
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        toolbar.setTitle(getIntent().getStringExtra("title"));
        setSupportActionBar(toolbar);
        initBack();
        webview.getSettings().setJavaScriptEnabled(true);
        // A failed load swaps in the local error page, so the user never sees the WebView's own
        // error text.
        webview.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // 页面打不开时显示本地的错误页
                view.loadUrl(GlobalConstant.ERROR_WEB);
            }
        });
    }

    @Override
    protected void loadData() {
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        // The login cookie is stored for this exact address before loadUrl, so the first request
        // already carries the session.
        cookieManager.setCookie(url, LWHttpUtil.cookie2String());
        webview.loadUrl(url);
    }

    /**
     * The API callbacks are left empty because the page comes through the WebView, not through the
     * base class's request methods.
     */
    @Override
    protected void onApiSuccess(String strResult, int code, Object obj) {

    }

    @Override
    protected void onApiFail(String errorMsg, int code, Object obj) {

    }

    @Override
    protected void onApiCookieExpired(int code, Object obj) {

    }

    @Override
    protected void onApiFinish(int code) {

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow reports android.R.id.home and closes the screen; the super call
        // still runs for every item.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
