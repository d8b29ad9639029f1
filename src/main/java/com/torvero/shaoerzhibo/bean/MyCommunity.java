/*
 * One community: image, title, introduction, id and member count as strings, plus an int is_add
 * that the caller can change after loading.
 */
package com.torvero.shaoerzhibo.bean;

public class MyCommunity {
    private String img;
    /**
     * Primitive, so an absent value reads as 0; setIs_add lets callers update it locally without
     * reloading.
     */
    private int is_add;
    private String title;
    private String introduce;
    private String id;
    private String count;

    public String getImg() {
        return img;
    }

    public int getIs_add() {
        return is_add;
    }

    public void setIs_add(int is_add) {
        this.is_add = is_add;
    }

    public String getTitle() {
        return title;
    }

    public String getIntroduce() {
        return introduce;
    }

    public String getId() {
        return id;
    }

    public String getCount() {
        return count;
    }
}
