/*
 * Shows agreement text fetched from the server. initData posts type "3" to the agreement endpoint.
 * onRefresh receives the reply under Task.UserAgreement, parses the JSON data into UserAgreement,
 * puts its title in tvTitle and renders its HTML content in the WebView.
 */
package com.torvero.shaoerzhibo.activity;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.google.gson.Gson;
import com.torvero.shaoerzhibo.Base.BaseActivity;
import com.torvero.shaoerzhibo.R;
import com.torvero.shaoerzhibo.bean.UserAgreement;
import com.torvero.shaoerzhibo.http.HttpUtil;
import com.torvero.shaoerzhibo.http.Task;

import org.xutils.http.RequestParams;

/***
 * 关于我们
 */
public class AboutUsActivity extends BaseActivity {
    private Gson gson;
    private HttpUtil httpUtil;
    private WebView webView;

    @Override
    protected int setContentLayoutView() {
        return R.layout.activity_about_us;
    }

    @Override
    protected void initViews() {
         webView=(WebView)findViewById(R.id.webView);
    }

    @Override
    protected void initData() {
        gson=new Gson();
        httpUtil=new HttpUtil(context,this,Task.UserAgreement,true);
        RequestParams requestParams=new RequestParams("https://api.example/Api/User/GetAgreement");
        requestParams.addBodyParameter("type","3");
        httpUtil.HttpPost(requestParams);
    }

    @Override
    public void onRefresh(int tag, Object... obj) {
        super.onRefresh(tag, obj);
        switch (tag){
            case Task.UserAgreement:
                // obj carries the code, message and data strings in that order. Only code "200"
                // counts as success; any other code only shows the message as a toast.
                code = (String) obj[0];
                msg = (String) obj[1];
                data = (String) obj[2];
                if (code.equals("200")) {
                    UserAgreement userAgreement=gson.fromJson(data,UserAgreement.class);
                    tvTitle.setText(userAgreement.getTitle());
                    /*解析html*/
                    String html = userAgreement.getContent().replaceAll("<img src=","<img width=\"100%\" src=");
                    webView.loadDataWithBaseURL(null,html,"text/html","utf-8",null);
                    webView.getSettings().setJavaScriptEnabled(true);
                    webView.setWebChromeClient(new WebChromeClient());
                } else {
                    showToast(msg);
                }
                break;
        }
    }

    @Override
    protected void setActionBarDetail() {

    }

}
