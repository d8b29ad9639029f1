/*
 * Grid adapter for choosing images to publish, built on BaseSimpleAdapter with item_image_add
 * cells sized to a square about a quarter of the screen wide. When the item at position 0 is
 * flagged isAdd, it shows a camera button that opens TakePhotoActivity. Every other cell shows its
 * image from an http URL, a local file path or a drawable resource id, and opens PhotoViewActivity
 * on tap. key_manyPhotoMaxCount is set after construction and, together with Figure, caps how many
 * photos the picker offers.
 */
package com.torvero.shaoerzhibo.adapter;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.torvero.shaoerzhibo.Base.BaseHolder;
import com.torvero.shaoerzhibo.Base.BaseSimpleAdapter;
import com.torvero.shaoerzhibo.R;
import com.torvero.shaoerzhibo.activity.PhotoViewActivity;
import com.torvero.shaoerzhibo.activity.TakePhotoActivity;
import com.torvero.shaoerzhibo.bean.IBanner;
import com.torvero.shaoerzhibo.bean.PublicImage;
import com.torvero.shaoerzhibo.config.CacheManager;
import com.torvero.shaoerzhibo.util.DimenUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Description:   发布时添加图片的列表
 */
public class AddImageAdapter extends BaseSimpleAdapter<PublicImage> {

    /**
     * Passed unchanged to TakePhotoActivity so the hosting activity can recognise the returned
     * photo in its result callback.
     */
    private int requestCode;  //回调的请求码
    private int width_Img;
    private int height_Img;
    /**
     * Forwarded to the picker; only when it is true does a set photo limit turn into a
     * remaining-count argument.
     */
    private boolean Figure;
    private int key_manyPhotoMaxCount = -1;//-1 表示不限制张数

    public int getKey_manyPhotoMaxCount() {
        return key_manyPhotoMaxCount;
    }

    public void setKey_manyPhotoMaxCount(int key_manyPhotoMaxCount) {
        this.key_manyPhotoMaxCount = key_manyPhotoMaxCount;
    }

    public AddImageAdapter(Context context, int requestCode, boolean Figure) {
        super(context);
        initImage();
        this.requestCode = requestCode;
        this.Figure = Figure;
    }


    private void initImage() {

        // The cell side is a quarter of the first value from getScreenSize minus dip2px(10); if
        // those give 1080 and 30, then 1080/4 - 30 = 240 px. The cast needs the context to be an
        // Activity.
        width_Img = DimenUtils.getScreenSize((Activity) context)[0] /4 - DimenUtils.dip2px(context, 10);
        // Height equals width, so every cell is square.
        height_Img = width_Img;
    }

    /**
     * 列表项的 holder
     */
    @Override
    protected BaseHolder<PublicImage> getHolder() {
        return new BaseHolder<PublicImage>() {

            ImageView img;

            @Override
            public void bindViews(View parentView) {

                img = (ImageView) parentView.findViewById(R.id.img);

                ViewGroup.LayoutParams params = img.getLayoutParams();
                // If the inflated view has no layout params, the computed size is not applied and
                // the XML size stays in effect.
                if (params != null) {
                    params.width = width_Img;
                    params.height = height_Img;
                }
            }

            @Override
            public void bindData(final PublicImage item, final int position) {

                // Only position 0 can act as the add button; an isAdd item at any other position
                // falls through to the image branch.
                if (position == 0 && item.isAdd) {

                    img.setScaleType(ImageView.ScaleType.FIT_CENTER);
                    img.setImageResource(R.mipmap.btn_camera);

                } else {

                    img.setScaleType(ImageView.ScaleType.CENTER_CROP);

                    if (!TextUtils.isEmpty(item.cover)) {
                        if (item.cover.startsWith("http://")) {
                            ImageLoader.getInstance().displayImage(item.cover, img, CacheManager.getDefaultDisplay());
                        } else {
                            ImageLoader.getInstance().displayImage(
                                    Uri.fromFile(new File(item.cover)).toString(),
                                    img, CacheManager.getLocalDisplayerOptions4Upload());
                        }
                    } else if (item.getResource() > 0) {
                        ImageLoader.getInstance().displayImage("drawable://" + item.getResource(),
                                img, CacheManager.getLocalDisplayerOptions4Upload());
                    }
                }

                img.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (position == 0 && item.isAdd) {

                            //设置了最多张数时,传入剩余可选的张数
                            if (Figure && key_manyPhotoMaxCount != -1) {
                                // Remaining = max - list size + 1. With a max of 9 and a list
                                // holding the add item plus 3 photos (size 4), 9 - 4 + 1 = 6 is
                                // passed.
                                TakePhotoActivity.startActivityForSiglePhoto((Activity) context, requestCode, false, Figure, key_manyPhotoMaxCount - getList().size()+1);
                            } else {
                                TakePhotoActivity.startActivityForSiglePhoto((Activity) context, requestCode, false);
                            }

                        } else {
                            // Only items with a non-empty getUrl reach the viewer, so the add item
                            // and any entry without a URL are left out.
                            List<IBanner> imgs = new ArrayList<IBanner>();
                            for (IBanner image : getList()) {
                                if (!TextUtils.isEmpty(image.getUrl())) {
                                    imgs.add(image);
                                }
                            }

                            // If no item was filtered out, positions line up; otherwise the tapped
                            // position is shifted back by one. For example, list [add, a, b] gives
                            // imgs [a, b], so tapping position 2 opens index 1.
                            if (imgs.size() == list.size()) {
                                PhotoViewActivity.startActivity(context, position, imgs);
                            } else {
                                PhotoViewActivity.startActivity(context, position - 1, imgs);
                            }
                        }
                    }
                });
            }
        };
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.item_image_add;
    }

}
