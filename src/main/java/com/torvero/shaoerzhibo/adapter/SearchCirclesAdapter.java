/*
 * Shows community search results from SearchCommunity items, each with an image, title,
 * introduction and a join label whose taps go to the inherited adapterRefresh callback. The holder
 * sets visibility once in bindViews, hiding tv_number and showing tv_jiaru, so every row bound
 * through that holder keeps that layout. bindData then fills the text and image on each bind.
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
import com.torvero.shaoerzhibo.bean.SearchCommunity;

/**
 * 搜索圈子里面的数据
 */

public class SearchCirclesAdapter extends BaseSimpleAdapter<SearchCommunity> {
    public SearchCirclesAdapter(Context mContext) {
        super(mContext);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.item_search_circle;
    }

    @Override
    protected BaseHolder<SearchCommunity> getHolder() {
        return new BaseHolder<SearchCommunity>() {
            ImageView imageview;
            TextView tv_name;
            TextView tv_introduce;
            TextView tv_jiaru;
            TextView tv_number;
            @Override
            public void bindViews(View parentView) {
                imageview = parentView.findViewById(R.id.imageview);
                tv_name = parentView.findViewById(R.id.tv_name) ;
                tv_introduce = parentView.findViewById(R.id.tv_introduce) ;
                tv_jiaru = parentView.findViewById(R.id.tv_jiaru) ;
                tv_number = parentView.findViewById(R.id.tv_number) ;
                // These are set here rather than on each bind because they do not depend on the
                // item, and bindData never changes either visibility.
                tv_number.setVisibility(View.GONE);
                tv_jiaru.setVisibility(View.VISIBLE);
            }

            @Override
            public void bindData(SearchCommunity info, int position) {
                // getImg() must not be null, because equals is called on it. Storing the URL as
                // the tag lets a rebind with the same image skip ImageLoader.
                if (!info.getImg().equals(imageview.getTag())) {
                    ImageLoader.getInstance().displayImage(info.getImg(), imageview);
                    imageview.setTag(info.getImg());
                }
                tv_name.setText(info.getTitle());
                tv_introduce.setText(info.getIntroduce());

                // is_join 1 shows the joined label and 2 the join label. Other values leave the
                // text. The click listener sends code 10 with this bind's position.
                if (info.getIs_join()==1){
                    tv_jiaru.setText("已加入");
                }else if (info.getIs_join()==2){
                    tv_jiaru.setText("加入");
                }
                // A fresh listener on each bind replaces the previous one, so a recycled row sends
                // its current position rather than the one it was first bound with.
                tv_jiaru.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (adapterRefresh != null) {
                            adapterRefresh.onRefreshAdapter(position, 10);
                        }
                    }
                });

            }
        } ;
    }

}
