/*
 * Displays recharge option strings in a grid and highlights one cell, the one whose index equals
 * the selected position. Calling setPos moves the highlight by storing the index and redrawing
 * every cell.
 */
package com.torvero.shaoerzhibo.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.torvero.shaoerzhibo.Base.BaseHolder;
import com.torvero.shaoerzhibo.Base.BaseSimpleAdapter;
import com.torvero.shaoerzhibo.R;

public class RechargeGridViewAdapter extends BaseSimpleAdapter<String> {

    /**
     * Selected cell index. It starts at 0, so the first option is highlighted until setPos is
     * called.
     */
    private int pos;

    public int getPos() {
        return pos;
    }

    /**
     * Notifying the view after storing the index makes each visible cell re-run bindData and
     * update its highlight.
     */
    public void setPos(int pos) {
        this.pos = pos;
        notifyDataSetChanged();
    }

    public RechargeGridViewAdapter(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.item_rechargegridview;
    }

    @Override
    protected BaseHolder<String> getHolder() {
        return new BaseHolder<String>() {
            TextView textview;

            @Override
            public void bindViews(View v) {
                textview = (TextView) v.findViewById(R.id.textview);
            }

            @Override
            public void bindData(String item, int position) {
                // Matching the position gives the red background and text color, and every other
                // cell is reset to gray. Both branches set both properties so that recycled cells
                // never keep an old highlight.
                if (pos == position) {
                    textview.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.rounded_rectangle_bg_reds));
                    textview.setTextColor(context.getResources().getColor(R.color.red));
                } else {
                    textview.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.rounded_rectangle_gray));
                    textview.setTextColor(context.getResources().getColor(R.color.darkgray));
                }
                textview.setText(list.get(position));
            }
        };
    }
}
