/*
 * Read-only pair of a display name and a division id, filled by deserialization.
 */
package com.torvero.shaoerzhibo.bean;

public class JuvenileRedAreaScreening {
    private String name;
    private String division_id;

    public String getName() {
        return name;
    }

    public String getDivision_id() {
        return division_id;
    }
}
