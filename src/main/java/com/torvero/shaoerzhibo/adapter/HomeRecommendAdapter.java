/*
 * Feeds a ListView with a mixed home feed in which each HomeRecommendation row is drawn as one of
 * four layouts: a live row, a life-shot row, an article with pictures, or an article without
 * pictures. getItemViewType picks the layout from getPlay() and the article's image count.
 * getViewTypeCount tells the list there are four recycle pools. getView then inflates or reuses a
 * view of that type and fills it from the matching sub-object. The adapter owns its list: setData
 * replaces it and addData appends to it, and both call notifyDataSetChanged so the list redraws.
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
import com.torvero.shaoerzhibo.bean.HomeRecommendation;
import com.torvero.shaoerzhibo.util.StringUtil;
import com.torvero.shaoerzhibo.util.TimeUtil;
import com.torvero.shaoerzhibo.view.RoundImageView;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.BlurTransformation;

//直播0  生活拍1  文章2 无图文章3
public class HomeRecommendAdapter extends BaseAdapter {
    /**
     * Used to inflate layouts and as the context for Glide and BlurTransformation.
     */
    private Context context;

    /**
     * Created once in the constructor and afterwards only cleared or appended to, so getList
     * callers hold this same list object.
     */
    private List<HomeRecommendation> list;
    /**
     * These four values must stay within 0..3, because getViewTypeCount returns 4 and ListView
     * requires every view type to lie below that count.
     */
    final int TYPE_1 = 0;   //直播
    final int TYPE_2 = 1;   //生活拍
    final int TYPE_3 = 2;  //文章
    final int TYPE_4 = 3;  //无图文章

    /**
     * Type of the row being bound, overwritten at the start of each getView call, so it only has
     * meaning within that call.
     */
    int type;

    public HomeRecommendAdapter(Context context) {
        this.context = context;
        list = new ArrayList<HomeRecommendation>();

    }

    /*通过重写此方法，来达到多个布局显示的问题。然后在getview()方法中判断不同的type来显示不同的布局 */
    @Override
    public int getItemViewType(int position) {

        // Maps play to a layout: 2 gives live, 3 gives life shot, and 4 splits on the article's
        // image list, so an article with 3 images is TYPE_3 and one with none is TYPE_4. Any other
        // play value falls to BaseAdapter's default of 0, so that row is bound as a live row from
        // getRecommendedLive().
        if (list.get(position).getPlay() == 2)
            return TYPE_1;
        else if (list.get(position).getPlay() == 3)
            return TYPE_2;
        else if (list.get(position).getPlay() == 4 && list.get(position).getHomeArticle().getImg().size() > 0)
            return TYPE_3;
        else if (list.get(position).getPlay() == 4 && list.get(position).getHomeArticle().getImg().size() == 0)
            return TYPE_4;
        else
            return super.getItemViewType(position);
    }

    /**
     * Must equal the number of distinct values getItemViewType can return. ListView keeps one pool
     * of scrap views per type and passes getView only views from the pool of the row's type.
     */
    @Override
    public int getViewTypeCount() {
        return 4;
    }

    /**
     * Returns the adapter's own list, so changes made through it only appear on screen after
     * notifyDataSetChanged is called.
     */
    public List<HomeRecommendation> getList() {
        return list;
    }

    /**
     * The first notify lets the list drop the old rows before the new ones are added, and a null
     * argument leaves the adapter empty. The lock only serializes callers of this method, not
     * addData or getView.
     */
    public synchronized void setData(List<HomeRecommendation> mList) {
        list.clear();
        notifyDataSetChanged();
        if (mList != null) {
            list.addAll(mList);
        }
        notifyDataSetChanged();

    }

    /**
     * A null argument is ignored and triggers no redraw.
     */
    public void addData(List<HomeRecommendation> mList) {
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
     * Positions serve as ids, so an item's id changes when rows before it are replaced or
     * inserted.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        // Only the holder that matches this row's type is assigned below; the other three stay
        // null for the rest of the call.
        ViewHolder1 holder1 = null;
        ViewHolder2 holder2 = null;
        ViewHolder3 holder3 = null;
        ViewHolder4 holder4 = null;

        type = getItemViewType(position);
        // A null view means no recycled view of this type is available, so the layout is inflated,
        // its children are looked up once, and the holder is cached on the view's tag.
        if (view == null) {

            switch (type) {
                //直播
                case TYPE_1:
                    holder1 = new ViewHolder1();
                    // Inflated with a null parent, so the ListView is not used to build the root's
                    // layout params.
                    view = LayoutInflater.from(context).inflate(R.layout.item_home_recommended1, null);
                    holder1.tv_title = (TextView) view.findViewById(R.id.tv_title);
                    holder1.imageview = (ImageView) view.findViewById(R.id.imageview);
                    holder1.iv_bg = (ImageView) view.findViewById(R.id.iv_bg);
                    holder1.iv_play = (ImageView) view.findViewById(R.id.iv_play);
                    holder1.tv_zhibo_type = (TextView) view.findViewById(R.id.tv_zhibo_type);
                    holder1.tv_zhibozhon = (TextView) view.findViewById(R.id.tv_zhibozhon);
                    holder1.roundImageView = (RoundImageView) view.findViewById(R.id.roundImageView);
                    holder1.tv_name = (TextView) view.findViewById(R.id.tv_name);
                    holder1.tv_Look_at_number = (TextView) view.findViewById(R.id.tv_Look_at_number);
                    holder1.tv_time = (TextView) view.findViewById(R.id.tv_time);
                    holder1.tv_address = (TextView) view.findViewById(R.id.tv_address);
                    view.setTag(holder1);
                    break;
                //生活拍
                case TYPE_2:
                    holder2 = new ViewHolder2();
                    // Life-shot rows share the live layout and differ only in how their fields are
                    // filled below.
                    view = LayoutInflater.from(context).inflate(R.layout.item_home_recommended1, null);
                    holder2.tv_title = (TextView) view.findViewById(R.id.tv_title);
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

                //文章
                case TYPE_3:
                    holder3 = new ViewHolder3();
                    // Articles with pictures get a layout of their own that has a cover image and
                    // an image count.
                    view = LayoutInflater.from(context).inflate(R.layout.item_home_recommended2, null);
                    holder3.tv_content = (TextView) view.findViewById(R.id.tv_content);
                    holder3.roundImageView = (RoundImageView) view.findViewById(R.id.roundImageView);
                    holder3.tv_name = (TextView) view.findViewById(R.id.tv_name);
                    holder3.tv_Look_at_number = (TextView) view.findViewById(R.id.tv_Look_at_number);
                    holder3.tv_time = (TextView) view.findViewById(R.id.tv_time);

                    holder3.imageview = (ImageView) view.findViewById(R.id.imageview);    //文章添加
                    holder3.tv_imgnumber = (TextView) view.findViewById(R.id.tv_imgnumber);    //文章添加
                    view.setTag(holder3);
                    break;

                //无图文章
                case TYPE_4:
                    holder4 = new ViewHolder4();
                    // Articles without pictures use a third layout that has no image views.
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

            // A reused view comes from the pool of the same type, so its tag holds the holder
            // class this case expects and the cast holds.
            switch (type) {
                case TYPE_1:
                    holder1 = (ViewHolder1) view.getTag();
                    break;
                case TYPE_2:
                    holder2 = (ViewHolder2) view.getTag();
                    break;
                case TYPE_3:
                    holder3 = (ViewHolder3) view.getTag();
                    break;
                case TYPE_4:
                    holder4 = (ViewHolder4) view.getTag();
                    break;

            }
        }

        switch (type) {
            //直播
            case TYPE_1:
                holder1.iv_play.setImageResource(R.mipmap.zhibo);
                holder1.tv_title.setText(list.get(position).getRecommendedLive().getTitle());
                // The same cover URL is loaded twice: sharp into imageview, and blurred with
                // radius 10 into the background iv_bg. Both show the default picture while
                // loading.
                Glide.with(context).load(list.get(position).getRecommendedLive().getImg_url()).placeholder(R.mipmap.muti_default_pic).into(holder1.imageview);
                Glide.with(context).load(list.get(position).getRecommendedLive().getImg_url()).placeholder(R.mipmap.muti_default_pic).bitmapTransform(new BlurTransformation(context, 10)).into(holder1.iv_bg);
                // Types "1", "2" and "3" map to the ordinary, star and contest live labels. Any
                // other value leaves whatever label the recycled view showed last.
                if (list.get(position).getRecommendedLive().getType().equals("1")) {
                    holder1.tv_zhibo_type.setText("普通直播");
                } else if (list.get(position).getRecommendedLive().getType().equals("2")) {
                    holder1.tv_zhibo_type.setText("明星直播");
                } else if (list.get(position).getRecommendedLive().getType().equals("3")) {
                    holder1.tv_zhibo_type.setText("比赛直播");
                }

                // The avatar URL is stored in the image view's own tag, separate from the holder
                // tag on the row view. The load is skipped when a reused view already shows the
                // same URL, so the image is not fetched again while scrolling.
                if (!list.get(position).getRecommendedLive().getHeadphoto().equals(holder1.roundImageView.getTag())) {
                    ImageLoader.getInstance().displayImage(list.get(position).getRecommendedLive().getHeadphoto(), holder1.roundImageView);
                    holder1.roundImageView.setTag(list.get(position).getRecommendedLive().getHeadphoto());
                }

                holder1.tv_name.setText(list.get(position).getRecommendedLive().getNickname());
                // A null browse count is shown as 0 viewers instead of the text "null".
                if (list.get(position).getRecommendedLive().getBrowse() == null) {
                    holder1.tv_Look_at_number.setText("0人在看");
                } else {
                    holder1.tv_Look_at_number.setText(list.get(position).getRecommendedLive().getBrowse() + "人在看");
                }

                holder1.tv_time.setText(list.get(position).getRecommendedLive().getCreate_times());
                holder1.tv_address.setText(list.get(position).getRecommendedLive().getAddress());

                break;
            //生活拍
            case TYPE_2:

                // Visibility is set in both branches because a recycled view may have had its
                // title hidden by an earlier row.
                if (StringUtil.isNullOrEmpty(list.get(position).getRecommendedSelf().getTitle())) {
                    holder2.tv_title.setVisibility(View.GONE);
                } else {
                    holder2.tv_title.setVisibility(View.VISIBLE);
                    holder2.tv_title.setText(list.get(position).getRecommendedSelf().getTitle());
                }
                // Uses the same URL-in-tag check as the avatar: the cover is reloaded only when
                // this recycled view last showed a different URL.
                if (!list.get(position).getRecommendedSelf().getImage_url().equals(holder2.imageview.getTag())) {
                    ImageLoader.getInstance().displayImage(list.get(position).getRecommendedSelf().getImage_url(), holder2.imageview);
                    holder2.imageview.setTag(list.get(position).getRecommendedSelf().getImage_url());
                }
                // Duration arrives as a string, is parsed with Integer.valueOf and is formatted by
                // TimeUtil.toMSS. A non-numeric value throws NumberFormatException during binding.
                holder2.tv_zhibozhon.setText(TimeUtil.toMSS(Integer.valueOf(list.get(position).getRecommendedSelf().getDuration())));
                if (!list.get(position).getRecommendedSelf().getHeadphoto().equals(holder2.roundImageView.getTag())) {
                    ImageLoader.getInstance().displayImage(list.get(position).getRecommendedSelf().getHeadphoto(), holder2.roundImageView);
                    holder2.roundImageView.setTag(list.get(position).getRecommendedSelf().getHeadphoto());
                }
                holder2.tv_name.setText(list.get(position).getRecommendedSelf().getNickname());
                holder2.tv_Look_at_number.setText(list.get(position).getRecommendedSelf().getBrowse() + "人浏览");
                holder2.tv_time.setText(list.get(position).getRecommendedSelf().getCreate_times());
                holder2.tv_address.setText(list.get(position).getRecommendedSelf().getAddress());
                // Type "2" is labelled as a contest shot, and every other value is labelled as a
                // life shot.
                if (list.get(position).getRecommendedSelf().getType().equals("2")) {
                    holder2.tv_zhibo_type.setText("比赛拍");
                } else {
                    holder2.tv_zhibo_type.setText("生活拍");
                }
                // Unlike the live row, this blurred background load sets no placeholder.
                Glide.with(context).load(list.get(position).getRecommendedSelf().getImage_url()).bitmapTransform(new BlurTransformation(context, 10)).into(holder2.iv_bg);
                break;
            //文章
            case TYPE_3:
                holder3.tv_content.setText(list.get(position).getHomeArticle().getContent());
                if (!list.get(position).getHomeArticle().getHeadphoto().equals(holder3.roundImageView.getTag())) {
                    ImageLoader.getInstance().displayImage(list.get(position).getHomeArticle().getHeadphoto(), holder3.roundImageView);
                    holder3.roundImageView.setTag(list.get(position).getHomeArticle().getHeadphoto());
                }
                holder3.tv_name.setText(list.get(position).getHomeArticle().getNickname());
                holder3.tv_Look_at_number.setText(list.get(position).getHomeArticle().getBrowse() + "人浏览");
                holder3.tv_time.setText(list.get(position).getHomeArticle().getCreate_times());

                //加载图片
                if (!list.get(position).getHomeArticle().getImg().get(0).equals(holder3.imageview.getTag())) {
                    ImageLoader.getInstance().displayImage(list.get(position).getHomeArticle().getImg().get(0), holder3.imageview);
                    holder3.imageview.setTag(list.get(position).getHomeArticle().getImg().get(0));
                }
                // Shows the total image count as text, for example "3" for three pictures. The
                // empty string forces string concatenation, since setText(int) would treat the
                // number as a resource id.
                holder3.tv_imgnumber.setText(list.get(position).getHomeArticle().getImg().size() + "");

                break;
            //无图文章
            case TYPE_4:
                // Filled like the picture article but without a cover image or image count.
                holder4.tv_content.setText(list.get(position).getHomeArticle().getContent());
                if (!list.get(position).getHomeArticle().getHeadphoto().equals(holder4.roundImageView.getTag())) {
                    ImageLoader.getInstance().displayImage(list.get(position).getHomeArticle().getHeadphoto(), holder4.roundImageView);
                    holder4.roundImageView.setTag(list.get(position).getHomeArticle().getHeadphoto());
                }
                holder4.tv_name.setText(list.get(position).getHomeArticle().getNickname());
                holder4.tv_Look_at_number.setText(list.get(position).getHomeArticle().getBrowse() + "人浏览");
                holder4.tv_time.setText(list.get(position).getHomeArticle().getCreate_times());

                break;

        }

        return view;
    }


    //直播
    private class ViewHolder1 {
        RoundImageView roundImageView;
        TextView tv_time, tv_Look_at_number, tv_name, tv_title, tv_zhibo_type, tv_zhibozhon, tv_address;
        ImageView imageview, iv_play,iv_bg;

    }
    //生活拍
    private class ViewHolder2 {

        RoundImageView roundImageView;
        TextView tv_time, tv_Look_at_number, tv_name, tv_title, tv_zhibo_type, tv_zhibozhon, tv_address;
        ImageView imageview, iv_play,iv_bg;

    }

    //文章
    private class ViewHolder3 {
        RoundImageView roundImageView;
        TextView tv_time, tv_Look_at_number, tv_name, tv_content, tv_imgnumber;
        ImageView imageview;

    }

    //无图文章
    private class ViewHolder4 {
        RoundImageView roundImageView;
        TextView tv_time, tv_Look_at_number, tv_name, tv_content;

    }
}
