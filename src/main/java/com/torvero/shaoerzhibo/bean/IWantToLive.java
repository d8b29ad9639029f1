/*
 * Public-field pair of a name and a Type string, assigned directly.
 */
package com.torvero.shaoerzhibo.bean;

public class IWantToLive {
    public String name;
    public String Type;
}
