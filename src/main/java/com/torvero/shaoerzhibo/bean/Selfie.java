package com.torvero.shaoerzhibo.bean;

import java.io.Serializable;

/**
 * A Serializable video record. Unlike SearchSelf, most of its fields have setters, so it can be
 * built or adjusted in code before it is passed on through Java serialization.
 */
public class Selfie implements Serializable {
    /**
     * title, create_time, address and browse have no setters. A Selfie built with new and setters
     * therefore leaves those four null.
     */
    private String title;
    private String image_url;
    private String type;
    private String duration;
    private String headphoto;
    private String nickname;
    private String create_time;
    private String address;
    private String browse;
    private String user_id;
    private String videoid;

    public String getTitle() {
        return title;
    }

    public String getImage_url() {
        return image_url;
    }

    public void setImage_url(String image_url) {
        this.image_url = image_url;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public String getHeadphoto() {
        return headphoto;
    }

    public void setHeadphoto(String headphoto) {
        this.headphoto = headphoto;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getCreate_time() {
        return create_time;
    }

    public String getAddress() {
        return address;
    }

    public String getBrowse() {
        return browse;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getVideoid() {
        return videoid;
    }

    public void setVideoid(String videoid) {
        this.videoid = videoid;
    }
}
