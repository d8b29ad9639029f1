// Stand-in for the WeChat SDK's response: the answer of the WeChat client to a request
// (errCode 0 = done, -2 = cancelled by the user).
package com.tencent.mm.sdk.modelbase;

/**
 * Concrete here, with the type passed in; the WeChat SDK's BaseResp is abstract, and its
 * subclasses give getType.
 */
public class BaseResp {
    public int errCode;
    public String errStr;
    public String transaction;
    private final int type;

    public BaseResp(int type) {
        this.type = type;
    }

    /** The type of the request answered (PayReq.TYPE for a payment). */
    public int getType() {
        return type;
    }
}
