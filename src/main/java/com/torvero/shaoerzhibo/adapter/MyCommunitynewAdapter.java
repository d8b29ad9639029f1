/*
 * Fills rows of the item_my_communitynew layout from article entries. bindData writes the title,
 * author avatar and nickname, view count and time, and hands the image list to a nine-grid view.
 * One NineGridImageViewAdapter held by the adapter serves every row. It loads each cell with Glide
 * and, when a cell is tapped, turns the row's URLs into banner items and opens the photo viewer at
 * the tapped index.
 */
package com.torvero.shaoerzhibo.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.torvero.shaoerzhibo.Base.BaseHolder;
import com.torvero.shaoerzhibo.Base.BaseSimpleAdapter;
import com.torvero.shaoerzhibo.R;
import com.torvero.shaoerzhibo.activity.PhotoViewActivity;
import com.torvero.shaoerzhibo.bean.IBanner;
import com.torvero.shaoerzhibo.bean.PublicImage;
import com.torvero.shaoerzhibo.bean.SocialContent;
import com.torvero.shaoerzhibo.ninegridimageview.NineGridImageView;
import com.torvero.shaoerzhibo.ninegridimageview.NineGridImageViewAdapter;
import com.torvero.shaoerzhibo.view.RoundImageView;

import java.util.ArrayList;
import java.util.List;

public class MyCommunitynewAdapter extends BaseSimpleAdapter<SocialContent.ArticleDetailBean>{
    public MyCommunitynewAdapter(Context context) {
        super(context);
    }

    @Override
    protected BaseHolder<SocialContent.ArticleDetailBean> getHolder() {
        return new BaseHolder<SocialContent.ArticleDetailBean>() {
            TextView tv_content;
            RoundImageView roundImageView;
            TextView tv_name;
            TextView tv_Look_at_number;
            TextView tv_time;
            NineGridImageView ngd_image;
            @Override
            public void bindViews(View parentView) {
                tv_content = (TextView) parentView.findViewById(R.id.tv_content);
                roundImageView = (RoundImageView) parentView.findViewById(R.id.roundImageView);
                tv_name = (TextView) parentView.findViewById(R.id.tv_name);
                tv_Look_at_number = (TextView) parentView.findViewById(R.id.tv_Look_at_number);
                tv_time = (TextView) parentView.findViewById(R.id.tv_time);
                ngd_image = (NineGridImageView) parentView.findViewById(R.id.ngd_image);
            }

            @Override
            public void bindData(SocialContent.ArticleDetailBean item, int position) {
                tv_content.setText(item.getTitle());
                // equals is called on the URL, so getHeadphoto must not be null. The tag holds the
                // URL last loaded into this view, so a recycled row showing the same author is not
                // reloaded.
                if (!item.getUser().getHeadphoto().equals(roundImageView.getTag())) {
                    ImageLoader.getInstance().displayImage(item.getUser().getHeadphoto(), roundImageView);
                    roundImageView.setTag(item.getUser().getHeadphoto());
                }
                tv_name.setText(item.getUser().getNickname());
                // The count is joined to a fixed suffix, so a browse value of 120 shows as
                // "120人浏览".
                tv_Look_at_number.setText(item.getBrowse()+"人浏览");
                tv_time.setText(item.getCreate_time());
                // getImg_array must not be null. An empty list hides the grid with GONE so it
                // takes no space. A non-empty list makes it visible again, which a recycled row
                // that was hidden before needs.
                if(item.getImg_array().size()==0){
                    ngd_image.setVisibility(View.GONE);
                }else{
                    ngd_image.setVisibility(View.VISIBLE);
                    // Style, size limit and adapter are set on every bind, before the data, so a
                    // recycled grid is configured before it gets the new URLs.
                    ngd_image.setShowStyle(NineGridImageView.STYLE_GRID);
                    ngd_image.setMaxSize(9);
                    ngd_image.setAdapter(mAdapter);
                    ngd_image.setImagesData(item.getImg_array());
                }
            }
        };
    }

    /**
     * A single instance shared by all rows. It keeps no per-row state, because each callback
     * receives the context, view, URL or list it works on.
     */
    NineGridImageViewAdapter<String> mAdapter = new NineGridImageViewAdapter<String>() {
        @Override
        protected void onDisplayImage(Context context, ImageView imageView, String url, int size) {
            // DiskCacheStrategy.ALL keeps both the downloaded source and the resized result on
            // disk, so scrolling back to a row can reuse them.
            Glide.with(context)
                    .load(url)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(imageView);
        }

        @Override
        protected ImageView generateImageView(Context context) {
            return super.generateImageView(context);
        }

        @Override
        protected void onItemImageClick(Context context, int index, List<String> list) {
            // Each URL becomes a PublicImage whose cover is that URL, in the same order, so the
            // index passed on still points at the tapped picture. A null or empty list opens
            // nothing.
            if (list != null) {
                List<IBanner> imgs = new ArrayList<IBanner>();
                for(int i=0;i<list.size();i++){
                    PublicImage publicImage = new PublicImage();
                    publicImage.cover = list.get(i);
                    imgs.add(publicImage);
                }
                if (imgs.size() > 0) {
                    PhotoViewActivity.startActivity(context, index, imgs);
                }
            }
        }
    };

    @Override
    protected int getLayoutResource() {
        return R.layout.item_my_communitynew;
    }
}
