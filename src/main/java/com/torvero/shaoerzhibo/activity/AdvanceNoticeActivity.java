/*
 * Shows a live-broadcast preview that the server returns as HTML, rendered in a WebView. initData
 * reads the preview id from the launching Intent, attaches the share handler and calls gethttp,
 * which posts that id. The reply comes back through onRefresh tagged Task.LivePreviewDetails. A
 * 200 code loads the returned HTML; any other code shows the server's message.
 */
package com.torvero.shaoerzhibo.activity;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.google.gson.Gson;
import com.torvero.shaoerzhibo.Base.BaseActivity;
import com.torvero.shaoerzhibo.R;
import com.torvero.shaoerzhibo.http.HttpUtil;
import com.torvero.shaoerzhibo.http.Task;

import org.xutils.http.RequestParams;

public class AdvanceNoticeActivity extends BaseActivity {

    private WebView webView;
    private Gson gson;
    private HttpUtil httpUtil;
    private String id;

    @Override
    protected int setContentLayoutView() {
        return R.layout.activity_advance_notice;
    }

    @Override
    protected void setActionBarDetail() {
    }

    @Override
    protected void initViews() {
        webView = (WebView) findViewById(R.id.webView);
        // btnRight is an inherited action-bar button. It is shown here with the share icon, and
        // its click handler is attached later in initData.
        btnRight.setVisibility(View.VISIBLE);
        btnRight.setImageResource(R.mipmap.share);

    }

    @Override
    protected void initData() {
        gson = new Gson();
        id = getIntent().getStringExtra("id");
        btnRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the share popup with four empty arguments, so no detail of this preview is
                // passed to it.
                SharePopActivity.startActivity(context, "", "", "", "");
            }
        });
        gethttp();
    }

    public void gethttp() {
        // A new HttpUtil is built for each request; the task id tags the reply so onRefresh can
        // tell which request it answers.
        httpUtil = new HttpUtil(context, this, Task.LivePreviewDetails, true);
        RequestParams params = new RequestParams("https://www.backend.example/Api/Register/live_trailer_info");
        params.addBodyParameter("id", id);
        httpUtil.HttpPost(params);
    }

    @Override
    public void onRefresh(int taskId, Object... params) {
        super.onRefresh(taskId, params);
        switch (taskId) {
            case Task.LivePreviewDetails:
                // params carries the status code, message and payload in that order, stored into
                // the inherited code, msg and data fields.
                code = (String) params[0];
                msg = (String) params[1];
                data = (String) params[2];
                if (code.equals("200")) {
                    // data holds HTML, not a URL; with a null base URL it is rendered exactly as
                    // returned.
                    webView.loadDataWithBaseURL(null, data, "text/html", "utf-8", null);
                    WebSettings webSettings = webView.getSettings();
                    webSettings.setJavaScriptEnabled(true);
                    webView.setWebChromeClient(new WebChromeClient());
                } else showToast(msg);
                break;
        }
    }
}
