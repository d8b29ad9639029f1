/*
 * Shows one row per JuvenileRed item with an avatar, a nickname and three rank numbers. The holder
 * from getHolder first caches the row's views in bindViews, and bindData then fills them for each
 * position; bindData reads those cached fields, so bindViews must already have run on the same row
 * view. A tap on the avatar or on either of the first two rank fields goes to the inherited
 * adapterRefresh callback with the row position and a code that says which view was tapped.
 */
package com.torvero.shaoerzhibo.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.torvero.shaoerzhibo.Base.BaseHolder;
import com.torvero.shaoerzhibo.Base.BaseSimpleAdapter;
import com.torvero.shaoerzhibo.R;
import com.torvero.shaoerzhibo.bean.JuvenileRed;
import com.torvero.shaoerzhibo.view.RoundImageView;

public class HomeJuvenileRedAdapter extends BaseSimpleAdapter<JuvenileRed> {
    @Override
    protected int getLayoutResource() {
        return R.layout.item_home_juvenile_red;
    }

    public HomeJuvenileRedAdapter(Context context) {
        super(context);
    }

    @Override
    protected BaseHolder<JuvenileRed> getHolder() {
        return new BaseHolder<JuvenileRed>() {
            // These fields are found once per row view in bindViews, so that each later bindData
            // call on a recycled view can reuse them without searching the view tree again.
            RoundImageView roundImageView;
            TextView tv_name, textview2,textview3, textview4;

            @Override
            public void bindViews(View convertView) {
                roundImageView = (RoundImageView) convertView.findViewById(R.id.roundImageView);
                tv_name = (TextView) convertView.findViewById(R.id.tv_name);
                 textview2 = (TextView) convertView.findViewById(R.id.textview2);
                textview3 = (TextView) convertView.findViewById(R.id.textview3);
                textview4 = (TextView) convertView.findViewById(R.id.textview4);
            }

            @Override
            public void bindData(final JuvenileRed juvenileRed, final int position) {
                // A null headphoto shows the empty-URL image and clears the tag.
                if (juvenileRed.getHeadphoto()!=null) {
                    // The tag holds the last URL requested for this image view. When a recycled
                    // row is bound again with the same photo, the load is skipped; a different URL
                    // starts a new load and replaces the tag.
                    if (!juvenileRed.getHeadphoto().equals(roundImageView.getTag())) {
                        ImageLoader.getInstance().displayImage(juvenileRed.getHeadphoto(), roundImageView);
                        roundImageView.setTag(juvenileRed.getHeadphoto());
                    }
                } else {
                    ImageLoader.getInstance().displayImage(null, roundImageView);
                    roundImageView.setTag(null);
                }
                tv_name.setText(juvenileRed.getNickname());
                // Concatenating with an empty string turns each rank into text whatever its
                // numeric type, so setText always gets a CharSequence.
                textview2.setText(""+juvenileRed.getPopular_rank());
                textview3.setText(""+juvenileRed.getJury_rank());
                textview4.setText(""+juvenileRed.getAll_score_rank());
                // Listeners are set again on every bind so that the captured position matches the
                // item now shown in a recycled row. Codes 10, 11 and 12 tell the callback whether
                // the avatar, the first rank or the second rank was tapped. The null check lets
                // rows bind and take taps when no callback is set.
                roundImageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (adapterRefresh != null) {
                            adapterRefresh.onRefreshAdapter(position, 10);
                        }
                    }
                });
                textview2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (adapterRefresh != null) {
                            adapterRefresh.onRefreshAdapter(position, 11);
                        }
                    }
                });
                textview3.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (adapterRefresh != null) {
                            adapterRefresh.onRefreshAdapter(position, 12);
                        }
                    }
                });
            }
        };
    }
}
