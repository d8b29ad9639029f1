/*
 * Builds live stream cards with a blurred copy of the cover as background, the sharp cover, a
 * title, the stream category, the host's avatar and name, a viewer count, the creation time and an
 * address. Both cover images are loaded through Glide. The avatar goes through ImageLoader, with
 * its URL cached in the view's tag.
 */
package com.torvero.shaoerzhibo.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.torvero.shaoerzhibo.Base.BaseHolder;
import com.torvero.shaoerzhibo.Base.BaseSimpleAdapter;
import com.torvero.shaoerzhibo.R;
import com.torvero.shaoerzhibo.bean.HomeDirectSeeding;
import com.torvero.shaoerzhibo.view.RoundImageView;

import jp.wasabeef.glide.transformations.BlurTransformation;

public class HomeDirectSeedingAdapter extends BaseSimpleAdapter<HomeDirectSeeding.DataBean> {


    public HomeDirectSeedingAdapter(Context context) {
        super(context);
    }

    @Override
    protected BaseHolder<HomeDirectSeeding.DataBean> getHolder() {
        return new BaseHolder<HomeDirectSeeding.DataBean>() {
            TextView tv_title;
            ImageView imageview;
            ImageView iv_bg;
            ImageView iv_play;
            TextView tv_zhibo_type;
            TextView tv_zhibozhon;

            RoundImageView roundImageView;
            TextView tv_name;
            TextView tv_Look_at_number;
            TextView tv_time;
            TextView tv_address;

            @Override
            public void bindViews(View view) {
                tv_title = (TextView) view.findViewById(R.id.tv_title);
                imageview = (ImageView) view.findViewById(R.id.imageview);
                iv_bg = (ImageView) view.findViewById(R.id.iv_bg);
                iv_play = (ImageView) view.findViewById(R.id.iv_play);
                // The play icon is the same for every card, so it is set once when the views are
                // found rather than on every bind.
                iv_play.setImageResource(R.mipmap.zhibo);
                //直播的类型
                tv_zhibo_type = (TextView) view.findViewById(R.id.tv_zhibo_type);
                //直播中
                tv_zhibozhon = (TextView) view.findViewById(R.id.tv_zhibozhon);
                //主播的头像
                roundImageView = (RoundImageView) view.findViewById(R.id.roundImageView);
                //主播的名称
                tv_name = (TextView) view.findViewById(R.id.tv_name);
                //看的观众
                tv_Look_at_number = (TextView) view.findViewById(R.id.tv_Look_at_number);
                //创建时间
                tv_time = (TextView) view.findViewById(R.id.tv_time);
                //地址
                tv_address = (TextView) view.findViewById(R.id.tv_address);

            }

            // The two Glide requests use the same img_url. Only the background one is blurred with
            // radius 10 and shows muti_default_pic while it loads.
            @Override
            public void bindData(HomeDirectSeeding.DataBean data, int pos) {
                tv_title.setText(data.getTitle());


                //背景图
                Glide.with(context).load(data.getImg_url())
                        .bitmapTransform(new BlurTransformation(context, 10))
                        .placeholder(R.mipmap.muti_default_pic).into(iv_bg);
                //直播封面图
                Glide.with(context).load(data.getImg_url()).into(imageview);

                //直播的类型  1.普通直播 2.明星直播 3.比赛直播
                if (data.getType().equals("1")) {
                    // A type outside "1" to "3" leaves tv_zhibo_type with whatever text it already
                    // had.
                    tv_zhibo_type.setText("普通直播");
                } else if (data.getType().equals("2")) {
                    tv_zhibo_type.setText("明星直播");
                } else if (data.getType().equals("3")) {
                    tv_zhibo_type.setText("比赛直播");
                }


                //主播的头像
                if (!data.getHeadphoto().equals(roundImageView.getTag())) {
                    // The avatar load is skipped when the view's tag already holds the same
                    // headphoto URL, so binding a card again with the same host does not reload
                    // it.
                    ImageLoader.getInstance().displayImage(data.getHeadphoto(), roundImageView);
                    roundImageView.setTag(data.getHeadphoto());
                }
                //主播的名称
                tv_name.setText(data.getNickname());

                // A null or empty count is shown as zero viewers. Otherwise the count string is
                // used as it is, so "15" reads "15人在看".
                if (data.getCount() == null || data.getCount().equals("")) {
                    tv_Look_at_number.setText("0人在看");
                } else {
                    tv_Look_at_number.setText(data.getCount() + "人在看");
                }

                //创建时间
                tv_time.setText(data.getCreate_time());
                //地址
                tv_address.setText(data.getAddress());
            }
        };
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.item_home_recommended1;
    }
}
