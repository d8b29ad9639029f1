/*
 * Reports to a pull-to-refresh container, through the Pullable methods, whether the list is at its
 * top or bottom edge so that a pull may start. Each direction can also be switched off with its
 * setter.
 */
package com.torvero.shaoerzhibo.pullableview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * 可下拉刷新、上拉加载的ListView
 */
public class PullableListView extends ListView implements Pullable {

    private boolean canPulldown = true;
    private boolean canPullup = true;

    public PullableListView(Context context) {
        super(context);
    }

    public PullableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PullableListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setCanPulldown(boolean canPulldown) {
        this.canPulldown = canPulldown;
    }

    public void setCanPullup(boolean canPullup) {
        this.canPullup = canPullup;
    }

    @Override
    public boolean canPullDown() {
        if (!canPulldown) {
            return false;
        }
        // An empty adapter, or a list not yet laid out, has no rows to scroll, so both pulls are
        // allowed.
        if (getCount() == 0 || getChildCount() == 0) {
            return true;
        }
        // The top is reached only when row 0 is showing and its top edge is not above the top
        // padding, so a partly scrolled first row still blocks the pull.
        return getFirstVisiblePosition() == 0 && getChildAt(0).getTop() >= getPaddingTop();
    }

    @Override
    public boolean canPullUp() {
        if (!canPullup) {
            return false;
        }
        if (getCount() == 0 || getChildCount() == 0) {
            return true;
        }
        if (getLastVisiblePosition() == getCount() - 1) {
            // The bottom is reached when the last row is visible and ends at or above the bottom
            // padding line.
            return getChildAt(getChildCount() - 1).getBottom() <= getHeight() - getPaddingBottom();
        }
        return false;
    }
}
