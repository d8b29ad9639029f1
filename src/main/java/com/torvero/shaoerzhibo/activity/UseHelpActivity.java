/*
 * Loads a help page from the server and renders it. initData posts a request whose type body
 * parameter is fixed at "10", through an HttpUtil tagged Task.UserAgreement. onRefresh handles
 * that task: on code "200" it parses the data JSON into a UserAgreement, puts its title in the
 * inherited title view and shows its HTML content in the WebView; any other code shows the server
 * message as a toast.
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

public class UseHelpActivity extends BaseActivity {

    private HttpUtil httpUtil;
    private Gson gson;
    private WebView webView;


    @Override
    protected void setActionBarDetail() {

    }

    @Override
    protected int setContentLayoutView() {
        return R.layout.activity_use_help;
    }

    @Override
    protected void initViews() {
        webView=findViewById(R.id.webView);
    }

    @Override
    protected void initData() {
        gson=new Gson();
        httpUtil=new HttpUtil(context , UseHelpActivity.this, Task.UserAgreement , true);
        RequestParams params=new RequestParams("https://www.live-app.example/Api/User/GetAgreement");
        params.addBodyParameter("type","10");
        httpUtil.HttpPost(params);
    }


    @Override
    public void onRefresh(int taskId, Object... objects) {
        super.onRefresh(taskId, objects);
        switch (taskId){
            case Task.UserAgreement:
                // objects carries the code, message and data strings in that order; they are kept
                // in inherited fields.
                code= (String) objects[0];
                msg= (String) objects[1];
                data= (String) objects[2];
                if(code.equals("200")){
                    UserAgreement userAgreement=gson.fromJson(data,UserAgreement.class);
                    tvTitle.setText(userAgreement.getTitle());
                    // Every literal "<img src=" gains width="100%" so images scale to the WebView
                    // width; tags that put another attribute before src do not match and keep
                    // their size.
                    String html=userAgreement.getContent().replaceAll("<img src=","<img width=\"100%\" src=");
                    // The HTML is loaded as an inline string rather than from a URL, with utf-8
                    // declared so Chinese text decodes correctly.
                    webView.loadDataWithBaseURL(null, html,"text/html","utf-8",null);
                    webView.getSettings().setJavaScriptEnabled(true);
                    webView.setWebChromeClient(new WebChromeClient());
                }else {
                    showToast(msg);
                }
                break;
        }
    }


}
