/*
 * Builds a fixed list of share targets in which each row's icon and caption come from its
 * position, not from the String item. Taps on the icon are reported to the inherited
 * adapterRefresh callback. The holder's bindViews caches the text and image views. bindData then
 * picks the icon and caption pair for positions 0 to 4 and attaches a fresh click listener.
 */
package com.torvero.shaoerzhibo.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.torvero.shaoerzhibo.Base.BaseHolder;
import com.torvero.shaoerzhibo.Base.BaseSimpleAdapter;
import com.torvero.shaoerzhibo.R;

/**
 * 分享渠道列表
 */

public class ReleaseSuccessAdapter extends BaseSimpleAdapter<String> {
    public ReleaseSuccessAdapter(Context mContext) {
        super(mContext);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.item_releasesuccess;
    }

    @Override
    protected BaseHolder<String> getHolder() {
        return new BaseHolder<String>(){

            ImageView imageview;
            TextView textview;
            @Override
            public void bindViews(View parentView) {
                textview = parentView.findViewById(R.id.textview);
                imageview = parentView.findViewById(R.id.imageview);
            }

            @Override
            public void bindData(String info, int position) {
                // Positions outside 0 to 4 match no case, so a recycled row keeps whatever icon
                // and caption it showed before.
                switch (position){
                    case 0:
                        imageview.setImageResource(R.mipmap.weixin);
                        textview.setText("微信好友");
                        break;
                    case 1:
                        imageview.setImageResource(R.mipmap.pengyouquan);
                        textview.setText("朋友圈");
                        break;
                    case 2:
                        imageview.setImageResource(R.mipmap.qqzone);
                        textview.setText("QQ空间");
                        break;
                    case 3:
                        imageview.setImageResource(R.mipmap.qq);
                        textview.setText("QQ");
                        break;
                    case 4:
                        imageview.setImageResource(R.mipmap.weibo);
                        textview.setText("新浪微博");
                        break;
                }
                // A new listener is set on every bind and replaces the old one, so a recycled row
                // reports its current position. It sends action code 1; for example, tapping the
                // icon in row 2 calls onRefreshAdapter(2, 1).
                imageview.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (adapterRefresh != null) {
                            adapterRefresh.onRefreshAdapter(position, 1);
                        }
                    }
                });
            }
        } ;
    }

}
