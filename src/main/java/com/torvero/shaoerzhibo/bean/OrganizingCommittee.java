/*
 * Read-only pair of a division name and an id.
 */
package com.torvero.shaoerzhibo.bean;

public class OrganizingCommittee {
    private String division;
    private String id;

    public String getDivision() {
        return division;
    }

    public String getId() {
        return id;
    }
}
