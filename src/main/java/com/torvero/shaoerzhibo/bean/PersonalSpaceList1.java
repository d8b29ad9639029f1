/*
 * Describes one post entry: id, community_id, a list of image addresses, text content, browse
 * count, create_time and the author in a nested UsersBean. Every value is read-only.
 */
package com.torvero.shaoerzhibo.bean;

import java.util.List;

public class PersonalSpaceList1 {
    private String id;
    private String community_id;
    /**
     * May be null or empty when the post has no pictures, so check both before indexing.
     */
    private List<String> img;
    private String content;
    private UsersBean users;
    private String browse;
    private String create_time;

    public String getId() {
        return id;
    }

    public String getCommunity_id() {
        return community_id;
    }

    public List<String> getImg() {
        return img;
    }

    public String getContent() {
        return content;
    }

    public UsersBean getUsers() {
        return users;
    }

    public String getBrowse() {
        return browse;
    }

    public String getCreate_time() {
        return create_time;
    }

    /**
     * Holds headphoto and nickname. This type is distinct from PersonalSpaceList.UsersBean even
     * though the fields match.
     */
    public static class UsersBean {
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
