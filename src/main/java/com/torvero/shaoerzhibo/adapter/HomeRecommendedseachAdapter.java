/*
 * Feeds a ListView with mixed search results, where each SearchSynthesis row carries a live,
 * selfie or community entry. getItemViewType maps the item's play value to one of three view
 * types. getView inflates a layout and caches a matching holder in the view's tag, then fills it
 * from the sub-object for that type. setData replaces the backing list and addData appends to it.
 * A join tap on a community row is reported through the AdapterRefresh callback with the row's
 * position.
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
import com.torvero.shaoerzhibo.Base.AdapterRefresh;
import com.torvero.shaoerzhibo.R;
import com.torvero.shaoerzhibo.bean.SearchSynthesis;
import com.torvero.shaoerzhibo.util.StringUtil;
import com.torvero.shaoerzhibo.util.TimeUtil;
import com.torvero.shaoerzhibo.view.RoundImageView;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.BlurTransformation;

/**
 * 综合
 */
public class HomeRecommendedseachAdapter extends BaseAdapter {
    /**
     * Used for inflating rows and as the Glide context.
     */
    private Context context;
    /**
     * Created empty in the constructor and never reassigned; getList hands out this same instance.
     */
    private List<SearchSynthesis> list;
    /**
     * View type ids must run from 0 up to getViewTypeCount() minus 1, which is why they are 0, 1
     * and 2.
     */
    final int TYPE_1 = 0, TYPE_2 = 1, TYPE_3 = 2;
    /**
     * This is overwritten at the start of every getView and only holds the type of the row
     * currently being built.
     */
    int type;

    /**
     * Stays null until setAdapterRefresh is called; join taps are dropped while it is null.
     */
    private AdapterRefresh adapterRefresh;

    public void setAdapterRefresh(AdapterRefresh adapterRefresh) {
        this.adapterRefresh = adapterRefresh;
    }

    /**
     * Clears and notifies before refilling, then notifies again. A null argument leaves the
     * adapter empty.
     */
    public void setData(List<SearchSynthesis> mList) {
        list.clear();
        notifyDataSetChanged();
        if (mList != null) {
            list.addAll(mList);
        }
        notifyDataSetChanged();
    }

    /**
     * A null argument is ignored and triggers no refresh.
     */
    public void addData(List<SearchSynthesis> mList) {
        if (mList != null) {
            list.addAll(mList);
            notifyDataSetChanged();
        }
    }

    public List<SearchSynthesis> getList() {
        return list;
    }

    public HomeRecommendedseachAdapter(Context context) {
        this.context = context;
        list = new ArrayList<>();


    }

    /**
     * Play 2 gives TYPE_1, 3 gives TYPE_2 and 4 gives TYPE_3. Any other value falls through to
     * BaseAdapter's default of 0, so that row is built and bound as a live row.
     */
    @Override
    public int getItemViewType(int position) {

        if (list.get(position).getPlay() == 2) {
            return TYPE_1;
        } else if (list.get(position).getPlay() == 3) {
            return TYPE_2;
        } else if (list.get(position).getPlay() == 4) {
            return TYPE_3;
        }
        return super.getItemViewType(position);
    }

    /**
     * This must match the three ids above; ListView sizes its recycle pools from it.
     */
    @Override
    public int getViewTypeCount() {
        return 3;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(final int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so ids shift when the list changes.
        return position;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        // Only the holder for this row's type is assigned below; the other two stay null.
        ViewHolder1 holder1 = null;
        ViewHolder2 holder2 = null;
        ViewHolder3 holder3 = null;
        type = getItemViewType(position);
        // TYPE_1 and TYPE_2 inflate the same layout but keep different holder classes, so they
        // must stay separate view types.
        if (view == null) {
            // A new row is inflated with a null parent and its views are looked up once. TYPE_1
            // caches iv_play but not tv_zhibozhon or iv_bg, while TYPE_2 does the reverse.
            switch (type) {
                case TYPE_1:
                    holder1 = new ViewHolder1();
                    view = LayoutInflater.from(context).inflate(R.layout.item_home_recommended1, null);
                    holder1.tv_title = (TextView) view.findViewById(R.id.tv_title);
                    holder1.imageview = (ImageView) view.findViewById(R.id.imageview);
                    holder1.iv_play = (ImageView) view.findViewById(R.id.iv_play);
                    holder1.tv_zhibo_type = (TextView) view.findViewById(R.id.tv_zhibo_type);
                    holder1.roundImageView = (RoundImageView) view.findViewById(R.id.roundImageView);
                    holder1.tv_name = (TextView) view.findViewById(R.id.tv_name);
                    holder1.tv_Look_at_number = (TextView) view.findViewById(R.id.tv_Look_at_number);
                    holder1.tv_time = (TextView) view.findViewById(R.id.tv_time);
                    holder1.tv_address = (TextView) view.findViewById(R.id.tv_address);

                    view.setTag(holder1);
                    break;
                case TYPE_2:
                    holder2 = new ViewHolder2();
                    view = LayoutInflater.from(context).inflate(R.layout.item_home_recommended1, null);
                    holder2.tv_title = (TextView) view.findViewById(R.id.tv_title);
                    holder2.imageview = (ImageView) view.findViewById(R.id.imageview);

                    holder2.tv_zhibo_type = (TextView) view.findViewById(R.id.tv_zhibo_type);
                    holder2.roundImageView = (RoundImageView) view.findViewById(R.id.roundImageView);
                    holder2.tv_name = (TextView) view.findViewById(R.id.tv_name);
                    holder2.tv_Look_at_number = (TextView) view.findViewById(R.id.tv_Look_at_number);
                    holder2.tv_time = (TextView) view.findViewById(R.id.tv_time);
                    holder2.tv_address = (TextView) view.findViewById(R.id.tv_address);
                    holder2.tv_zhibozhon = (TextView) view.findViewById(R.id.tv_zhibozhon);
                    holder2.iv_bg = (ImageView) view.findViewById(R.id.iv_bg);
                    view.setTag(holder2);
                    break;
                case TYPE_3:

                    // Community rows use the item_search_circle layout with their own holder.
                    holder3 = new ViewHolder3();

                    view = LayoutInflater.from(context).inflate(R.layout.item_search_circle, null);

                    holder3.imageview = (ImageView) view.findViewById(R.id.imageview);
                    holder3.tv_name = (TextView) view.findViewById(R.id.tv_name);
                    holder3.tv_introduce = (TextView) view.findViewById(R.id.tv_introduce);
                    holder3.tv_jiaru = (TextView) view.findViewById(R.id.tv_jiaru);
                    holder3.tv_number = (TextView) view.findViewById(R.id.tv_number);
                    view.setTag(holder3);

                    break;

            }
        } else {
            // Because ListView recycles views only within the same view type, the tag of a
            // passed-in view holds the holder class cast here.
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
            }
        }

        // Binding reads a different sub-object per type: getSearchLive for TYPE_1, getSearchSelf
        // for TYPE_2 and getSearchCommunity for TYPE_3.
        switch (type) {
            case TYPE_1:

                // TYPE_1 reads only getSearchLive(). Type strings "1", "2" and "3" set the label;
                // any other value leaves the label from the recycled row.
                holder1.tv_title.setText(list.get(position).getSearchLive().getTitle());
                ImageLoader.getInstance().displayImage(list.get(position).getSearchLive().getImg_url(), holder1.imageview);
                if (list.get(position).getSearchLive().getType().equals("1")) {
                    holder1.tv_zhibo_type.setText("普通直播");
                } else if (list.get(position).getSearchLive().getType().equals("2")) {
                    holder1.tv_zhibo_type.setText("明星直播");
                } else if (list.get(position).getSearchLive().getType().equals("3")) {
                    holder1.tv_zhibo_type.setText("比赛直播");
                }
                // The play icon is set again on every bind, so recycled live rows always show it.
                holder1.iv_play.setImageResource(R.mipmap.zhibo);
                // The avatar URL is cached in the tag to skip reloading when a recycled row shows
                // the same person.
                if (!list.get(position).getSearchLive().getHeadphoto().equals(holder1.roundImageView.getTag())) {
                    ImageLoader.getInstance().displayImage(list.get(position).getSearchLive().getHeadphoto(), holder1.roundImageView);
                    holder1.roundImageView.setTag(list.get(position).getSearchLive().getHeadphoto());
                }
                holder1.tv_name.setText(list.get(position).getSearchLive().getNickname());

                // The viewer count is shown with the 人在看 suffix.
                holder1.tv_Look_at_number.setText(list.get(position).getSearchLive().getCount() + "人在看");
                holder1.tv_time.setText(list.get(position).getSearchLive().getCreate_time());
                holder1.tv_address.setText(list.get(position).getSearchLive().getAddress());


                break;
            case TYPE_2:

                // Visibility is set in both branches so a title hidden for an earlier item does
                // not stay hidden.
                if (StringUtil.isNullOrEmpty(list.get(position).getSearchSelf().getTitle())) {
                    holder2.tv_title.setVisibility(View.GONE);
                } else {
                    holder2.tv_title.setVisibility(View.VISIBLE);
                    holder2.tv_title.setText(list.get(position).getSearchSelf().getTitle());
                }

                //* 2比赛拍 其他生活拍
                if (list.get(position).getSearchSelf().getType().equals("2")) {
                    holder2.tv_zhibo_type.setText("比赛拍");
                } else {
                    holder2.tv_zhibo_type.setText("生活拍");
                }

                // The duration string goes through Integer.valueOf, so a non-numeric or null value
                // throws here.
                holder2.tv_zhibozhon.setText(TimeUtil.toMSS(Integer.valueOf(list.get(position).getSearchSelf().getDuration())));

                // The cover is loaded only when its URL differs from the tag; the avatar on every
                // bind.
                if (!list.get(position).getSearchSelf().getImage_url().equals(holder2.imageview.getTag())) {
                    ImageLoader.getInstance().displayImage(list.get(position).getSearchSelf().getImage_url(), holder2.imageview);
                    holder2.imageview.setTag(list.get(position).getSearchSelf().getImage_url());
                }
                ImageLoader.getInstance().displayImage(list.get(position).getSearchSelf().getHeadphoto(), holder2.roundImageView);
                holder2.tv_name.setText(list.get(position).getSearchSelf().getNickname());

                // The browse count is shown with the 人评价 suffix.
                holder2.tv_Look_at_number.setText(list.get(position).getSearchSelf().getBrowse() + "人评价");
                holder2.tv_time.setText(list.get(position).getSearchSelf().getCreate_time());
                holder2.tv_address.setText(list.get(position).getSearchSelf().getAddress());

                // The blurred background is requested on every bind from the same cover URL, with
                // blur radius 10.
                Glide.with(context).load(list.get(position).getSearchSelf().getImage_url())
                        .bitmapTransform(new BlurTransformation(context, 10))
                        .into(holder2.iv_bg);

                break;
            case TYPE_3:

                // The community image is reloaded only when its URL differs from the URL stored in
                // the tag.
                if (!list.get(position).getSearchCommunity().getImg().equals(holder3.imageview.getTag())) {
                    ImageLoader.getInstance().displayImage(list.get(position).getSearchCommunity().getImg(), holder3.imageview);
                    holder3.imageview.setTag(list.get(position).getSearchCommunity().getImg());
                }


                holder3.tv_name.setText(list.get(position).getSearchCommunity().getTitle());
                holder3.tv_introduce.setText(list.get(position).getSearchCommunity().getIntroduce());
                // The join label is forced visible and the member count hidden on every bind, so
                // recycled rows never keep another state.
                holder3.tv_jiaru.setVisibility(View.VISIBLE);
                holder3.tv_number.setVisibility(View.GONE);
                // An is_join of 1 shows 已加入 and 2 shows 加入. Any other value leaves the text from
                // the recycled row.
                if (list.get(position).getSearchCommunity().getIs_join() == 1) {
                    holder3.tv_jiaru.setText("已加入");
                } else if (list.get(position).getSearchCommunity().getIs_join() == 2) {
                    holder3.tv_jiaru.setText("加入");
                }
                // The listener is replaced on every bind so it reports this row's position, with
                // state 10 for a join tap. Nothing happens until setAdapterRefresh has been
                // called.
                holder3.tv_jiaru.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (adapterRefresh != null) {
                            //int position, int state
                            adapterRefresh.onRefreshAdapter(position, 10);

                        }

                    }
                });

                break;
        }

        return view;
    }

    /**
     * Holder for TYPE_1 live rows; includes the play icon but no duration or background views.
     */
    private class ViewHolder1 {
        TextView tv_title;
        ImageView imageview;
        ImageView iv_play;
        TextView tv_zhibo_type;
        RoundImageView roundImageView;
        TextView tv_name;
        TextView tv_Look_at_number;
        TextView tv_time;
        TextView tv_address;
    }

    /**
     * Holder for TYPE_2 selfie rows; adds the duration text and the blurred background image.
     */
    private class ViewHolder2 {
        TextView tv_title;
        ImageView imageview;
        TextView tv_zhibo_type;
        RoundImageView roundImageView;
        TextView tv_name;
        TextView tv_Look_at_number;
        TextView tv_time;
        TextView tv_address;
        TextView tv_zhibozhon;
        ImageView iv_bg;
    }

    /**
     * Holder for TYPE_3 community rows built from item_search_circle.
     */
    private class ViewHolder3 {
        ImageView imageview;
        TextView tv_name;
        TextView tv_introduce;
        TextView tv_jiaru;
        TextView tv_number;
    }
}
