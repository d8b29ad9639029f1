/*
 * Holds a user profile as read-only strings: identity (id, nickname, card, idcard, openid),
 * contact details (phone, email, address), profile fields (photo, sex, signature, type, status,
 * source), last login ip and time, an update value, a token and a beans balance. With no setters,
 * values arrive only by deserialization; a missing key leaves null. Numeric-looking values such as
 * beans need parsing before arithmetic.
 */
package com.torvero.shaoerzhibo.bean;

public class PersonalInformation {
    private String id;
    private String nickname;
    private String card;
    private String last_ip;
    private String last_time;
    private String update;
    private String phone;
    private String headphoto;
    private String sex;
    private String source;
    private String type;
    private String sign_content;
    private String email;
    private String status;
    /**
     * Returned exactly as received; nothing here stores or refreshes it.
     */
    private String token;
    /**
     * Text, not a number; parse before any arithmetic.
     */
    private String beans;
    private String idcard;
    private String address;
    private String openid;

    public String getId() {
        return id;
    }

    public String getNickname() {
        return nickname;
    }

    public String getCard() {
        return card;
    }

    public String getLast_ip() {
        return last_ip;
    }

    public String getLast_time() {
        return last_time;
    }

    public String getUpdate() {
        return update;
    }

    public String getPhone() {
        return phone;
    }

    public String getHeadphoto() {
        return headphoto;
    }

    public String getSex() {
        return sex;
    }

    public String getSource() {
        return source;
    }

    public String getType() {
        return type;
    }

    public String getSign_content() {
        return sign_content;
    }

    public String getEmail() {
        return email;
    }

    public String getStatus() {
        return status;
    }

    public String getToken() {
        return token;
    }

    public String getBeans() {
        return beans;
    }

    public String getIdcard() {
        return idcard;
    }

    public String getAddress() {
        return address;
    }

    public String getOpenid() {
        return openid;
    }
}
