/*
 * Fills each preview row with its title and an image loaded through Universal Image Loader. The
 * holder from `getHolder` finds its views in `bindViews` and is refilled from the current
 * `LivePreview` in `bindData`. The image view's tag remembers which URL was last requested for it.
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
import com.torvero.shaoerzhibo.bean.LivePreview;

public class LivePreviewAdapter extends BaseSimpleAdapter<LivePreview> {

    public LivePreviewAdapter(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.item_live_preview;
    }
    @Override
    protected BaseHolder<LivePreview> getHolder() {
        return new BaseHolder<LivePreview>() {
             TextView tv_title;
            ImageView  imageview;
            @Override
            public void bindViews(View view) {
                tv_title = view.findViewById(R.id.tv_title);
                imageview = view.findViewById(R.id.imageview);
            }

            @Override
            public void bindData(LivePreview t, int position) {
                tv_title.setText(t.getTitle());
                // The tag holds the URL last sent to this view, so a recycled row that already
                // shows this image skips a second `displayImage` call and does not flicker.
                if(!t.getImg_url().equals(imageview.getTag())) {
                    ImageLoader.getInstance().displayImage(t.getImg_url(), imageview);
                    imageview.setTag(t.getImg_url());
                }
            }
        };
    }

}
