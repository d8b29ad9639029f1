/*
 * Read-only order row: name, price, creation time and order number as strings.
 */
package com.torvero.shaoerzhibo.bean;

public class MyOrder {
    private String name;
    private String price;
    private String create_time;
    /**
     * Key is oder_no, unlike order_no in GenerateOrderInformation; each field must match its own
     * payload.
     */
    private String oder_no;

    public String getName() {
        return name;
    }

    public String getPrice() {
        return price;
    }

    public String getCreate_time() {
        return create_time;
    }

    public String getOder_no() {
        return oder_no;
    }
}
