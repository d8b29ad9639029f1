/*
 * Two-tab orders screen for TwoTabActivity. Titles and fragments share one order, pairing the
 * first title with AlreadyPaidFragment and the second with ToBePaidFragment.
 */
package com.torvero.shaoerzhibo.activity;

import android.support.v4.app.Fragment;

import com.torvero.shaoerzhibo.fragment.AlreadyPaidFragment;
import com.torvero.shaoerzhibo.fragment.ToBePaidFragment;

/**
 * 我的订单
 */
public class MyOrderActivity extends TwoTabActivity {
    @Override
    protected String[] getTabTitles() {
        return new String[]{"已支付", "待支付"};
    }

    @Override
    protected Fragment[] getFragments() {
        return new Fragment[]{new AlreadyPaidFragment(), new ToBePaidFragment()};
    }
}
