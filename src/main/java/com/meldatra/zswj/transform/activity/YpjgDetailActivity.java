/*
 * Shows one drug price record in a WebView. The Ypjg passed in the "content" extra supplies the id
 * and type, and the type picks which server host serves the page. Zoom defaults follow screen
 * density, and the page loads with JavaScript and zoom controls on.
 */
package com.meldatra.zswj.transform.activity;

import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.TextView;

import com.meldatra.zswj.transform.ServerGet;
import com.meldatra.zswj.transform.entity.Ypjg;
import com.beldetec.lib.R;
import com.beldetec.util.Servlet;

public class YpjgDetailActivity extends BaseActivity {
    private ImageButton price_back;
    private TextView price_title;
    private WebView webView;
    private DisplayMetrics dm;

    /**
     * The deprecation warning is silenced for setDefaultZoom and the ZoomDensity values used
     * below.
     */
    @SuppressWarnings("deprecation")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_price_webview);
        price_back = (ImageButton) findViewById(R.id.price_back);
        price_title = (TextView) findViewById(R.id.price_title);
        webView = (WebView) findViewById(R.id.webview);
        price_title.setText("药品价格");
        price_back.setVisibility(View.VISIBLE);

        // Set by PriceYpjgFragment from the tapped row. The code below calls getType and getId on
        // it, so this extra must be present.
        Ypjg ypjg = (Ypjg) getIntent().getSerializableExtra("content");

        WebSettings ws = webView.getSettings();
        dm = getResources().getDisplayMetrics();
        int densityDpi = dm.densityDpi;
        // 240 and 160 are Android's high and medium density values: high gets FAR, medium gets
        // MEDIUM, and every other density gets CLOSE.
        if (densityDpi == 240) {
            ws.setDefaultZoom(WebSettings.ZoomDensity.FAR);
        } else if (densityDpi == 160) {
            ws.setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);
        } else {
            ws.setDefaultZoom(WebSettings.ZoomDensity.CLOSE);
        }

        webView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_INSET);
        webView.setHorizontalScrollbarOverlay(false);
        webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        // A colour value of 0 is fully transparent in ARGB.
        webView.setBackgroundColor(0); // 设置背景色

        ws.setAllowFileAccess(false);
        ws.setBuiltInZoomControls(true);
        ws.setJavaScriptEnabled(true);
        ws.setSupportZoom(true);
        ws.setTextSize(WebSettings.TextSize.NORMAL);


        String url = null;
        // Only a type of exactly "WebContent" uses Servlet.netUrl as host; any other type uses
        // ServerGet.HOST.
        if(ypjg.getType().equals("WebContent")){
            url = Servlet.netUrl;
        }else{
            url = ServerGet.HOST;
        }
        // Both query values are URL-encoded, so id 7 with type WebContent yields
        // .../index.jsp?id=7&type=WebContent.
        webView.loadUrl(url+"/mobile/zsjy/wjj/msjg/index.jsp?id="
                + Uri.encode(String.valueOf(ypjg.getId()))
                + "&type=" + Uri.encode(ypjg.getType()));

    }

    public void back(View v) {
        finish();
    }
}
