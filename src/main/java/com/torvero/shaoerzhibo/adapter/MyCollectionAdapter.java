/*
 * Shows each collected `HomeEvent` as a row with its name and an image loaded through Universal
 * Image Loader. The image view's tag remembers the last requested URL, so rebinding a row with the
 * same event does not start a new load.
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
import com.torvero.shaoerzhibo.bean.HomeEvent;

public class MyCollectionAdapter extends BaseSimpleAdapter<HomeEvent> {

    public MyCollectionAdapter(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.item_my_collection;
    }
    @Override
    protected BaseHolder<HomeEvent> getHolder() {
        return new BaseHolder<HomeEvent>() {
            ImageView imageview;
            TextView tv_name;
            @Override
            public void bindViews(View view) {
                imageview = view.findViewById(R.id.imageview);
                tv_name =  view.findViewById(R.id.tv_name);
            }

            @Override
            public void bindData(HomeEvent t, int position) {
                tv_name.setText(t.getName());
                // Skips `displayImage` when this recycled view was already given the same URL,
                // avoiding a reload and flicker.
                if(!t.getImg_url().equals(imageview.getTag())) {
                    ImageLoader.getInstance().displayImage(t.getImg_url(), imageview);
                    imageview.setTag(t.getImg_url());
                }
            }
        };
    }
}
