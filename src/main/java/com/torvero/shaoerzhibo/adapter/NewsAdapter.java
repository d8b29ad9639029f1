/*
 * Binds system messages to the item_news layout. Each row shows a type label chosen from the
 * message's type code, the content, the creation time and a count badge. The badge is hidden while
 * the count is "0" and otherwise shows the count text.
 */
package com.torvero.shaoerzhibo.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.torvero.shaoerzhibo.Base.BaseHolder;
import com.torvero.shaoerzhibo.Base.BaseSimpleAdapter;
import com.torvero.shaoerzhibo.R;
import com.torvero.shaoerzhibo.bean.SystemMessage;
import com.torvero.shaoerzhibo.view.RoundImageView;

//消息列表
public class NewsAdapter extends BaseSimpleAdapter<SystemMessage> {
    public NewsAdapter(Context context) {
        super(context);
    }

    @Override
    protected BaseHolder<SystemMessage> getHolder() {
        return new BaseHolder<SystemMessage>() {
            RoundImageView roundImageView;
            TextView tv_type;
            TextView tv_content;
            TextView tv_time;
            TextView tv_news_type;

            @Override
            public void bindViews(View parentView) {
                roundImageView = (RoundImageView) parentView.findViewById(R.id.roundImageView);
                tv_type = (TextView) parentView.findViewById(R.id.tv_type);
                tv_content = (TextView) parentView.findViewById(R.id.tv_content);
                tv_time = (TextView) parentView.findViewById(R.id.tv_time);
                tv_news_type = (TextView) parentView.findViewById(R.id.tv_news_type);
            }

            @Override
            public void bindData(SystemMessage item, int position) {
                // 1=系统推送提醒 2=打赏提醒 3=红包提醒 4=关注提醒 5=被点赞提醒 6=投票提醒 7=好友开播提醒 8=评委打分提醒 9报名成功提醒 10缴费成功提醒 11=晋级成功

                switch (item.getType()) {
                    // A switch on a String calls hashCode on it, so getType must not be null.
                    // Codes are matched as exact text, so "01", " 1" or any code above 11 matches
                    // no case and leaves tv_type showing what the layout or an earlier bind put
                    // there.
                    case "1":
                        tv_type.setText("系统推送提醒");
                        break;
                    case "2":
                        tv_type.setText("打赏提醒");
                        break;
                    case "3":
                        tv_type.setText("红包提醒");
                        break;
                    case "4":
                        tv_type.setText("关注提醒");
                        break;
                    case "5":
                        tv_type.setText("点赞提醒");
                        break;
                    case "6":
                        tv_type.setText("投票提醒");
                        break;
                    case "7":
                        tv_type.setText("好友开播提醒");
                        break;
                    case "8":
                        tv_type.setText("评委打分提醒");
                        break;
                    case "9":
                        tv_type.setText("报名成功提醒");
                        break;
                    case "10":
                        tv_type.setText("缴费成功提醒");
                        break;
                    case "11":
                        tv_type.setText("晋级成功提醒");
                        break;
                }
                tv_content.setText(item.getContent());
                // getCount must not be null. The test compares text, so "0" hides the badge while
                // "00" would still show it. INVISIBLE keeps the badge's space, so content and time
                // stay in place. For example, count "3" shows a badge reading 3.
                if (item.getCount().equals("0")) {
                    tv_news_type.setVisibility(View.INVISIBLE);
                } else {
                    tv_news_type.setVisibility(View.VISIBLE);
                    tv_news_type.setText(item.getCount());
                }
                // The time string is shown as received, with no formatting, unlike the order and
                // balance lists.
                tv_time.setText(item.getCreate_time());
            }
        };
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.item_news;
    }
}
