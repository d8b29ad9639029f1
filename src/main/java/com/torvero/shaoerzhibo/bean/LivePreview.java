/*
 * Read-only preview entry with title, image URL and id, each null if absent.
 */
package com.torvero.shaoerzhibo.bean;

public class LivePreview {
    private String title;
    private String img_url;
    private String id;

    public String getTitle() {
        return title;
    }

    public String getImg_url() {
        return img_url;
    }

    public String getId() {
        return id;
    }
}
