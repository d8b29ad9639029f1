/*
 * Read-only id and name pair of Strings.
 */
package com.torvero.shaoerzhibo.bean;

public class ServiceType {
    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
