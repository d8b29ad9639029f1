/*
 * Read-only set of contact strings: phone, QQ and WeChat, each null if absent.
 */
package com.torvero.shaoerzhibo.bean;

public class ContactUs {
    private String phone;
    private String qq;
    private String wechat;

    public String getPhone() {
        return phone;
    }

    public String getQq() {
        return qq;
    }

    public String getWechat() {
        return wechat;
    }
}
