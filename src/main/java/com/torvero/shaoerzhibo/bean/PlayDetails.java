/*
 * Holds a String all and a list of ResultBean rows. Each row pairs a user (id, avatar, nickname)
 * with a currency amount stored as a String.
 */
package com.torvero.shaoerzhibo.bean;

import java.util.List;

public class PlayDetails {
    private String all;
    /**
     * Null when never filled, so null-check it before iterating.
     */
    private List<ResultBean> result;

    public String getAll() {
        return all;
    }

    public List<ResultBean> getResult() {
        return result;
    }

    public static class ResultBean {
        private UserBean user;
        private String currency;

        public UserBean getUser() {
            return user;
        }

        public String getCurrency() {
            return currency;
        }

        /**
         * Nested two levels deep, so outside code names it PlayDetails.ResultBean.UserBean.
         */
        public static class UserBean {
            private String id;
            private String headphoto;
            private String nickname;

            public String getId() {
                return id;
            }

            public String getHeadphoto() {
                return headphoto;
            }

            public String getNickname() {
                return nickname;
            }
        }
    }
}
