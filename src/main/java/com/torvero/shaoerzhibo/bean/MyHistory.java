/*
 * Records one past contest result: item name, division, time and class name, then popular vote,
 * scores and three ranks (r_rank, p_rank, z_rank), plus the entry, item and current-class ids. All
 * values are read-only strings filled by deserialization, so ranks and scores must be parsed
 * before sorting or comparing.
 */
package com.torvero.shaoerzhibo.bean;

public class MyHistory {
    private String items_name;
    private String division_name;
    private String items_time;
    private String class_name;
    /**
     * Scores and ranks below stay text; a missing key leaves null rather than 0.
     */
    private String popular_vote;
    private String r_rank;
    private String score;
    private String p_rank;
    private String syn_score;
    private String z_rank;
    /**
     * These three ids tie the record back to its entry, item and class.
     */
    private String entry_id;
    private String items_id;
    private String now_class_id;

    public String getItems_name() {
        return items_name;
    }

    public String getDivision_name() {
        return division_name;
    }

    public String getItems_time() {
        return items_time;
    }

    public String getClass_name() {
        return class_name;
    }

    public String getPopular_vote() {
        return popular_vote;
    }

    public String getR_rank() {
        return r_rank;
    }

    public String getScore() {
        return score;
    }

    public String getP_rank() {
        return p_rank;
    }

    public String getSyn_score() {
        return syn_score;
    }

    public String getZ_rank() {
        return z_rank;
    }

    public String getEntry_id() {
        return entry_id;
    }

    public String getItems_id() {
        return items_id;
    }

    public String getNow_class_id() {
        return now_class_id;
    }
}
