/*
 * Read-only group and id pair of Strings, both null until filled.
 */
package com.torvero.shaoerzhibo.bean;

public class RegistrationCategory {
    private String group;
    private String id;

    public String getGroup() {
        return group;
    }

    public String getId() {
        return id;
    }
}
