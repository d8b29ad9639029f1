/*
 * Holds a total score string and the per-player score list. Each list entry nests the scoring
 * user's photo, nickname and id with a card string and a score string; all values are read-only
 * and filled by deserialization.
 */
package com.torvero.shaoerzhibo.bean;

import java.util.List;

public class JudgesScore {
    private String all_score;
    /**
     * Null when the key is missing; callers should check before iterating.
     */
    private List<PlayerScoreBean> player_score;

    public String getAll_score() {
        return all_score;
    }

    public List<PlayerScoreBean> getPlayer_score() {
        return player_score;
    }

    /**
     * One score entry; user may be null if its object is absent.
     */
    public static class PlayerScoreBean {
        private UserBean user;
        private String card;
        private String score;

        public UserBean getUser() {
            return user;
        }

        public String getCard() {
            return card;
        }

        public String getScore() {
            return score;
        }

        /**
         * Identity of the user behind one score.
         */
        public static class UserBean {
            private String headphoto;
            private String nickname;
            private String id;

            public String getHeadphoto() {
                return headphoto;
            }

            public String getNickname() {
                return nickname;
            }

            public String getId() {
                return id;
            }
        }
    }
}
