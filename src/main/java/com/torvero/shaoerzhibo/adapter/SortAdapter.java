/*
 * Shows a letter-grouped list in which each row is a header TextView above an inflated item
 * layout. getPositionForSection finds the first row of a letter; getView uses it to show the
 * header only on that row. updateListView swaps in a new list and redraws.
 */
package com.torvero.shaoerzhibo.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torvero.shaoerzhibo.R;
import com.torvero.shaoerzhibo.bean.SortModel;

import java.util.List;

/**
 * 按首字母分组的城市列表
 */
public class SortAdapter extends BaseAdapter {

    private Activity activity;
    private List<SortModel> list;

    public SortAdapter(Activity activity, List<SortModel> list) {
        this.activity = activity;
        this.list = list;
    }

    /**
     * Stores the caller's list reference directly; later changes to that list show up at the next
     * redraw.
     */
    public void updateListView(List<SortModel> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    /** 某个首字母第一次出现的位置，没有时返回-1 */
    public int getPositionForSection(char section) {
        // Linear scan of the upper-cased first letter; getView calls this for every row, so each
        // bind costs time in proportion to the list length.
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getSortLetters().toUpperCase().charAt(0) == section) {
                return i;
            }
        }
        return -1;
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
        TextView tvLetter;
        TextView tvTitle;
        // The row is built in code once; both TextViews go into the tag as an array, so a reused
        // row skips findViewById.
        if (convertView == null) {
            LinearLayout row = new LinearLayout(activity);
            row.setOrientation(LinearLayout.VERTICAL);
            tvLetter = new TextView(activity);
            tvLetter.setBackgroundColor(Color.LTGRAY);
            int pad = (int) (4 * activity.getResources().getDisplayMetrics().density);
            // The base padding is 4 dp and the left side triples it, so density 2 gives 8 px with
            // 24 px on the left.
            tvLetter.setPadding(pad * 3, pad, pad, pad);
            row.addView(tvLetter);
            View item = LayoutInflater.from(activity).inflate(R.layout.item_address_seclect, row, false);
            row.addView(item);
            tvTitle = (TextView) item.findViewById(R.id.title);
            row.setTag(new TextView[]{tvLetter, tvTitle});
            convertView = row;
        } else {
            TextView[] holder = (TextView[]) convertView.getTag();
            tvLetter = holder[0];
            tvTitle = holder[1];
        }
        SortModel model = list.get(position);
        String letter = model.getSortLetters();
        // 分组的第一项显示字母标题
        if (getPositionForSection(letter.charAt(0)) == position) {
            tvLetter.setVisibility(View.VISIBLE);
            tvLetter.setText(letter);
        } else {
            // GONE is needed because a reused row may still be showing a header from its earlier
            // position.
            tvLetter.setVisibility(View.GONE);
        }
        tvTitle.setText(model.getName());
        return convertView;
    }
}
