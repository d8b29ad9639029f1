// Stand-in for the BokeCC push SDK's chat listener: messages of the session's chat room.
package com.bokecc.sdk.mobile.push.chat.listener;

import com.bokecc.sdk.mobile.push.chat.model.ChatMsg;
import com.bokecc.sdk.mobile.push.chat.model.ChatUser;

public interface OnChatMsgListener {
    void onReceivedPublic(ChatUser user, ChatMsg msg, boolean isSpectator);

    void onReceivedPrivate(ChatUser from, ChatUser to, ChatMsg msg, boolean isSpectator);

    void onError(String errorMsg);
}
