/*
 * Base for screens with two radio-button tabs over two fragments sharing one container. Subclasses
 * supply the titles and the fragments. Both fragments are added once in initData, with the second
 * hidden. A tab change only swaps which one is visible, so neither is recreated or reloaded.
 */
package com.torvero.shaoerzhibo.activity;

import android.support.v4.app.Fragment;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.torvero.shaoerzhibo.Base.BaseActivity;
import com.torvero.shaoerzhibo.R;

/**
 * 两个标签页的界面：标签切换两个Fragment
 */
public abstract class TwoTabActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener {
    private Fragment[] fragments;

    protected abstract String[] getTabTitles();

    protected abstract Fragment[] getFragments();

    @Override
    protected int setContentLayoutView() {
        return R.layout.activity_two_tabs;
    }

    @Override
    protected void initViews() {
        RadioGroup radioGroup = (RadioGroup) findViewById(R.id.radioGroup);
        ((RadioButton) findViewById(R.id.radioButton1)).setText(getTabTitles()[0]);
        ((RadioButton) findViewById(R.id.radioButton2)).setText(getTabTitles()[1]);
        radioGroup.setOnCheckedChangeListener(this);
    }

    @Override
    protected void initData() {
        fragments = getFragments();
        getSupportFragmentManager().beginTransaction().add(R.id.fragment, fragments[0]).add(R.id.fragment, fragments[1])
                .hide(fragments[1]).commit();
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Any checked id other than radioButton1 selects index 1, and the other fragment is hidden
        // in the same transaction.
        int shown = checkedId == R.id.radioButton1 ? 0 : 1;
        getSupportFragmentManager().beginTransaction().show(fragments[shown]).hide(fragments[1 - shown]).commit();
    }

    @Override
    protected void setActionBarDetail() {
    }
}
