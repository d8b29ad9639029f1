/*
 * Collects a score with user, committee, source, item and player ids. It has setters but no
 * getters, so its values can only be read back through reflection, such as a JSON serializer
 * turning it into a request body.
 */
package com.torvero.shaoerzhibo.bean;

public class JudS {
    /**
     * Stored as given; no range or format check happens here.
     */
    private String score;
    private String user_id;
    private String committee_id;
    private String from_id;
    private String items_id;
    private String player_id;

    public void setScore(String score) {
        this.score = score;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public void setCommittee_id(String committee_id) {
        this.committee_id = committee_id;
    }

    public void setFrom_id(String from_id) {
        this.from_id = from_id;
    }

    public void setItems_id(String items_id) {
        this.items_id = items_id;
    }

    public void setPlayer_id(String player_id) {
        this.player_id = player_id;
    }
}
