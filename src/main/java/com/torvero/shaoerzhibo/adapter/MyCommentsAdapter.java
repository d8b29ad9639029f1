/*
 * Lists comments with the commenter's avatar, nickname, time, a title line and the comment text.
 * Clicks are not handled here: the avatar and the title forward the row's position to the base
 * class's `adapterRefresh` with action codes (10 for the avatar, 11 or 12 for the title). The
 * listener then decides what to open.
 */
package com.torvero.shaoerzhibo.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.torvero.shaoerzhibo.Base.BaseHolder;
import com.torvero.shaoerzhibo.Base.BaseSimpleAdapter;
import com.torvero.shaoerzhibo.R;
import com.torvero.shaoerzhibo.bean.CommentList;
import com.torvero.shaoerzhibo.view.RoundImageView;

public class MyCommentsAdapter extends BaseSimpleAdapter<CommentList> {

    public MyCommentsAdapter(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.item_my_comments;
    }
    @Override
    protected BaseHolder<CommentList> getHolder() {
        return new BaseHolder<CommentList>() {
            RoundImageView roundImageView;
            TextView  tv_name,tv_time,tv_content,tv_title;
            @Override
            public void bindViews(View view) {
                roundImageView = view.findViewById(R.id.roundImageView);
                tv_name = view.findViewById(R.id.tv_name);
                tv_time = view.findViewById(R.id.tv_time);
                tv_content =  view.findViewById(R.id.tv_content);
                tv_title =  view.findViewById(R.id.tv_title);

            }

            @Override
            public void bindData(CommentList item, int position) {
                // The tag holds the avatar URL last requested, so a recycled row with the same
                // user skips reloading.
                if(!item.getHeadphoto().equals(roundImageView.getTag())) {
                    ImageLoader.getInstance().displayImage(item.getHeadphoto(), roundImageView);
                    roundImageView.setTag(item.getHeadphoto());
                }
                tv_name.setText(item.getNickname());
                tv_time.setText(item.getCreate_time());
                // A null or empty title falls back to the nickname plus "的视频": nickname "abc"
                // gives "abc的视频".
                if(item.getTitle()==null||item.getTitle().equals("")){
                    tv_title.setText(item.getNickname()+"的视频");
                }else {
                    tv_title.setText(item.getTitle());
                }
                tv_content.setText(item.getContent());

                // Listeners are set again on every bind, so the captured `position` and `item`
                // always belong to the row now shown; the avatar sends code 10.
                roundImageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (adapterRefresh != null) {
                            adapterRefresh.onRefreshAdapter(position, 10);
                        }
                    }
                });
                tv_title.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The title click sends 11 for an article's comment (it has an aid), else 12
                        // for a video's; both need a non-null listener.
                        if(item.getAid()!=null&&!item.getAid().equals("")){
                            if (adapterRefresh != null) {
                                adapterRefresh.onRefreshAdapter(position, 11);
                            }
                        }else if (adapterRefresh != null) {
                            adapterRefresh.onRefreshAdapter(position, 12);
                        }

                    }
                });
            }
        };
    }

}
