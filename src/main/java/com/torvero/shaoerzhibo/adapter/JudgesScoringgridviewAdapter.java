/*
 * Shows a grid of numbered cells, each labelled with its 1-based position. Each cell's background
 * is picked from the `is` flag of the item at that position. `bindData` reads that flag from the
 * list handed to the two-argument constructor, not from the item it is passed, so that list and
 * the adapter's data must stay the same length and order.
 */
package com.torvero.shaoerzhibo.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.torvero.shaoerzhibo.Base.BaseHolder;
import com.torvero.shaoerzhibo.Base.BaseSimpleAdapter;
import com.torvero.shaoerzhibo.R;
import com.torvero.shaoerzhibo.bean.JudgesScoringis;

import java.util.List;

public class JudgesScoringgridviewAdapter extends BaseSimpleAdapter<JudgesScoringis> {
    /**
     * The same list given to the super constructor, kept so `bindData` can index it by position.
     */
    private List<JudgesScoringis> lists;
    public JudgesScoringgridviewAdapter(Context context) {
        super(context);
    }

    public JudgesScoringgridviewAdapter(Context context, List<JudgesScoringis> lists) {
        super(context, lists);
        this.lists =lists;
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.item_judges_scoring_gridview;
    }
    @Override
    protected BaseHolder<JudgesScoringis> getHolder() {
        return new BaseHolder<JudgesScoringis>() {
            TextView textview;
            @Override
            public void bindViews(View view) {
                textview = view.findViewById(R.id.textview);
            }
            @Override
            public void bindData(JudgesScoringis t, int position) {
                // Numbers start at 1, so position 0 shows "1" and position 4 shows "5".
                textview.setText(""+(position+1));
                // A true flag gives the `rounded_rectangle` background and false gives the gray
                // one; both branches set a drawable so a recycled cell never keeps the previous
                // cell's look.
                if(lists.get(position).is){
                    textview.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.rounded_rectangle));
                }else {
                    textview.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.rounded_rectangles_gray));
                }
            }

        };
    }

}
