/*
 * Holds an application flag and a count string, exposed through getters only.
 */
package com.torvero.shaoerzhibo.bean;

public class AcquisitionQuota {
    private int is_apply;
    private String num;

    public int getIs_apply() {
        return is_apply;
    }

    public String getNum() {
        return num;
    }
}
