/*
 * Renders an HTML fragment, passed in the Intent extra named "url", in a WebView with JavaScript
 * enabled.
 */
package com.torvero.shaoerzhibo.activity;

import android.util.Log;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.torvero.shaoerzhibo.Base.BaseActivity;
import com.torvero.shaoerzhibo.R;

public class BannerDetailsActivity extends BaseActivity {

    private WebView webView;
    private String url;

    @Override
    protected int setContentLayoutView() {
        return R.layout.activity_banner_details;
    }

    @Override
    protected void setActionBarDetail() {

    }

    @Override
    protected void initViews() {
        webView = (WebView) findViewById(R.id.webView);

    }

    @Override
    protected void initData() {
        url = getIntent().getStringExtra("url");
        // Every "<img src=" gets width="100%" inserted, so <img src="a.png"> becomes <img
        // width="100%" src="a.png"> and images fit the view width. Tags written with other spacing
        // or attribute order stay as they are.
        url = url.replaceAll("<img src=", "<img width=\"100%\" src=");
        Log.i("http=", "url===" + url);
        webView.loadDataWithBaseURL(null, url, "text/html", "utf-8", null);
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webView.setWebChromeClient(new WebChromeClient());
    }
}
