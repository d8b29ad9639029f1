/*
 * Read-only pair of a display name and a type id, filled by deserialization.
 */
package com.torvero.shaoerzhibo.bean;

public class JuvenileRedTypeSelection {
    private String name;
    private String type_id;

    public String getName() {
        return name;
    }

    public String getType_id() {
        return type_id;
    }
}
