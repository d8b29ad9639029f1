/*
 * Describes a community page: header title, img, introduce and an int is_join flag. It also holds
 * two lists: articles, a light list of title and id pairs, and article_detail, full entries with
 * images, author, count, time and browse. Everything is read-only.
 */
package com.torvero.shaoerzhibo.bean;

import java.util.List;

public class SocialContent {
    private String title;
    private String img;
    private String introduce;
    /**
     * Reads as 0 when unset and has no setter here.
     */
    private int is_join;
    /**
     * Either list may be null or empty, so check both before iterating.
     */
    private List<ArticlesBean> articles;
    private List<ArticleDetailBean> article_detail;

    public String getTitle() {
        return title;
    }

    public String getImg() {
        return img;
    }

    public String getIntroduce() {
        return introduce;
    }

    public int getIs_join() {
        return is_join;
    }

    public List<ArticlesBean> getArticles() {
        return articles;
    }

    public List<ArticleDetailBean> getArticle_detail() {
        return article_detail;
    }

    /**
     * Carries an article's id, an image list, its title, the author as a nested UserBean,
     * articl_count, create_time and browse.
     */
    public static class ArticleDetailBean {
        private String id;
        /**
         * May be null or empty when the article has no pictures.
         */
        private List<String> img_array;
        private String title;
        private UserBean user;
        /**
         * A String, so it must be parsed before use as a number.
         */
        private String articl_count;
        private String create_time;
        private String browse;

        public String getId() {
            return id;
        }

        public List<String> getImg_array() {
            return img_array;
        }

        public String getTitle() {
            return title;
        }

        public UserBean getUser() {
            return user;
        }

        public String getArticl_count() {
            return articl_count;
        }

        public String getCreate_time() {
            return create_time;
        }

        public String getBrowse() {
            return browse;
        }

        /**
         * Named SocialContent.ArticleDetailBean.UserBean outside this class, and distinct from
         * every other UserBean in the package.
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

    /**
     * Holds only title and id, so any further article data must be looked up by id.
     */
    public static class ArticlesBean {
        private String title;
        private String id;

        public String getTitle() {
            return title;
        }

        public String getId() {
            return id;
        }
    }
}
