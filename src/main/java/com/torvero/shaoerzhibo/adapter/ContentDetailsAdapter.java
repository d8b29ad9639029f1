/*
 * Lists ArticleReview comments in item_content_details rows showing reply count, avatar, nickname,
 * time and content. Binding follows the same pattern as the reply-detail adapter, with a reply
 * count label added. Avatar taps go to the adapterRefresh listener inherited from
 * BaseSimpleAdapter, with the row position and action code 1.
 */
package com.torvero.shaoerzhibo.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.torvero.shaoerzhibo.Base.BaseHolder;
import com.torvero.shaoerzhibo.Base.BaseSimpleAdapter;
import com.torvero.shaoerzhibo.R;
import com.torvero.shaoerzhibo.bean.ArticleReview;
import com.torvero.shaoerzhibo.view.RoundImageView;

public class ContentDetailsAdapter extends BaseSimpleAdapter<ArticleReview> {

    public ContentDetailsAdapter(Context context) {
        super(context);
    }

    @Override
    protected BaseHolder<ArticleReview> getHolder() {
        return new BaseHolder<ArticleReview>() {

            TextView tv_Reply_number, tv_Reply;
            RoundImageView roundImageView;
            TextView tv_name, tv_time, tv_content;

            @Override
            public void bindViews(View parentView) {
                tv_Reply_number = (TextView) parentView.findViewById(R.id.tv_Reply_number);
                tv_Reply = (TextView) parentView.findViewById(R.id.tv_Reply);
                roundImageView = (RoundImageView) parentView.findViewById(R.id.roundImageView);
                tv_name = (TextView) parentView.findViewById(R.id.tv_name);
                tv_time = (TextView) parentView.findViewById(R.id.tv_time);
                tv_content = (TextView) parentView.findViewById(R.id.tv_content);
            }

            @Override
            public void bindData(ArticleReview item, final int position) {
                // Built from the item's getCount plus the suffix 条回复, meaning replies; a count of
                // 3 shows as 3条回复.
                tv_Reply_number.setText(item.getCount() + "条回复");
                // The URL kept in the tag after each load lets a reused row that already shows
                // this avatar skip a reload.
                if (!item.getHeadphoto().equals(roundImageView.getTag())) {
                    ImageLoader.getInstance().displayImage(item.getHeadphoto(), roundImageView);
                    roundImageView.setTag(item.getHeadphoto());
                }
                // Replaced on each bind so the captured position matches the item now in this row;
                // nothing happens while no listener is set.
                roundImageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (adapterRefresh != null) {
                            adapterRefresh.onRefreshAdapter(position, 1);
                        }
                    }
                });
                tv_name.setText(item.getNickname());
                tv_time.setText(item.getCreate_time());
                tv_content.setText(item.getContent());
            }
        };
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.item_content_details;
    }
}
