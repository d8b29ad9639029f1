/*
 * Fills item_current_race_situation rows of a ranking list with ManBean entries: a rank badge or
 * number, avatar, nickname, synchronous score, popularity percentage and promotion result. The
 * adapter holds two settings that bindData reads on every row. type hides the percentage when it
 * is "1". pay decides whether the current user's own promoted row shows its result in red. setType
 * has to be called before the first bind, while setPay triggers a redraw itself. Taps on the
 * result and the score are passed to adapterRefresh with codes 10 and 20.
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
import com.torvero.shaoerzhibo.bean.mCurrentRaceSituation;
import com.torvero.shaoerzhibo.shareUser.ShareUserInfoUtil;
import com.torvero.shaoerzhibo.view.RoundImageView;

public class mCurrentRaceSituationAdapter extends BaseSimpleAdapter<mCurrentRaceSituation.ManBean> {
    /**
     * bindData reads this with equals, so it must be set to a non-null value before any row is
     * bound.
     */
    private String type;
    /**
     * Starts as "0". While it stays "0", the user's own promoted row is shown in red; any other
     * value turns it gray.
     */
    private String pay="0";

    public void setPay(String pay) {
        this.pay = pay;
        // Redraws the visible rows so the new pay value recolors the result text at once, without
        // reloading data.
        notifyDataSetChanged();
    }

    public String getPay() {
        return pay;
    }

    public mCurrentRaceSituationAdapter(Context context) {
        super(context);
    }


    public void setType(String type) {
        this.type = type;
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.item_current_race_situation;
    }
    @Override
    protected BaseHolder<mCurrentRaceSituation.ManBean> getHolder() {
        return new BaseHolder<mCurrentRaceSituation.ManBean>() {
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
            public void bindData(final mCurrentRaceSituation.ManBean item, final int position) {
                //排名
                if (item.getRank().equals("1")){
                    imageview1.setVisibility(View.VISIBLE);
                    imageview1.setImageResource(R.mipmap.no1);
                    textview.setVisibility(View.INVISIBLE);
                } else if (item.getRank().equals("2")){
                    imageview1.setVisibility(View.VISIBLE);
                    imageview1.setImageResource(R.mipmap.no2);
                    textview.setVisibility(View.INVISIBLE);
                } else if (item.getRank().equals("3")){
                    imageview1.setVisibility(View.VISIBLE);
                    imageview1.setImageResource(R.mipmap.no3);
                    textview.setVisibility(View.INVISIBLE);
                } else {
                    imageview1.setVisibility(View.INVISIBLE);
                    textview.setVisibility(View.VISIBLE);
                    textview.setText(item.getRank());
                }
                //2 人气选手头像
                if (!item.getUser().getHeadphoto().equals(roundImageView.getTag())) {
                    ImageLoader.getInstance().displayImage(item.getUser().getHeadphoto(), roundImageView);
                    roundImageView.setTag(item.getUser().getHeadphoto());
                }
                //3 人气名字
                tv_name.setText(item.getUser().getNickname());
                //同步得分
                textview2.setText(item.getSyn_score()+"");
                //人气百分比
                int popular_level = (int) item.getPopular_level();
                    textview3.setText(popular_level + "%");
                    //晋级结果
                if (item.getIs_win().equals("0")) {
                    textview4.setText("暂无结果");
                } else if (item.getIs_win().equals("1")) {
                    textview4.setText("成功晋级");
                } else if (item.getIs_win().equals("2")) {
                    textview4.setText("未晋级");
                }
                //判断自己
                if (textview4.getText().toString().equals("成功晋级") && item.getUser().getNickname().equals(ShareUserInfoUtil.getInstance(context).getString(ShareUserInfoUtil.NICKNAME, ""))) {
                    if (pay.equals("0")) {
                        textview4.setTextColor(context.getResources().getColor(R.color.red));
                    }
                    else{
                        textview4.setTextColor(context.getResources().getColor(R.color.gray));
                    }

                } else {
                    textview4.setTextColor(context.getResources().getColor(R.color.gray));
                }
                // Code 10 is sent only for a promoted row; taps on other results do nothing.
                textview4.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (item.getIs_win().equals("1")){
                            if (adapterRefresh!=null){
                                adapterRefresh.onRefreshAdapter(position,10);
                            }
                        }
                    }
                });

                // Type "1" hides the percentage but keeps its space, so the layout does not shift
                // between the two modes.
                if (type.equals("1")) {
                    textview3.setVisibility(View.INVISIBLE);
                } else {
                    textview3.setVisibility(View.VISIBLE);
                }


                //同步助力
                textview2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (adapterRefresh!=null){
                            adapterRefresh.onRefreshAdapter(position,20);
                        }
                    }
                });





            }
        };
    }

}
