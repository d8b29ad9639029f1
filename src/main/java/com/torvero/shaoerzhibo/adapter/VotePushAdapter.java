/*
 * Lists vote push notifications from VotePush items, with a round avatar, a type view, the message
 * and a formatted time. bindViews looks up the four views and must run before bindData. bindData
 * picks the message by type and formats the creation time. roundImageView and tv_type are looked
 * up but not written by bindData.
 */
package com.torvero.shaoerzhibo.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.torvero.shaoerzhibo.Base.BaseHolder;
import com.torvero.shaoerzhibo.Base.BaseSimpleAdapter;
import com.torvero.shaoerzhibo.R;
import com.torvero.shaoerzhibo.bean.VotePush;
import com.torvero.shaoerzhibo.util.TimeUtil;
import com.torvero.shaoerzhibo.view.RoundImageView;

/**
 * 我的投票推送
 */

public class VotePushAdapter extends BaseSimpleAdapter<VotePush> {
    public VotePushAdapter(Context mContext) {
        super(mContext);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.item_vote_push;
    }

    @Override
    protected BaseHolder<VotePush> getHolder() {
        return new BaseHolder<VotePush>(){
            RoundImageView roundImageView;
            TextView tv_type;
            TextView tv_content;
            TextView tv_time;
            @Override
            public void bindViews(View parentView) {
                roundImageView = parentView.findViewById(R.id.roundImageView);
                tv_type = parentView.findViewById(R.id.tv_type);
                tv_content = parentView.findViewById(R.id.tv_content);
                tv_time = parentView.findViewById(R.id.tv_time);
            }

            @Override
            public void bindData(VotePush info, int position) {
                // getType() is a String and must not be null, because a switch on null throws
                // NullPointerException. Type "1" and unlisted values such as "7" show the server's
                // content; the others map to fixed messages.
                switch (info.getType()){
                    case "1":
                    default:
                        // Every branch writes tv_content, so a recycled row never keeps the
                        // previous notification's message.
                        tv_content.setText(info.getContent());
                        break;
                    case "2":
                        tv_content.setText("您收到一个打赏");
                        break;
                    case "3":
                        tv_content.setText("您收到一个红包");
                        break;
                    case "4":
                        tv_content.setText("您收到一个关注");
                        break;
                    case "5":
                        tv_content.setText("您收到一个点赞");
                        break;
                    case "6":
                        tv_content.setText("您收到一个投票");
                        break;
                    case "8":
                        tv_content.setText("您收到一个打分");
                        break;
                }
                // The time is written on every bind, so a recycled row never keeps the previous
                // item's time. getCreate_time() is passed to TimeUtil.getSimpleDate with a pattern
                // covering year, month, day, hours and minutes.
                tv_time.setText(TimeUtil.getSimpleDate(info.getCreate_time(),"yyyy年MM月dd号 HH:mm"));
            }
        } ;
    }

}
