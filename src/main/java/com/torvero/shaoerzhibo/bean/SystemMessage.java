package com.torvero.shaoerzhibo.bean;

import java.io.Serializable;

/**
 * A read-only, Serializable notice with division, content, img_url, time, class_id, money,
 * items_id, org_id, type, count and create_time, all as Strings. With no setters, its values are
 * fixed once filled.
 */
public class SystemMessage implements Serializable {
    private String division;
    private String content;
    private String img_url;
    /**
     * time and create_time are separate Strings, and nothing here relates the two.
     */
    private String time;
    private String class_id;
    /**
     * money and count are text and must be parsed before arithmetic.
     */
    private String money;
    private String items_id;
    private String org_id;
    private String type;
    private String count;
    private String create_time;

    public String getDivision() {
        return division;
    }

    public String getContent() {
        return content;
    }

    public String getImg_url() {
        return img_url;
    }

    public String getTime() {
        return time;
    }

    public String getClass_id() {
        return class_id;
    }

    public String getMoney() {
        return money;
    }

    public String getItems_id() {
        return items_id;
    }

    public String getOrg_id() {
        return org_id;
    }

    public String getType() {
        return type;
    }

    public String getCount() {
        return count;
    }

    public String getCreate_time() {
        return create_time;
    }
}
