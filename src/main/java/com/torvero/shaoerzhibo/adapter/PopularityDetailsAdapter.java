/*
 * Lists the voters behind a popularity entry, each row showing avatar, nickname, vote count and
 * reward count. Tapping the reward count reports the row position with action code 10, and tapping
 * the avatar reports it with code 11, both through adapterRefresh.
 */
package com.torvero.shaoerzhibo.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.torvero.shaoerzhibo.Base.BaseHolder;
import com.torvero.shaoerzhibo.Base.BaseSimpleAdapter;
import com.torvero.shaoerzhibo.R;
import com.torvero.shaoerzhibo.bean.PopularVoteDetails;
import com.torvero.shaoerzhibo.view.RoundImageView;

public class PopularityDetailsAdapter extends BaseSimpleAdapter<PopularVoteDetails.NowUserBean.ListBean> {
    public PopularityDetailsAdapter(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.item_popularity_details;
    }

    @Override
    protected BaseHolder<PopularVoteDetails.NowUserBean.ListBean> getHolder() {
        // The four views are looked up once per row in bindViews and then refilled by bindData for
        // each item.
        return new BaseHolder<PopularVoteDetails.NowUserBean.ListBean>() {
            RoundImageView roundImageView;
            TextView tv_name;
            TextView tv_number;
            TextView tv_reward;

            @Override
            public void bindViews(View parentView) {
                roundImageView = (RoundImageView) parentView.findViewById(R.id.roundImageView);
                tv_name = (TextView) parentView.findViewById(R.id.tv_name);
                tv_number = (TextView) parentView.findViewById(R.id.tv_number);
                tv_reward = (TextView) parentView.findViewById(R.id.tv_reward);
            }

            @Override
            public void bindData(PopularVoteDetails.NowUserBean.ListBean item, final int position) {
                // The tag holds the last requested headphoto URL, so a reused row with the same
                // user is not reloaded.
                if (!item.getUser().getHeadphoto().equals(roundImageView.getTag())) {
                    ImageLoader.getInstance().displayImage(item.getUser().getHeadphoto(), roundImageView);
                    roundImageView.setTag(item.getUser().getHeadphoto());
                }

                tv_name.setText(item.getUser().getNickname());

                // A null vote number is shown as "0" so the count never appears blank.
                if (item.getVote_num() == null) {
                    tv_number.setText("0");
                } else {
                    tv_number.setText(item.getVote_num());
                }

                // A null gift number is also shown as "0".
                if (item.getGift_num() == null) {
                    tv_reward.setText("0");
                } else {
                    tv_reward.setText(item.getGift_num());
                }

                // The listener is set on each bind so that the position matches the displayed
                // item. Nothing happens if no adapterRefresh callback is registered.
                tv_reward.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (adapterRefresh != null) {
                            adapterRefresh.onRefreshAdapter(position, 10);
                        }
                    }
                });

                roundImageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (adapterRefresh != null) {
                            adapterRefresh.onRefreshAdapter(position, 11);
                        }
                    }
                });
            }
        };
    }
}
