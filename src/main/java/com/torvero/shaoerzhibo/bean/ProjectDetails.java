/*
 * Holds project details: is_house and is_entry int flags, an is_stop String, official account
 * fields, avatar, username and describe text. Only the two int flags have setters.
 */
package com.torvero.shaoerzhibo.bean;

public class ProjectDetails {
    /**
     * Unset int flags read as 0. Their setters allow updates in place.
     */
    private int is_house;
    private String official_accounts;
    private String official_accounts_num;
    private int is_entry;
    /**
     * Unlike the int flags, is_stop is text, so compare it with equals rather than ==.
     */
    private String is_stop;
    private String avatar;
    private String username;
    private String describe;

    public int getIs_house() {
        return is_house;
    }

    public void setIs_house(int is_house) {
        this.is_house = is_house;
    }

    public String getOfficial_accounts() {
        return official_accounts;
    }

    public String getOfficial_accounts_num() {
        return official_accounts_num;
    }

    public int getIs_entry() {
        return is_entry;
    }

    public void setIs_entry(int is_entry) {
        this.is_entry = is_entry;
    }

    public String getIs_stop() {
        return is_stop;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getUsername() {
        return username;
    }

    public String getDescribe() {
        return describe;
    }
}
