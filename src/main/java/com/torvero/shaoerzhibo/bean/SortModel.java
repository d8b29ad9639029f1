package com.torvero.shaoerzhibo.bean;

import java.io.Serializable;

/**
 * A Serializable, mutable record of sortLetters, id and name. sortLetters is whatever a caller
 * sets, and nothing here derives it from name.
 */
public class SortModel implements Serializable {
    private String sortLetters;
    private String id;
    private String name;

    public String getSortLetters() {
        return sortLetters;
    }

    public void setSortLetters(String sortLetters) {
        this.sortLetters = sortLetters;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
