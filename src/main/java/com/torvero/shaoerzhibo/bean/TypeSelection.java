package com.torvero.shaoerzhibo.bean;

import java.io.Serializable;

/**
 * A Serializable, mutable pair of type and id, each with a getter and setter.
 */
public class TypeSelection implements Serializable {
    private String type;
    private String id;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
