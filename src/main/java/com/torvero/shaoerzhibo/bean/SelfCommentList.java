/*
 * Describes one comment: author headphoto, nickname and user_id, create_time, content, id, and
 * reply and from_user Strings. All values are read-only.
 */
package com.torvero.shaoerzhibo.bean;

public class SelfCommentList {
    private String headphoto;
    private String nickname;
    private String user_id;
    private String create_time;
    private String content;
    /**
     * A single String here, whereas VideoCommentDetails keeps replies as a List of ReplyEntity.
     */
    private String reply;
    private String id;
    private String from_user;

    public String getHeadphoto() {
        return headphoto;
    }

    public String getNickname() {
        return nickname;
    }

    public String getUser_id() {
        return user_id;
    }

    public String getCreate_time() {
        return create_time;
    }

    public String getContent() {
        return content;
    }

    public String getReply() {
        return reply;
    }

    public String getId() {
        return id;
    }

    public String getFrom_user() {
        return from_user;
    }
}
