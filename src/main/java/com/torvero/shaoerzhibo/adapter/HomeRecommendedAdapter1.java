/*
 * Fills a ListView with Selfie rows, using the same layout as the home feed's live and life-shot
 * rows. setData replaces the adapter-owned list and addData appends to it, and both notify the
 * list afterwards. getView reuses or inflates a row, attaches a holder the first time, and binds
 * the title, cover, blurred background, shot type, duration, avatar and counters. The listener set
 * through setImageloaderListener is passed to both ImageLoader calls, for the cover and the
 * avatar, so it must be set before rows are drawn to receive their callbacks.
 */
package com.torvero.shaoerzhibo.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.torvero.shaoerzhibo.R;
import com.torvero.shaoerzhibo.Receiver.ImageloaderListener;
import com.torvero.shaoerzhibo.bean.Selfie;
import com.torvero.shaoerzhibo.util.StringUtil;
import com.torvero.shaoerzhibo.util.TimeUtil;
import com.torvero.shaoerzhibo.view.RoundImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jp.wasabeef.glide.transformations.BlurTransformation;

public class HomeRecommendedAdapter1 extends BaseAdapter {
    private Context context;

    private List<Selfie> list;

    public HomeRecommendedAdapter1(Context context) {
        this.context = context;
        list = new ArrayList<Selfie>();
    }

    /**
     * Null until setImageloaderListener is called; passed to ImageLoader as it is.
     */
    private ImageloaderListener imageloaderListener;
    private Map<Integer, Bitmap> bitmapMap = new HashMap<>();
    /**
     * Each distinct cover ImageView that getView has bound, added once. Since the ListView
     * recycles views, its size tracks the number of row views created rather than the number of
     * items.
     */
    private List<ImageView> imageViews = new ArrayList<>();
    private int mTotalSize = (int) Runtime.getRuntime().totalMemory();

    public void setImageloaderListener(ImageloaderListener imageloaderListener) {
        this.imageloaderListener = imageloaderListener;
    }

    public List<Selfie> getList() {
        return list;
    }

    /**
     * Clears first, so a null argument empties the adapter; the notify runs in either case.
     */
    public void setData(List<Selfie> list) {
        this.list.clear();
        if (list != null) {
            this.list.addAll(list);
        }
        notifyDataSetChanged();

    }

    /**
     * A null list leaves the rows unchanged but still triggers a redraw.
     */
    public void addData(List<Selfie> list) {
        if (list != null) {
            this.list.addAll(list);
        }
        notifyDataSetChanged();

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
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_home_recommended1, null);
        }

        // The holder is found through the tag rather than through whether view was null, so any
        // row view without a holder gets one built here.
        ViewHolder holder = (ViewHolder) view.getTag();

        if (holder == null) {
            holder = new ViewHolder();
            holder.tv_title = (TextView) view.findViewById(R.id.tv_title);
            holder.imageview = (ImageView) view.findViewById(R.id.imageview);
            holder.tv_zhibo_type = (TextView) view.findViewById(R.id.tv_zhibo_type);
            holder.tv_zhibozhon = (TextView) view.findViewById(R.id.tv_zhibozhon);
            holder.roundImageView = (RoundImageView) view.findViewById(R.id.roundImageView);
            holder.tv_name = (TextView) view.findViewById(R.id.tv_name);
            holder.tv_Look_at_number = (TextView) view.findViewById(R.id.tv_Look_at_number);
            holder.tv_time = (TextView) view.findViewById(R.id.tv_time);
            holder.tv_address = (TextView) view.findViewById(R.id.tv_address);
            holder.iv_bg = (ImageView) view.findViewById(R.id.iv_bg);
            view.setTag(holder);
        }

        if (StringUtil.isNullOrEmpty(list.get(position).getTitle())) {
            holder.tv_title.setVisibility(View.GONE);
        } else {
            holder.tv_title.setVisibility(View.VISIBLE);
            holder.tv_title.setText(list.get(position).getTitle());
        }

        // The cover URL is kept in the image view's tag, so a recycled view that already shows
        // this URL is not reloaded.
        if (!list.get(position).getImage_url().equals(holder.imageview.getTag())) {
            ImageLoader.getInstance().displayImage(list.get(position).getImage_url(), holder.imageview, imageloaderListener);
            holder.imageview.setTag(list.get(position).getImage_url());
        }
        // Blurs the same cover with radius 10 into the background view on every bind, with no URL
        // check.
        Glide.with(context).load(list.get(position).getImage_url()).bitmapTransform(new BlurTransformation(context, 10)).into(holder.iv_bg);
        // Type "2" is labelled as a contest shot, and every other value as a life shot.
        if (list.get(position).getType().equals("2")){
            holder.tv_zhibo_type.setText("比赛拍");
        }else {
            holder.tv_zhibo_type.setText("生活拍");
        }


        // Duration arrives as a string, and Integer.valueOf throws NumberFormatException for a
        // non-numeric value.
        holder.tv_zhibozhon.setText(TimeUtil.toMSS(Integer.valueOf(list.get(position).getDuration())));


        if (!imageViews.contains(holder.imageview)) imageViews.add(holder.imageview);

        // Uses the same URL-in-tag check for the avatar and passes it the same listener as the
        // cover.
        if (!list.get(position).getHeadphoto().equals(holder.roundImageView.getTag())) {
            ImageLoader.getInstance().displayImage(list.get(position).getHeadphoto(), holder.roundImageView, imageloaderListener);
            holder.roundImageView.setTag(list.get(position).getHeadphoto());
        }

        holder.tv_name.setText(list.get(position).getNickname());
        holder.tv_time.setText(list.get(position).getCreate_time());
        holder.tv_address.setText(list.get(position).getAddress());
        holder.tv_Look_at_number.setText(list.get(position).getBrowse() + "人评价");
        return view;
    }

    class ViewHolder {
        RoundImageView roundImageView;
        TextView tv_time, tv_Look_at_number, tv_name, tv_title, tv_zhibo_type, tv_zhibozhon, tv_address;
        ImageView imageview, iv_bg;
    }
}
