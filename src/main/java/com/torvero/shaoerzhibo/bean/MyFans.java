/*
 * Read-only fan entry (photo, nickname, id, fans and follow counts) whose status string alone can
 * be changed after loading.
 */
package com.torvero.shaoerzhibo.bean;

public class MyFans {
    private String headphoto;
    private String nickname;
    private String id;
    private String status;
    private String fans;
    private String follow;

    public String getHeadphoto() {
        return headphoto;
    }

    public String getNickname() {
        return nickname;
    }

    public String getId() {
        return id;
    }

    public String getStatus() {
        return status;
    }

    /**
     * Lets callers update status locally without reloading.
     */
    public void setStatus(String status) {
        this.status = status;
    }

    public String getFans() {
        return fans;
    }

    public String getFollow() {
        return follow;
    }
}
