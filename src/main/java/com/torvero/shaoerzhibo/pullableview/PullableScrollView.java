/*
 * Makes the same pull-edge checks as the list version, but measures them from the scroll offset of
 * the ScrollView's single child.
 */
package com.torvero.shaoerzhibo.pullableview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * 可下拉刷新、上拉加载的ScrollView
 */
public class PullableScrollView extends ScrollView implements Pullable {

    private boolean canPulldown = true;
    private boolean canPullup = true;

    public PullableScrollView(Context context) {
        super(context);
    }

    public PullableScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PullableScrollView(Context context, AttributeSet attrs, int defStyle) {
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
        // A scroll offset of 0 or less means the content is at its top.
        return canPulldown && getScrollY() <= 0;
    }

    @Override
    public boolean canPullUp() {
        if (!canPullup) {
            return false;
        }
        if (getChildCount() == 0) {
            return true;
        }
        // The bottom is reached once the offset covers the child's overflow. For example, a 1500px
        // child in a 1000px view is at the bottom when scrollY reaches 500.
        return getScrollY() >= getChildAt(0).getHeight() - getMeasuredHeight();
    }
}
