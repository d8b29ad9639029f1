/*
 * Lists circles from MyCommunity items, each with an image, title, introduction, a join label and
 * a trailing divider. Each holder caches five views in bindViews. bindData then fills them,
 * chooses the label from is_add, and wires the label's click to the inherited adapterRefresh
 * callback. It also reads the inherited list to decide whether the row is the last one.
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

/**
 * 更多圈子
 */

public class SearchCircleAdapter extends BaseSimpleAdapter<MyCommunity> {
    public SearchCircleAdapter(Context mContext) {
        super(mContext);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.item_more_communities;
    }

    @Override
    protected BaseHolder<MyCommunity> getHolder() {
        return new BaseHolder<MyCommunity>() {
            ImageView imageview;
            TextView tv_name;
            TextView tv_introduce;
            TextView tv_jiaru;
            TextView tv_line;

            @Override
            public void bindViews(View parentView) {
                imageview = parentView.findViewById(R.id.imageview);
                tv_name = parentView.findViewById(R.id.tv_name);
                tv_introduce = parentView.findViewById(R.id.tv_introduce);
                tv_jiaru = parentView.findViewById(R.id.tv_jiaru);
                tv_line = parentView.findViewById(R.id.tv_line);
            }

            @Override
            public void bindData(MyCommunity info, int position) {
                // getImg() must not be null, because equals is called on it. A matching URL tag
                // means the image is already shown, so no reload is made.
                if (!info.getImg().equals(imageview.getTag())) {
                    ImageLoader.getInstance().displayImage(info.getImg(), imageview);
                    imageview.setTag(info.getImg());
                }

                // Only 1 counts as joined; any other value, including 0, shows the join label.
                if (info.getIs_add() == 1) {
                    tv_jiaru.setText("已加入");
                } else {
                    tv_jiaru.setText("加入");
                }
                tv_name.setText(info.getTitle());
                tv_introduce.setText(info.getIntroduce());
                tv_jiaru.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (adapterRefresh != null) {
                            // Code 10 goes with this bind's position; the listener is replaced on
                            // every bind, so a recycled row reports its current index.
                            adapterRefresh.onRefreshAdapter(position, 10);
                        }
                    }
                });

                // Only the last row shows tv_line. With 3 items, position 2 makes it visible and
                // positions 0 and 1 hide it, which also resets recycled rows.
                if (position == list.size() - 1) {
                    tv_line.setVisibility(View.VISIBLE);
                } else {
                    tv_line.setVisibility(View.GONE);
                }
            }
        };
    }
}
