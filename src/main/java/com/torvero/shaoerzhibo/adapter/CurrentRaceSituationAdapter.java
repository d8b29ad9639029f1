/*
 * Binds each player of a current race to a row showing avatar, name, rank, score, popularity
 * percentage and advancement result. The score column and whether the popularity column is visible
 * both depend on type. setType must be called before any row is bound, because bindData calls
 * type.equals. Taps on the avatar and on the score are passed to the adapterRefresh callback as
 * action codes 4 and 2, together with the row position.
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
import com.torvero.shaoerzhibo.bean.CurrentRaceSituation;
import com.torvero.shaoerzhibo.view.RoundImageView;

public class CurrentRaceSituationAdapter extends BaseSimpleAdapter<CurrentRaceSituation.NowPlayerBean> {

    /**
     * Selects the score field to show: "1", "2" or "3" pick getAll_score1, getAll_score2 or
     * getAll_score3. Any other value leaves the score text as it was.
     */
    private String type;

    public CurrentRaceSituationAdapter(Context context) {
        super(context);
    }

    public void setType(String type) {
        this.type = type;
    }

    @Override
    protected BaseHolder<CurrentRaceSituation.NowPlayerBean> getHolder() {
        return new BaseHolder<CurrentRaceSituation.NowPlayerBean>() {
            private RoundImageView roundImageView;
            private TextView tv_name;
            private ImageView imageview1;
            private TextView textview;
            private TextView textview2;
            private TextView textview3;
            private TextView textview4;
            private TextView textview5;

            @Override
            public void bindViews(View view) {
                roundImageView = (RoundImageView) view.findViewById(R.id.roundImageView);
                tv_name = (TextView) view.findViewById(R.id.tv_name);
                imageview1 = (ImageView) view.findViewById(R.id.imageview1);
                textview2 = (TextView) view.findViewById(R.id.textview2);
                textview3 = (TextView) view.findViewById(R.id.textview3);
                textview4 = (TextView) view.findViewById(R.id.textview4);
                textview = (TextView) view.findViewById(R.id.textview);
            }

            @Override
            public void bindData(CurrentRaceSituation.NowPlayerBean data, int pos) {

                // The listener is set on each bind so the click reports this row's current pos.
                // Nothing happens when no adapterRefresh callback is registered.
                roundImageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (adapterRefresh != null)
                            adapterRefresh.onRefreshAdapter(pos, 4);
                    }
                });

                textview2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (adapterRefresh != null)
                            adapterRefresh.onRefreshAdapter(pos, 2);
                    }
                });

                // Ranks 1 to 3 show a medal image and hide the number. Every other rank, including
                // 0 or a negative rank, hides the image and shows the rank as text, so rank 7
                // shows "7".
                if (data.getRank() == 1) {
                    imageview1.setVisibility(View.VISIBLE);
                    imageview1.setImageResource(R.mipmap.no1);
                    textview.setVisibility(View.GONE);
                } else if (data.getRank() == 2) {
                    imageview1.setVisibility(View.VISIBLE);
                    imageview1.setImageResource(R.mipmap.no2);
                    textview.setVisibility(View.GONE);
                } else if (data.getRank() == 3) {
                    imageview1.setVisibility(View.VISIBLE);
                    imageview1.setImageResource(R.mipmap.no3);
                    textview.setVisibility(View.GONE);
                } else {
                    textview.setVisibility(View.VISIBLE);
                    imageview1.setVisibility(View.GONE);
                    textview.setText(data.getRank() + "");
                }

                if (!data.getHeadphoto().equals(roundImageView.getTag())) {
                    ImageLoader.getInstance().displayImage(data.getHeadphoto(), roundImageView);
                    roundImageView.setTag(data.getHeadphoto());
                }
                tv_name.setText(data.getNickname());
                // The chosen score string is parsed as a double and shown with two decimals, so
                // "87.5" becomes "87.50". A non-numeric string makes Double.valueOf throw
                // NumberFormatException.
                if (type.equals("1")) {
                    textview2.setText(String.format("%.2f", Double.valueOf(data.getAll_score1())));
                } else if (type.equals("2")) {
                    textview2.setText(String.format("%.2f", Double.valueOf(data.getAll_score2())));
                } else if (type.equals("3")) {
                    textview2.setText(String.format("%.2f", Double.valueOf(data.getAll_score3())));
                }
                // If the level has a fraction, the int cast drops it, so 66.7 is shown as "66%".
                int popular_level = (int) data.getPopular_level();
                textview3.setText(popular_level + "%");

                // is_win values 0, 1 and 2 map to "no result yet", "advanced" and "failed to
                // advance". Any other value leaves the previous text.
                if (data.getIs_win() == 0) {
                    textview4.setText("暂无结果");
                } else if (data.getIs_win() == 1) {
                    textview4.setText("成功晋级");
                } else if (data.getIs_win() == 2) {
                    textview4.setText("晋级失败");
                }

                // Type "1" hides the popularity column with INVISIBLE, so the column keeps its
                // width and the other columns stay aligned.
                if (type.equals("1")) {
                    textview3.setVisibility(View.INVISIBLE);
                } else {
                    textview3.setVisibility(View.VISIBLE);
                }
            }
        };
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.item_current_race_situation;
    }
}
