/*
 * One player's ranking record: photo, nickname, user id, three ranks and the entry, item and class
 * ids it belongs to. All fields are read-only and filled by deserialization.
 */
package com.torvero.shaoerzhibo.bean;

public class JuvenileRed {
    private String headphoto;
    private String nickname;
    private String popular_rank;
    /**
     * Only this rank is an int, defaulting to 0 when absent; popular_rank and all_score_rank are
     * strings and must be parsed before comparing with it.
     */
    private int jury_rank;
    private String all_score_rank;
    private String user_id;
    private String entry_id;
    private String items_id;
    private String class_id;

    public String getHeadphoto() {
        return headphoto;
    }

    public String getNickname() {
        return nickname;
    }

    public String getPopular_rank() {
        return popular_rank;
    }

    public int getJury_rank() {
        return jury_rank;
    }

    public String getAll_score_rank() {
        return all_score_rank;
    }

    public String getUser_id() {
        return user_id;
    }

    public String getEntry_id() {
        return entry_id;
    }

    public String getItems_id() {
        return items_id;
    }

    public String getClass_id() {
        return class_id;
    }
}
