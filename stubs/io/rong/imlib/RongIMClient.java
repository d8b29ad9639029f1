// Stand-in for the RongIM SDK's RongIMClient: the callback and listener types of the connection
// and of received messages (the work is done in io.rong.imkit.RongIM).
package io.rong.imlib;

import io.rong.imlib.model.Message;

public class RongIMClient {

    public interface ConnectCallback {
        void onTokenIncorrect();

        void onSuccess(String userId);

        void onError(ErrorCode errorCode);
    }

    public interface ConnectionStatusListener {
        enum ConnectionStatus {
            CONNECTED, DISCONNECTED, CONNECTING, NETWORK_UNAVAILABLE, KICKED_OFFLINE_BY_OTHER_CLIENT
        }

        void onChanged(ConnectionStatus status);
    }

    public interface OnReceiveMessageListener {
        /** left: how many messages are still to come after this one. */
        boolean onReceived(Message message, int left);
    }

    /**
     * Only two codes exist here, each with a message text; the SDK's ErrorCode has many more, each
     * also carrying a numeric value.
     */
    public enum ErrorCode {
        NOT_INIT("RongIM is not initialised"),
        TOKEN_EMPTY("token is empty");

        private final String message;

        ErrorCode(String message) {
            this.message = message;
        }

        public String getMessage() {
            return message;
        }
    }
}
