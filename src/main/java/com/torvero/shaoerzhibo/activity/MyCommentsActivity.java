/*
 * Two-tab comments screen for TwoTabActivity. Titles and fragments are returned in the same order,
 * so the first title goes with MyCommentsParticipateInFragment and the second with
 * MyCommentsReceivedFragment.
 */
package com.torvero.shaoerzhibo.activity;

import android.support.v4.app.Fragment;

import com.torvero.shaoerzhibo.fragment.MyCommentsParticipateInFragment;
import com.torvero.shaoerzhibo.fragment.MyCommentsReceivedFragment;

/**
 * 我的评论
 */
public class MyCommentsActivity extends TwoTabActivity {
    @Override
    protected String[] getTabTitles() {
        return new String[]{"我参与的", "我收到的"};
    }

    @Override
    protected Fragment[] getFragments() {
        return new Fragment[]{new MyCommentsParticipateInFragment(), new MyCommentsReceivedFragment()};
    }
}
