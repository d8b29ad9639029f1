/*
 * Lists the sort or filter options as plain TextViews and marks one row by index as selected.
 * seclect moves the mark and redraws the list; getView paints each row red or black by comparing
 * its position with that index.
 */
package com.torvero.shaoerzhibo.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.torvero.shaoerzhibo.R;
import com.torvero.shaoerzhibo.bean.TypeSelection;

import java.util.List;

/**
 * 排序/筛选弹窗的列表，选中项标红
 */
public class RecommendSortAdapter extends BaseAdapter {

    private List<TypeSelection> list;
    private Context context;
    /**
     * Index of the highlighted row, with no bounds check: a value outside the list matches no row,
     * so every row is drawn black.
     */
    private int selected;

    public RecommendSortAdapter(List<TypeSelection> list, Context context, int selected) {
        this.list = list;
        this.context = context;
        this.selected = selected;
    }

    /** 选中某一行 */
    public void seclect(int position) {
        selected = position;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the list asks for no rows and getItem and getView are
        // never reached.
        return list == null ? 0 : list.size();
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
        TextView textView = (TextView) convertView;
        if (textView == null) {
            textView = new TextView(context);
            textView.setGravity(Gravity.CENTER);
            textView.setTextSize(14);
            int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
            textView.setPadding(pad, pad, pad, pad);
        }
        textView.setText(list.get(position).getType());
        // The colour is set on every bind because a reused view keeps the colour of the row it
        // last showed.
        textView.setTextColor(ContextCompat.getColor(context, position == selected ? R.color.red : R.color.black));
        return textView;
    }
}
