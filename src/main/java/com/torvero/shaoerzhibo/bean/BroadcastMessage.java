/*
 * Public-field holder for a sender name and message text, assigned directly.
 */
package com.torvero.shaoerzhibo.bean;

public class BroadcastMessage {
    public String name;
    public String messge;
}
