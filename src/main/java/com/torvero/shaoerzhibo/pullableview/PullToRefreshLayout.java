/*
 * Wraps one Pullable child between a generated header and footer and moves all three by how far
 * the user drags past the child's ends. dispatchTouchEvent tracks the drag in pullDownY or
 * pullUpY, release checks it against tipHeight on lift, and onLayout shifts the views by it. A
 * started refresh or load stays open until refreshFinish or loadmoreFinish resets everything.
 */
package com.torvero.shaoerzhibo.pullableview;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * 下拉刷新、上拉加载布局。XML中只放一个子View（实现Pullable），头部和底部在代码里生成。
 */
public class PullToRefreshLayout extends ViewGroup {

    public static final int SUCCEED = 0;
    public static final int FAIL = 1;

    /**
     * State goes from INIT to PULLING while dragging, then to REFRESHING or LOADING on a release
     * past the threshold, and back to INIT through reset.
     */
    private static final int INIT = 0;
    private static final int PULLING = 1;
    private static final int REFRESHING = 2;
    private static final int LOADING = 3;

    private OnRefreshListener mListener;
    private TextView headerView;
    private TextView footerView;
    private View pullableView;
    private int state = INIT;
    /** 下拉距离(>=0)和上拉距离(<=0) */
    private float pullDownY;
    private float pullUpY;
    private float lastY;
    /** 头部/底部高度，也是触发刷新的距离 */
    private int tipHeight;

    public PullToRefreshLayout(Context context) {
        super(context);
        init(context);
    }

    public PullToRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public PullToRefreshLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        // 60 dp, for example 180 px at density 3.0; the header and footer are this tall, and a
        // pull must reach this distance to trigger.
        tipHeight = (int) (60 * context.getResources().getDisplayMetrics().density);
        headerView = createTip(context, "下拉刷新");
        footerView = createTip(context, "上拉加载更多");
    }

    private TextView createTip(Context context, String text) {
        TextView tv = new TextView(context);
        tv.setGravity(Gravity.CENTER);
        tv.setTextColor(Color.GRAY);
        tv.setText(text);
        tv.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, tipHeight));
        return tv;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Taken before the header and footer are added, so the XML child is child 0; without one,
        // pullableView stays null and onLayout does nothing.
        pullableView = getChildAt(0);
        addView(headerView);
        addView(footerView);
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        mListener = listener;
    }

    /** 刷新结束，隐藏头部（上拉加载中也一并结束） */
    public void refreshFinish(int refreshResult) {
        finish();
    }

    /** 加载结束，隐藏底部 */
    public void loadmoreFinish(int refreshResult) {
        finish();
    }

    private void finish() {
        // Calls made while idle or mid-drag are ignored, so finishing cannot cut short a pull
        // still in progress.
        if (state == REFRESHING || state == LOADING) {
            reset();
        }
    }

    private void reset() {
        state = INIT;
        pullDownY = 0;
        pullUpY = 0;
        headerView.setText("下拉刷新");
        footerView.setText("上拉加载更多");
        requestLayout();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (!(pullableView instanceof Pullable)) {
            return super.dispatchTouchEvent(ev);
        }
        Pullable pullable = (Pullable) pullableView;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // Movement is halved for resistance: a 100 px finger move shifts the content 50
                // px.
                float dy = (ev.getY() - lastY) / 2;
                lastY = ev.getY();
                if (state == INIT || state == PULLING) {
                    // A pull down keeps going once started, even when the finger moves back, but a
                    // new one starts only when nothing is pulled up and canPullDown is true;
                    // pull-up mirrors this.
                    if (pullDownY > 0 || (dy > 0 && pullUpY == 0 && pullable.canPullDown())) {
                        pullDownY = Math.max(0, pullDownY + dy);
                        headerView.setText(pullDownY >= tipHeight ? "释放立即刷新" : "下拉刷新");
                    } else if (pullUpY < 0 || (dy < 0 && pullDownY == 0 && pullable.canPullUp())) {
                        pullUpY = Math.min(0, pullUpY + dy);
                        footerView.setText(-pullUpY >= tipHeight ? "释放立即加载" : "上拉加载更多");
                    }
                    state = (pullDownY > 0 || pullUpY < 0) ? PULLING : INIT;
                    if (state == PULLING) {
                        requestLayout();
                        // 拉动时子View不再处理本次手势
                        ev.setAction(MotionEvent.ACTION_CANCEL);
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Lifting or cancelling mid-pull goes to release; lifting during REFRESHING or
                // LOADING changes nothing.
                if (state == PULLING) {
                    release();
                }
                break;
        }
        // The event still reaches the children, possibly rewritten to CANCEL, and returning true
        // keeps this layout receiving the rest of the gesture.
        super.dispatchTouchEvent(ev);
        return true;
    }

    private void release() {
        // Down pull is checked first; the distance snaps to tipHeight so the header stays fully
        // shown while refreshing, and a short pull falls to reset and springs back.
        if (pullDownY >= tipHeight) {
            state = REFRESHING;
            pullDownY = tipHeight;
            headerView.setText("正在刷新...");
            requestLayout();
            if (mListener != null) {
                mListener.onRefresh(this);
            }
        } else if (-pullUpY >= tipHeight) {
            state = LOADING;
            pullUpY = -tipHeight;
            footerView.setText("正在加载...");
            requestLayout();
            if (mListener != null) {
                mListener.onLoadMore(this);
            }
        } else {
            reset();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        measureChildren(widthMeasureSpec, heightMeasureSpec);
        int w = pullableView == null ? 0 : pullableView.getMeasuredWidth();
        int h = pullableView == null ? 0 : pullableView.getMeasuredHeight();
        setMeasuredDimension(resolveSize(w, widthMeasureSpec), resolveSize(h, heightMeasureSpec));
        if (pullableView != null) {
            // 内容填满本布局，底部只在上拉时露出
            pullableView.measure(MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.EXACTLY));
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        if (pullableView == null) {
            return;
        }
        int width = r - l;
        // Only one of the two distances is ever nonzero, so offset is positive for a pull down and
        // negative for a pull up.
        int offset = (int) (pullDownY + pullUpY);
        int contentHeight = pullableView.getMeasuredHeight();
        // At offset 0 the header sits just above the top edge and the footer just below the
        // bottom, so both stay hidden until pulled into view.
        headerView.layout(0, offset - tipHeight, width, offset);
        pullableView.layout(0, offset, width, offset + contentHeight);
        footerView.layout(0, offset + contentHeight, width, offset + contentHeight + tipHeight);
    }

    public interface OnRefreshListener {
        /** 下拉刷新 */
        void onRefresh(PullToRefreshLayout pullToRefreshLayout);

        /** 上拉加载 */
        void onLoadMore(PullToRefreshLayout pullToRefreshLayout);
    }
}
