/*
 * Holds one live stream entry with the same eleven keys as HomeDirectSeeding.DataBean, but all
 * read-only: user and room ids, type, photo, nickname, need_time, title, image URL, count,
 * creation time and address. Every value is a string, so counts and times need parsing before
 * arithmetic.
 */
package com.torvero.shaoerzhibo.bean;

public class LocalBroadcast {
    private String user_id;
    private String type;
    private String headphoto;
    private String nickname;
    private String room_id;
    /**
     * Kept as text exactly as received.
     */
    private String need_time;
    private String title;
    private String img_url;
    private String count;
    private String create_time;
    private String address;

    public String getUser_id() {
        return user_id;
    }

    public String getType() {
        return type;
    }

    public String getHeadphoto() {
        return headphoto;
    }

    public String getNickname() {
        return nickname;
    }

    public String getRoom_id() {
        return room_id;
    }

    public String getNeed_time() {
        return need_time;
    }

    public String getTitle() {
        return title;
    }

    public String getImg_url() {
        return img_url;
    }

    public String getCount() {
        return count;
    }

    public String getCreate_time() {
        return create_time;
    }

    public String getAddress() {
        return address;
    }
}
