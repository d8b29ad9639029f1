/*
 * Binds balance records to the item_my_red_beans layout. The record's is_status chooses the label,
 * the sign and the amount field. Statuses "2" and "3" are shown as credits with a + sign, and "1"
 * as a withdrawal with a - sign and a review-state badge. Every row shows the creation time as
 * yyyy-MM-dd HH:mm and logs its status under the devlog tag.
 */
package com.torvero.shaoerzhibo.adapter;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.torvero.shaoerzhibo.Base.BaseHolder;
import com.torvero.shaoerzhibo.Base.BaseSimpleAdapter;
import com.torvero.shaoerzhibo.R;
import com.torvero.shaoerzhibo.bean.RedBeanDetails;
import com.torvero.shaoerzhibo.util.TimeUtil;

/**
 * 我的萌豆
 */
public class MyRedBeansAdapter extends BaseSimpleAdapter<RedBeanDetails> {
    public MyRedBeansAdapter(Context context) {
        super(context);
    }

    @Override
    protected BaseHolder<RedBeanDetails> getHolder() {
        return new BaseHolder<RedBeanDetails>() {
            TextView tv_A_reward;
            TextView tv_time;
            TextView tv_price;
            private TextView tv_Present_success;

            @Override
            public void bindViews(View parentView) {
                tv_A_reward = (TextView) parentView.findViewById(R.id.tv_A_reward);
                tv_time = (TextView) parentView.findViewById(R.id.tv_time);
                tv_price = (TextView) parentView.findViewById(R.id.tv_price);
                tv_Present_success=(TextView) parentView.findViewById(R.id.tv_Present_success);

            }

            @Override
            public void bindData(RedBeanDetails item, int position) {
                Log.i("devlog","is_status"+item.getIs_status());
                // Each status reads a different amount field: "2" uses price, "3" uses money and
                // "1" uses currency. For credits the badge is INVISIBLE, so it keeps its space.
                // For example, is_status "3" with money 5 shows "红包" and "+5". Any other status
                // updates only the time.
                if (item.getIs_status().equals("2")) {
                    tv_A_reward.setText("打赏");
                    tv_Present_success.setVisibility(View.INVISIBLE);
                    tv_price.setText("+" + item.getPrice());
                } else if (item.getIs_status().equals("3")) {
                    tv_A_reward.setText("红包");
                    tv_Present_success.setVisibility(View.INVISIBLE);
                    tv_price.setText("+" + item.getMoney());
                } else if (item.getIs_status().equals("1")) {
                    tv_A_reward.setText("提现");
                    tv_Present_success.setVisibility(View.VISIBLE);
                    // pass chooses the badge text. For example, pass "2" with currency 50 shows
                    // "审核中" and "-50". A pass outside "1" to "3" leaves the badge text as it was.
                    if (item.getPass().equals("1")) {
                        //提现审核通过了
                        tv_Present_success.setText("提现成功");
                    } else if (item.getPass().equals("2")) {
                        //提现审核中
                        tv_Present_success.setText("审核中");
                    } else if (item.getPass().equals("3")) {
                        //提现的审核不通过
                        tv_Present_success.setText("审核未通过");
                    }

                    tv_price.setText("-" + item.getCurrency());
                }
                tv_time.setText(TimeUtil.getSimpleDate(item.getCreate_time(),"yyyy-MM-dd HH:mm"));
            }
        };
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.item_my_red_beans;
    }
}
