/*
 * Mutable pair of committee_id and items_id. Its setters let a caller fill it field by field.
 * Being Serializable, it can be written by Java serialization.
 */
package com.torvero.shaoerzhibo.bean;

import java.io.Serializable;

public class RegistrationInformation implements Serializable {
    private String committee_id;
    private String items_id;

    public String getCommittee_id() {
        return committee_id;
    }

    public void setCommittee_id(String committee_id) {
        this.committee_id = committee_id;
    }

    public String getItems_id() {
        return items_id;
    }

    public void setItems_id(String items_id) {
        this.items_id = items_id;
    }
}
