// Stand-in for the BokeCC push SDK's push status listener of DWPushSession.start.
package com.bokecc.sdk.mobile.push.core.listener;

public interface DWOnPushStatusListener {
    void onConfigMessage(String msg);

    void onSuccessed();

    void onFailed(String errorMsg);

    void onDisconnected();

    void onReconnect();

    void onClosed(int code);
}
