/*
 * Read-only record whose fields (is_status, price, money, pass, currency, create_time) are all
 * Strings.
 */
package com.torvero.shaoerzhibo.bean;

public class RedBeanDetails {
    /**
     * Kept as text rather than as the int is_ flags used elsewhere, so compare it with equals.
     */
    private String is_status;
    private String price;
    private String money;
    private String pass;
    private String currency;
    private String create_time;

    public String getIs_status() {
        return is_status;
    }

    public String getPrice() {
        return price;
    }

    public String getMoney() {
        return money;
    }

    public String getPass() {
        return pass;
    }

    public String getCurrency() {
        return currency;
    }

    public String getCreate_time() {
        return create_time;
    }
}
