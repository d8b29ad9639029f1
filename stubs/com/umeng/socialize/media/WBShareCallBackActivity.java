// Stand-in for the UMeng share SDK's Weibo callback screen: the Weibo client answers a share
// here; the screen closes once the answer is handled.
package com.umeng.socialize.media;

import android.app.Activity;

import com.sina.weibo.sdk.api.share.BaseResponse;

public abstract class WBShareCallBackActivity extends Activity {
    /**
     * Only closes; the UMeng SDK's version also hands the Weibo answer on to the share listener.
     */
    public void onResponse(BaseResponse response) {
        finish();
    }
}
