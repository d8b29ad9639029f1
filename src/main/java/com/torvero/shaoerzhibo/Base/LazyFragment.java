/*
 * Calls lazyLoad every time the fragment is marked visible to the user, e.g. when its ViewPager
 * page is selected, and onInvisible when it is hidden; isVisible tracks the latest state.
 */
package com.torvero.shaoerzhibo.Base;

import android.support.v4.app.Fragment;

/**
 * 懒加载Fragment：ViewPager切换可见时调用lazyLoad
 */
public abstract class LazyFragment extends Fragment {

    /** 是否对用户可见 */
    protected boolean isVisible;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        isVisible = isVisibleToUser;
        if (isVisibleToUser) {
            lazyLoad();
        } else {
            onInvisible();
        }
    }

    protected abstract void lazyLoad();

    protected void onInvisible() {
    }
}
