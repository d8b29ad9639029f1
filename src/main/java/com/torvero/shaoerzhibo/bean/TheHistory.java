/*
 * Describes one ranking row: an int rank plus headphoto, nickname, popular_vote, score, syn_score,
 * entry_id, user_id and class_id as read-only Strings.
 */
package com.torvero.shaoerzhibo.bean;

public class TheHistory {
    /**
     * A primitive int, so a missing value reads as 0, whereas PlayerInformation's Integer rank
     * reads as null.
     */
    private int rank;
    private String headphoto;
    private String nickname;
    private String popular_vote;
    private String score;
    private String syn_score;
    private String entry_id;
    private String user_id;
    private String class_id;

    public int getRank() {
        return rank;
    }

    public String getHeadphoto() {
        return headphoto;
    }

    public String getNickname() {
        return nickname;
    }

    public String getPopular_vote() {
        return popular_vote;
    }

    public String getScore() {
        return score;
    }

    public String getSyn_score() {
        return syn_score;
    }

    public String getEntry_id() {
        return entry_id;
    }

    public String getUser_id() {
        return user_id;
    }

    public String getClass_id() {
        return class_id;
    }
}
