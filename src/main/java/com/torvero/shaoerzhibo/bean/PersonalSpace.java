/*
 * Holds one user's profile figures as read-only values: score, syn_score, three rank values, fans,
 * follow, gift count and popular vote. There is no constructor and there are no setters, so every
 * field keeps its Java default until something writes it reflectively.
 */
package com.torvero.shaoerzhibo.bean;

public class PersonalSpace {
    /**
     * An int flag that reads as 0 when unset. The other figures are Strings, so callers must parse
     * them before comparing or adding.
     */
    private int is_attention;
    private String popular_vote;
    private String rank2;
    private String score;
    private String rank3;
    private String syn_score;
    private String rank1;
    private String gift_count;
    private String follow;
    private String fans;

    public int getIs_attention() {
        return is_attention;
    }

    public String getPopular_vote() {
        return popular_vote;
    }

    public String getRank2() {
        return rank2;
    }

    public String getScore() {
        return score;
    }

    public String getRank3() {
        return rank3;
    }

    public String getSyn_score() {
        return syn_score;
    }

    public String getRank1() {
        return rank1;
    }

    public String getGift_count() {
        return gift_count;
    }

    public String getFollow() {
        return follow;
    }

    public String getFans() {
        return fans;
    }
}
