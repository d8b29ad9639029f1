/*
 * One row on a judging sheet: whether a score exists (is_score), user, committee, item and class
 * ids, the row id, an int rank, two average strings and a jury string. The headphoto key is itself
 * an object holding both photo and nickname. Everything is read-only and filled by
 * deserialization.
 */
package com.torvero.shaoerzhibo.bean;

public class JudgesScoring {
    /**
     * Text, not a boolean; callers compare the string as received.
     */
    private String is_score;
    private String user_id;
    private String committee_id;
    private String items_id;
    private String id;
    /**
     * Despite its name this is a nested object, so photo and nickname come from
     * getHeadphoto().getHeadphoto() and getNickname(); it is null if the object is absent.
     */
    private HeadphotoBean headphoto;
    /**
     * Primitive, so a missing rank reads as 0.
     */
    private int rank;
    private String class_id;
    /**
     * Both averages are kept as text, unparsed.
     */
    private String pu_avg;
    private String ex_avg;
    private String jury;

    public String getIs_score() {
        return is_score;
    }

    public String getUser_id() {
        return user_id;
    }

    public String getCommittee_id() {
        return committee_id;
    }

    public String getItems_id() {
        return items_id;
    }

    public String getId() {
        return id;
    }

    public HeadphotoBean getHeadphoto() {
        return headphoto;
    }

    public int getRank() {
        return rank;
    }

    public String getClass_id() {
        return class_id;
    }

    public String getPu_avg() {
        return pu_avg;
    }

    public String getEx_avg() {
        return ex_avg;
    }

    public String getJury() {
        return jury;
    }

    public static class HeadphotoBean {
        private String headphoto;
        private String nickname;

        public String getHeadphoto() {
            return headphoto;
        }

        public String getNickname() {
            return nickname;
        }
    }
}
