/*
 * Read-only record of oder_no, price, name and red_beans. All are Strings, so price and red_beans
 * must be parsed before any arithmetic.
 */
package com.torvero.shaoerzhibo.bean;

public class Recharge {
    private String oder_no;
    private String price;
    private String name;
    private String red_beans;

    public String getOder_no() {
        return oder_no;
    }

    public String getPrice() {
        return price;
    }

    public String getName() {
        return name;
    }

    public String getRed_beans() {
        return red_beans;
    }
}
