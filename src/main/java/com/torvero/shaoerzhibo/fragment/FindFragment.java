/*
 * Hosts two child screens, people nearby and message notices, in one container and switches
 * between them with tab buttons; each child is added once and afterwards only shown or hidden. The
 * notices button is a static badge that setCount and MainActivity's count update from outside, and
 * newshow records whether this fragment is visible. setFragmentActivity must be called before
 * initData, since showFragment uses that activity's fragment manager.
 */
package com.torvero.shaoerzhibo.fragment;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import com.torvero.shaoerzhibo.Base.BaseFragment;
import com.torvero.shaoerzhibo.MainActivity;
import com.torvero.shaoerzhibo.R;
import com.torvero.shaoerzhibo.view.MyTabRadioButton;

public class FindFragment extends BaseFragment implements View.OnClickListener {

    private RadioButton radiobutton1;
    /**
     * Static so that setCount can update the badge without an instance; it refers to the button
     * from the most recently built view.
     */
    public static MyTabRadioButton radiobutton2;
    private PeopleNearbyFragment peopleNearbyFragment;
    private NewsFragment newsFragment;
    private FragmentManager fragmentManager;
    private FragmentTransaction fragmentTransaction;
    private FragmentActivity fragmentActivity;
    private View view1, view2;

    public void setFragmentActivity(FragmentActivity fragmentActivity) {
        this.fragmentActivity = fragmentActivity;
    }

    /**
     * True while this fragment is shown and false while hidden, as set in onHiddenChanged.
     */
    public static boolean newshow = false;

    /**
     * Task 1 adds one to the badge and ignores count; any other task sets the badge to count. For
     * example, a badge of 3 becomes 4 with setCount(1, 9) but 9 with setCount(0, 9). Calls made
     * before the view exists are dropped.
     */
    public static void setCount(int task, int count) {
        if (radiobutton2 != null) {
            if (task == 1) {
                radiobutton2.setNum(radiobutton2.getNum() + 1);
            } else {
                radiobutton2.setNum(count);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setViewLayoutId(R.layout.fragment_find);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected void initView() {
        radiobutton1 = (RadioButton) baseV.findViewById(R.id.radiobutton1);
        radiobutton2 = (MyTabRadioButton) baseV.findViewById(R.id.radiobutton2);
        radiobutton1.setOnClickListener(this);
        radiobutton2.setOnClickListener(this);

        view1 = baseV.findViewById(R.id.view1);
        view2 = baseV.findViewById(R.id.view2);
    }

    @Override
    protected void initData() {
        radiobutton1.setText("附近的人");
        radiobutton2.setText("消息通知");
        peopleNearbyFragment = new PeopleNearbyFragment();
        newsFragment = new NewsFragment();
        // Starts on the people-nearby tab, then seeds the badge from MainActivity's count.
        showFragment(0);
        radiobutton2.setNum(MainActivity.getCount());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.radiobutton1:
                showFragment(0);
                view1.setVisibility(View.VISIBLE);
                view2.setVisibility(View.GONE);
                break;
            case R.id.radiobutton2:
                showFragment(1);
                view1.setVisibility(View.GONE);
                view2.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * @param index 0 显示附近的人，1 显示消息通知
     */
    public void showFragment(int index) {
        // Each call begins a new transaction, and a child is added to R.id.fragment2 only on its
        // first display, so later switches keep its state and just toggle visibility. An index
        // other than 0 or 1 commits nothing. commitAllowingStateLoss lets the switch go through
        // even after the activity has saved its state.
        fragmentManager = fragmentActivity.getSupportFragmentManager();
        fragmentTransaction = fragmentManager.beginTransaction();
        switch (index) {
            case 0:
                radiobutton1.setChecked(true);
                if (!peopleNearbyFragment.isAdded()) {
                    fragmentTransaction.add(R.id.fragment2, peopleNearbyFragment);
                }
                fragmentTransaction.show(peopleNearbyFragment);
                fragmentTransaction.hide(newsFragment);
                fragmentTransaction.commitAllowingStateLoss();
                break;
            case 1:
                radiobutton2.setChecked(true);
                if (!newsFragment.isAdded()) {
                    fragmentTransaction.add(R.id.fragment2, newsFragment);
                }
                fragmentTransaction.hide(peopleNearbyFragment);
                fragmentTransaction.show(newsFragment);
                fragmentTransaction.commitAllowingStateLoss();
                break;
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            newshow = false;
        } else {
            newshow = true;
            if (newsFragment != null) {
                // When this fragment is shown again, notices are fetched only if
                // MainActivity.radioHome4's count is above zero and the notices tab is selected.
                if (MainActivity.radioHome4.getNum() > 0 && radiobutton2.isChecked()) {
                    newsFragment.gethttp();
                }

            }
        }
    }
}
