// Stand-in for the BokeCC push SDK's exception for a chat message that may not be sent.
package com.bokecc.sdk.mobile.push.chat.exception;

public class ChatMsgIllegalException extends Exception {
    public ChatMsgIllegalException(String message) {
        super(message);
    }
}
