/*
 * Fills rank rows for HomeJuvenileRedRank items in the same row layout as the juvenile list, using
 * a holder that caches views in bindViews and fills them in bindData. Which score appears in each
 * row depends on the adapter-wide type string. bindData calls equals on that string, so setType
 * must be called before any row is bound. A tap on the score or on the avatar is passed to the
 * inherited adapterRefresh callback with codes 10 and 11.
 */
package com.torvero.shaoerzhibo.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.torvero.shaoerzhibo.Base.BaseHolder;
import com.torvero.shaoerzhibo.Base.BaseSimpleAdapter;
import com.torvero.shaoerzhibo.R;
import com.torvero.shaoerzhibo.bean.HomeJuvenileRedRank;
import com.torvero.shaoerzhibo.view.RoundImageView;

public class HomeJuvenileRedRankAdapter extends BaseSimpleAdapter<HomeJuvenileRedRank> {
    /**
     * Selects which of the three score fields every row shows: "1", "2" or "3". This is separate
     * from the item's own getType value, which fills textview4.
     */
    private String type;
    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.item_home_juvenile_red;
    }

    public HomeJuvenileRedRankAdapter(Context context) {
        super(context);
    }

    @Override
    protected BaseHolder<HomeJuvenileRedRank> getHolder() {
        return new BaseHolder<HomeJuvenileRedRank>() {
            RoundImageView roundImageView;
            TextView tv_name, textview2, textview3, textview4;

            @Override
            public void bindViews(View convertView) {
                roundImageView = (RoundImageView) convertView.findViewById(R.id.roundImageView);
                tv_name = (TextView) convertView.findViewById(R.id.tv_name);
                textview2 = (TextView) convertView.findViewById(R.id.textview2);
                textview3 = (TextView) convertView.findViewById(R.id.textview3);
                textview4 = (TextView) convertView.findViewById(R.id.textview4);
            }

            @Override
            public void bindData(final HomeJuvenileRedRank juvenileRed, final int position) {
                // equals is called on the headphoto itself, so this item must have a non-null
                // photo URL. The tag stores the URL last loaded, so a recycled row showing the
                // same photo does not load it again.
                if (!juvenileRed.getHeadphoto().equals(roundImageView.getTag())) {
                    ImageLoader.getInstance().displayImage(juvenileRed.getHeadphoto(), roundImageView);
                    roundImageView.setTag(juvenileRed.getHeadphoto());
                }
                tv_name.setText(juvenileRed.getNickname());
                // For example, with type "2" every row shows getAll_score2(). With any other value
                // textview2 is not written, and a recycled row keeps the score text of the item it
                // showed before.
                if (type.equals("1")) {
                    textview2.setText(juvenileRed.getAll_score1());
                } else if (type.equals("2")) {
                    textview2.setText(juvenileRed.getAll_score2());
                } else if (type.equals("3")) {
                    textview2.setText(juvenileRed.getAll_score3());
                }
                textview3.setText("" + juvenileRed.getRank());
                textview4.setText(juvenileRed.getType());
                // The codes here are 10 for the score and 11 for the avatar, the reverse of
                // HomeJuvenileRedAdapter, where the avatar sends 10. A callback shared between the
                // two adapters has to know which adapter raised the event.
                textview2.setOnClickListener(new View.OnClickListener() {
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
