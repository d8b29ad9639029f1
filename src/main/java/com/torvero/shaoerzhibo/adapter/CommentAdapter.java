/*
 * Comment list adapter on BaseSimpleAdapter whose item_comment rows show avatar, nickname, time,
 * content and reply count. Taps on the reply count and on the avatar are not handled here. Each is
 * reported to an AdapterRefresh callback with the row position and an action code: 1 for the reply
 * count, 2 for the avatar. The callback is optional and is set through setAdapterRefresh; while it
 * is null, both taps do nothing.
 */
package com.torvero.shaoerzhibo.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.torvero.shaoerzhibo.Base.AdapterRefresh;
import com.torvero.shaoerzhibo.Base.BaseHolder;
import com.torvero.shaoerzhibo.Base.BaseSimpleAdapter;
import com.torvero.shaoerzhibo.R;
import com.torvero.shaoerzhibo.bean.SelfCommentList;
import com.torvero.shaoerzhibo.view.RoundImageView;

public class CommentAdapter extends BaseSimpleAdapter<SelfCommentList> {

    /**
     * Declared here, this field hides the base class's adapterRefresh. The overriding setter
     * writes this copy, and that is the one the click listeners below read.
     */
    private AdapterRefresh adapterRefresh;

    @Override
    public void setAdapterRefresh(AdapterRefresh adapterRefresh) {
        this.adapterRefresh = adapterRefresh;
    }

    public CommentAdapter(Context context) {
        super(context);
    }

    @Override
    protected BaseHolder<SelfCommentList> getHolder() {
        return new BaseHolder<SelfCommentList>() {

            RoundImageView roundImageView;
            TextView tv_name, tv_time, tv_content, tv_Reply, tv_Reply_number;

            @Override
            public void bindViews(View parentView) {
                roundImageView = (RoundImageView) parentView.findViewById(R.id.roundImageView);
                tv_name = (TextView) parentView.findViewById(R.id.tv_name);
                tv_time = (TextView) parentView.findViewById(R.id.tv_time);
                tv_content = (TextView) parentView.findViewById(R.id.tv_content);
                tv_Reply = (TextView) parentView.findViewById(R.id.tv_Reply);
                tv_Reply_number = (TextView) parentView.findViewById(R.id.tv_Reply_number);

            }

            @Override
            public void bindData(SelfCommentList item, final int position) {
                // Listeners are set again on every bind, so the captured position follows the item
                // currently bound to a recycled row.
                tv_Reply_number.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (adapterRefresh != null) {
                            adapterRefresh.onRefreshAdapter(position, 1);
                        }
                    }
                });
                roundImageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (adapterRefresh != null) {
                            adapterRefresh.onRefreshAdapter(position, 2);
                        }
                    }
                });
                // The tag holds the URL of the last requested avatar, so a row already showing
                // this avatar skips another load.
                if (!item.getHeadphoto().equals(roundImageView.getTag())) {
                    ImageLoader.getInstance().displayImage(item.getHeadphoto(), roundImageView);
                    roundImageView.setTag(item.getHeadphoto());
                }


                tv_name.setText(item.getNickname());
                tv_time.setText(item.getCreate_time());
                tv_content.setText(item.getContent());
                // The reply count is shown with the suffix 条回复, meaning replies.
                tv_Reply_number.setText(item.getReply() + "条回复");
            }
        };
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.item_comment;
    }
}
