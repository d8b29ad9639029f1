/*
 * ListView adapter for article entries with two row layouts. Entries whose img_array has at least
 * one image use item_home_recommended2, which adds a thumbnail and an image count; all others use
 * item_home_recommended3. getView inflates a row once per recycled view, keeps its holder in the
 * view tag, and then fills in the title, avatar, nickname, reply count and creation time. setData
 * replaces the list and addData appends to it, and both notify the ListView so it rebuilds its
 * rows. Avatar and thumbnail loads are skipped when the ImageView's tag already holds the same
 * URL.
 */
package com.torvero.shaoerzhibo.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.torvero.shaoerzhibo.R;
import com.torvero.shaoerzhibo.bean.SocialContent;
import com.torvero.shaoerzhibo.util.DimenUtils;
import com.torvero.shaoerzhibo.view.RoundImageView;

import java.util.ArrayList;
import java.util.List;

public class CircleTitleAdapter extends BaseAdapter {

    private Context context;

    /**
     * Created empty in the constructor and only cleared or appended, never replaced; getList
     * returns this same instance.
     */
    private List<SocialContent.ArticleDetailBean> list;

    public List<SocialContent.ArticleDetailBean> getList() {
        return list;
    }

    public CircleTitleAdapter(Context context) {
        this.context = context;
        list = new ArrayList<>();
    }

    /**
     * Clears and notifies before adding, so a null mList leaves an empty list on screen rather
     * than the old rows.
     */
    public synchronized void setData(List<SocialContent.ArticleDetailBean> mList) {

        list.clear();

        notifyDataSetChanged();

        if (mList != null) {
            list.addAll(mList);
        }

        notifyDataSetChanged();
    }

    /**
     * A null list is ignored without a notify; otherwise the new entries go after the existing
     * ones.
     */
    public void addData(List<SocialContent.ArticleDetailBean> mList) {
        if (mList != null) {
            list.addAll(mList);
            notifyDataSetChanged();
        }
    }

    /**
     * The types are 0 and 1 because getViewTypeCount returns 2, and ListView expects each type to
     * fall within 0 to count-1.
     */
    final int TYPE_1 = 0;
    final int TYPE_2 = 1;
    /**
     * Scratch value that getView overwrites on every call before branching on it.
     */
    int type;

    @Override
    public int getItemViewType(int position) {
        // A non-null, non-empty img_array gives TYPE_1; a null or empty one gives TYPE_2.
        if (list.get(position).getImg_array() != null && list.get(position).getImg_array().size() > 0) {
            return TYPE_1;
        } else {
            return TYPE_2;
        }
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        ViewHolder1 viewHolder1 = null;
        ViewHolder2 viewHolder2 = null;
        type = getItemViewType(position);
        // A null view means nothing was recycled. ListView only passes back a view of the same
        // type, so the tag cast in the else branch matches the holder class stored at inflation.
        if (view == null) {
            switch (type) {
                case TYPE_1:
                    viewHolder1 = new ViewHolder1();
                    // Inflating with a null parent drops the layout params declared on the XML
                    // root.
                    view = LayoutInflater.from(context).inflate(R.layout.item_home_recommended2, null);
                    viewHolder1.tv_content = (TextView) view.findViewById(R.id.tv_content);
                    viewHolder1.roundImageView = (RoundImageView) view.findViewById(R.id.roundImageView);
                    viewHolder1.tv_name = (TextView) view.findViewById(R.id.tv_name);
                    viewHolder1.tv_Look_at_number = (TextView) view.findViewById(R.id.tv_Look_at_number);
                    viewHolder1.tv_time = (TextView) view.findViewById(R.id.tv_time);
                    viewHolder1.imageview = (ImageView) view.findViewById(R.id.imageview);
                    viewHolder1.tv_imgnumber = (TextView) view.findViewById(R.id.tv_imgnumber);

                    // Each size is set once, at inflation. If the scaled size from getTextSize,
                    // converted back to sp, comes out below the nominal size, one sp is dropped.
                    // For example, content text converting back to less than 14 becomes 13,
                    // otherwise it stays 14.
                    viewHolder1.tv_content.setTextSize((DimenUtils.px2sp(context, DimenUtils.getTextSize((Activity) context, DimenUtils.sp2px(context, 14))) < 14) ? 13 : 14);
                    viewHolder1.tv_name.setTextSize((DimenUtils.px2sp(context, DimenUtils.getTextSize((Activity) context, DimenUtils.sp2px(context, 12))) < 12) ? 11 : 12);
                    viewHolder1.tv_Look_at_number.setTextSize((DimenUtils.px2sp(context, DimenUtils.getTextSize((Activity) context, DimenUtils.sp2px(context, 12))) < 12) ? 11 : 12);
                    viewHolder1.tv_time.setTextSize((DimenUtils.px2sp(context, DimenUtils.getTextSize((Activity) context, DimenUtils.sp2px(context, 12))) < 12) ? 11 : 12);
                    viewHolder1.tv_imgnumber.setTextSize((DimenUtils.px2sp(context, DimenUtils.getTextSize((Activity) context, DimenUtils.sp2px(context, 10))) < 10) ? 9 : 10);
                    view.setTag(viewHolder1);
                    break;
                case TYPE_2:
                    viewHolder2 = new ViewHolder2();
                    view = LayoutInflater.from(context).inflate(R.layout.item_home_recommended3, null);
                    viewHolder2.tv_content = (TextView) view.findViewById(R.id.tv_content);
                    viewHolder2.roundImageView = (RoundImageView) view.findViewById(R.id.roundImageView);
                    viewHolder2.tv_name = (TextView) view.findViewById(R.id.tv_name);
                    viewHolder2.tv_Look_at_number = (TextView) view.findViewById(R.id.tv_Look_at_number);
                    viewHolder2.tv_time = (TextView) view.findViewById(R.id.tv_time);

                    viewHolder2.tv_content.setTextSize((DimenUtils.px2sp(context, DimenUtils.getTextSize((Activity) context, DimenUtils.sp2px(context, 14))) < 14) ? 13 : 14);
                    viewHolder2.tv_name.setTextSize((DimenUtils.px2sp(context, DimenUtils.getTextSize((Activity) context, DimenUtils.sp2px(context, 12))) < 12) ? 11 : 12);
                    viewHolder2.tv_Look_at_number.setTextSize((DimenUtils.px2sp(context, DimenUtils.getTextSize((Activity) context, DimenUtils.sp2px(context, 12))) < 12) ? 11 : 12);
                    viewHolder2.tv_time.setTextSize((DimenUtils.px2sp(context, DimenUtils.getTextSize((Activity) context, DimenUtils.sp2px(context, 12))) < 12) ? 11 : 12);
                    view.setTag(viewHolder2);
                    break;
            }
        } else {
            switch (type) {
                case TYPE_1:
                    viewHolder1 = (ViewHolder1) view.getTag();
                    break;
                case TYPE_2:
                    viewHolder2 = (ViewHolder2) view.getTag();
                    break;
            }
        }

        switch (type) {
            case TYPE_1:
                viewHolder1.tv_content.setText(list.get(position).getTitle());
                // The tag stores the avatar URL after each load, so a recycled row showing the
                // same avatar skips a new ImageLoader request.
                if (!list.get(position).getUser().getHeadphoto().equals(viewHolder1.roundImageView.getTag())) {
                    ImageLoader.getInstance().displayImage(list.get(position).getUser().getHeadphoto(), viewHolder1.roundImageView);
                    viewHolder1.roundImageView.setTag(list.get(position).getUser().getHeadphoto());
                }
                viewHolder1.tv_name.setText(list.get(position).getUser().getNickname());
                // The count gets the suffix 回复, meaning replies.
                viewHolder1.tv_Look_at_number.setText(list.get(position).getArticl_count() + "回复");
                viewHolder1.tv_time.setText(list.get(position).getCreate_time());
                // TYPE_1 guarantees img_array has an entry at index 0. Only that first image is
                // shown, and the list size becomes the image count text.
                if (!list.get(position).getImg_array().get(0).equals(viewHolder1.imageview.getTag())) {
                    ImageLoader.getInstance().displayImage(list.get(position).getImg_array().get(0), viewHolder1.imageview);
                    viewHolder1.imageview.setTag(list.get(position).getImg_array().get(0));
                }
                viewHolder1.tv_imgnumber.setText(list.get(position).getImg_array().size() + "");
                break;
            case TYPE_2:
                viewHolder2.tv_content.setText(list.get(position).getTitle());
                if (!list.get(position).getUser().getHeadphoto().equals(viewHolder2.roundImageView.getTag())) {
                    ImageLoader.getInstance().displayImage(list.get(position).getUser().getHeadphoto(), viewHolder2.roundImageView);
                    viewHolder2.roundImageView.setTag(list.get(position).getUser().getHeadphoto());
                }
                viewHolder2.tv_name.setText(list.get(position).getUser().getNickname());
                viewHolder2.tv_Look_at_number.setText(list.get(position).getArticl_count() + "回复");
                viewHolder2.tv_time.setText(list.get(position).getCreate_time());
                break;
        }
        return view;
    }

    /**
     * Holder for item_home_recommended2 rows; it has the two image-related views that ViewHolder2
     * lacks.
     */
    private class ViewHolder1 {
        TextView tv_content;
        RoundImageView roundImageView;
        TextView tv_name;
        //回复数
        TextView tv_Look_at_number;
        TextView tv_time;
        ImageView imageview;
        TextView tv_imgnumber;
    }

    private class ViewHolder2 {
        TextView tv_content;
        RoundImageView roundImageView;
        TextView tv_name;
        //回复数
        TextView tv_Look_at_number;
        TextView tv_time;
    }

}
