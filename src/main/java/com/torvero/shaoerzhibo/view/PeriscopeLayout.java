/*
 * Floats heart images up a RelativeLayout. Each addHeart call adds a new ImageView at the bottom
 * centre and moves it with a ValueAnimator along a curve that BezierEvaluator computes from two
 * random control points, ending at a random point on the top edge. The heart fades as it moves and
 * is removed when the animation ends. Hearts are independent, so several can be in flight at once,
 * and they all share one Random.
 */
package com.torvero.shaoerzhibo.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.torvero.shaoerzhibo.R;

import java.util.Random;

/**
 * 直播点赞：从底部中间飘出的爱心
 */
public class PeriscopeLayout extends RelativeLayout {

    private final Random random = new Random();

    public PeriscopeLayout(Context context) {
        super(context);
    }

    public PeriscopeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** 添加一颗爱心，沿贝塞尔曲线飘到顶部后移除 */
    public void addHeart() {
        final ImageView heart = new ImageView(getContext());
        heart.setImageResource(R.mipmap.heart);
        // Measuring with UNSPECIFIED gives the drawable's natural size before any layout pass,
        // which the start point needs to centre the heart.
        heart.measure(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED);
        int heartW = heart.getMeasuredWidth();
        int heartH = heart.getMeasuredHeight();
        addView(heart, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        int w = getWidth();
        int h = getHeight();
        // The start point is bottom centre. For a 400 px wide view and a 40 px heart, x = (400 -
        // 40) / 2 = 180.
        PointF start = new PointF((w - heartW) / 2f, h - heartH);
        // Math.max(1, ...) keeps nextInt's bound positive, since nextInt throws on zero or a
        // negative bound. That happens when the view is not laid out yet (width 0) or is narrower
        // than the heart.
        PointF end = new PointF(random.nextInt(Math.max(1, w - heartW)), 0);
        // The control points sit three quarters and one quarter of the way down, each at a random
        // x, so every heart takes a different sway on its way up.
        PointF p1 = new PointF(random.nextInt(Math.max(1, w)), h * 3 / 4f);
        PointF p2 = new PointF(random.nextInt(Math.max(1, w)), h / 4f);
        ValueAnimator animator = ValueAnimator.ofObject(new BezierEvaluator(p1, p2), start, end);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                PointF point = (PointF) animation.getAnimatedValue();
                heart.setX(point.x);
                heart.setY(point.y);
                // Alpha follows the animator's fraction, so the heart is fully transparent when it
                // reaches the end point.
                heart.setAlpha(1 - animation.getAnimatedFraction());
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Removing the view on end keeps finished hearts from piling up as children of the
                // layout.
                removeView(heart);
            }
        });
        animator.setDuration(3000);
        animator.start();
    }
}
