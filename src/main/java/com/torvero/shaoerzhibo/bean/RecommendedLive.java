/*
 * Describes one recommended live-room card: host user_id, nickname and headphoto, room_id, title,
 * cover img_url, browse count, create_times, address, type and need_time. All values are read-only
 * Strings.
 */
package com.torvero.shaoerzhibo.bean;

public class RecommendedLive {
    private String user_id;
    private String type;
    private String headphoto;
    private String nickname;
    private String room_id;
    private String need_time;
    private String title;
    private String img_url;
    private String browse;
    /**
     * Named create_times, plural, whereas SearchLive uses create_time. The two classes are not
     * field-compatible.
     */
    private String create_times;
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

    public String getBrowse() {
        return browse;
    }

    public String getCreate_times() {
        return create_times;
    }

    public String getAddress() {
        return address;
    }
}
