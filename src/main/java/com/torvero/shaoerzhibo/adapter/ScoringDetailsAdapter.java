/*
 * Shows one row per player score from JudgesScore: a round avatar, the card wrapped in
 * parentheses, the nickname and the score. getHolder returns a holder whose bindViews looks up the
 * four views once and whose bindData fills them, so bindViews has to run first on each holder.
 * Avatar taps go back through the inherited adapterRefresh callback with the row position.
 */
package com.torvero.shaoerzhibo.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.torvero.shaoerzhibo.Base.BaseHolder;
import com.torvero.shaoerzhibo.Base.BaseSimpleAdapter;
import com.torvero.shaoerzhibo.R;
import com.torvero.shaoerzhibo.bean.JudgesScore;
import com.torvero.shaoerzhibo.view.RoundImageView;

/**
 * 打分
 */

public class ScoringDetailsAdapter extends BaseSimpleAdapter<JudgesScore.PlayerScoreBean> {
    public ScoringDetailsAdapter(Context mContext) {
        super(mContext);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.item_scoring_details;
    }

    @Override
    protected BaseHolder<JudgesScore.PlayerScoreBean> getHolder() {
        return new BaseHolder<JudgesScore.PlayerScoreBean>() {
            RoundImageView roundImageView;
            TextView tv_type;
            TextView tv_name;
            TextView tv_branch;

            @Override
            public void bindViews(View parentView) {
                roundImageView = parentView.findViewById(R.id.roundImageView);
                tv_type = parentView.findViewById(R.id.tv_type);
                tv_name = parentView.findViewById(R.id.tv_name);
                tv_branch = parentView.findViewById(R.id.tv_branch);
            }

            @Override
            public void bindData(JudgesScore.PlayerScoreBean info, int position) {
                // A card value X is shown as "(X)", with the parentheses added here rather than in
                // the layout.
                tv_type.setText("(" + info.getCard() + ")");
                // getUser() and its headphoto must not be null, because equals is called on the
                // URL. The URL tag skips reloading when a recycled row shows the same avatar.
                if (!info.getUser().getHeadphoto().equals(roundImageView.getTag())) {
                    ImageLoader.getInstance().displayImage(info.getUser().getHeadphoto(), roundImageView);
                    roundImageView.setTag(info.getUser().getHeadphoto());
                }
                tv_name.setText(info.getUser().getNickname());
                tv_branch.setText(info.getScore());

                // Code 10 is sent with this bind's position; for example, tapping the avatar in
                // row 3 calls onRefreshAdapter(3, 10). The listener is replaced on every bind.
                roundImageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (adapterRefresh != null) {
                            adapterRefresh.onRefreshAdapter(position, 10);
                        }
                    }
                });
            }
        };
    }

}
