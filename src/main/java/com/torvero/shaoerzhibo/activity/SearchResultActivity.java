/*
 * Shows search results for the "keyword" extra in four tabs: combined, live, selfie and community.
 * initData gives each fragment the keyword and shows the first one. The radio buttons then switch
 * tabs by index through showFragment. A fragment is added to the container only the first time it
 * is shown; after that only its visibility changes, so each tab keeps its loaded results while
 * hidden.
 */
package com.torvero.shaoerzhibo.activity;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.RadioButton;

import com.torvero.shaoerzhibo.Base.BaseActivity;
import com.torvero.shaoerzhibo.R;
import com.torvero.shaoerzhibo.fragment.SearchCommunityFragment;
import com.torvero.shaoerzhibo.fragment.SearchComprehensiveFragment;
import com.torvero.shaoerzhibo.fragment.SearchDirectSeedingFragment;
import com.torvero.shaoerzhibo.fragment.SearchSelfieFragment;

/**
 * 搜索结果：综合、直播、自拍、社群
 */
public class SearchResultActivity extends BaseActivity implements View.OnClickListener {

    private RadioButton radiobutton1, radiobutton2, radiobutton3, radiobutton4;
    private Fragment[] fragments;

    @Override
    protected int setContentLayoutView() {
        return R.layout.activity_search_result;
    }

    @Override
    protected void initViews() {
        radiobutton1 = (RadioButton) findViewById(R.id.radiobutton1);
        radiobutton2 = (RadioButton) findViewById(R.id.radiobutton2);
        radiobutton3 = (RadioButton) findViewById(R.id.radiobutton3);
        radiobutton4 = (RadioButton) findViewById(R.id.radiobutton4);
        radiobutton1.setOnClickListener(this);
        radiobutton2.setOnClickListener(this);
        radiobutton3.setOnClickListener(this);
        radiobutton4.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        String keyword = getIntent().getStringExtra("keyword");
        SearchComprehensiveFragment comprehensiveFragment = new SearchComprehensiveFragment();
        comprehensiveFragment.setKeyword(keyword);
        SearchDirectSeedingFragment directSeedingFragment = new SearchDirectSeedingFragment();
        directSeedingFragment.setKeyword(keyword);
        SearchSelfieFragment selfieFragment = new SearchSelfieFragment();
        selfieFragment.setKeyword(keyword);
        SearchCommunityFragment communityFragment = new SearchCommunityFragment();
        communityFragment.setKeyword(keyword);
        // Array order matches the buttons: indexes 0 to 3 belong to radiobutton1 to radiobutton4
        // in onClick.
        fragments = new Fragment[]{comprehensiveFragment, directSeedingFragment, selfieFragment, communityFragment};
        showFragment(0);
    }

    @Override
    protected void setActionBarDetail() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.radiobutton1:
                showFragment(0);
                break;
            case R.id.radiobutton2:
                showFragment(1);
                break;
            case R.id.radiobutton3:
                showFragment(2);
                break;
            case R.id.radiobutton4:
                showFragment(3);
                break;
        }
    }

    /**
     * Example: with only tab 0 added, showFragment(2) adds and shows fragment 2 and hides fragment
     * 0. Fragments 1 and 3 are left untouched because they were never added.
     */
    private void showFragment(int index) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < fragments.length; i++) {
            if (i == index) {
                if (!fragments[i].isAdded()) {
                    transaction.add(R.id.fragment, fragments[i]);
                }
                transaction.show(fragments[i]);
            } else if (fragments[i].isAdded()) {
                transaction.hide(fragments[i]);
            }
        }
        // commitAllowingStateLoss does not throw once the activity state has been saved; a switch
        // made then may be lost if the activity is recreated.
        transaction.commitAllowingStateLoss();
    }
}
