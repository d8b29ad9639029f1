/*
 * Describes one recommended video card. The poster's nickname and headphoto are flat fields here,
 * while PersonalSpaceList nests them in UsersBean. The video fields are videoid, image_url,
 * duration, title, browse, create_times, address and type, and all are read-only Strings.
 */
package com.torvero.shaoerzhibo.bean;

public class RecommendedSelf {
    private String nickname;
    private String headphoto;
    private String type;
    private String image_url;
    private String user_id;
    /**
     * videoid, not room_id, identifies the item, which separates this shape from RecommendedLive.
     */
    private String videoid;
    private String duration;
    private String title;
    private String browse;
    private String create_times;
    private String address;

    public String getNickname() {
        return nickname;
    }

    public String getHeadphoto() {
        return headphoto;
    }

    public String getType() {
        return type;
    }

    public String getImage_url() {
        return image_url;
    }

    public String getUser_id() {
        return user_id;
    }

    public String getVideoid() {
        return videoid;
    }

    public String getDuration() {
        return duration;
    }

    public String getTitle() {
        return title;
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
