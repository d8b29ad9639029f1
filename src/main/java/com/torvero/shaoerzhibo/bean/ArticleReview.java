/*
 * Holds one review entry as read-only strings: author photo and nickname, target user id, count,
 * creation time, text and id. With no setters, values arrive only through reflection-based
 * deserialization, and a key missing from the payload leaves its getter returning null.
 */
package com.torvero.shaoerzhibo.bean;

import java.io.Serializable;

public class ArticleReview implements Serializable {
    private String headphoto;
    private String nickname;
    private String to_uid;
    /**
     * Kept as text even though it reads like a number, so callers must parse it themselves.
     */
    private String count;
    private String create_time;
    private String content;
    private String id;

    public String getHeadphoto() {
        return headphoto;
    }

    public String getNickname() {
        return nickname;
    }

    public String getTo_uid() {
        return to_uid;
    }

    public String getCount() {
        return count;
    }

    public String getCreate_time() {
        return create_time;
    }

    public String getContent() {
        return content;
    }

    public String getId() {
        return id;
    }
}
