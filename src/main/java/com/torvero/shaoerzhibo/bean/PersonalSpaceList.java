/*
 * Describes one video entry in a user's list: cover image_url, title, duration, browse count,
 * time, address and type. The poster's nickname and avatar sit in the nested UsersBean rather than
 * in flat fields. All values are read-only Strings.
 */
package com.torvero.shaoerzhibo.bean;

public class PersonalSpaceList {
    /**
     * May be null if never filled, so check it before reading nickname or headphoto.
     */
    private UsersBean users;
    private String type;
    private String image_url;
    private String user_id;
    private String videoid;
    private String duration;
    private String title;
    private String browse;
    private String create_time;
    private String address;

    public UsersBean getUsers() {
        return users;
    }

    public String getType() {
        return type;
    }

    public String getImage_url() {
        return image_url;
    }

    public String getUser_id() {
        return user_id;
    }

    public String getVideoid() {
        return videoid;
    }

    public String getDuration() {
        return duration;
    }

    public String getTitle() {
        return title;
    }

    public String getBrowse() {
        return browse;
    }

    public String getCreate_time() {
        return create_time;
    }

    public String getAddress() {
        return address;
    }

    /**
     * Static nested, so it can exist without an enclosing instance. PersonalSpaceList1 declares
     * its own UsersBean of the same shape, and the two types are not interchangeable.
     */
    public static class UsersBean {
        private String nickname;
        private String headphoto;

        public String getNickname() {
            return nickname;
        }

        public String getHeadphoto() {
            return headphoto;
        }
    }
}
