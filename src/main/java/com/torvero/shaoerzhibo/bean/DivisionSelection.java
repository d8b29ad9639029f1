/*
 * Read-only triple of committee id, division name and record id.
 */
package com.torvero.shaoerzhibo.bean;

public class DivisionSelection {
    private String committee_id;
    private String division;
    private String id;

    public String getCommittee_id() {
        return committee_id;
    }

    public String getDivision() {
        return division;
    }

    public String getId() {
        return id;
    }
}
