/*
 * Holds one home-feed article: ids, image URLs, text, author photo and nickname, view count and
 * two timestamp fields, all read-only and filled by deserialization.
 */
package com.torvero.shaoerzhibo.bean;

import java.util.List;

public class HomeArticle {
    private String id;
    private String cid;
    /**
     * May be null or empty when the article has no images; check before indexing.
     */
    private List<String> img;
    private String content;
    private String headphoto;
    private String nickname;
    private String browse;
    /**
     * create_time and create_times are separate keys; each getter returns only its own.
     */
    private String create_time;
    private String create_times;

    public String getId() {
        return id;
    }

    public String getCid() {
        return cid;
    }

    public List<String> getImg() {
        return img;
    }

    public String getContent() {
        return content;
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

    public String getCreate_times() {
        return create_times;
    }
}
