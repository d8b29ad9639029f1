/*
 * Binds each WonderfulDivision entry to an item_wonderful_division_project row, showing it as an
 * image post in a grid or as a video post with a cover, a duration and a play button. getHolder
 * returns a new holder per row. bindViews looks up the row's views once, and bindData then fills
 * them for each item, choosing the picture or video sub-object by status. Taps on play, comment,
 * like and share are not handled here: each is passed with the row position and an action code (1
 * to 4) to the adapterRefresh callback when one is set.
 */
package com.torvero.shaoerzhibo.adapter;

import android.content.Context;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.torvero.shaoerzhibo.Base.BaseHolder;
import com.torvero.shaoerzhibo.Base.BaseSimpleAdapter;
import com.torvero.shaoerzhibo.R;
import com.torvero.shaoerzhibo.bean.WonderfulDivision;
import com.torvero.shaoerzhibo.util.TimeUtil;
import com.torvero.shaoerzhibo.view.RoundImageView;

public class WonderfulDivisionProjectAdapter extends BaseSimpleAdapter<WonderfulDivision> {
    public WonderfulDivisionProjectAdapter(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutResource() {
        // The ids that bindViews looks up below come from this row layout.
        return R.layout.item_wonderful_division_project;
    }
    @Override
    protected BaseHolder<WonderfulDivision> getHolder() {
        // The anonymous holder keeps references to one row's views, so bindData can run again on
        // the same views for a different item.
        return new BaseHolder<WonderfulDivision>() {
            GridView gridview;                   //小图
            RelativeLayout rl_type;              //视频
            TextView tv_time;                    //时长
            ImageView imageview;                 //视频图
            private ImageView iv_play;           //播放按钮
            RoundImageView roundImageView;                //头像
            TextView tv_name;                    //名字
            ImageView iv_comment;                //评论
            TextView tv_comment_number;          //评论数量
            private ImageView iv_Fabulous;
            TextView tv_Fabulous_number;         //点赞数
            ImageView iv_share;                  //分享

            @Override
            public void bindViews(View layout) {
                gridview = (GridView) layout.findViewById(R.id.gridview);
                rl_type = (RelativeLayout) layout.findViewById(R.id.rl_type);
                tv_time = (TextView) layout.findViewById(R.id.tv_time);
                imageview = (ImageView) layout.findViewById(R.id.imageview);
                roundImageView = (RoundImageView) layout.findViewById(R.id.roundImageView);
                tv_name = (TextView) layout.findViewById(R.id.tv_name);
                iv_comment = (ImageView) layout.findViewById(R.id.iv_comment);
                tv_comment_number = (TextView) layout.findViewById(R.id.tv_comment_number);
                iv_Fabulous = (ImageView) layout.findViewById(R.id.iv_Fabulous);
                tv_Fabulous_number = (TextView) layout.findViewById(R.id.tv_Fabulous_number);
                iv_share = (ImageView) layout.findViewById(R.id.iv_share);
                iv_play = (ImageView) layout.findViewById(R.id.iv_play);
            }

            // Created on the first picture bind and kept for the life of the holder. Later binds
            // only swap its data, so a reused row keeps one grid adapter instead of attaching a
            // new one each time.
            ContentDetailsGridViewAdapter gridViewAdapter;

            @Override
            public void bindData(WonderfulDivision data, final int position) {
                // Status 2 selects the picture variant, read from getWonderfulDivisionp(). Any
                // other status falls to the video branch and reads getWonderfulDivisionv(), so the
                // sub-object for the chosen branch must be present.
                if (data.getStatus()==2){
                    //图片
                    gridview.setVisibility(View.VISIBLE);
                    // The video block must be hidden because rows are reused: a row that last
                    // showed a video would otherwise keep its cover and duration visible.
                    rl_type.setVisibility(View.GONE);

                    //点赞
                    if (data.getWonderfulDivisionp().getIs_click() == 1) {
                        iv_Fabulous.setImageResource(R.mipmap.fabulous3);
                    } else {
                        iv_Fabulous.setImageResource(R.mipmap.fabulous2);
                    }

                    //头像
                    if (!data.getWonderfulDivisionp().getOrg_name().getHeadphoto().equals(roundImageView.getTag())) {
                        ImageLoader.getInstance().displayImage(data.getWonderfulDivisionp().getOrg_name().getHeadphoto(), roundImageView);
                        roundImageView.setTag(data.getWonderfulDivisionp().getOrg_name().getHeadphoto());
                    }
                    //图片
                    if (gridViewAdapter == null) {
                        gridViewAdapter = new ContentDetailsGridViewAdapter(context);
                        gridview.setAdapter(gridViewAdapter);
                    }
                    // setData runs on every bind, not only when the adapter is created, so the
                    // grid always shows the current item's images.
                    gridViewAdapter.setData(data.getWonderfulDivisionp().getImg());

                    //姓名
                    tv_name.setText(data.getWonderfulDivisionp().getOrg_name().getDivision());
                    //点赞数量
                    tv_Fabulous_number.setText(data.getWonderfulDivisionp().getClick());
                    //评论数量
                    tv_comment_number.setText(data.getWonderfulDivisionp().getComment_count());
                } else {
                    //视频
                    gridview.setVisibility(View.GONE);
                    // This mirrors the picture branch: the grid is hidden so a reused row does not
                    // keep the previous post's thumbnails.
                    rl_type.setVisibility(View.VISIBLE);

                    //点赞
                    if (data.getWonderfulDivisionv().getIs_click()==1) {
                        iv_Fabulous.setImageResource(R.mipmap.fabulous3);
                    } else {
                        iv_Fabulous.setImageResource(R.mipmap.fabulous2);
                    }
                    //时长
                    tv_time.setText(TimeUtil.toMSS(Integer.valueOf(data.getWonderfulDivisionv().getTime())));
                    //视频图片
                    if (!data.getWonderfulDivisionv().getImg_url().equals(imageview.getTag())) {
                        ImageLoader.getInstance().displayImage(data.getWonderfulDivisionv().getImg_url(), imageview);
                        imageview.setTag(data.getWonderfulDivisionv().getImg_url());
                    }
                    //播放按钮
                    iv_play.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (adapterRefresh!=null){
                                adapterRefresh.onRefreshAdapter(position,1);
                            }
                        }
                    });
                    //头像
                    if (!data.getWonderfulDivisionv().getOrg_name().getHeadphoto().equals(roundImageView.getTag())) {
                        ImageLoader.getInstance().displayImage(data.getWonderfulDivisionv().getOrg_name().getHeadphoto(), roundImageView);
                        roundImageView.setTag(data.getWonderfulDivisionv().getOrg_name().getHeadphoto());
                    }
                    //姓名
                    tv_name.setText(data.getWonderfulDivisionv().getOrg_name().getDivision());
                    //评论数量
                    tv_comment_number.setText(data.getWonderfulDivisionv().getComment_count());
                    //喜欢
                    tv_Fabulous_number.setText(data.getWonderfulDivisionv().getClick());

                }

                //评论
                iv_comment.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (adapterRefresh!=null){
                            adapterRefresh.onRefreshAdapter(position,2);
                        }
                    }
                });

                //喜欢
                iv_Fabulous.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                       if (adapterRefresh!=null){
                           adapterRefresh.onRefreshAdapter(position,3);
                       }
                    }
                });

                //分享
                iv_share.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (adapterRefresh!=null){
                            adapterRefresh.onRefreshAdapter(position,4);
                        }
                    }
                });


            }
        };
    }

}
