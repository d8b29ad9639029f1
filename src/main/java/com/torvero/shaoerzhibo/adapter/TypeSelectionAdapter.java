/*
 * Fills a filter list in which each row is a single text view showing a TypeSelection's type.
 * getHolder returns a holder that looks up the text view in bindViews and sets its text in
 * bindData, so the lookup must come first.
 */
package com.torvero.shaoerzhibo.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.torvero.shaoerzhibo.Base.BaseHolder;
import com.torvero.shaoerzhibo.Base.BaseSimpleAdapter;
import com.torvero.shaoerzhibo.R;
import com.torvero.shaoerzhibo.bean.TypeSelection;

/**
 * 筛选-适配器
 */

public class TypeSelectionAdapter extends BaseSimpleAdapter<TypeSelection> {

    public TypeSelectionAdapter(Context mContext) {
        super(mContext);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.item_type_selection;
    }

    @Override
    protected BaseHolder<TypeSelection> getHolder() {
        return new BaseHolder<TypeSelection>(){
            TextView textview;
            @Override
            public void bindViews(View parentView) {
                textview = parentView.findViewById(R.id.textview);
            }

            @Override
            public void bindData(TypeSelection info, int position) {
                // No listener is set on the row in this adapter.
                textview.setText(info.getType());
            }
        } ;
    }

}
