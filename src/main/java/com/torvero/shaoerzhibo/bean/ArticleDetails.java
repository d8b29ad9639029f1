/*
 * Carries an article's title, content, creation time, author id and author profile, along with a
 * match string, follow and click flags and an image list. is_click is the only field with a
 * setter, so it is the only one code can change after the object is built.
 */
package com.torvero.shaoerzhibo.bean;

import java.util.List;

public class ArticleDetails {
    private String title;
    private UserBean user;
    private String match;
    private String content;
    private String create_time;
    private String user_id;
    private int follow;
    private int is_click;
    private List<String> img;

    public String getTitle() {
        return title;
    }

    public UserBean getUser() {
        return user;
    }

    public String getMatch() {
        return match;
    }

    public String getContent() {
        return content;
    }

    public String getCreate_time() {
        return create_time;
    }

    public String getUser_id() {
        return user_id;
    }

    public int getFollow() {
        return follow;
    }

    public int getIs_click() {
        return is_click;
    }

    public void setIs_click(int is_click) {
        this.is_click = is_click;
    }

    public List<String> getImg() {
        return img;
    }

    /**
     * The author profile nested in the article holds only a head photo and a nickname; both stay
     * null unless filled.
     */
    public static class UserBean {
        private String headphoto;
        private String nickname;

        public String getHeadphoto() {
            return headphoto;
        }

        public String getNickname() {
            return nickname;
        }
    }
}
