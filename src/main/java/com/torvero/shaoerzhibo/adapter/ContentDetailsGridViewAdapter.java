/*
 * Shows a grid of image URLs, one ImageView per cell, and opens a photo viewer when a cell is
 * tapped. bindData loads the cell's URL and records it in the view's tag. The click handler
 * rebuilds the whole adapter list as PublicImage objects, one per URL in cover, and passes that
 * list with the tapped position to PhotoViewActivity.
 */
package com.torvero.shaoerzhibo.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.torvero.shaoerzhibo.Base.BaseHolder;
import com.torvero.shaoerzhibo.Base.BaseSimpleAdapter;
import com.torvero.shaoerzhibo.R;
import com.torvero.shaoerzhibo.activity.PhotoViewActivity;
import com.torvero.shaoerzhibo.bean.IBanner;
import com.torvero.shaoerzhibo.bean.PublicImage;

import java.util.ArrayList;
import java.util.List;

public class ContentDetailsGridViewAdapter extends BaseSimpleAdapter<String> {


    public ContentDetailsGridViewAdapter(Context context) {
        super(context);
    }

    @Override
    protected BaseHolder<String> getHolder() {
        return new BaseHolder<String>() {
            ImageView imageview;

            @Override
            public void bindViews(View view) {
                imageview = (ImageView) view.findViewById(R.id.imageview);
            }

            @Override
            public void bindData(String data, int pos) {
                // The tag holds the URL last loaded into this ImageView, so binding the cell again
                // to the same URL skips a repeated load.
                if (!data.equals(imageview.getTag())) {
                    ImageLoader.getInstance().displayImage(data, imageview);
                    imageview.setTag(data);
                }

                // The listener is replaced on every bind so that it captures the current pos.
                // Tapping the third of five cells opens the viewer at index 2 with all five
                // images.
                imageview.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        List<IBanner> imgs = new ArrayList<>();
                        for (int i = 0; i < list.size(); i++) {
                            PublicImage publicImage = new PublicImage();
                            publicImage.cover = list.get(i);
                            imgs.add(publicImage);
                        }
                        if (imgs.size() > 0) {
                            PhotoViewActivity.startActivity(context, pos, imgs);
                        }
                    }
                });
            }
        };
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.item_content_details_gridview;
    }
}
