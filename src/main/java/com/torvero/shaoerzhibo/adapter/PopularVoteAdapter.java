/*
 * Shows contest entries as vote rows: avatar, nickname, vote and reward counts, popularity figures
 * and a vote button whose label follows the entry's vote state. Every tappable view reports its
 * row position and a distinct action code to the adapterRefresh callback, which is how the host
 * tells the taps apart. The codes are 1 for the vote button, 2 for the reward button, 3 for the
 * reward count, 4 for the popularity count, 5 for the vote count and 6 for the avatar.
 */
package com.torvero.shaoerzhibo.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.torvero.shaoerzhibo.Base.BaseHolder;
import com.torvero.shaoerzhibo.Base.BaseSimpleAdapter;
import com.torvero.shaoerzhibo.R;
import com.torvero.shaoerzhibo.bean.PlayerInformation;
import com.torvero.shaoerzhibo.view.RoundImageView;

public class PopularVoteAdapter extends BaseSimpleAdapter<PlayerInformation> {

    public PopularVoteAdapter(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.item_popular_vote;
    }

    @Override
    protected BaseHolder<PlayerInformation> getHolder() {
        // The holder finds its views once in bindViews, and bindData then refills them and
        // re-registers the click listeners for each item it is given.
        return new BaseHolder<PlayerInformation>() {
            TextView tv_A_reward;
            TextView tv_ranking;
            TextView tv_vote_number;
            TextView tv_Popularity_number;
            TextView tv_A_reward_number;
            TextView tv_Popularity_ranking;

            RoundImageView roundImageView;
            TextView tv_name;

            @Override
            public void bindViews(View parentView) {
                tv_A_reward = (TextView) parentView.findViewById(R.id.tv_A_reward);
                tv_ranking = (TextView) parentView.findViewById(R.id.tv_ranking);
                tv_vote_number = (TextView) parentView.findViewById(R.id.tv_vote_number);
                tv_Popularity_number = (TextView) parentView.findViewById(R.id.tv_Popularity_number);
                tv_A_reward_number = (TextView) parentView.findViewById(R.id.tv_A_reward_number);
                tv_Popularity_ranking = (TextView) parentView.findViewById(R.id.tv_Popularity_ranking);

                roundImageView = (RoundImageView) parentView.findViewById(R.id.roundImageView);
                tv_name = (TextView) parentView.findViewById(R.id.tv_name);
            }

            @Override
            public void bindData(PlayerInformation item, final int position) {
                // The avatar URL and nickname come from the nested getHeadphoto() object. The URL
                // is kept in the view's tag so that a reused row showing the same user skips the
                // reload.
                if (!item.getHeadphoto().getHeadphoto().equals(roundImageView.getTag())) {
                    ImageLoader.getInstance().displayImage(item.getHeadphoto().getHeadphoto(), roundImageView);
                    roundImageView.setTag(item.getHeadphoto().getHeadphoto());
                }

                // Each listener is replaced on every bind so that it captures the current
                // position. Without this, a recycled row would report the earlier item's position.
                roundImageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (adapterRefresh != null) {
                            adapterRefresh.onRefreshAdapter(position, 6);
                        }
                    }
                });

                tv_name.setText(item.getHeadphoto().getNickname());

                // Action code 2 is sent from the reward button, as distinct from code 3 for the
                // reward count below.
                tv_A_reward.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (adapterRefresh != null) {
                            adapterRefresh.onRefreshAdapter(position, 2);
                        }
                    }
                });

                // Action code 1 is sent from the vote button whose label is set at the end of
                // bindData.
                tv_ranking.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (adapterRefresh != null) {
                            adapterRefresh.onRefreshAdapter(position, 1);
                        }
                    }
                });

                tv_A_reward_number.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (adapterRefresh != null) {
                            adapterRefresh.onRefreshAdapter(position, 3);
                        }
                    }
                });
                tv_Popularity_number.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (adapterRefresh != null) {
                            adapterRefresh.onRefreshAdapter(position, 4);
                        }
                    }
                });

                tv_vote_number.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (adapterRefresh != null) {
                            adapterRefresh.onRefreshAdapter(position, 5);
                        }
                    }
                });

                // A null vote count is shown as "0" rather than as empty text.
                if (item.getVote() == null) {
                    tv_vote_number.setText("0");
                } else {
                    tv_vote_number.setText(item.getVote());
                }

                // A null gift count is likewise shown as "0".
                if (item.getGift() == null) {
                    tv_A_reward_number.setText("0");
                } else {
                    tv_A_reward_number.setText(item.getGift());
                }

                // The labels are built by string concatenation, so a popular vote of 12 and a rank
                // of 3 show as "人气票数：12" and "人气排名：3".
                tv_Popularity_number.setText("人气票数：" + item.getPopular_vote());
                tv_Popularity_ranking.setText("人气排名：" + item.getRank());

                // An is_vote of 1 shows the voted label and 0 shows the vote label. The same view
                // also carries action code 1.
                if (item.getIs_vote() == 1) {
                    tv_ranking.setText("已投票");
                } else if (item.getIs_vote() == 0) {
                    tv_ranking.setText("投票");
                }
            }
        };
    }
}
