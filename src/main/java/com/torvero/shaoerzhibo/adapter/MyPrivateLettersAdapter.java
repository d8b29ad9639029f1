/*
 * Supplies the item_my_private_letters row layout and a holder for String items. The holder looks
 * up an avatar, a name, a content and a time view in each inflated row.
 */
package com.torvero.shaoerzhibo.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.torvero.shaoerzhibo.Base.BaseHolder;
import com.torvero.shaoerzhibo.Base.BaseSimpleAdapter;
import com.torvero.shaoerzhibo.R;
import com.torvero.shaoerzhibo.view.RoundImageView;

/**
 * 我的私信
 */
public class MyPrivateLettersAdapter extends BaseSimpleAdapter<String> {
    public MyPrivateLettersAdapter(Context context) {
        super(context);
    }

    @Override
    protected BaseHolder<String> getHolder() {
        // Each holder caches its four views once in bindViews, so later binds of a recycled row
        // need no more findViewById lookups.
        return new BaseHolder<String>() {
            RoundImageView roundImageView;
            TextView tv_name;
            TextView tv_content;
            TextView tv_time;

            @Override
            public void bindViews(View parentView) {
                roundImageView = (RoundImageView) parentView.findViewById(R.id.roundImageView);
                tv_name = (TextView) parentView.findViewById(R.id.tv_name);
                tv_content = (TextView) parentView.findViewById(R.id.tv_content);
                tv_time = (TextView) parentView.findViewById(R.id.tv_time);
            }

            @Override
            public void bindData(String item, int position) {

            }
        };
    }

    @Override
    protected int getLayoutResource() {
        // The layout must contain roundImageView, tv_name, tv_content and tv_time, because
        // bindViews casts each lookup to a specific view type.
        return R.layout.item_my_private_letters;
    }
}
