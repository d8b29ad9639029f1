/*
 * Read-only pair of bean and num Strings, both null until filled.
 */
package com.torvero.shaoerzhibo.bean;

public class PointPraise {
    private String bean;
    private String num;

    public String getBean() {
        return bean;
    }

    public String getNum() {
        return num;
    }
}
