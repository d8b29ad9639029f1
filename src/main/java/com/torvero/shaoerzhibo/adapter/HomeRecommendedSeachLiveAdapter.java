/*
 * Shows live-search results as rows of the shared home layout by supplying a layout id and a
 * holder to BaseSimpleAdapter. The holder's bindViews looks up the child views of a row view, and
 * bindData fills them from one SearchLive item. So bindViews must run on a view before bindData is
 * used with it.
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
import com.torvero.shaoerzhibo.bean.SearchLive;
import com.torvero.shaoerzhibo.view.RoundImageView;

public class HomeRecommendedSeachLiveAdapter extends BaseSimpleAdapter<SearchLive> {

    public HomeRecommendedSeachLiveAdapter(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.item_home_recommended1;
    }

    @Override
    protected BaseHolder<SearchLive> getHolder() {
        return new BaseHolder<SearchLive>() {
            // These fields live in the anonymous holder, so each holder instance keeps the views
            // of one row.
            TextView tv_time, tv_Look_at_number, tv_name, tv_title, tv_zhibo_type, tv_address;
            ImageView imageview, iv_play;
            RoundImageView roundImageView;

            @Override
            public void bindViews(View view) {
                tv_title = (TextView) view.findViewById(R.id.tv_title);
                imageview = (ImageView) view.findViewById(R.id.imageview);
                iv_play = (ImageView) view.findViewById(R.id.iv_play);
                // Every row here is a live stream, so the play icon can be set while the views are
                // looked up rather than for each item.
                iv_play.setImageResource(R.mipmap.zhibo);
                tv_zhibo_type = (TextView) view.findViewById(R.id.tv_zhibo_type);
                roundImageView = (RoundImageView) view.findViewById(R.id.roundImageView);
                tv_name = (TextView) view.findViewById(R.id.tv_name);
                tv_Look_at_number = (TextView) view.findViewById(R.id.tv_Look_at_number);
                tv_time = (TextView) view.findViewById(R.id.tv_time);
                tv_address = (TextView) view.findViewById(R.id.tv_address);
            }

            @Override
            public void bindData(SearchLive data, int position) {
                tv_title.setText(data.getTitle());

                // The cover URL is kept in the image view's tag, so the load is skipped when this
                // view already shows that URL.
                if (!data.getImg_url().equals(imageview.getTag())) {
                    ImageLoader.getInstance().displayImage(data.getImg_url(), imageview);
                    imageview.setTag(data.getImg_url());
                }

                // "1", "2" and "3" give the ordinary, star and contest live labels. Any other
                // value leaves the label from the last item bound to this view.
                if (data.getType().equals("1")) {
                    tv_zhibo_type.setText("普通直播");
                } else if (data.getType().equals("2")) {
                    tv_zhibo_type.setText("明星直播");
                } else if (data.getType().equals("3")) {
                    tv_zhibo_type.setText("比赛直播");
                }
                // The avatar uses the same URL-in-tag check as the cover.
                if (!data.getHeadphoto().equals(roundImageView.getTag())) {
                    ImageLoader.getInstance().displayImage(data.getHeadphoto(), roundImageView);
                    roundImageView.setTag(data.getHeadphoto());
                }
                tv_name.setText(data.getNickname());
                // Uses the count field as the number of current viewers.
                tv_Look_at_number.setText(data.getCount() + "人在看");
                tv_time.setText(data.getCreate_time());
                tv_address.setText(data.getAddress());
            }
        };
    }

}
