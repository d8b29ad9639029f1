/*
 * Read-only pair of an id and an agent name, filled by deserialization.
 */
package com.torvero.shaoerzhibo.bean;

public class CheckIn {
    private String id;
    private String agent_name;

    public String getId() {
        return id;
    }

    public String getAgent_name() {
        return agent_name;
    }
}
