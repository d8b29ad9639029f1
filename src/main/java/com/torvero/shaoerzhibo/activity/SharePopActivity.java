/*
 * Shows a share panel that fills the screen width and wraps its height, and sends one piece of
 * content to whichever platform button is tapped. Callers start it through one of the two static
 * startActivity helpers, which put title, content, url and image into the intent. onCreate lets
 * each non-empty extra replace its built-in default. Every share button passes the same four
 * values and the shared umShareListener to a UMengUtils helper. onActivityResult forwards results
 * to UMShareAPI so the share SDK can finish the share and report its outcome.
 */
package com.torvero.shaoerzhibo.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.umeng.socialize.Config;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.torvero.shaoerzhibo.R;
import com.torvero.shaoerzhibo.dialog.DialogProgress;
import com.torvero.shaoerzhibo.util.UMengUtils;

import java.util.Map;

public class SharePopActivity extends Activity implements View.OnClickListener{

    protected DialogProgress progress;
    private String sharecontent = "艺拍儿红是一个专注于提供少儿文化艺术及周边服务的开放式O2O移动应用平台，旨在打造中国最具影响力、权威性的少儿文艺服务生态圈和智能化文艺少儿数据服务平台。";
    private String sharetitle = "艺拍儿红";
    /**
     * These defaults stay in effect for any extra that is missing or empty; title, url, image and
     * content hold the raw extras.
     */
    private String surl = "http://zhushou.360.cn/detail/index/soft_id/3774199?recrefer=SE_D_%E8%89%BA%E6%8B%8D%E5%84%BF%E7%BA%A2",title,url,image,content;
    private UMImage shareimage;

    public static void startActivity(Activity context, String title, String content, String url, String image) {
        Intent intent = new Intent(context, SharePopActivity.class);
        intent.putExtra("title",title);
        intent.putExtra("content",content);
        intent.putExtra("url",url);
        intent.putExtra("image",image);
        context.startActivity(intent);
    }

    /**
     * The intent is built from the host activity but started through the fragment itself.
     */
    public static void startActivity(Fragment context, String title, String content, String url, String image) {
        Intent intent = new Intent(context.getActivity(), SharePopActivity.class);
        intent.putExtra("title",title);
        intent.putExtra("content",content);
        intent.putExtra("url",url);
        intent.putExtra("image",image);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pub_activity_share_pop);
        // Full width with wrapped height makes the window look like a bottom panel rather than a
        // full screen.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        title = getIntent().getStringExtra("title");
        content = getIntent().getStringExtra("content");
        url = getIntent().getStringExtra("url");
        image = getIntent().getStringExtra("image");
        // 调用方传入的内容优先，未传时用默认的
        if (!TextUtils.isEmpty(title)) {
            sharetitle = title;
        }
        if (!TextUtils.isEmpty(content)) {
            sharecontent = content;
        }
        if (!TextUtils.isEmpty(url)) {
            surl = url;
        }
        // A non-empty image string is passed to UMImage as given; otherwise the app icon resource
        // is shared.
        shareimage = TextUtils.isEmpty(image) ? new UMImage(this, R.mipmap.icon) : new UMImage(this, image);
        // A tap on the surrounding area closes the panel with no enter animation and
        // R.anim.bottom_end as the exit animation.
        findViewById(R.id.share_parent_relative).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                overridePendingTransition(0, R.anim.bottom_end);
            }
        });
        findViewById(R.id.rBtn0).setOnClickListener(this);
        findViewById(R.id.rBtn1).setOnClickListener(this);
        findViewById(R.id.rBtn2).setOnClickListener(this);
        findViewById(R.id.rBtn3).setOnClickListener(this);
        findViewById(R.id.rBtn4).setOnClickListener(this);
        findViewById(R.id.share_cancel).setOnClickListener(this);

        progress = new DialogProgress(this);
        // Config.dialog is static, so this assignment is global to the share SDK and stays in
        // place after this activity finishes.
        Config.dialog = progress;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rBtn0:
                // rBtn0 to rBtn4 call the WEIXIN_FAVORITE, WEIXIN, QQ, QQZone and Sina helpers in
                // that order; the panel stays open after a share.
                UMengUtils.WEIXIN_FAVORITEShareContent(this, sharecontent, surl, sharetitle, shareimage, umShareListener);
                break;
            case R.id.rBtn1:
                UMengUtils.WEIXINShareContent(this, sharecontent, surl, sharetitle, shareimage, umShareListener);
                break;
            case R.id.rBtn2:
                UMengUtils.QQShareContent(this, sharecontent, surl, sharetitle, shareimage, umShareListener);
                break;
            case R.id.rBtn3:
                UMengUtils.QQZoneShareContent(this, sharecontent, surl, sharetitle, shareimage, umShareListener);
                break;
            case R.id.rBtn4:
                UMengUtils.SinaShareContent(this, sharecontent, surl, sharetitle, shareimage, umShareListener);
                break;
            case R.id.share_cancel:
                // Cancel closes with the default transition, unlike a tap on the background, which
                // uses bottom_end.
                finish();
                break;
        }
    }

    /**
     * Reports every share outcome as a short toast; on error the throwable's message is also
     * logged when one is present.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onResult(SHARE_MEDIA platform) {
            Log.i("http=","platform"+platform);
            Toast.makeText(SharePopActivity.this, " 分享成功", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            Toast.makeText(SharePopActivity.this, " 分享失败", Toast.LENGTH_SHORT).show();
            if (t != null) {
                Log.d("http=", "throw:" + t.getMessage());
            }
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            Toast.makeText(SharePopActivity.this, " 您已取消分享", Toast.LENGTH_SHORT).show();
        }
    };

    private UMAuthListener umAuthListener = new UMAuthListener() {
        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
            Toast.makeText(getApplicationContext(), "Authorize succeed", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {

            Toast.makeText(getApplicationContext(), "Authorize fail", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {
            Toast.makeText(getApplicationContext(), "Authorize cancel", Toast.LENGTH_SHORT).show();
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results returned by the platform apps arrive here and are handed to UMShareAPI, which
        // passes them on to the share listener.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }
}
