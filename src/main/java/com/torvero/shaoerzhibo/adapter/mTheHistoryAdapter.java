/*
 * Shows TheHistory entries in the same item_current_race_situation row layout as the current
 * ranking, but fills its columns differently: the popularity vote, a score on a red rounded
 * background, and the synchronous score. bindViews caches each row's views once. bindData sets the
 * rank badge, avatar and texts and reattaches the click listeners. Taps on the vote, score,
 * synchronous score and avatar go to adapterRefresh with the row position and codes 2, 3, 4 and 5.
 */
package com.torvero.shaoerzhibo.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.torvero.shaoerzhibo.Base.BaseHolder;
import com.torvero.shaoerzhibo.Base.BaseSimpleAdapter;
import com.torvero.shaoerzhibo.R;
import com.torvero.shaoerzhibo.bean.TheHistory;
import com.torvero.shaoerzhibo.view.RoundImageView;

public class mTheHistoryAdapter extends BaseSimpleAdapter<TheHistory> {
    public mTheHistoryAdapter(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutResource() {
        // This layout is shared with mCurrentRaceSituationAdapter, so its ids must suit both
        // adapters.
        return R.layout.item_current_race_situation;
    }

    @Override
    protected BaseHolder<TheHistory> getHolder() {
        return new BaseHolder<TheHistory>() {


            private RoundImageView roundImageView;
            private TextView tv_name;
            private ImageView imageview1;
            private TextView textview2;
            private TextView textview3;
            private TextView textview4;
            private TextView textview5;
            private TextView textview;

            @Override
            public void bindViews(View layout) {
                roundImageView = (RoundImageView) layout.findViewById(R.id.roundImageView);
                tv_name = (TextView) layout.findViewById(R.id.tv_name);
                imageview1 = (ImageView) layout.findViewById(R.id.imageview1);
                textview2 = (TextView) layout.findViewById(R.id.textview2);
                textview3 = (TextView) layout.findViewById(R.id.textview3);
                textview4 = (TextView) layout.findViewById(R.id.textview4);
                textview = (TextView) layout.findViewById(R.id.textview);
            }

            @Override
            public void bindData(final TheHistory item, final int position) {
                // Rank here is an int. Ranks 1 to 3 show medal images, and any other rank, such as
                // 7, shows the number as text. GONE removes the hidden view from the layout,
                // unlike the INVISIBLE used by the current ranking adapter.
                if (item.getRank() == 1) {
                    imageview1.setVisibility(View.VISIBLE);
                    imageview1.setImageResource(R.mipmap.no1);
                    textview.setVisibility(View.GONE);
                } else if (item.getRank() == 2) {
                    imageview1.setVisibility(View.VISIBLE);
                    imageview1.setImageResource(R.mipmap.no2);
                    textview.setVisibility(View.GONE);
                } else if (item.getRank() == 3) {
                    imageview1.setVisibility(View.VISIBLE);
                    imageview1.setImageResource(R.mipmap.no3);
                    textview.setVisibility(View.GONE);
                } else {
                    textview.setVisibility(View.VISIBLE);
                    imageview1.setVisibility(View.GONE);
                    textview.setText(item.getRank() + "");
                }
                // The tag stores the last loaded URL, so an unchanged avatar is not loaded again
                // when the row is rebound.
                if (!item.getHeadphoto().equals(roundImageView.getTag())) {
                    ImageLoader.getInstance().displayImage(item.getHeadphoto(), roundImageView);
                    roundImageView.setTag(item.getHeadphoto());
                }
                tv_name.setText(item.getNickname());
                textview2.setText(item.getPopular_vote());
                // The red rounded background is applied here on every bind; the current ranking
                // adapter, which shares this layout, never sets it.
                textview3.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.rounded_rectangle_red));
                textview3.setText(item.getScore());
                textview4.setText(item.getSyn_score());
                // Each listener is recreated on every bind, so the captured position matches the
                // item now in the row. Nothing happens while adapterRefresh is null.
                textview2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (adapterRefresh != null) {
                            adapterRefresh.onRefreshAdapter(position, 2);
                        }
                    }
                });
                //支持
                textview3.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (adapterRefresh != null) {
                            adapterRefresh.onRefreshAdapter(position, 3);
                        }
                    }
                });
                textview4.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (adapterRefresh != null) {
                            adapterRefresh.onRefreshAdapter(position, 4);
                        }
                    }
                });
                // Code 5 reports a tap on the avatar.
                roundImageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (adapterRefresh != null) {
                            adapterRefresh.onRefreshAdapter(position, 5);
                        }
                    }
                });
            }
        };
    }

}
