/*
 * Order summary with price, name and order number; mutable through setters and Serializable, so it
 * can be built in code and passed along whole.
 */
package com.torvero.shaoerzhibo.bean;

import java.io.Serializable;

public class GenerateOrderInformation implements Serializable {
    /**
     * Price is text exactly as received; parse it before any arithmetic.
     */
    private String price;
    private String name;
    private String order_no;

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getOrder_no() {
        return order_no;
    }

    public void setOrder_no(String order_no) {
        this.order_no = order_no;
    }
}
