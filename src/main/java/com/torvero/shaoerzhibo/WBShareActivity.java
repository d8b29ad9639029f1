/*
 * Weibo share callback screen that lets the share library handle the result first, then logs its
 * error code, message and requesting package.
 */
package com.torvero.shaoerzhibo;

import android.util.Log;

import com.sina.weibo.sdk.api.share.BaseResponse;
import com.umeng.socialize.media.WBShareCallBackActivity;

public class WBShareActivity extends WBShareCallBackActivity {
    @Override
    public void onResponse(BaseResponse baseResponse) {
        super.onResponse(baseResponse);

        Log.i("http=","errCode="+baseResponse.errCode);
        Log.i("http=","errMsg="+baseResponse.errMsg);
        Log.i("http=","reqPackageName="+baseResponse.reqPackageName);

    }
}
