/*
 * Shows the replies under one video comment, each with a round avatar, nickname, time and content
 * taken from a ReplyEntity. The holder caches the four views in bindViews. bindData then loads the
 * avatar, attaches its click listener and sets the three texts. Avatar taps go to the inherited
 * adapterRefresh callback with the row position.
 */
package com.torvero.shaoerzhibo.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.torvero.shaoerzhibo.Base.BaseHolder;
import com.torvero.shaoerzhibo.Base.BaseSimpleAdapter;
import com.torvero.shaoerzhibo.R;
import com.torvero.shaoerzhibo.bean.VideoCommentDetails;
import com.torvero.shaoerzhibo.view.RoundImageView;

/**
 * 视频评论-更多详情-界面
 */

public class VideoCommentDetailsAdapter extends BaseSimpleAdapter<VideoCommentDetails.ReplyEntity> {
    public VideoCommentDetailsAdapter(Context mContext) {
        super(mContext);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.item_comment_details;
    }

    @Override
    protected BaseHolder<VideoCommentDetails.ReplyEntity> getHolder() {
        return new BaseHolder<VideoCommentDetails.ReplyEntity>(){
            RoundImageView roundImageView;
            TextView tv_name;
            TextView tv_time;
            TextView tv_content;
            @Override
            public void bindViews(View parentView) {
                roundImageView = parentView.findViewById(R.id.roundImageView);
                tv_name = parentView.findViewById(R.id.tv_name);
                tv_time = parentView.findViewById(R.id.tv_time);
                tv_content = parentView.findViewById(R.id.tv_content);
            }

            @Override
            public void bindData(VideoCommentDetails.ReplyEntity info, int position) {

                // getHeadphoto() must not be null, because equals is called on it. The URL tag
                // lets a rebind with the same avatar skip reloading.
                if (!info.getHeadphoto().equals(roundImageView.getTag())) {
                    ImageLoader.getInstance().displayImage(info.getHeadphoto(), roundImageView);
                    roundImageView.setTag(info.getHeadphoto());
                }
                // Code 1 goes with this bind's position; for example, tapping the avatar in row 0
                // calls onRefreshAdapter(0, 1). The new listener replaces the one left from the
                // row's previous item.
                roundImageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (adapterRefresh != null) {
                            adapterRefresh.onRefreshAdapter(position, 1);
                        }
                    }
                });

                tv_name.setText(info.getNickname());
                // getAddtime() is shown as it arrives, without passing through TimeUtil.
                tv_time.setText(info.getAddtime());
                tv_content.setText(info.getContent());
            }
        } ;
    }

}
