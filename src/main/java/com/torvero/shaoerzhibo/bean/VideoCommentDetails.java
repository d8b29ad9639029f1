/*
 * Describes one video comment: author avatar, nickname and user_id, comment_id, create_time and
 * content. It also holds a list of ReplyEntity replies, each carrying its own author fields,
 * addtime and content. Everything is read-only.
 */
package com.torvero.shaoerzhibo.bean;

import java.util.List;

public class VideoCommentDetails {
    private String headphoto;
    private String nickname;
    private String user_id;
    private String comment_id;
    private String create_time;
    private String content;
    /**
     * May be null or empty when a comment has no replies, so check it before iterating.
     */
    private List<ReplyEntity> reply;

    public String getHeadphoto() {
        return headphoto;
    }

    public String getNickname() {
        return nickname;
    }

    public String getUser_id() {
        return user_id;
    }

    public String getComment_id() {
        return comment_id;
    }

    public String getCreate_time() {
        return create_time;
    }

    public String getContent() {
        return content;
    }

    public List<ReplyEntity> getReply() {
        return reply;
    }

    public static class ReplyEntity {
        private String headphoto;
        private String nickname;
        private String user_id;
        /**
         * Replies use addtime while the parent comment uses create_time, so code showing both must
         * read each field by its own name.
         */
        private String addtime;
        private String content;

        public String getHeadphoto() {
            return headphoto;
        }

        public String getNickname() {
            return nickname;
        }

        public String getUser_id() {
            return user_id;
        }

        public String getAddtime() {
            return addtime;
        }

        public String getContent() {
            return content;
        }
    }
}
