/*
 * Two-tab race center for TwoTabActivity. Titles and fragments share one order, pairing the first
 * title with mCurrentRaceSituationFragment and the second with TheHistoryFragment; each
 * getFragments call creates new instances.
 */
package com.torvero.shaoerzhibo.activity;

import android.support.v4.app.Fragment;

import com.torvero.shaoerzhibo.fragment.TheHistoryFragment;
import com.torvero.shaoerzhibo.fragment.mCurrentRaceSituationFragment;

/**
 * 我的赛事中心：当前赛况、历史荣耀
 */
public class MyRaceCenterActivity extends TwoTabActivity {
    @Override
    protected String[] getTabTitles() {
        return new String[]{"当前赛况", "历史荣耀"};
    }

    @Override
    protected Fragment[] getFragments() {
        return new Fragment[]{new mCurrentRaceSituationFragment(), new TheHistoryFragment()};
    }
}
