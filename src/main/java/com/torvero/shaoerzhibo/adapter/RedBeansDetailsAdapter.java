/*
 * Lists red-bean coin detail records. The base adapter inflates item_red_beans_details for each
 * row, and the holder returned by getHolder caches three views in bindViews. bindData then fills
 * those views from one RedBeanCoinDetails, showing its gift image, a count and a coin amount.
 * bindViews must run on a holder before bindData, because bindData writes to the views that
 * bindViews looks up.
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
import com.torvero.shaoerzhibo.bean.RedBeanCoinDetails;

/**
 * 红豆币详情记录
 */

public class RedBeansDetailsAdapter extends BaseSimpleAdapter<RedBeanCoinDetails> {
    public RedBeansDetailsAdapter(Context mContext) {
        super(mContext);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.item_red_beans_details;
    }

    @Override
    protected BaseHolder<RedBeanCoinDetails> getHolder() {
        return new BaseHolder<RedBeanCoinDetails>(){

            ImageView imageView;
            TextView tv_number,tv_redbean_number;
            @Override
            public void bindViews(View parentView) {
                imageView = parentView.findViewById(R.id.imageview);
                tv_number = parentView.findViewById(R.id.tv_number);
                tv_redbean_number = parentView.findViewById(R.id.tv_redbean_number);
            }

            @Override
            public void bindData(RedBeanCoinDetails info, int position) {
                // The image URL is stored as the view's tag, so rebinding a row with the same URL
                // skips a reload. A null URL leaves the previous image and tag in place.
                if (info.getGift_img() != null && !info.getGift_img().equals(imageView.getTag())) {
                    ImageLoader.getInstance().displayImage(info.getGift_img(), imageView);
                    imageView.setTag(info.getGift_img());
                }
                tv_number.setText("数量"+info.getNum());
                tv_redbean_number.setText("红豆币"+info.getMy_currency());
            }
        } ;
    }

}
