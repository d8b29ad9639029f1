/*
 * Wraps an int status with a WonderfulDivisionv or a WonderfulDivisionp reference, all set through
 * setters, so one list can hold either shape.
 */
package com.torvero.shaoerzhibo.bean;

public class WonderfulDivision {
    /**
     * Defaults to 0. Nothing here ties its value to which reference is set, or stops both from
     * being set.
     */
    private int status;
    private WonderfulDivisionv wonderfulDivisionv;
    private WonderfulDivisionp wonderfulDivisionp;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public WonderfulDivisionv getWonderfulDivisionv() {
        return wonderfulDivisionv;
    }

    public void setWonderfulDivisionv(WonderfulDivisionv wonderfulDivisionv) {
        this.wonderfulDivisionv = wonderfulDivisionv;
    }

    public WonderfulDivisionp getWonderfulDivisionp() {
        return wonderfulDivisionp;
    }

    public void setWonderfulDivisionp(WonderfulDivisionp wonderfulDivisionp) {
        this.wonderfulDivisionp = wonderfulDivisionp;
    }
}
