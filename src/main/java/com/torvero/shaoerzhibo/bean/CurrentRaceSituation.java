/*
 * Snapshot of a running contest round: the committee and division it belongs to, the current class
 * (id, name, time), counters and rates kept as strings, the players now on stage and the ids of
 * every class. Callers read it top-down: now_player for the live ranking, all_class to step
 * through classes, with now_class_id marking which one is current. All fields are read-only and
 * filled by deserialization.
 */
package com.torvero.shaoerzhibo.bean;

import java.util.List;

public class CurrentRaceSituation {
    /**
     * Either list may be null when its key is missing, so callers should check before iterating.
     */
    private List<NowPlayerBean> now_player;
    private String division;
    private String committee_headphoto;
    private String now_class_time;
    private String now_class_name;
    private String now_num;
    private String popular_rate;
    private String grade_rate;
    /**
     * Holds only class ids; names and times exist solely for the current class above.
     */
    private List<All_classBean> all_class;
    private String committee_nickname;
    private String committee_id;
    private String now_class_id;

    public List<NowPlayerBean> getNow_player() {
        return now_player;
    }

    public String getDivision() {
        return division;
    }

    public String getCommittee_headphoto() {
        return committee_headphoto;
    }

    public String getNow_class_time() {
        return now_class_time;
    }

    public String getNow_class_name() {
        return now_class_name;
    }

    public String getNow_num() {
        return now_num;
    }

    public String getPopular_rate() {
        return popular_rate;
    }

    public String getGrade_rate() {
        return grade_rate;
    }

    public List<All_classBean> getAll_class() {
        return all_class;
    }

    public String getCommittee_nickname() {
        return committee_nickname;
    }

    public String getCommittee_id() {
        return committee_id;
    }

    public String getNow_class_id() {
        return now_class_id;
    }

    /**
     * One class reference, carrying just its id.
     */
    public static class All_classBean {
        private String class_id;

        public String getClass_id() {
            return class_id;
        }
    }

    /**
     * One player on stage: identity, rank, three separate score strings and two int flags.
     */
    public static class NowPlayerBean {
        private String headphoto;
        private String nickname;
        private String user_id;
        private String id;
        /**
         * Primitive int, so an absent value reads as 0 and cannot be told apart from a real 0.
         */
        private int rank;
        private String all_score1;
        private String all_score2;
        private String all_score3;
        /**
         * Both ints also default to 0 when absent.
         */
        private int popular_level;
        private int is_win;

        public String getHeadphoto() {
            return headphoto;
        }

        public String getNickname() {
            return nickname;
        }

        public String getUser_id() {
            return user_id;
        }

        public String getId() {
            return id;
        }

        public int getRank() {
            return rank;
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

        public int getPopular_level() {
            return popular_level;
        }

        public int getIs_win() {
            return is_win;
        }
    }
}
