/*
 * Feeds a ListView with personal-space entries, choosing one of three row layouts for each item: a
 * video card when getPlayer() is 1, and for getPlayer() 2 either a post card with a lead image or
 * a text-only post card, depending on whether the post's image list is empty. setData replaces the
 * backing list and addData appends to it, and both notify the view. getView first classifies the
 * position. It then either inflates a layout and caches its children in a matching holder, or
 * reuses the holder tagged on a recycled view. Finally it fills the holder from the item's
 * getPersonalSpaceList() branch for videos or its getPersonalSpaceList1() branch for posts.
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
import com.torvero.shaoerzhibo.bean.PersonalSpaces;
import com.torvero.shaoerzhibo.util.StringUtil;
import com.torvero.shaoerzhibo.util.TimeUtil;
import com.torvero.shaoerzhibo.view.RoundImageView;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.BlurTransformation;

public class PersonalSpaceAdapter extends BaseAdapter {
    /**
     * Used both to inflate row layouts and as the Glide request context.
     */
    private Context context;
    /**
     * Backing list shared by getCount, getItem, getItemViewType and getView, so every position
     * those receive indexes into it.
     */
    private List<PersonalSpaces> list;

    /**
     * Starts with an empty list, so getCount is 0 until setData or addData supplies items.
     */
    public PersonalSpaceAdapter(Context context) {
        this.context = context;
        list = new ArrayList<>();
    }

    /**
     * Returns the adapter's own list rather than a copy, so a caller that mutates it must call
     * notifyDataSetChanged itself for the view to follow.
     */
    public List<PersonalSpaces> getList() {
        return list;
    }

    /**
     * Clears and notifies before refilling, so observers see an empty list first and the new
     * contents second. A null argument leaves the adapter empty.
     */
    public synchronized void setData(List<PersonalSpaces> mList) {
        list.clear();
        notifyDataSetChanged();
        if (mList != null) list.addAll(mList);
        notifyDataSetChanged();
    }

    /**
     * Appends after the existing items. A null argument is ignored and sends no notification.
     */
    public void addData(List<PersonalSpaces> mList) {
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

    @Override
    public long getItemId(int position) {
        // Uses the position as the id, so ids are not stable across setData or addData.
        return position;
    }
    /**
     * Row kinds returned by getItemViewType. They must stay in the range 0 to getViewTypeCount()-1
     * for ListView's recycler.
     */
    final int TYPE_1 = 0;
    final int TYPE_2 = 1;
    final int TYPE_3 = 2;
    @Override
    public int getItemViewType(int position) {
        // A video item is chosen on getPlayer() alone. A post item additionally needs
        // getPersonalSpaceList1().getImg() to pick between the image and text-only layouts. For
        // example, a player-2 item with 3 image URLs gets TYPE_2, and one with none gets TYPE_3.
        if (list.get(position).getPlayer() == 1) {
            return TYPE_1;
        } else if (list.get(position).getPlayer() == 2 && list.get(position).getPersonalSpaceList1().getImg().size() > 0) {
            return TYPE_2;
        } else if (list.get(position).getPlayer() == 2 && list.get(position).getPersonalSpaceList1().getImg().size() == 0) {
            return TYPE_3;
        }
        // Reached when getPlayer() is neither 1 nor 2. BaseAdapter's default returns 0, the same
        // value as TYPE_1.
        return super.getItemViewType(position);
    }

    @Override
    public int getViewTypeCount() {
        // Three row kinds, matching TYPE_1 to TYPE_3, so ListView keeps a separate pool of
        // recycled views for each kind.
        return 3;
    }

    /**
     * Instance field that getView overwrites at the start of every call. It holds the current
     * position's row kind for the rest of that call.
     */
    int type;

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        ViewHolder2 holder2 = null;
        ViewHolder3 holder3 = null;
        ViewHolder4 holder4 = null;

        // Classifying before the null check matters, because both the inflation branch and the
        // reuse branch switch on this value.
        type = getItemViewType(position);
        // A fresh row gets the layout for its kind, and its child views are looked up once and
        // stored in the view's tag.
        if (null == view) {
            switch (type) {
                case TYPE_1:
                    holder2 = new ViewHolder2();
                    view = LayoutInflater.from(context).inflate(R.layout.item_home_recommended1, null);
                    holder2.tv_title = (TextView) view.findViewById(R.id.tv_title);

                    //拍摄
                    holder2.imageview = (ImageView) view.findViewById(R.id.imageview);
                    holder2.tv_zhibo_type = (TextView) view.findViewById(R.id.tv_zhibo_type);
                    holder2.tv_zhibozhon = (TextView) view.findViewById(R.id.tv_zhibozhon);
                    holder2.iv_play = (ImageView) view.findViewById(R.id.iv_play);
                    holder2.roundImageView = (RoundImageView) view.findViewById(R.id.roundImageView);
                    holder2.tv_name = (TextView) view.findViewById(R.id.tv_name);
                    holder2.tv_Look_at_number = (TextView) view.findViewById(R.id.tv_Look_at_number);
                    holder2.tv_time = (TextView) view.findViewById(R.id.tv_time);
                    holder2.tv_address = (TextView) view.findViewById(R.id.tv_address);
                    holder2.iv_bg = (ImageView) view.findViewById(R.id.iv_bg);
                    view.setTag(holder2);
                    break;
                case TYPE_2: //动态1图
                    holder3 = new ViewHolder3();
                    view = LayoutInflater.from(context).inflate(R.layout.item_home_recommended2, null);
                    holder3.tv_content = (TextView) view.findViewById(R.id.tv_content);
                    holder3.roundImageView = (RoundImageView) view.findViewById(R.id.roundImageView);
                    holder3.tv_name = (TextView) view.findViewById(R.id.tv_name);
                    holder3.tv_Look_at_number = (TextView) view.findViewById(R.id.tv_Look_at_number);
                    holder3.tv_time = (TextView) view.findViewById(R.id.tv_time);
                    holder3.imageview = (ImageView) view.findViewById(R.id.imageview);
                    holder3.tv_imgnumber = (TextView) view.findViewById(R.id.tv_imgnumber);
                    view.setTag(holder3);
                    break;
                case TYPE_3: //动态无图
                    holder4 = new ViewHolder4();
                    view = LayoutInflater.from(context).inflate(R.layout.item_home_recommended3, null);
                    holder4.tv_content = (TextView) view.findViewById(R.id.tv_content);
                    holder4.roundImageView = (RoundImageView) view.findViewById(R.id.roundImageView);
                    holder4.tv_name = (TextView) view.findViewById(R.id.tv_name);
                    holder4.tv_Look_at_number = (TextView) view.findViewById(R.id.tv_Look_at_number);
                    holder4.tv_time = (TextView) view.findViewById(R.id.tv_time);
                    view.setTag(holder4);
                    break;
            }
        } else {
            // ListView only passes back a view recycled from the same type pool, so the tag is a
            // holder of the class this case expects.
            switch (type) {
                case TYPE_1:
                    holder2 = (ViewHolder2) view.getTag();
                    break;
                case TYPE_2:
                    holder3 = (ViewHolder3) view.getTag();
                    break;
                case TYPE_3:
                    holder4 = (ViewHolder4) view.getTag();
                    break;
            }
        }
        // Exactly one holder is non-null here, the one matching type. Each case reads only its own
        // holder.
        switch (type) {
            case TYPE_1:        //拍摄
            {
                // An empty or null title hides the title view instead of showing a blank line, and
                // a non-empty title makes it visible again on a reused row.
                if (StringUtil.isNullOrEmpty(list.get(position).getPersonalSpaceList().getTitle())) {
                    holder2.tv_title.setVisibility(View.GONE);
                } else {
                    holder2.tv_title.setVisibility(View.VISIBLE);
                    holder2.tv_title.setText(list.get(position).getPersonalSpaceList().getTitle());
                }
                // The view's tag remembers the URL last requested for it, so a reused row showing
                // the same image skips a new load. A fresh view has no tag, so the comparison
                // fails and the image is loaded.
                if (!list.get(position).getPersonalSpaceList().getImage_url().equals(holder2.imageview.getTag())) {
                    ImageLoader.getInstance().displayImage(list.get(position).getPersonalSpaceList().getImage_url(), holder2.imageview);
                    holder2.imageview.setTag(list.get(position).getPersonalSpaceList().getImage_url());
                }
                // The duration is converted with Integer.valueOf and formatted by TimeUtil.toMSS
                // for the duration label.
                holder2.tv_zhibozhon.setText(TimeUtil.toMSS(Integer.valueOf(list.get(position).getPersonalSpaceList().getDuration())));
                if (!list.get(position).getPersonalSpaceList().getUsers().getHeadphoto().equals(holder2.roundImageView.getTag())) {
                    ImageLoader.getInstance().displayImage(list.get(position).getPersonalSpaceList().getUsers().getHeadphoto(), holder2.roundImageView);
                    holder2.roundImageView.setTag(list.get(position).getPersonalSpaceList().getUsers().getHeadphoto());
                }
                holder2.tv_name.setText(list.get(position).getPersonalSpaceList().getUsers().getNickname());
                // Appends the "viewed by" suffix to the browse count, for example 25 becomes
                // "25人浏览".
                holder2.tv_Look_at_number.setText(list.get(position).getPersonalSpaceList().getBrowse() + "人浏览");
                holder2.tv_time.setText(list.get(position).getPersonalSpaceList().getCreate_time());
                holder2.tv_address.setText(list.get(position).getPersonalSpaceList().getAddress());

                // Only the type string "2" gets the competition label. Any other value, including
                // "1", gets the everyday-life label.
                if (list.get(position).getPersonalSpaceList().getType().equals("2")) {
                    holder2.tv_zhibo_type.setText("比赛拍");
                } else {
                    holder2.tv_zhibo_type.setText("生活拍");
                }
                // The blurred background is requested on every bind, with BlurTransformation
                // radius 10 over the same image URL as the main picture. It has no tag check like
                // the other images.
                Glide.with(context)
                        .load(list.get(position).getPersonalSpaceList().getImage_url())
                        .bitmapTransform(new BlurTransformation(context, 10))
                        .into(holder2.iv_bg);

            }
            break;
            case TYPE_2:    //动态1图
                holder3.tv_content.setText(list.get(position).getPersonalSpaceList1().getContent());
                if (!list.get(position).getPersonalSpaceList1().getUsers().getHeadphoto().equals(holder3.roundImageView.getTag())) {
                    ImageLoader.getInstance().displayImage(list.get(position).getPersonalSpaceList1().getUsers().getHeadphoto(), holder3.roundImageView);
                    holder3.roundImageView.setTag(list.get(position).getPersonalSpaceList1().getUsers().getHeadphoto());
                }
                holder3.tv_name.setText(list.get(position).getPersonalSpaceList1().getUsers().getNickname());
                holder3.tv_Look_at_number.setText(list.get(position).getPersonalSpaceList1().getBrowse() + "人浏览");
                holder3.tv_time.setText(list.get(position).getPersonalSpaceList1().getCreate_time());

                // Only the first URL of the post's image list is displayed. TYPE_2 guarantees the
                // list has at least one entry, so get(0) is reached only when it exists.
                if (!list.get(position).getPersonalSpaceList1().getImg().get(0).equals(holder3.imageview.getTag())) {
                    ImageLoader.getInstance().displayImage(list.get(position).getPersonalSpaceList1().getImg().get(0), holder3.imageview);
                    holder3.imageview.setTag(list.get(position).getPersonalSpaceList1().getImg().get(0));
                }

                // Shows the total number of images as text. For example, a list of 4 URLs shows
                // "4" while only the first is drawn.
                holder3.tv_imgnumber.setText(list.get(position).getPersonalSpaceList1().getImg().size() + "");

                break;
            case TYPE_3: //动态无图
                // Same avatar, name, browse count and time binding as TYPE_2, but without an
                // image, because TYPE_3 means the image list is empty.
                holder4.tv_content.setText(list.get(position).getPersonalSpaceList1().getContent());
                if (!list.get(position).getPersonalSpaceList1().getUsers().getHeadphoto().equals(holder4.roundImageView.getTag())) {
                    ImageLoader.getInstance().displayImage(list.get(position).getPersonalSpaceList1().getUsers().getHeadphoto(), holder4.roundImageView);
                    holder4.roundImageView.setTag(list.get(position).getPersonalSpaceList1().getUsers().getHeadphoto());
                }
                holder4.tv_name.setText(list.get(position).getPersonalSpaceList1().getUsers().getNickname());
                holder4.tv_Look_at_number.setText(list.get(position).getPersonalSpaceList1().getBrowse() + "人浏览");
                holder4.tv_time.setText(list.get(position).getPersonalSpaceList1().getCreate_time());
                break;
        }
        return view;
    }

    /**
     * Holder for TYPE_1 video rows, caching the views found in item_home_recommended1.
     */
    private class ViewHolder2 {
        RoundImageView roundImageView;//头像
        ImageView imageview, iv_play, iv_bg;
        TextView tv_name, tv_Look_at_number, tv_time, tv_zhibo_type, tv_zhibozhon, tv_address;
        TextView tv_title;
    }

    /**
     * Holder for TYPE_2 post rows with an image, built from item_home_recommended2.
     */
    private class ViewHolder3 {
        RoundImageView roundImageView;//头像
        ImageView imageview;
        TextView tv_name, tv_Look_at_number, tv_time, tv_content;
        TextView tv_imgnumber;
    }

    /**
     * Holder for TYPE_3 text-only post rows, built from item_home_recommended3.
     */
    private class ViewHolder4 {
        RoundImageView roundImageView;//头像
        TextView tv_name, tv_Look_at_number, tv_time, tv_content;
    }

}
