/*
 * Reuses SendABarrageActivity's input, emoji and return handling, changing only the layout.
 */
package com.torvero.shaoerzhibo.activity;

import com.torvero.shaoerzhibo.R;

/**
 * 直播间发消息，输入的内容以"msg"返回
 */
public class SendAMessageActivity extends SendABarrageActivity {

    @Override
    protected int setContentLayoutView() {
        return R.layout.activity_send_a_message;
    }
}
