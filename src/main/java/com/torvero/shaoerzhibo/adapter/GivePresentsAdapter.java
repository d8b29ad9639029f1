/*
 * Lays out a grid of received gifts, each cell showing a name, an image and a count such as "X3".
 * A gift with an empty URL counts as an empty slot. Its cell is hidden but still takes up its
 * place in the grid.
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
import com.torvero.shaoerzhibo.bean.MyGift;

public class GivePresentsAdapter extends BaseSimpleAdapter<MyGift> {


    public GivePresentsAdapter(Context context) {
        super(context);
    }

    @Override
    protected BaseHolder<MyGift> getHolder() {
        return new BaseHolder<MyGift>() {
            TextView tv_reward_name;
            ImageView iv_gifts;
            TextView tv_gift_number;
            View view;


            @Override
            public void bindViews(View view) {
                // The root view is kept so bindData can hide or show the whole cell, not just its
                // child views.
                this.view = view;
                tv_reward_name = (TextView) view.findViewById(R.id.tv_reward_name);
                iv_gifts = (ImageView) view.findViewById(R.id.iv_gifts);
                tv_gift_number = (TextView) view.findViewById(R.id.tv_gift_number);
            }

            @Override
            public void bindData(MyGift data, int pos) {
                if (data.getUrl().equals("")) {//如果没有礼物  则隐藏GridView条目
                    // INVISIBLE rather than GONE keeps the cell's space, so the remaining gifts
                    // stay in their grid positions.
                    view.setVisibility(View.INVISIBLE);
                } else {
                    // Visibility is reset here because a cell hidden for an empty slot may later
                    // be bound to a real gift.
                    view.setVisibility(View.VISIBLE);
                    tv_reward_name.setText(data.getName());
                    if (!data.getUrl().equals(iv_gifts.getTag())) {
                        ImageLoader.getInstance().displayImage(data.getUrl(), iv_gifts);
                        iv_gifts.setTag(data.getUrl());
                    }

                    tv_gift_number.setText("X" + data.getNum());
                }

            }
        };
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.item_give_presents;
    }
}
