/*
 * Mutable record pairing two name strings with an int id; unlike most beans here it has setters,
 * so instances can be built in code, and an unset id stays 0.
 */
package com.torvero.shaoerzhibo.bean;

public class BiaoQing {
    private String namee;
    private String name;
    private int id;

    public String getNamee() {
        return namee;
    }

    public void setNamee(String namee) {
        this.namee = namee;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }
}
