/*
 * Lists category types with one highlighted row. `setSelected` stores the chosen index and calls
 * `notifyDataSetChanged`, so every visible row rebinds and only the row at that index takes the
 * highlight colours. A line view is shown under the last row only.
 */
package com.torvero.shaoerzhibo.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.torvero.shaoerzhibo.Base.BaseHolder;
import com.torvero.shaoerzhibo.Base.BaseSimpleAdapter;
import com.torvero.shaoerzhibo.R;
import com.torvero.shaoerzhibo.bean.TypeSelection;

public class MoreCommunityClassificationAdapter extends BaseSimpleAdapter<TypeSelection> {
    /**
     * Defaults to 0, so the first row is highlighted until `setSelected` is called; an index
     * outside the data highlights no row.
     */
    private int Selected;
    public void setSelected(int selected) {
        Selected = selected;
        notifyDataSetChanged();
    }

    public MoreCommunityClassificationAdapter(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.item_morecommunityclassification;
    }
    @Override
    protected BaseHolder<TypeSelection> getHolder() {
        return new BaseHolder<TypeSelection>() {
            View view;
            TextView textview,tv_line;
            @Override
            public void bindViews(View view) {
                textview = view.findViewById(R.id.textview);
                tv_line = view.findViewById(R.id.tv_line);
                // The row's root view is kept so its background can be recoloured.
                this.view= view;
            }

            @Override
            public void bindData(TypeSelection t, int position) {
                // The selected row gets white text on red, and the others get black text on white.
                // Each branch sets both colours so recycled rows lose an old highlight.
                if(Selected==position){
                    textview.setTextColor(context.getResources().getColor(R.color.white));
                    view.setBackgroundColor(context.getResources().getColor(R.color.red));
                }else {
                    textview.setTextColor(context.getResources().getColor(R.color.black));
                    view.setBackgroundColor(context.getResources().getColor(R.color.white));
                }
                textview.setText(t.getType());
                // `list` is the base class's data; with 5 types, only position 4 shows `tv_line`.
                if(position==list.size()-1){
                    tv_line.setVisibility(View.VISIBLE);
                }else {
                    tv_line.setVisibility(View.GONE);
                }

            }
        };
    }


}
