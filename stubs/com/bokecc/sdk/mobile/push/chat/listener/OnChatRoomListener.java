// Stand-in for the BokeCC push SDK's chat room listener: the room's audience count.
package com.bokecc.sdk.mobile.push.chat.listener;

public interface OnChatRoomListener {
    void onRoomUserCountUpdate(int count);
}
