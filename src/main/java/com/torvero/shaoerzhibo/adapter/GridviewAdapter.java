/*
 * Supplies a grid of identical icon cells for the list of strings passed to the constructor. The
 * strings themselves are never displayed.
 */
package com.torvero.shaoerzhibo.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.torvero.shaoerzhibo.Base.BaseHolder;
import com.torvero.shaoerzhibo.Base.BaseSimpleAdapter;
import com.torvero.shaoerzhibo.R;

import java.util.List;

public class GridviewAdapter extends BaseSimpleAdapter<String> {


    /**
     * The data list goes straight to the base class constructor.
     */
    public GridviewAdapter(Context context, List<String> datas) {
        super(context, datas);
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
                // data and pos are ignored, so every cell shows the same mipmap icon whatever the
                // list holds.
                imageview.setImageResource(R.mipmap.icon);
            }
        };
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.item_image;
    }
}
