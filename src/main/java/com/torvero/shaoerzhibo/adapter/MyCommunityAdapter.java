/*
 * Shows the user's own communities using the `item_search_circle` row layout. Each row gets the
 * community image, title, introduction and member count, and the layout's `tv_jiaru` view is
 * hidden. Images load through Universal Image Loader, with the view's tag holding the last
 * requested URL.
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
import com.torvero.shaoerzhibo.bean.MyCommunity;

public class MyCommunityAdapter extends BaseSimpleAdapter<MyCommunity> {

    public MyCommunityAdapter(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.item_search_circle;
    }
    @Override
    protected BaseHolder<MyCommunity> getHolder() {
        return new BaseHolder<MyCommunity>() {
            ImageView imageview;
            TextView tv_name,tv_number,tv_jiaru,tv_introduce;
            @Override
            public void bindViews(View view) {
                imageview = view.findViewById(R.id.imageview);
                tv_name =  view.findViewById(R.id.tv_name);
                tv_introduce =  view.findViewById(R.id.tv_introduce);
                tv_jiaru =  view.findViewById(R.id.tv_jiaru);
                tv_number =  view.findViewById(R.id.tv_number);

            }

            @Override
            public void bindData(MyCommunity item, int position) {
                // Skips a new image load when this recycled view already shows the same URL.
                if(!item.getImg().equals(imageview.getTag())) {
                    ImageLoader.getInstance().displayImage(item.getImg(), imageview);
                    imageview.setTag(item.getImg());
                }
                tv_name.setText(item.getTitle());
                    tv_introduce.setText(item.getIntroduce());
                    // INVISIBLE rather than GONE, so `tv_jiaru` still takes its space in the row.
                    tv_jiaru.setVisibility(View.INVISIBLE);
                // The count is prefixed with the literal "人数": a count of 12 shows "人数12".
                tv_number.setText("人数"+item.getCount());
            }
        };
    }

}
