/*
 * Describes one pushed message: type, content, create_time, ids for user, entry, class and items,
 * live-room fields (room_id, live_user_id, live_type, need_time) and a nested sender. Nothing here
 * checks which fields are present for a given type, so callers must null-check whatever they read.
 */
package com.torvero.shaoerzhibo.bean;

public class VotePush {
    private String type;
    private String content;
    private String create_time;
    private String user_id;
    private String entry_id;
    private String class_id;
    /**
     * A nested record holding the sender's nickname and headphoto. It may be null when never
     * filled.
     */
    private UserBean user;
    private String items_id;
    private String room_id;
    /**
     * live_user_id is separate from user_id, so the sender and the room owner can differ.
     */
    private String live_user_id;
    private String live_type;
    private String need_time;

    public String getType() {
        return type;
    }

    public String getContent() {
        return content;
    }

    public String getCreate_time() {
        return create_time;
    }

    public String getUser_id() {
        return user_id;
    }

    public String getEntry_id() {
        return entry_id;
    }

    public String getClass_id() {
        return class_id;
    }

    public UserBean getUser() {
        return user;
    }

    public String getItems_id() {
        return items_id;
    }

    public String getRoom_id() {
        return room_id;
    }

    public String getLive_user_id() {
        return live_user_id;
    }

    public String getLive_type() {
        return live_type;
    }

    public String getNeed_time() {
        return need_time;
    }

    public static class UserBean {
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
