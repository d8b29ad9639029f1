package com.torvero.shaoerzhibo.bean;

/**
 * Read-only title and content Strings, both null until filled.
 */
public class UserAgreement {
    private String title;
    private String content;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }
}
