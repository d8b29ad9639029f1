/*
 * Shows event cards with a name, a comma-separated list of the event's categories in parentheses,
 * and a cover image. The cover is loaded through ImageLoader with its URL cached in the view's
 * tag.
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

public class HomeEventAdapter extends BaseSimpleAdapter<HomeEvent> {

    public HomeEventAdapter(Context context) {
        super(context);
    }

    @Override
    protected BaseHolder<HomeEvent> getHolder() {
        return new BaseHolder<HomeEvent>() {
            TextView tv_title;
            TextView tv_type;
            ImageView imageview;

            @Override
            public void bindViews(View view) {
                tv_title = (TextView) view.findViewById(R.id.tv_title);
                tv_type = (TextView) view.findViewById(R.id.tv_type);
                imageview = (ImageView) view.findViewById(R.id.imageview);
            }

            @Override
            public void bindData(HomeEvent data, int pos) {
                tv_title.setText(data.getName());

                // Joins the categories with commas, with no comma after the last one. Types A, B
                // and C give "A,B,C", a single type gives just its name, and an empty list leaves
                // nothing inside the parentheses.
                String categories = "";
                for (int i = 0; i < data.getType().size(); i++) {
                    if (i < data.getType().size() - 1) {
                        categories = categories + data.getType().get(i).getType() + ",";
                    } else {
                        categories = categories + data.getType().get(i).getType();
                    }
                }
                tv_type.setText("(类别：" + categories + ")");
                // The tag check avoids reloading the cover when this view already holds the same
                // URL.
                if (!data.getImg_url().equals(imageview.getTag())) {
                    ImageLoader.getInstance().displayImage(data.getImg_url(), imageview);
                    imageview.setTag(data.getImg_url());
                }

            }
        };
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.item_home_event;
    }


}
