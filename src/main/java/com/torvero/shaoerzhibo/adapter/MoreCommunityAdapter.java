/*
 * Inflates `item_more_community` for each string in the data. The holder binds no views and sets
 * nothing in `bindData`, so every row shows the layout exactly as defined, and only the number of
 * items decides how many rows appear.
 */
package com.torvero.shaoerzhibo.adapter;

import android.content.Context;
import android.view.View;

import com.torvero.shaoerzhibo.Base.BaseHolder;
import com.torvero.shaoerzhibo.Base.BaseSimpleAdapter;
import com.torvero.shaoerzhibo.R;

public class MoreCommunityAdapter extends BaseSimpleAdapter<String> {

    public MoreCommunityAdapter(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.item_more_community;
    }
    @Override
    protected BaseHolder<String> getHolder() {
        return new BaseHolder<String>() {

            @Override
            public void bindViews(View view) {
            }

            @Override
            public void bindData(String t, int position) {
            }
        };
    }

}
