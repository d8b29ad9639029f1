// Stand-in for the BokeCC push SDK's login listener of DWPushSession.login.
package com.bokecc.sdk.mobile.push.core.listener;

import com.bokecc.sdk.mobile.push.exception.DWPushException;

public interface OnLoginStatusListener {
    void successed();

    void failed(DWPushException e);
}
