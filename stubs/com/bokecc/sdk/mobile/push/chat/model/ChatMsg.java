// Stand-in for the BokeCC push SDK's chat message.
package com.bokecc.sdk.mobile.push.chat.model;

public class ChatMsg {
    private final String msg;

    public ChatMsg(String msg) {
        this.msg = msg;
    }

    public String getMsg() {
        return msg;
    }
}
