/*
 * Describes one gift: money and currency amounts, image URL, a poll value, id and name, all
 * read-only strings.
 */
package com.torvero.shaoerzhibo.bean;

public class Gift {
    /**
     * Both amounts stay strings, so comparison or sums need parsing first.
     */
    private String money;
    private String currency;
    private String img_url;
    private String poll;
    private String id;
    private String name;

    public String getMoney() {
        return money;
    }

    public String getCurrency() {
        return currency;
    }

    public String getImg_url() {
        return img_url;
    }

    public String getPoll() {
        return poll;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
