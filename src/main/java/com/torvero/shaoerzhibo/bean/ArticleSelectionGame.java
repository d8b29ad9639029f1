/*
 * Describes one selectable contest entry by committee id, item name, division and class, all
 * read-only strings filled by Gson.
 */
package com.torvero.shaoerzhibo.bean;

import com.google.gson.annotations.SerializedName;

public class ArticleSelectionGame {
    private String committee_id;
    private String items_name;
    private String division;
    /**
     * The payload key is the Java keyword class, so Gson maps it onto classX; the field can be
     * renamed only while this annotation stays.
     */
    @SerializedName("class")
    private String classX;

    public String getCommittee_id() {
        return committee_id;
    }

    public String getItems_name() {
        return items_name;
    }

    public String getDivision() {
        return division;
    }

    public String getClassX() {
        return classX;
    }
}
