/*
 * Describes one video search hit with the same data as RecommendedSelf, except that the time field
 * is create_time here. The two types share no base class, so code that handles both must convert
 * explicitly.
 */
package com.torvero.shaoerzhibo.bean;

public class SearchSelf {
    private String title;
    private String type;
    private String image_url;
    private String duration;
    private String headphoto;
    private String nickname;
    private String browse;
    private String create_time;
    private String address;
    private String user_id;
    /**
     * Identifies the video, whereas SearchLive carries room_id instead.
     */
    private String videoid;

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }

    public String getImage_url() {
        return image_url;
    }

    public String getDuration() {
        return duration;
    }

    public String getHeadphoto() {
        return headphoto;
    }

    public String getNickname() {
        return nickname;
    }

    public String getBrowse() {
        return browse;
    }

    public String getCreate_time() {
        return create_time;
    }

    public String getAddress() {
        return address;
    }

    public String getUser_id() {
        return user_id;
    }

    public String getVideoid() {
        return videoid;
    }
}
