/*
 * Read-only holder for a single money string, unparsed.
 */
package com.torvero.shaoerzhibo.bean;

public class MinimumLimit {
    private String money;

    public String getMoney() {
        return money;
    }
}
