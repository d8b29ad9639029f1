package com.torvero.shaoerzhibo.activity;

import com.torvero.shaoerzhibo.Base.BaseActivity;

public class ModifyPasswordActivity extends BaseActivity {
    @Override
    protected int setContentLayoutView() {
        return 0;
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
