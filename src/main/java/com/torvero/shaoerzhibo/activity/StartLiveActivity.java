/*
 * Hosts the start-live screen: it inflates activity_start_live and hides the inherited action bar,
 * while its view and data hooks do nothing.
 */
package com.torvero.shaoerzhibo.activity;

import android.view.View;

import com.torvero.shaoerzhibo.Base.BaseActivity;
import com.torvero.shaoerzhibo.R;

/**
 * 开始直播页面
 */

public class StartLiveActivity extends BaseActivity {

    @Override
    protected void setActionBarDetail() {
        // GONE rather than INVISIBLE, so the bar takes no layout space.
        actionBarView.setVisibility(View.GONE);
    }

    @Override
    protected int setContentLayoutView() {
        return R.layout.activity_start_live;
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void initData() {

    }


}
