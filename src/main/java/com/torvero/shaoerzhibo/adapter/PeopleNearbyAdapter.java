/*
 * Binds nearby-user entries to the item_people_nearby layout: avatar, nickname, distance and
 * follow state. Exactly one of tv_follow and tv_yi_follow is visible per row, picked by the item's
 * follow value. Each of them sends taps with the row position to the adapterRefresh callback when
 * one is set. Each bind also logs the entry's coordinates under the http= tag.
 */
package com.torvero.shaoerzhibo.adapter;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.torvero.shaoerzhibo.Base.BaseHolder;
import com.torvero.shaoerzhibo.Base.BaseSimpleAdapter;
import com.torvero.shaoerzhibo.R;
import com.torvero.shaoerzhibo.bean.PeopleNearby;
import com.torvero.shaoerzhibo.view.RoundImageView;

/**
 * 附近的人
 */
public class PeopleNearbyAdapter extends BaseSimpleAdapter<PeopleNearby> {
    public PeopleNearbyAdapter(Context context) {
        super(context);
    }

    @Override
    protected BaseHolder<PeopleNearby> getHolder() {
        return new BaseHolder<PeopleNearby>() {
            RoundImageView roundImageView;
            TextView tv_name;
            TextView tv_distance;
            TextView tv_follow;
            TextView  tv_yi_follow;
            @Override
            public void bindViews(View parentView) {
                roundImageView = (RoundImageView) parentView.findViewById(R.id.roundImageView);
                tv_name = (TextView) parentView.findViewById(R.id.tv_name);
                tv_distance = (TextView) parentView.findViewById(R.id.tv_distance);
                tv_follow = (TextView) parentView.findViewById(R.id.tv_follow);
                tv_yi_follow = (TextView) parentView.findViewById(R.id.tv_yi_follow);

            }

            @Override
            public void bindData(PeopleNearby item, int position) {
                // equals needs a non-null URL. The tag check avoids reloading an unchanged avatar
                // into a recycled view.
                if (!item.getHeadphoto().equals(roundImageView.getTag())) {
                    ImageLoader.getInstance().displayImage(item.getHeadphoto(), roundImageView);
                    roundImageView.setTag(item.getHeadphoto());
                }
                Log.i("http=","lat=="+item.getLatitude()+",lng="+item.getLongitude());
                tv_name.setText(item.getNickname());
                // miles is shown as given with a km suffix, so a value of 1.2 reads "距离1.2km".
                tv_distance.setText("距离"+item.getMiles()+"km");
                //0未关注1已关注

                if(item.getFollow()==1){
                    // Only a follow of exactly 1 counts as followed. 0 or any other value shows
                    // tv_follow. GONE removes the hidden button so the shown one takes its place.
                    tv_yi_follow.setVisibility(View.VISIBLE);
                    tv_follow.setVisibility(View.GONE);
                }else{
                    tv_yi_follow.setVisibility(View.GONE);
                    tv_follow.setVisibility(View.VISIBLE);
                }
                // tv_follow sends 1 and tv_yi_follow sends 0, the same numbers the item's follow
                // field uses. Replacing the listeners on every bind keeps the captured position in
                // step with the item shown.
                tv_follow.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (adapterRefresh != null) adapterRefresh.onRefreshAdapter(position,1);
                    }
                });
                tv_yi_follow.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (adapterRefresh != null) adapterRefresh.onRefreshAdapter(position,0);
                    }
                });
            }
        };
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.item_people_nearby;
    }
}
