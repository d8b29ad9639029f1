/*
 * Shows a project's event centre as two tabs managed by TwoTabActivity: current results and
 * history. getFragments reads the HomeEvent passed as "bean", publishes its name through the
 * static ProjectName and hands the event to the history tab. onStart then asks the current-results
 * tab to load once for that event id.
 */
package com.torvero.shaoerzhibo.activity;

import android.support.v4.app.Fragment;

import com.torvero.shaoerzhibo.bean.HomeEvent;
import com.torvero.shaoerzhibo.fragment.CurrentRaceSituationFragment;
import com.torvero.shaoerzhibo.fragment.mTheHistoryFragment;

/**
 * 项目的赛事中心：当前赛况、历史赛况
 */
public class ProjectMatchSituationCenterActivity extends TwoTabActivity {

    /** 项目名称，当前赛况页显示 */
    public static String ProjectName;

    private HomeEvent homeEvent;
    private CurrentRaceSituationFragment currentRaceSituationFragment;
    private boolean isload = false;

    @Override
    protected String[] getTabTitles() {
        return new String[]{"当前赛况", "历史赛况"};
    }

    @Override
    protected Fragment[] getFragments() {
        homeEvent = (HomeEvent) getIntent().getSerializableExtra("bean");
        ProjectName = homeEvent.getName();
        currentRaceSituationFragment = new CurrentRaceSituationFragment();
        mTheHistoryFragment theHistoryFragment = new mTheHistoryFragment();
        theHistoryFragment.setHomeEvent(homeEvent);
        return new Fragment[]{currentRaceSituationFragment, theHistoryFragment};
    }

    @Override
    protected void onStart() {
        super.onStart();
        //当前赛况页的视图建好后再加载，赛区由服务器按项目给出
        if (!isload) {
            // The flag is set before the call, so later onStart calls (for example after returning
            // from another screen) do not reload the list. homeEvent and the fragment must already
            // have been set by getFragments.
            isload = true;
            currentRaceSituationFragment.gethttpdangqian(homeEvent.getId(), "", "", "2", "", 1);
        }
    }
}
