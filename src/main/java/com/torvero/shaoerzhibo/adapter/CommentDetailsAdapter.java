/*
 * Lists ArticleReview replies in item_comment_details rows showing avatar, nickname, creation time
 * and content. Binding reloads the avatar only when its URL differs from the one stored in the
 * view tag. A tap on the avatar reports the row position with action code 1 to the adapterRefresh
 * listener inherited from BaseSimpleAdapter, if one has been set.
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

public class CommentDetailsAdapter extends BaseSimpleAdapter<ArticleReview> {

    public CommentDetailsAdapter(Context context) {
        super(context);
    }

    @Override
    protected BaseHolder<ArticleReview> getHolder() {
        return new BaseHolder<ArticleReview>() {

            RoundImageView roundImageView;
            TextView tv_name, tv_time, tv_content;

            @Override
            public void bindViews(View parentView) {
                roundImageView = (RoundImageView) parentView.findViewById(R.id.roundImageView);
                tv_name = (TextView) parentView.findViewById(R.id.tv_name);
                tv_time = (TextView) parentView.findViewById(R.id.tv_time);
                tv_content = (TextView) parentView.findViewById(R.id.tv_content);
            }

            @Override
            public void bindData(ArticleReview item, final int position) {
                // Storing the URL in the tag after loading lets a recycled row that already shows
                // the same avatar skip another request.
                if (!item.getHeadphoto().equals(roundImageView.getTag())) {
                    ImageLoader.getInstance().displayImage(item.getHeadphoto(), roundImageView);
                    roundImageView.setTag(item.getHeadphoto());
                }
                // Set on every bind so the click carries the row's current position; the null
                // check makes the callback optional.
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
        return R.layout.item_comment_details;
    }
}
