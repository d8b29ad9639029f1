/*
 * Binds order entries to the item_my_order layout: name, price with a ¥ prefix, and creation time
 * formatted as yyyy-MM-dd HH:mm. The status label comes from the adapter's constructor argument,
 * not from the item, so every row of one adapter shows the same label. Tapping the label sends the
 * row position with code 1 to the adapterRefresh callback, and only when the label reads "去支付".
 */
package com.torvero.shaoerzhibo.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.torvero.shaoerzhibo.Base.BaseHolder;
import com.torvero.shaoerzhibo.Base.BaseSimpleAdapter;
import com.torvero.shaoerzhibo.R;
import com.torvero.shaoerzhibo.bean.MyOrder;
import com.torvero.shaoerzhibo.util.TimeUtil;

/**
 * 我的订单
 */
public class MyOrderAdapter extends BaseSimpleAdapter<MyOrder> {

    @Override
    protected BaseHolder<MyOrder> getHolder() {
        return new BaseHolder<MyOrder>() {
            TextView tv_Match_name;
            TextView tv_price;
            TextView tv_status;
            TextView tv_time;

            @Override
            public void bindViews(View parentView) {
                tv_Match_name = (TextView) parentView.findViewById(R.id.tv_Match_name);
                tv_price = (TextView) parentView.findViewById(R.id.tv_price);
                tv_status = (TextView) parentView.findViewById(R.id.tv_status);
                tv_time = (TextView) parentView.findViewById(R.id.tv_time);
            }

            @Override
            public void bindData(MyOrder item, int position) {

                // Status 1 gives "已完成" and status 2 gives "去支付". Any other status leaves the label
                // text as the layout or an earlier bind set it.
                if (status == 1) {
                    tv_status.setText("已完成");
                } else if (status == 2) {
                    tv_status.setText("去支付");
                }

                tv_Match_name.setText(item.getName());
                tv_price.setText("¥" + item.getPrice());
                tv_time.setText(TimeUtil.getSimpleDate(item.getCreate_time(),"yyyy-MM-dd HH:mm"));

                tv_status.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The choice depends on the text shown, not on the status field, so rows
                        // labelled "已完成" ignore taps.
                        if (tv_status.getText().toString().trim().equals("去支付")) {
                            if (adapterRefresh != null) adapterRefresh.onRefreshAdapter(position, 1);
                        }
                    }
                });
            }
        };
    }

    /**
     * Set once by the constructor and read by every holder's bindData.
     */
    private int status;

    public MyOrderAdapter(Context context, int status) {
        super(context);
        this.status = status;
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.item_my_order;
    }


}
