/*
 * Wraps now_user, which holds vote, gift and popular totals plus a list of ListBean rows. Each row
 * pairs a UserBean with vote_num and gift_num. All counts are Strings and everything is read-only.
 */
package com.torvero.shaoerzhibo.bean;

import java.util.List;

public class PopularVoteDetails {
    /**
     * Every total and row is reached through this reference, so null-check it first.
     */
    private NowUserBean now_user;

    public NowUserBean getNow_user() {
        return now_user;
    }

    public static class NowUserBean {
        private String vote;
        private String gift;
        private String popular;
        /**
         * May be null or empty when there are no rows.
         */
        private List<ListBean> list;

        public String getVote() {
            return vote;
        }

        public String getGift() {
            return gift;
        }

        public String getPopular() {
            return popular;
        }

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {
            private UserBean user;
            private String vote_num;
            private String gift_num;

            public UserBean getUser() {
                return user;
            }

            public String getVote_num() {
                return vote_num;
            }

            public String getGift_num() {
                return gift_num;
            }

            /**
             * Outside code names it PopularVoteDetails.NowUserBean.ListBean.UserBean. It is a
             * separate type from the UserBean classes in PlayDetails and VotePush, despite the
             * shared name and similar fields.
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
}
