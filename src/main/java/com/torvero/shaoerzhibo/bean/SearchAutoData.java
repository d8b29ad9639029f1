/*
 * Mutable holder for one content String, with both getter and setter.
 */
package com.torvero.shaoerzhibo.bean;

public class SearchAutoData {
    private String content;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
