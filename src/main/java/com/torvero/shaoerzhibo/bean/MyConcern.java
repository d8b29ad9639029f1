/*
 * Read-only entry for a followed account: id, photo, nickname, fans and follow counts and a status
 * string, all kept as text.
 */
package com.torvero.shaoerzhibo.bean;

public class MyConcern {
    private String id;
    private String headphoto;
    private String nickname;
    private String fans;
    private String follow;
    private String status;

    public String getId() {
        return id;
    }

    public String getHeadphoto() {
        return headphoto;
    }

    public String getNickname() {
        return nickname;
    }

    public String getFans() {
        return fans;
    }

    public String getFollow() {
        return follow;
    }

    public String getStatus() {
        return status;
    }
}
