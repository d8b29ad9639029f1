/*
 * Renders the user's history rows from MyHistory: a name, a division in parentheses, a formatted
 * date, a class name and six numbers, each of which can be tapped. bindViews looks up all ten text
 * views and must come before bindData, which fills them and sets a click listener on each number
 * view. The six numbers form three pairs. Each pair reports a shared action code to the inherited
 * adapterRefresh callback along with the row position, so the receiver can tell which pair was
 * tapped but not which view within the pair.
 */
package com.torvero.shaoerzhibo.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.torvero.shaoerzhibo.Base.BaseHolder;
import com.torvero.shaoerzhibo.Base.BaseSimpleAdapter;
import com.torvero.shaoerzhibo.R;
import com.torvero.shaoerzhibo.bean.MyHistory;
import com.torvero.shaoerzhibo.util.StringUtil;
import com.torvero.shaoerzhibo.util.TimeUtil;

/**
 * 我的-历史界面
 * */

public class TheHistoryAdapter extends BaseSimpleAdapter<MyHistory> {
    public TheHistoryAdapter(Context mContext) {
        super(mContext);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.item_the_history;
    }

    @Override
    protected BaseHolder<MyHistory> getHolder() {
        return new BaseHolder<MyHistory>(){
            private TextView tv_time;
            private TextView tv_name;
            private TextView tv_type;
            private TextView tv_Division;
            private TextView textview1;
            private TextView textview2;
            private TextView textview3;
            private TextView textview4;
            private TextView textview5;
            private TextView textview6;

            @Override
            public void bindViews(View parentView) {
               // Each lookup depends on an id in item_the_history. findViewById returns null for
               // an id the layout lacks, and the first setText on that field in bindData would
               // then fail.
               tv_name = parentView.findViewById(R.id.tv_name);
                tv_Division = parentView.findViewById(R.id.tv_Division);
                tv_time = parentView.findViewById(R.id.tv_time);
                tv_type = parentView.findViewById(R.id.tv_type);
                textview1 = parentView.findViewById(R.id.textview1);
                textview2 = parentView.findViewById(R.id.textview2);
                textview3 = parentView.findViewById(R.id.textview3);
                textview4 = parentView.findViewById(R.id.textview4);
                textview5 = parentView.findViewById(R.id.textview5);
                textview6 = parentView.findViewById(R.id.textview6);
            }

            @Override
            public void bindData(MyHistory info, int position) {
                tv_name.setText(info.getItems_name());
                tv_Division.setText("("+info.getDivision_name()+")");
                // getItems_time() is passed with a year-month-day pattern whose unit characters
                // are Chinese; the conversion itself is done by TimeUtil.getSimpleDate.
                tv_time.setText(TimeUtil.getSimpleDate(info.getItems_time(),"yyyy年MM月dd日"));
                tv_type.setText(info.getClass_name());
                // Each of the six values falls back to the text "0" when StringUtil.isNullOrEmpty
                // reports it blank. This means a recycled row never keeps the previous item's
                // number; for example, an empty popular vote shows 0 in textview1.
                if (!StringUtil.isNullOrEmpty(info.getPopular_vote())){
                    textview1.setText(info.getPopular_vote());
                }else {
                    textview1.setText("0");
                }
                if (!StringUtil.isNullOrEmpty(info.getR_rank())){
                    textview2.setText(info.getR_rank());
                }else {
                    textview2.setText("0");
                }

                if (!StringUtil.isNullOrEmpty(info.getScore())){
                    textview3.setText(info.getScore());
                }else {
                    textview3.setText("0");
                }
                if (!StringUtil.isNullOrEmpty(info.getP_rank())){
                    textview4.setText(info.getP_rank());
                }else {
                    textview4.setText("0");
                }
                if (!StringUtil.isNullOrEmpty(info.getSyn_score())){
                    textview5.setText(info.getSyn_score());
                }else {
                    textview5.setText("0");
                }
                if (!StringUtil.isNullOrEmpty(info.getZ_rank())){
                    textview6.setText(info.getZ_rank());
                }else {
                    textview6.setText("0");
                }

                // textview1 and textview2 send code 1, textview3 and textview4 send code 2, and
                // textview5 and textview6 send code 3. For instance, tapping textview4 in row 5
                // calls onRefreshAdapter(5, 2).
                textview1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Each listener checks adapterRefresh when the tap happens, not when the
                        // row is bound. A callback set after binding is therefore still used, and
                        // when none is set the tap does nothing.
                        if (adapterRefresh != null) {
                            adapterRefresh.onRefreshAdapter(position, 1);
                        }
                    }
                });
                textview2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (adapterRefresh != null) {
                            adapterRefresh.onRefreshAdapter(position, 1);
                        }
                    }
                });
                textview3.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (adapterRefresh != null) {
                            adapterRefresh.onRefreshAdapter(position, 2);
                        }
                    }
                });
                textview4.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (adapterRefresh != null) {
                            adapterRefresh.onRefreshAdapter(position, 2);
                        }
                    }
                });
                textview5.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (adapterRefresh != null) {
                            adapterRefresh.onRefreshAdapter(position, 3);
                        }
                    }
                });
                textview6.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (adapterRefresh != null) {
                            adapterRefresh.onRefreshAdapter(position, 3);
                        }
                    }
                });
            }
        } ;
    }

}
