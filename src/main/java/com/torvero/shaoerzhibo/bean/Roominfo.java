/*
 * Read-only room_id and publisherpass Strings, both null until filled.
 */
package com.torvero.shaoerzhibo.bean;

public class Roominfo {
    private String room_id;
    private String publisherpass;

    public String getRoom_id() {
        return room_id;
    }

    public String getPublisherpass() {
        return publisherpass;
    }
}
