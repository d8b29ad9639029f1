/*
 * Static confirmation screen shown after payment: it only inflates its layout, with no views
 * wired, no data loaded and no action-bar changes.
 */
package com.torvero.shaoerzhibo.activity;

import com.torvero.shaoerzhibo.Base.BaseActivity;
import com.torvero.shaoerzhibo.R;

/**
 * 支付成功
 */
public class PaymentSuccessActivity extends BaseActivity {

    @Override
    protected int setContentLayoutView() {
        return R.layout.activity_payment_success;
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void setActionBarDetail() {

    }
}
