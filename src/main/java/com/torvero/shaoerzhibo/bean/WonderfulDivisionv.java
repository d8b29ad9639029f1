/*
 * Carries one list item as plain fields: every value except is_click is a String, even ones that
 * read like counts or times, so callers must parse them themselves.
 */
package com.torvero.shaoerzhibo.bean;

public class WonderfulDivisionv {
    /**
     * The only int field; together with click it is the only state with a setter, so these two are
     * what code can change in place once the object is filled.
     */
    private int is_click;
    private String click;
    private String vid;
    private String time;
    private String img_url;
    private String org_id;
    private String id;
    private Org_nameBean org_name;
    private String comment_count;

    public int getIs_click() {
        return is_click;
    }

    public void setIs_click(int is_click) {
        this.is_click = is_click;
    }

    public String getClick() {
        return click;
    }

    public void setClick(String click) {
        this.click = click;
    }

    public String getVid() {
        return vid;
    }

    public String getTime() {
        return time;
    }

    public String getImg_url() {
        return img_url;
    }

    public String getOrg_id() {
        return org_id;
    }

    public String getId() {
        return id;
    }

    public Org_nameBean getOrg_name() {
        return org_name;
    }

    public String getComment_count() {
        return comment_count;
    }

    public static class Org_nameBean {
        private String headphoto;
        private String division;

        public String getHeadphoto() {
            return headphoto;
        }

        public String getDivision() {
            return division;
        }
    }
}
