/*
 * Describes one community search hit: id, title, img, introduce and an int is_join flag. Only the
 * flag is mutable.
 */
package com.torvero.shaoerzhibo.bean;

public class SearchCommunity {
    private String id;
    /**
     * Defaults to 0 when unset. Its setter lets the join state change in place without rebuilding
     * the object.
     */
    private int is_join;
    private String img;
    private String title;
    private String introduce;

    public String getId() {
        return id;
    }

    public int getIs_join() {
        return is_join;
    }

    public void setIs_join(int is_join) {
        this.is_join = is_join;
    }

    public String getImg() {
        return img;
    }

    public String getTitle() {
        return title;
    }

    public String getIntroduce() {
        return introduce;
    }
}
