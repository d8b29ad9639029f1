/*
 * Shows gifts with their image, name and currency price, and highlights one selected cell. The
 * selected index is kept in ispos. setIspos stores it and calls notifyDataSetChanged so the cells
 * are bound again, and bindData then paints the matching position gray and every other position
 * white.
 */
package com.torvero.shaoerzhibo.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.torvero.shaoerzhibo.Base.BaseHolder;
import com.torvero.shaoerzhibo.Base.BaseSimpleAdapter;
import com.torvero.shaoerzhibo.R;
import com.torvero.shaoerzhibo.bean.Gift;

public class GiftAdapter extends BaseSimpleAdapter<Gift> {

    /**
     * Starts at 0, so the first gift appears selected before setIspos is ever called.
     */
    private int ispos = 0;

    public GiftAdapter(Context context) {
        super(context);
    }


    public int getIspos() {
        return ispos;
    }


    public void setIspos(int ispos) {
        this.ispos = ispos;
        // Without this refresh, the old and new selected cells would keep their backgrounds until
        // they were next bound.
        notifyDataSetChanged();
    }

    @Override
    protected BaseHolder<Gift> getHolder() {
        return new BaseHolder<Gift>() {
            TextView tv_redbean;
            TextView tv_price;
            ImageView imageview;
            RelativeLayout bg_RelativeLayout;

            @Override
            public void bindViews(View view) {
                bg_RelativeLayout = (RelativeLayout) view.findViewById(R.id.bg_RelativeLayout);
                tv_redbean = (TextView) view.findViewById(R.id.tv_redbean);
                tv_price = (TextView) view.findViewById(R.id.tv_price);
                imageview = (ImageView) view.findViewById(R.id.imageview);
            }

            @Override
            public void bindData(Gift data, int pos) {
                // For example, after setIspos(3) only the cell bound with pos 3 gets bg_gray.
                if (ispos == pos) {
                    bg_RelativeLayout.setBackgroundColor(context.getResources().getColor(R.color.bg_gray));
                } else {
                    bg_RelativeLayout.setBackgroundColor(context.getResources().getColor(R.color.white));
                }

                if (!data.getImg_url().equals(imageview.getTag())) {
                    ImageLoader.getInstance().displayImage(data.getImg_url(), imageview);
                    imageview.setTag(data.getImg_url());
                }
                tv_price.setText(data.getName());
                // The currency has the counter word 个 appended, so a currency of 10 reads "10个".
                tv_redbean.setText(data.getCurrency() + "个");


            }
        };
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.item_gift;
    }
}
