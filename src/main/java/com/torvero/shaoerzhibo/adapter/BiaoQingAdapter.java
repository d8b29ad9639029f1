/*
 * Backs a grid of expression items in which each cell is a centred TextView showing the item's
 * name, with cells reused through convertView. A separate static helper turns a resource name into
 * an id by reflection over the generated R classes.
 */
package com.torvero.shaoerzhibo.adapter;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.torvero.shaoerzhibo.R;
import com.torvero.shaoerzhibo.bean.BiaoQing;

import java.util.List;

/**
 * 表情网格
 */
public class BiaoQingAdapter extends BaseAdapter {

    private List<BiaoQing> list;
    private Activity activity;

    public BiaoQingAdapter(List<BiaoQing> list, Activity activity) {
        this.list = list;
        this.activity = activity;
    }

    /** 按名称(如 ee_1)找表情图片；没有该图片时用占位图 */
    public static int getImageIdByName(String name) {
        Class<?>[] types = {R.mipmap.class, R.drawable.class};
        for (Class<?> type : types) {
            try {
                // getField throws when the name is missing, and the catch lets the next class be
                // tried; the first class that has the name wins, so mipmap is preferred over
                // drawable.
                return type.getField(name).getInt(null);
            } catch (Exception e) {
                // 该类型下没有这个名称
            }
        }
        return R.mipmap.ee;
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
    public View getView(int position, View convertView, ViewGroup parent) {
        // A reused cell is assumed to be a TextView built below; only new cells get gravity and
        // padding, while the text is reset on every bind.
        TextView textView = (TextView) convertView;
        if (textView == null) {
            textView = new TextView(activity);
            textView.setGravity(Gravity.CENTER);
            // 8 dp in pixels: density 2.0 gives 16 px, and density 1.5 gives 12 because the cast
            // truncates.
            int pad = (int) (8 * activity.getResources().getDisplayMetrics().density);
            textView.setPadding(0, pad, 0, pad);
        }
        textView.setText(list.get(position).getName());
        return textView;
    }
}
