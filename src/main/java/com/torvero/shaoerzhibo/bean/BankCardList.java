/*
 * Holds one saved bank card: the card string and its id, both read-only.
 */
package com.torvero.shaoerzhibo.bean;

public class BankCardList {
    private String bankcard;
    private String id;

    public String getBankcard() {
        return bankcard;
    }

    public String getId() {
        return id;
    }
}
