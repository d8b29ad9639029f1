/*
 * Binds fan entries to the same item_my_concern layout the followed-user list uses, so both depend
 * on the same view ids. bindData shows avatar, nickname and counts, then picks action buttons from
 * the item's status. Status "2" shows tv_nofollow and tv_Private_letter, and status "1" shows only
 * tv_follows. Taps go to the adapterRefresh callback, when set, with the row position and code 1,
 * 2 or 3. The is flag, set through setIs, hides all three buttons on rows bound after it changes.
 */
package com.torvero.shaoerzhibo.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.torvero.shaoerzhibo.Base.BaseHolder;
import com.torvero.shaoerzhibo.Base.BaseSimpleAdapter;
import com.torvero.shaoerzhibo.R;
import com.torvero.shaoerzhibo.bean.MyFans;
import com.torvero.shaoerzhibo.view.RoundImageView;

public class MyFansAdapter extends BaseSimpleAdapter<MyFans>{
    /**
     * When 1, the next binds hide every action button after the status rules have run. Any other
     * value keeps them as the status sets them.
     */
    int is=0;
    public int getIs() {
        return is;
    }

    public void setIs(int is) {
        this.is = is;
    }
    public MyFansAdapter(Context context) {
        super(context);

    }

    @Override
    protected BaseHolder<MyFans> getHolder() {
        return new BaseHolder<MyFans>() {
            RoundImageView roundImageView;
            TextView tv_name;
            TextView tv_Fans;
            TextView tv_follow;
            TextView tv_Private_letter;
            TextView tv_nofollow;
            private TextView tv_follows;

            @Override
            public void bindViews(View parentView) {
                roundImageView = (RoundImageView) parentView.findViewById(R.id.roundImageView);
                tv_name = (TextView) parentView.findViewById(R.id.tv_name);
                tv_Fans = (TextView) parentView.findViewById(R.id.tv_Fans);
                tv_follow = (TextView) parentView.findViewById(R.id.tv_follow);
                tv_Private_letter = (TextView) parentView.findViewById(R.id.tv_Private_letter);
                tv_nofollow=(TextView) parentView.findViewById(R.id.tv_nofollow);
                tv_follows=(TextView) parentView.findViewById(R.id.tv_follows);
            }

            @Override
            public void bindData(MyFans item, int position) {
                // equals needs a non-null getHeadphoto. A match with the tag skips reloading the
                // same avatar into a recycled view.
                if (!item.getHeadphoto().equals(roundImageView.getTag())) {
                    ImageLoader.getInstance().displayImage(item.getHeadphoto(), roundImageView);
                    roundImageView.setTag(item.getHeadphoto());
                }
                tv_name.setText(item.getNickname());
                tv_Fans.setText("粉丝" + item.getFans());
                tv_follow.setText("关注" + item.getFollow());
                // A status other than "1" or "2" changes no visibility. The buttons then keep the
                // state the layout or the previously shown item gave them.
                if(item.getStatus().equals("2")){
                    tv_nofollow.setVisibility(View.VISIBLE);
                    //设置不可见的原因：保持占位宽高
                    tv_follows.setVisibility(View.INVISIBLE);
                    tv_Private_letter.setVisibility(View.VISIBLE);
                }
                else if(item.getStatus().equals("1")){
                    //已经关注过
                    tv_nofollow.setVisibility(View.INVISIBLE);
                    tv_follows.setVisibility(View.VISIBLE);
                    tv_Private_letter.setVisibility(View.INVISIBLE);
                }
                // Listeners are re-created on each bind so the captured position follows the item
                // now in this view. tv_Private_letter sends 1, tv_nofollow sends 2 and tv_follows
                // sends 3.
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
                tv_follows.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (adapterRefresh != null) adapterRefresh.onRefreshAdapter(position, 3);
                    }
                });
                // Checked last so it overrides the status branch. INVISIBLE keeps the buttons'
                // space.
                if(is==1){
                    tv_Private_letter.setVisibility(View.INVISIBLE);
                    tv_nofollow.setVisibility(View.INVISIBLE);
                    tv_follows.setVisibility(View.INVISIBLE);
                }
            }
        };

    }

    @Override
    protected int getLayoutResource() {
        // Reuses the followed-user row layout, so this holder needs that layout to keep every id
        // looked up in bindViews.
        return R.layout.item_my_concern;
    }
}
