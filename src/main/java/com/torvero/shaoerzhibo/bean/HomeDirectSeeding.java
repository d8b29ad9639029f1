/*
 * Bundles the home live listing: a list of trailer titles and a list of stream entries. Callers
 * read getTrailer and getData independently; either list is null if its key is absent. Only
 * DataBean is Serializable, so a single stream entry can be handed on alone while the outer
 * wrapper cannot.
 */
package com.torvero.shaoerzhibo.bean;

import java.io.Serializable;
import java.util.List;

public class HomeDirectSeeding {
    /**
     * Items carry only a title.
     */
    private List<TrailerBean> trailer;
    private List<DataBean> data;

    public List<TrailerBean> getTrailer() {
        return trailer;
    }

    public List<DataBean> getData() {
        return data;
    }

    /**
     * One stream entry with the same eleven keys as LocalBroadcast; setters for type, headphoto,
     * nickname, room_id, user_id and need_time let callers patch those after loading, while title,
     * image URL, count, time and address stay read-only.
     */
    public static class DataBean implements Serializable {
        private String title;
        private String img_url;
        private String type;
        private String headphoto;
        private String nickname;
        private String count;
        private String create_time;
        private String address;
        private String room_id;
        private String user_id;
        /**
         * Kept as text; any time arithmetic needs parsing first.
         */
        private String need_time;

        public String getTitle() {
            return title;
        }

        public String getImg_url() {
            return img_url;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getHeadphoto() {
            return headphoto;
        }

        public void setHeadphoto(String headphoto) {
            this.headphoto = headphoto;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public String getCount() {
            return count;
        }

        public String getCreate_time() {
            return create_time;
        }

        public String getAddress() {
            return address;
        }

        public String getRoom_id() {
            return room_id;
        }

        public void setRoom_id(String room_id) {
            this.room_id = room_id;
        }

        public String getUser_id() {
            return user_id;
        }

        public void setUser_id(String user_id) {
            this.user_id = user_id;
        }

        public String getNeed_time() {
            return need_time;
        }

        public void setNeed_time(String need_time) {
            this.need_time = need_time;
        }
    }

    /**
     * Not Serializable, unlike DataBean, so it cannot ride inside a serialized stream entry.
     */
    public static class TrailerBean {
        private String title;

        public String getTitle() {
            return title;
        }
    }
}
