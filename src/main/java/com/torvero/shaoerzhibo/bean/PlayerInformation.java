/*
 * Holds one player's record: the avatar and nickname pair, vote, gift and popular_vote counts,
 * rank, an is_vote flag and several ids. It and its nested HeadphotoBean are Serializable, so the
 * whole object can pass through Java serialization. No serialVersionUID is declared, so the JVM
 * derives one from the class structure, and adding or removing members changes it.
 */
package com.torvero.shaoerzhibo.bean;

import java.io.Serializable;

public class PlayerInformation implements Serializable {
    /**
     * Despite its name, HeadphotoBean carries both nickname and headphoto.
     */
    private HeadphotoBean headphoto;
    /**
     * vote, gift and popular_vote have only getters, so they cannot be changed after they are
     * filled.
     */
    private String vote;
    private String gift;
    private String popular_vote;
    /**
     * A boxed Integer, so unlike is_vote it can be null. Unboxing it into an int without a check
     * throws NullPointerException.
     */
    private Integer rank;
    /**
     * A primitive int that defaults to 0. Its setter lets the flag change in place on an existing
     * object.
     */
    private int is_vote;
    private String items_id;
    private String class_id;
    private String user_id;
    private String id;

    public HeadphotoBean getHeadphoto() {
        return headphoto;
    }

    public void setHeadphoto(HeadphotoBean headphoto) {
        this.headphoto = headphoto;
    }

    public String getVote() {
        return vote;
    }

    public String getGift() {
        return gift;
    }

    public String getPopular_vote() {
        return popular_vote;
    }

    public Integer getRank() {
        return rank;
    }

    public void setRank(Integer rank) {
        this.rank = rank;
    }

    public int getIs_vote() {
        return is_vote;
    }

    public void setIs_vote(int is_vote) {
        this.is_vote = is_vote;
    }

    public String getItems_id() {
        return items_id;
    }

    public void setItems_id(String items_id) {
        this.items_id = items_id;
    }

    public String getClass_id() {
        return class_id;
    }

    public void setClass_id(String class_id) {
        this.class_id = class_id;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * Must stay Serializable because PlayerInformation holds it in a field; otherwise serializing
     * the outer object fails with NotSerializableException.
     */
    public static class HeadphotoBean implements Serializable {
        private String nickname;
        private String headphoto;

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public String getHeadphoto() {
            return headphoto;
        }

        public void setHeadphoto(String headphoto) {
            this.headphoto = headphoto;
        }
    }
}
