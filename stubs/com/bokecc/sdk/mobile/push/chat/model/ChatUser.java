// Stand-in for the BokeCC push SDK's chat user: who sent a chat message.
package com.bokecc.sdk.mobile.push.chat.model;

public class ChatUser {
    private final String userId;
    private final String userName;

    public ChatUser(String userId, String userName) {
        this.userId = userId;
        this.userName = userName;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }
}
