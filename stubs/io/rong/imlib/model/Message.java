// Stand-in for the RongIM SDK's message: a text from one user to another.
package io.rong.imlib.model;

public class Message {
    private final String senderUserId;
    private final String targetId;
    /**
     * Plain text here; the SDK's Message holds a MessageContent object instead.
     */
    private final String content;

    public Message(String senderUserId, String targetId, String content) {
        this.senderUserId = senderUserId;
        this.targetId = targetId;
        this.content = content;
    }

    public String getSenderUserId() {
        return senderUserId;
    }

    public String getTargetId() {
        return targetId;
    }

    public String getContent() {
        return content;
    }
}
