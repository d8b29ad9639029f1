/*
 * Holds a group's name and its member list; each member is a nested record with head photo,
 * nickname, id and division. No code here sets any field, so unfilled values stay null.
 */
package com.torvero.shaoerzhibo.bean;

import java.util.List;

public class AllTheOrganizingCommittee {
    private List<AllBean> all;
    private String name;

    public List<AllBean> getAll() {
        return all;
    }

    public String getName() {
        return name;
    }

    /**
     * Static nested class, so a member needs no enclosing group instance to exist.
     */
    public static class AllBean {
        private String headphoto;
        private String nickname;
        private String id;
        private String division;

        public String getHeadphoto() {
            return headphoto;
        }

        public String getNickname() {
            return nickname;
        }

        public String getId() {
            return id;
        }

        public String getDivision() {
            return division;
        }
    }
}
