/*
 * Binds followed-user entries to the item_my_concern layout: avatar, nickname, fan and follow
 * counts, and action buttons. Taps on the buttons go to the adapterRefresh callback, when one is
 * set, with the row position and an action code. The adapter-wide is flag, set through setIs,
 * hides every action button on rows bound after it becomes 1, overriding the per-item status.
 */
package com.torvero.shaoerzhibo.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.torvero.shaoerzhibo.Base.BaseHolder;
import com.torvero.shaoerzhibo.Base.BaseSimpleAdapter;
import com.torvero.shaoerzhibo.R;
import com.torvero.shaoerzhibo.bean.MyConcern;
import com.torvero.shaoerzhibo.view.RoundImageView;

public class MyConcernAdapter extends BaseSimpleAdapter<MyConcern> {
    /**
     * Display mode shared by every row. 1 makes bindData hide the tv_Private_letter, tv_nofollow
     * and tv_follows buttons. Any other value leaves the status-driven visibility in place.
     */
    int is=0;

    public int getIs() {
        return is;
    }

    public void setIs(int is) {
        this.is = is;
    }

    public MyConcernAdapter(Context context) {
        super(context);
    }

    @Override
    protected BaseHolder<MyConcern> getHolder() {
        return new BaseHolder<MyConcern>() {
            RoundImageView roundImageView;
            TextView tv_name;
            TextView tv_Fans;
            TextView tv_follow;
            TextView tv_Private_letter;
            TextView tv_nofollow;
            TextView tv_follows;
            @Override
            public void bindViews(View parentView) {
                roundImageView = (RoundImageView) parentView.findViewById(R.id.roundImageView);
                tv_name = (TextView) parentView.findViewById(R.id.tv_name);
                tv_Fans = (TextView) parentView.findViewById(R.id.tv_Fans);
                tv_follow = (TextView) parentView.findViewById(R.id.tv_follow);
                tv_Private_letter = (TextView) parentView.findViewById(R.id.tv_Private_letter);
                tv_nofollow=(TextView) parentView.findViewById(R.id.tv_nofollow);
                tv_follows=(TextView) parentView.findViewById(R.id.tv_follows);
                //初始状态不可点击
                tv_follows.setVisibility(View.INVISIBLE);
            }

            @Override
            public void bindData(MyConcern item, int position) {

                // getHeadphoto must not be null because equals is called on it. The tag holds the
                // URL last loaded, so a recycled view with the same avatar is not reloaded.
                if (!item.getHeadphoto().equals(roundImageView.getTag())) {
                    ImageLoader.getInstance().displayImage(item.getHeadphoto(), roundImageView);
                    roundImageView.setTag(item.getHeadphoto());
                }
                tv_name.setText(item.getNickname());
                tv_Fans.setText("粉丝" + item.getFans());
                tv_follow.setText("关注" + item.getFollow());
                // Only status "2" shows tv_Private_letter. Every other value removes it with GONE,
                // so it takes no space in the row.
                if (item.getStatus().equals("2")) {
                    tv_Private_letter.setVisibility(View.VISIBLE);
                } else {
                    tv_Private_letter.setVisibility(View.GONE);
                }
                // Listeners are replaced on every bind so the captured position matches the item
                // this recycled view now shows. A tap here sends code 1, and tv_nofollow below
                // sends code 2.
                tv_Private_letter.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (adapterRefresh != null) adapterRefresh.onRefreshAdapter(position, 1);
                    }
                });
                tv_nofollow.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (adapterRefresh != null) adapterRefresh.onRefreshAdapter(position, 2);
                    }
                });
                //删除关注设置是否显示
                if(is==1){
                    // Runs after the status branch, so it overrides it. INVISIBLE keeps each
                    // button's space, so the row layout does not shift.
                    tv_Private_letter.setVisibility(View.INVISIBLE);
                    tv_nofollow.setVisibility(View.INVISIBLE);
                    tv_follows.setVisibility(View.INVISIBLE);
                }
            }
        };
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.item_my_concern;
    }
}
