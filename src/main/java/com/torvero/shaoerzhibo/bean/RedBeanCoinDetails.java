/*
 * Read-only gift_img, num and my_currency Strings. The numeric ones need parsing before use.
 */
package com.torvero.shaoerzhibo.bean;

public class RedBeanCoinDetails {
    private String gift_img;
    private String num;
    private String my_currency;

    public String getGift_img() {
        return gift_img;
    }

    public String getNum() {
        return num;
    }

    public String getMy_currency() {
        return my_currency;
    }
}
