/*
 * A PullableScrollView subclass that adds no behaviour of its own; both constructors only pass
 * their arguments on to the superclass.
 */
package com.torvero.shaoerzhibo.view;

import android.content.Context;
import android.util.AttributeSet;

import com.torvero.shaoerzhibo.pullableview.PullableScrollView;

/**
 * 个人空间页用的可拉动ScrollView
 */
public class MyPullableScrollView extends PullableScrollView {

    public MyPullableScrollView(Context context) {
        super(context);
    }

    public MyPullableScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
