/*
 * One received-gift record: count, image URL, a float rednum, name and a photo string. Every field
 * has a setter and the class is Serializable, so it can be built or edited in code and passed
 * along whole.
 */
package com.torvero.shaoerzhibo.bean;

import java.io.Serializable;

public class MyGift implements Serializable {
    private String num;
    private String url;
    /**
     * The only float here; it defaults to 0.0 when unset, while num stays a string.
     */
    private float rednum;
    private String name;
    /**
     * Key spelled hearphoto, not headphoto; the field must keep this spelling to match.
     */
    private String hearphoto;

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public float getRednum() {
        return rednum;
    }

    public void setRednum(float rednum) {
        this.rednum = rednum;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getHearphoto() {
        return hearphoto;
    }

    public void setHearphoto(String hearphoto) {
        this.hearphoto = hearphoto;
    }
}
