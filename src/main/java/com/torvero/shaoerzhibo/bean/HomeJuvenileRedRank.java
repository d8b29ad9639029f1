/*
 * One row of a ranking: player photo, nickname and user id, three separate score strings, an int
 * rank, a type string and the entry, item and class ids that locate the row in a contest. All
 * fields are read-only and filled by deserialization.
 */
package com.torvero.shaoerzhibo.bean;

public class HomeJuvenileRedRank {
    private String headphoto;
    private String nickname;
    private String user_id;
    /**
     * Three distinct score keys, each returned as text without parsing.
     */
    private String all_score1;
    private String all_score2;
    private String all_score3;
    /**
     * Primitive, so an absent rank reads as 0.
     */
    private int rank;
    private String type;
    private String entry_id;
    private String items_id;
    private String class_id;

    public String getHeadphoto() {
        return headphoto;
    }

    public String getNickname() {
        return nickname;
    }

    public String getUser_id() {
        return user_id;
    }

    public String getAll_score1() {
        return all_score1;
    }

    public String getAll_score2() {
        return all_score2;
    }

    public String getAll_score3() {
        return all_score3;
    }

    public int getRank() {
        return rank;
    }

    public String getType() {
        return type;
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
