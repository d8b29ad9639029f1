/*
 * Read-only pair of an image address and its introduce text, both null until filled.
 */
package com.torvero.shaoerzhibo.bean;

public class RecommendedMap {
    private String img_url;
    private String introduce;

    public String getImg_url() {
        return img_url;
    }

    public String getIntroduce() {
        return introduce;
    }
}
