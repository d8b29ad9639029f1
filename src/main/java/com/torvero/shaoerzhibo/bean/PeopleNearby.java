/*
 * One nearby user: photo, nickname, id, an int follow flag, latitude, longitude and distance.
 * Coordinates and miles stay strings, so parse them before any distance math.
 */
package com.torvero.shaoerzhibo.bean;

public class PeopleNearby {
    private String headphoto;
    private String nickname;
    private String id;
    /**
     * Primitive, so absent reads as 0; setFollow lets callers update it locally.
     */
    private int follow;
    private String latitude;
    private String longitude;
    private String miles;

    public String getHeadphoto() {
        return headphoto;
    }

    public String getNickname() {
        return nickname;
    }

    public String getId() {
        return id;
    }

    public int getFollow() {
        return follow;
    }

    public void setFollow(int follow) {
        this.follow = follow;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public String getMiles() {
        return miles;
    }
}
