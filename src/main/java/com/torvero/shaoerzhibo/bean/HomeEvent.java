/*
 * Describes one event with id, name, image URL and a list of type entries. The whole object is
 * Serializable, so it can be passed along as a single value.
 */
package com.torvero.shaoerzhibo.bean;

import java.io.Serializable;
import java.util.List;

public class HomeEvent implements Serializable {
    private String id;
    /**
     * Null when the key is missing; each entry pairs a type label with its id.
     */
    private List<TypeBean> type;
    private String name;
    private String img_url;

    public String getId() {
        return id;
    }

    public List<TypeBean> getType() {
        return type;
    }

    public String getName() {
        return name;
    }

    public String getImg_url() {
        return img_url;
    }

    /**
     * Must stay Serializable: serializing HomeEvent also writes this list, and any
     * non-serializable element would throw NotSerializableException.
     */
    public static class TypeBean implements Serializable {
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
}
