/*
 * Lists TypeSelection entries as single-line text items. Each row shows only the value returned by
 * getType(), using the item_type_selection layout.
 */
package com.torvero.shaoerzhibo.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.torvero.shaoerzhibo.Base.BaseHolder;
import com.torvero.shaoerzhibo.Base.BaseSimpleAdapter;
import com.torvero.shaoerzhibo.R;
import com.torvero.shaoerzhibo.bean.TypeSelection;

public class DivisionSelectionAdapter extends BaseSimpleAdapter<TypeSelection> {

    public DivisionSelectionAdapter(Context context) {
        super(context);
    }

    @Override
    protected BaseHolder<TypeSelection> getHolder() {
        return new BaseHolder<TypeSelection>() {
            TextView textview;

            @Override
            public void bindViews(View view) {
                textview = (TextView) view.findViewById(R.id.textview);
            }

            @Override
            public void bindData(TypeSelection data, int pos) {
                // Rows have no listener and no tag caching. The text is overwritten on every bind,
                // so the previous row's text cannot remain.
                textview.setText(data.getType());
            }
        };
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.item_type_selection;
    }
}
