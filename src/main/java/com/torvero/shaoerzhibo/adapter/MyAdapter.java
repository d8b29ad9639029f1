/*
 * Builds a menu of labelled rows with an icon per position and an optional badge on the right. The
 * `is` string picks between two badge sets. With "1", row 0 shows the red-beans value and row 2
 * the unread-message count. With any other value, row 4 shows an ID-card status, row 5 the cache
 * size and row 6 an update notice. Each setter stores its value and calls `notifyDataSetChanged`,
 * so visible rows rebind with the new badge.
 */
package com.torvero.shaoerzhibo.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.torvero.shaoerzhibo.Base.BaseHolder;
import com.torvero.shaoerzhibo.Base.BaseSimpleAdapter;
import com.torvero.shaoerzhibo.R;
import com.torvero.shaoerzhibo.shareUser.ShareUserInfoUtil;
import com.torvero.shaoerzhibo.util.DataCleanManager;

import java.util.List;

public class MyAdapter extends BaseSimpleAdapter<String> {
    /**
     * The row labels, the same list passed to the super constructor; `bindData` reads the text for
     * `textview1` from it by position.
     */
    private List<String> list;
    /**
     * The string "0" means no badge; the value is compared as text, so only exactly "0" hides it.
     */
    private String red_beans = "0";
    /**
     * Mode string compared with "1" in `bindData` and with "2" in `bindViews`; it must not be null
     * because `equals` is called on it.
     */
    private String is;
    private String No_read_message = "0";
    /**
     * Any value other than "0" makes row 6, outside mode "1", show "有更新" in red.
     */
    private String VersionNumber = "0";
    public MyAdapter(Context context, List<String> lists,String is) {
        super(context,lists);
        list=lists;
        this.is = is;
    }

    public String getVersionNumber() {
        return VersionNumber;
    }

    /**
     * Like the other setters, this triggers a rebind, so it must be called on the UI thread as
     * Android adapters require.
     */
    public void setVersionNumber(String versionNumber) {
        VersionNumber = versionNumber;
        notifyDataSetChanged();
    }

    public void setNo_read_message(String no_read_message) {
        No_read_message = no_read_message;
        notifyDataSetChanged();
    }

    public void setRed_beans(String red_beans) {
        this.red_beans = red_beans;
        notifyDataSetChanged();
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.item_my;
    }

    @Override
    protected BaseHolder<String> getHolder() {
        return new BaseHolder<String>() {
            TextView textview1, textview2, tv_line2,textview22;
            ImageView imageview;
            @Override
            public void bindViews(View view) {
                textview1 = view.findViewById(R.id.textview1);
                textview2 = view.findViewById(R.id.textview2);
                tv_line2 = view.findViewById(R.id.tv_line2);
                imageview = view.findViewById(R.id.imageview);
                textview22 =  view.findViewById(R.id.textview22);
                // In mode "2", the badge and icon are hidden once when a row's views are found.
                // `bindData` never shows the icon again, but the mode-other-than-"1" branch below
                // can make `textview2` visible at rows 4, 5 and 6.
                if(is.equals("2")){
                    textview2.setVisibility(View.GONE);
                    imageview.setVisibility(View.GONE);
                }
            }

            @Override
            public void bindData(String t, int position) {
                // Icons are fixed per position for rows 0 to 6; rows past 6 set no icon here.
                switch (position) {
                    case 0:
                        imageview.setImageResource(R.mipmap.hh);
                        break;
                    case 1:
                        imageview.setImageResource(R.mipmap.rr);
                        break;
                    case 2:
                        imageview.setImageResource(R.mipmap.ee);
                        break;
                    case 3:
                        imageview.setImageResource(R.mipmap.pl);
                        break;
                    case 4:
                        imageview.setImageResource(R.mipmap.sx);
                        break;
                    case 5:
                        imageview.setImageResource(R.mipmap.dd);
                        break;
                    case 6:
                        imageview.setImageResource(R.mipmap.hd);
                        break;
                }
                // In mode "1", each branch sets the visibility of both badges, so a recycled row
                // never carries a stale count from another position.
                if(is.equals("1")) {
                    if (position == 0) {
                        if(!red_beans.equals("0")) {
                            textview2.setTextColor(context.getResources().getColor(R.color.darkgray));
                            textview2.setVisibility(View.VISIBLE);
                            textview2.setText(red_beans);
                        }else {
                            textview2.setVisibility(View.GONE);
                        }
                        textview22.setVisibility(View.GONE);
                    } else if (position == 2) {

                        if(!No_read_message.equals("0")) {
                            textview22.setVisibility(View.VISIBLE);
                            textview22.setText(No_read_message);
                        }else {
                            textview22.setVisibility(View.GONE);
                        }
                        textview2.setVisibility(View.GONE);
                    } else {
                        textview2.setVisibility(View.GONE);
                        textview22.setVisibility(View.GONE);
                    }
                }else {
                    if (position == 4) {
                        // The row counts as verified when the stored IDCARD preference is
                        // non-empty; a missing key reads as "" and hides the badge.
                        if(!ShareUserInfoUtil.getInstance(context).getString(ShareUserInfoUtil.IDCARD,"").equals("")){
                            textview2.setVisibility(View.VISIBLE);
                            textview2.setText("已认证");
                            textview2.setTextColor(context.getResources().getColor(R.color.darkgray));
                        }else {
                            textview2.setVisibility(View.GONE);
                        }

                    } else if (position == 5) {
                        String cacheSize;
                        try {
                            // The cache size is recomputed on every bind of row 5; if that throws,
                            // the badge is hidden instead.
                            cacheSize = DataCleanManager.getTotalCacheSize(context);
                            textview2.setTextColor(context.getResources().getColor(R.color.darkgray));
                            textview2.setVisibility(View.VISIBLE);
                            textview2.setText(cacheSize);
                        }catch (Exception e){
                            e.printStackTrace();
                            textview2.setVisibility(View.GONE);

                        }
                    }else if(position == 6){
                        if(!VersionNumber.equals("0")) {
                            textview2.setVisibility(View.VISIBLE);
                            textview2.setText("有更新");
                            textview2.setTextColor(context.getResources().getColor(R.color.red));
                        }else {
                            textview2.setVisibility(View.GONE);
                        }
                    }else{
                        textview2.setVisibility(View.GONE);
                    }
                }
                // The bottom line appears only on the last row: with 7 items, only position 6.
                if (position == getCount() - 1) {
                    tv_line2.setVisibility(View.VISIBLE);
                } else {
                    tv_line2.setVisibility(View.GONE);
                }

                textview1.setText(list.get(position));
            }
        };
    }

}
