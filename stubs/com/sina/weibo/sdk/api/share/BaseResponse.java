// Stand-in for the Weibo SDK's share response: the result the Weibo client hands back.
package com.sina.weibo.sdk.api.share;

public class BaseResponse {
    public int errCode;
    public String errMsg;
    public String reqPackageName;
}
