/*
 * Holds one comment as read-only strings: author photo, nickname and user id, three separate
 * reference ids (aid, community_id, vid), creation time, title and text. None are parsed here, so
 * a key absent from the payload simply leaves its getter returning null.
 */
package com.torvero.shaoerzhibo.bean;

public class CommentList {
    private String headphoto;
    private String nickname;
    private String user_id;
    private String aid;
    private String community_id;
    private String vid;
    private String create_time;
    private String title;
    private String content;

    public String getHeadphoto() {
        return headphoto;
    }

    public String getNickname() {
        return nickname;
    }

    public String getUser_id() {
        return user_id;
    }

    public String getAid() {
        return aid;
    }

    public String getCommunity_id() {
        return community_id;
    }

    public String getVid() {
        return vid;
    }

    public String getCreate_time() {
        return create_time;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }
}
