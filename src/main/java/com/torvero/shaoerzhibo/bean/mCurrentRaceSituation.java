/*
 * Mirrors one nested JSON object as Gson-mapped fields: item, division and committee details, a
 * list of all class names, a current class with its timing and rate settings, and a list of
 * entrants with scores. Nested static classes hold each sub-object so Gson can build the whole
 * tree in one fromJson call, and every getter simply returns what was filled in. Values such as
 * now_num, rank and syn_score arrive as Strings and must be parsed by the reader.
 */
package com.torvero.shaoerzhibo.bean;

import com.google.gson.annotations.SerializedName;
import java.util.List;

public class mCurrentRaceSituation {
    private List<All_classBean> all_class;
    private String items_name;
    private String division_name;
    private String committee_head;
    private Match_classBean match_class;
    private String now_class_name;
    private String now_num;
    /**
     * Each entry pairs a user with entry_id, rank and scores; nothing initializes the list, so it
     * stays null when the key is absent from the JSON.
     */
    private List<ManBean> man;
    private String items_id;
    private String committee_id;

    public List<All_classBean> getAll_class() {
        return all_class;
    }

    public String getItems_name() {
        return items_name;
    }

    public String getDivision_name() {
        return division_name;
    }

    public String getCommittee_head() {
        return committee_head;
    }

    public Match_classBean getMatch_class() {
        return match_class;
    }

    public String getNow_class_name() {
        return now_class_name;
    }

    public String getNow_num() {
        return now_num;
    }

    public List<ManBean> getMan() {
        return man;
    }

    public String getItems_id() {
        return items_id;
    }

    public String getCommittee_id() {
        return committee_id;
    }

    public static class All_classBean {
        /**
         * class is a Java keyword, so the field is named classX and the annotation maps the JSON
         * key class onto it.
         */
        @SerializedName("class")
        private String classX;

        public String getClassX() {
            return classX;
        }
    }

    public static class ManBean {
        private UserBean user;
        private String entry_id;
        private String rank;
        private String syn_score;
        /**
         * The one numeric field in ManBean; Gson rejects a non-numeric value here, unlike the
         * String fields around it.
         */
        private int popular_level;
        private String is_win;

        public UserBean getUser() {
            return user;
        }

        public String getEntry_id() {
            return entry_id;
        }

        public String getRank() {
            return rank;
        }

        public String getSyn_score() {
            return syn_score;
        }

        public int getPopular_level() {
            return popular_level;
        }

        public String getIs_win() {
            return is_win;
        }

        public static class UserBean {
            private String nickname;
            private String headphoto;
            private String id;

            public String getNickname() {
                return nickname;
            }

            public String getHeadphoto() {
                return headphoto;
            }

            public String getId() {
                return id;
            }
        }
    }

    public static class Match_classBean {
        private String end_time;
        private String popular_rate;
        private String grade_rate;
        private String money;
        private String next_class_id;
        private String id;

        public String getEnd_time() {
            return end_time;
        }

        public String getPopular_rate() {
            return popular_rate;
        }

        public String getGrade_rate() {
            return grade_rate;
        }

        public String getMoney() {
            return money;
        }

        public String getNext_class_id() {
            return next_class_id;
        }

        public String getId() {
            return id;
        }
    }
}
