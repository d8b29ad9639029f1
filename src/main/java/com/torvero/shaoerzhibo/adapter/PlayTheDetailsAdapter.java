/*
 * Lists entries of play details, each showing the user's avatar, nickname and currency amount.
 * Tapping the avatar reports the row position with action code 1 through the adapterRefresh
 * callback.
 */
package com.torvero.shaoerzhibo.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.torvero.shaoerzhibo.Base.BaseHolder;
import com.torvero.shaoerzhibo.Base.BaseSimpleAdapter;
import com.torvero.shaoerzhibo.R;
import com.torvero.shaoerzhibo.bean.PlayDetails;
import com.torvero.shaoerzhibo.view.RoundImageView;

public class PlayTheDetailsAdapter extends BaseSimpleAdapter<PlayDetails.ResultBean> {
    public PlayTheDetailsAdapter(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.item_play_the_details;
    }

    @Override
    protected BaseHolder<PlayDetails.ResultBean> getHolder() {
        // Each holder binds item_play_the_details once and is then refilled for whatever item its
        // row shows.
        return new BaseHolder<PlayDetails.ResultBean>() {
            RoundImageView roundImageView;
            TextView tv_name;
            TextView tv_reward;

            @Override
            public void bindViews(View parentView) {
                roundImageView = (RoundImageView) parentView.findViewById(R.id.roundImageView);
                tv_name = (TextView) parentView.findViewById(R.id.tv_name);
                tv_reward = (TextView) parentView.findViewById(R.id.tv_reward);
            }

            @Override
            public void bindData(PlayDetails.ResultBean item, final int position) {
                // The avatar's tag stores the last headphoto URL, so a reused row showing the same
                // user skips reloading.
                if (!item.getUser().getHeadphoto().equals(roundImageView.getTag())) {
                    ImageLoader.getInstance().displayImage(item.getUser().getHeadphoto(), roundImageView);
                    roundImageView.setTag(item.getUser().getHeadphoto());
                }

                // The listener is replaced on every bind, so the captured position always belongs
                // to the item now shown. The callback is skipped when no adapterRefresh is set.
                roundImageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (adapterRefresh != null) {
                            adapterRefresh.onRefreshAdapter(position, 1);
                        }
                    }
                });

                tv_name.setText(item.getUser().getNickname());
                tv_reward.setText(item.getCurrency());
            }
        };
    }
}
