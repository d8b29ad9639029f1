/*
 * Backs a ListView that mixes four kinds of home-feed entries: live broadcasts, self-recorded
 * videos, articles with pictures and articles without pictures. getItemViewType picks a kind from
 * each HomeLocal's play code and picture count. getView uses that kind three times in order: to
 * inflate a layout and cache its views in the matching ViewHolder when nothing is recycled, to
 * fetch the cached holder from a recycled view otherwise, and to bind the entry's fields. The
 * adapter owns its list. setData replaces the list and addData appends to it, and both notify the
 * ListView so that it asks for views again.
 */
package com.torvero.shaoerzhibo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.torvero.shaoerzhibo.R;
import com.torvero.shaoerzhibo.bean.HomeLocal;
import com.torvero.shaoerzhibo.util.StringUtil;
import com.torvero.shaoerzhibo.util.TimeUtil;
import com.torvero.shaoerzhibo.view.RoundImageView;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.BlurTransformation;

public class HomeLocalAdapter extends BaseAdapter {
    private Context context;
    private List<HomeLocal> list;
    /**
     * The four kind codes are 0 to 3 because ListView requires every value from getItemViewType to
     * lie in the range from zero up to, but not including, getViewTypeCount().
     */
    final int TYPE_1 = 0;
    final int TYPE_2 = 1;
    final int TYPE_3 = 2;
    final int TYPE_4 = 3;
    /**
     * Written at the start of every getView call and read only within that same call. It holds
     * nothing between calls beyond the kind of the last row built.
     */
    int type;

    /**
     * play 2 maps to TYPE_1, play 3 to TYPE_2, and play 4 to TYPE_3 or TYPE_4 depending on whether
     * the article has at least one picture. For example, play 4 with three pictures gives TYPE_3.
     * Any other play value falls through to BaseAdapter's default of 0, the same as TYPE_1, so
     * that entry is bound as a live broadcast and needs getLocalBroadcast data.
     */
    @Override
    public int getItemViewType(int position) {
        if (list.get(position).getPlay() == 2) {
            return TYPE_1;
        } else if (list.get(position).getPlay() == 3) {
            return TYPE_2;
        } else if (list.get(position).getPlay() == 4 && list.get(position).getHomeArticle().getImg().size() > 0) {
            return TYPE_3;
        } else if (list.get(position).getPlay() == 4 && list.get(position).getHomeArticle().getImg().size() == 0) {
            return TYPE_4;
        } else {
            return super.getItemViewType(position);
        }
    }

    /**
     * ListView keeps a separate recycling pool for each type, so a convertView passed to getView
     * always comes from a row of the same kind. That guarantee is what makes the holder casts in
     * getView valid, and this count must match the number of kind codes.
     */
    @Override
    public int getViewTypeCount() {
        return 4;
    }

    /**
     * Returns the adapter's own list rather than a copy. Changes made through it show on screen
     * only after notifyDataSetChanged is called.
     */
    public List<HomeLocal> getList() {
        return list;
    }

    public HomeLocalAdapter(Context context) {
        this.context = context;
        this.list = new ArrayList<>();
    }

    /**
     * The list is emptied and the ListView notified before the new items are added, then notified
     * again after they are added. A null mList leaves the adapter empty. The method holds the
     * adapter instance's lock while it runs.
     */
    public synchronized void setData(List<HomeLocal> mList){
        list.clear();
        notifyDataSetChanged();
        if (mList != null) {
            list.addAll(mList);
        }
        notifyDataSetChanged();
    }

    /**
     * Appends to the items already shown, for example for a next page. A null list is ignored and
     * no notification is sent.
     */
    public void addData(List<HomeLocal> mList){
        if (mList != null) {
            list.addAll(mList);
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    /**
     * The row id is simply the position, so an item's id shifts whenever items are inserted or
     * removed before it.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // After the next switch, only the holder for the current kind is non-null. The bind switch
        // reads only that holder.
        ViewHolder1 holder1 = null;
        ViewHolder2 holder2 = null;
        ViewHolder3 holder3 = null;
        ViewHolder4 holder4 = null;

        // 获取当前要显示的条目类型
         type = getItemViewType(position);

        if (convertView == null) {
            // 根据不同的类型, 加载不同布局
            switch (type) {
                // TYPE_1 is a live broadcast. Its holder caches the play icon and leaves
                // tv_zhibozhon unassigned.
                case TYPE_1:

                    holder1 = new ViewHolder1();
                    convertView = LayoutInflater.from(context).inflate(R.layout.item_home_recommended1, null);
                    // 根据类型找控件

                    holder1.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
                    holder1.imageview = (ImageView) convertView.findViewById(R.id.imageview);
                    holder1.iv_play = (ImageView) convertView.findViewById(R.id.iv_play);
                    holder1.tv_zhibo_type = (TextView) convertView.findViewById(R.id.tv_zhibo_type);
                    holder1.roundImageView = (RoundImageView) convertView.findViewById(R.id.roundImageView);
                    holder1.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
                    holder1.tv_Look_at_number = (TextView) convertView.findViewById(R.id.tv_Look_at_number);
                    holder1.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
                    holder1.tv_address = (TextView) convertView.findViewById(R.id.tv_address);
                    holder1.iv_bg = (ImageView) convertView.findViewById(R.id.iv_bg);
                    // 设置tag
                    convertView.setTag(holder1);
                    break;
                // TYPE_2 inflates the same layout as TYPE_1 but caches tv_zhibozhon, which shows
                // the video duration, in place of iv_play.
                case TYPE_2:
                    holder2 = new ViewHolder2();
                    // 根据类型加载布局
                    convertView = LayoutInflater.from(context).inflate(R.layout.item_home_recommended1, null);

                    // 根据类型找控件
                    holder2.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
                    holder2.imageview = (ImageView) convertView.findViewById(R.id.imageview);
                    holder2.tv_zhibozhon = (TextView) convertView.findViewById(R.id.tv_zhibozhon);
                    holder2.tv_zhibo_type = (TextView) convertView.findViewById(R.id.tv_zhibo_type);
                    holder2.roundImageView = (RoundImageView) convertView.findViewById(R.id.roundImageView);
                    holder2.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
                    holder2.tv_Look_at_number = (TextView) convertView.findViewById(R.id.tv_Look_at_number);
                    holder2.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
                    holder2.tv_address = (TextView) convertView.findViewById(R.id.tv_address);
                    holder2.iv_bg = (ImageView) convertView.findViewById(R.id.iv_bg);

                    // 设置tag
                    convertView.setTag(holder2);

                    break;
                // Articles with pictures use their own layout, whose cover image and picture-count
                // views only this holder caches.
                case TYPE_3:
                    holder3 = new ViewHolder3();
                    // 根据类型加载布局
                    convertView = LayoutInflater.from(context).inflate(R.layout.item_home_recommended2, null);
                    // 根据类型找控件
                    holder3.tv_content= (TextView) convertView.findViewById(R.id.tv_content);
                    holder3.roundImageView = (RoundImageView) convertView.findViewById(R.id.roundImageView);
                    holder3.tv_name= (TextView) convertView.findViewById(R.id.tv_name);
                    holder3.tv_Look_at_number= (TextView) convertView.findViewById(R.id.tv_Look_at_number);
                    holder3.tv_time= (TextView) convertView.findViewById(R.id.tv_time);
                    holder3.imageview = (ImageView) convertView.findViewById(R.id.imageview);
                    holder3.tv_imgnumber = (TextView) convertView.findViewById(R.id.tv_imgnumber);

                    // 设置tag
                    convertView.setTag(holder3);
                    break;
                // Picture-less articles use a third layout, so this holder caches only the text
                // and avatar views.
                case TYPE_4:
                    holder4 = new ViewHolder4();
                    // 根据类型加载布局
                    convertView = LayoutInflater.from(context).inflate(R.layout.item_home_recommended3, null);
                    // 根据类型找控件
                    holder4.tv_content= (TextView) convertView.findViewById(R.id.tv_content);
                    holder4.roundImageView = (RoundImageView) convertView.findViewById(R.id.roundImageView);
                    holder4.tv_name= (TextView) convertView.findViewById(R.id.tv_name);
                    holder4.tv_Look_at_number= (TextView) convertView.findViewById(R.id.tv_Look_at_number);
                    holder4.tv_time= (TextView) convertView.findViewById(R.id.tv_time);

                    // 设置tag
                    convertView.setTag(holder4);
                    break;
            }
        } else {

            // 如果有缓存, 取出tag对象
            switch (type) {
                // The recycled view came from a row of the same kind, so its tag is the holder
                // class created for that kind above.
                case TYPE_1:
                    holder1 = (ViewHolder1) convertView.getTag();
                    break;
                case TYPE_2:
                    holder2 = (ViewHolder2) convertView.getTag();
                    break;
                case TYPE_3:
                    holder3 = (ViewHolder3) convertView.getTag();
                    break;
                case TYPE_4:
                    holder4 = (ViewHolder4) convertView.getTag();
                    break;
            }
        }

        // 绑定数据
        switch (type) {
            case TYPE_1:
                holder1.tv_title.setText(list.get(position).getLocalBroadcast().getTitle());
                // Each image view's tag remembers the URL last requested for it, so rebinding the
                // same entry skips a reload while a different URL replaces the image and the tag.
                if (!list.get(position).getLocalBroadcast().getImg_url().equals(holder1.imageview.getTag())) {
                    ImageLoader.getInstance().displayImage(list.get(position).getLocalBroadcast().getImg_url(), holder1.imageview);
                    holder1.imageview.setTag(list.get(position).getLocalBroadcast().getImg_url());
                }
                // The label is chosen by the broadcast's type code "1", "2" or "3". Any other code
                // leaves whatever label a recycled row last showed.
                if (list.get(position).getLocalBroadcast().getType().equals("1")){
                    holder1.tv_zhibo_type.setText("普通直播");
                }else if (list.get(position).getLocalBroadcast().getType().equals("2")){
                    holder1.tv_zhibo_type.setText("明星直播");
                }else if (list.get(position).getLocalBroadcast().getType().equals("3")){
                    holder1.tv_zhibo_type.setText("比赛直播");
                }
                holder1.iv_play.setImageResource(R.mipmap.zhibo);

                if (!list.get(position).getLocalBroadcast().getHeadphoto().equals(holder1.roundImageView.getTag())) {
                    ImageLoader.getInstance().displayImage(list.get(position).getLocalBroadcast().getHeadphoto(), holder1.roundImageView);
                    holder1.roundImageView.setTag(list.get(position).getLocalBroadcast().getHeadphoto());
                }
                holder1.tv_name.setText(list.get(position).getLocalBroadcast().getNickname());
                // The viewer count is joined to a fixed Chinese suffix meaning people watching.
                holder1.tv_Look_at_number.setText(list.get(position).getLocalBroadcast().getCount()+"人在看");
                holder1.tv_time.setText(list.get(position).getLocalBroadcast().getCreate_time());
                holder1.tv_address.setText(list.get(position).getLocalBroadcast().getAddress());

               // Glide loads the same cover URL a second time, blurred with radius 10, into iv_bg
               // as the row background. This load is separate from the ImageLoader request above
               // and is not skipped by the tag check.
               Glide.with(context).load(list.get(position).getLocalBroadcast().getImg_url())
                       .bitmapTransform(new BlurTransformation(context, 10)).into(holder1.iv_bg);
                break;
            case TYPE_2:
                // 绑定数据
                if (StringUtil.isNullOrEmpty(list.get(position).getLocalSelf().getTitle())){
                    holder2.tv_title.setVisibility(View.GONE);
                }else {
                    holder2.tv_title.setVisibility(View.VISIBLE);
                    holder2.tv_title.setText(list.get(position).getLocalSelf().getTitle());
                }

                if (!list.get(position).getLocalSelf().getImage_url().equals(holder2.imageview.getTag())) {
                    ImageLoader.getInstance().displayImage(list.get(position).getLocalSelf().getImage_url(), holder2.imageview);
                    holder2.imageview.setTag(list.get(position).getLocalSelf().getImage_url());
                }
                if (!list.get(position).getLocalSelf().getHeadphoto().equals(holder2.roundImageView.getTag())) {
                    ImageLoader.getInstance().displayImage(list.get(position).getLocalSelf().getHeadphoto(), holder2.roundImageView);
                    holder2.roundImageView.setTag(list.get(position).getLocalSelf().getHeadphoto());
                }
                holder2.tv_name.setText(list.get(position).getLocalSelf().getNickname());
                holder2.tv_Look_at_number.setText(list.get(position).getLocalSelf().getBrowse()+"人评价");
                holder2.tv_time.setText(list.get(position).getLocalSelf().getCreate_time());
                holder2.tv_address.setText(list.get(position).getLocalSelf().getAddress());
                // Type "2" gets the contest label, and every other type gets the everyday-life
                // label.
                if (list.get(position).getLocalSelf().getType().equals("2")){
                    holder2.tv_zhibo_type.setText("比赛拍");
                }else {
                    holder2.tv_zhibo_type.setText("生活拍");
                }
                // Integer.valueOf parses the duration text, so it must be a plain decimal integer
                // or a NumberFormatException is thrown. The parsed number is then formatted by
                // TimeUtil.toMSS.
                holder2.tv_zhibozhon.setText(TimeUtil.toMSS(Integer.valueOf(list.get(position).getLocalSelf().getDuration())));
                Glide.with(context).load(list.get(position).getLocalSelf().getImage_url())
                        .bitmapTransform(new BlurTransformation(context, 10)).into(holder2.iv_bg);
                break;
            case TYPE_3:
                holder3.tv_content.setText(list.get(position).getHomeArticle().getContent());
                if (!list.get(position).getHomeArticle().getHeadphoto().equals(holder3.roundImageView.getTag())) {
                    ImageLoader.getInstance().displayImage(list.get(position).getHomeArticle().getHeadphoto(), holder3.roundImageView);
                    holder3.roundImageView.setTag(list.get(position).getHomeArticle().getHeadphoto());
                }
                holder3.tv_name.setText(list.get(position).getHomeArticle().getNickname());
                holder3.tv_Look_at_number.setText(list.get(position).getHomeArticle().getBrowse()+"人浏览");
                holder3.tv_time.setText(list.get(position).getHomeArticle().getCreate_time());
                // Only the first picture is shown, as the cover, while tv_imgnumber shows the
                // total. For example, three pictures show the first URL and the text "3". Reading
                // index 0 is safe because TYPE_3 is chosen only when the list is non-empty.
                if (!list.get(position).getHomeArticle().getImg().get(0).equals(holder3.imageview.getTag())) {
                    ImageLoader.getInstance().displayImage(list.get(position).getHomeArticle().getImg().get(0), holder3.imageview);
                    holder3.imageview.setTag(list.get(position).getHomeArticle().getImg().get(0));
                }
                holder3.tv_imgnumber.setText(""+list.get(position).getHomeArticle().getImg().size());
                break;
            case TYPE_4:
                // TYPE_4 entries bind no picture views, matching their picture-less layout.
                holder4.tv_content.setText(list.get(position).getHomeArticle().getContent());
                if (!list.get(position).getHomeArticle().getHeadphoto().equals(holder4.roundImageView.getTag())) {
                    ImageLoader.getInstance().displayImage(list.get(position).getHomeArticle().getHeadphoto(), holder4.roundImageView);
                    holder4.roundImageView.setTag(list.get(position).getHomeArticle().getHeadphoto());
                }
                holder4.tv_name.setText(list.get(position).getHomeArticle().getNickname());
                holder4.tv_Look_at_number.setText(list.get(position).getHomeArticle().getBrowse()+"人浏览");
                holder4.tv_time.setText(list.get(position).getHomeArticle().getCreate_time());
                break;
        }
        return convertView;
    }

    /**
     * Each holder is stored as its row view's tag, so findViewById runs only once per inflated
     * row.
     */
    private class ViewHolder1 {
        TextView tv_title;
        ImageView imageview;
        TextView tv_zhibozhon;
        ImageView iv_play ;
        TextView tv_zhibo_type ;
        RoundImageView roundImageView ;
        TextView tv_name ;
        TextView tv_address ;
        TextView tv_Look_at_number ;
        TextView tv_time ;
        ImageView iv_bg ;
    }
    private class ViewHolder2 {
        TextView tv_title;
        ImageView imageview;
        TextView tv_zhibozhon;
        ImageView iv_play ;
        TextView tv_zhibo_type ;
        RoundImageView roundImageView ;
        TextView tv_name ;
        TextView tv_address ;
        TextView tv_Look_at_number ;
        TextView tv_time ;
        ImageView iv_bg ;
    }
    private class ViewHolder3 {
        TextView tv_content;
        RoundImageView roundImageView ;
        TextView tv_name ;
        TextView tv_Look_at_number ;
        TextView tv_time ;
        ImageView imageview;
        TextView tv_imgnumber;
    }
    private class ViewHolder4 {
        TextView tv_content;
        RoundImageView roundImageView ;
        TextView tv_name ;
        TextView tv_Look_at_number ;
        TextView tv_time ;

    }
}
