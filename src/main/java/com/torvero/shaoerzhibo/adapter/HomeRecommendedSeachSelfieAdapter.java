/*
 * Binds SearchSelf items into rows of the item_home_recommended1 layout through BaseSimpleAdapter,
 * which supplies the inherited context used for Glide. getHolder returns an anonymous holder. Its
 * bindViews caches the row's views in fields. Its bindData fills those views from one item, hiding
 * an empty title, choosing the type label and loading the cover, avatar and a blurred copy of the
 * cover.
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
import com.torvero.shaoerzhibo.bean.SearchSelf;
import com.torvero.shaoerzhibo.util.StringUtil;
import com.torvero.shaoerzhibo.util.TimeUtil;
import com.torvero.shaoerzhibo.view.RoundImageView;

import jp.wasabeef.glide.transformations.BlurTransformation;

/**
 * 直播拍adapter
 */
public class HomeRecommendedSeachSelfieAdapter extends BaseSimpleAdapter<SearchSelf> {
    /**
     * Each call builds a fresh holder object, so the view fields below belong to one row only.
     */
    @Override
    protected BaseHolder<SearchSelf> getHolder() {
        return new BaseHolder<SearchSelf>() {
            TextView tv_title;
            ImageView imageview;
            TextView tv_zhibo_type;
            RoundImageView roundImageView;
            TextView tv_name;
            TextView tv_Look_at_number;
            TextView tv_time;
            TextView tv_address;
            TextView tv_zhibozhon;
            ImageView iv_bg;
            @Override
            public void bindViews(View parentView) {
                tv_title = (TextView) parentView.findViewById(R.id.tv_title);
                imageview = (ImageView) parentView.findViewById(R.id.imageview);
                tv_zhibo_type = (TextView) parentView.findViewById(R.id.tv_zhibo_type);
                roundImageView = (RoundImageView) parentView.findViewById(R.id.roundImageView);
                tv_name = (TextView) parentView.findViewById(R.id.tv_name);
                tv_Look_at_number = (TextView) parentView.findViewById(R.id.tv_Look_at_number);
                tv_time = (TextView) parentView.findViewById(R.id.tv_time);
                tv_address = (TextView) parentView.findViewById(R.id.tv_address);
                tv_zhibozhon = (TextView) parentView.findViewById(R.id.tv_zhibozhon);
                iv_bg = (ImageView) parentView.findViewById(R.id.iv_bg);
            }

            //数据填充
            @Override
            public void bindData(SearchSelf item, int position) {

                // Visibility is set in both branches because a recycled row may still be hidden
                // from an earlier item with no title.
                if(StringUtil.isNullOrEmpty(item.getTitle())){
                    tv_title.setVisibility(View.GONE);
                }else{
                    tv_title.setVisibility(View.VISIBLE);
                    tv_title.setText(item.getTitle());
                }
                //* 2比赛拍 其他生活拍
                if(item.getType().equals("2")){
                    tv_zhibo_type.setText("比赛拍");
                }else{
                    tv_zhibo_type.setText("生活拍");
                }

                // The cover URL is kept as the view's tag so a recycled row already showing the
                // same URL skips the reload. A null tag never equals the URL, so a new row always
                // loads.
                if(!item.getImage_url().equals(imageview.getTag())) {
                    ImageLoader.getInstance().displayImage(item.getImage_url(),imageview);
                    imageview.setTag(item.getImage_url());
                }
                // The duration string is parsed with Integer.valueOf before formatting, so a
                // non-numeric or null duration throws instead of binding.
                tv_zhibozhon.setText(TimeUtil.toMSS(Integer.valueOf(item.getDuration())));
                // The avatar uses the same tag check as the cover.
                if(!item.getHeadphoto().equals(roundImageView.getTag())) {
                    ImageLoader.getInstance().displayImage(item.getHeadphoto(),roundImageView);
                    roundImageView.setTag(item.getHeadphoto());
                }
                tv_name.setText(item.getNickname());

                // The browse count is shown with the 人评价 suffix appended.
                tv_Look_at_number.setText(item.getBrowse()+"人评价");
                tv_time.setText(item.getCreate_time());
                tv_address.setText(item.getAddress());

                // Unlike the tag-checked loads, the blurred background is requested from Glide on
                // every bind, using the same cover URL and a blur radius of 10.
                Glide.with(context).load(item.getImage_url())
                        .bitmapTransform(new BlurTransformation(context, 10))
                        .into(iv_bg);
            }

        };
    }

    @Override
    protected int getLayoutResource() {
        // This is the same row layout that HomeRecommendedseachAdapter inflates for its first two
        // view types.
        return R.layout.item_home_recommended1;
    }

    public HomeRecommendedSeachSelfieAdapter(Context context) {
        super(context);
    }
}
