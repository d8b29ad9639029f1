/*
 * Reuses SendABarrageActivity's input and emoji handling with its own layout, and returns the text
 * under a different extra key.
 */
package com.torvero.shaoerzhibo.activity;

import com.torvero.shaoerzhibo.R;

/**
 * 发表评论，输入的内容以"content"返回
 */
public class SendCommentActivity extends SendABarrageActivity {

    @Override
    protected int setContentLayoutView() {
        return R.layout.activity_send_comment;
    }

    @Override
    protected String getResultKey() {
        return "content";
    }
}
