/*
 * A gift banner built in code: a translucent row holding a round avatar, nickname and sig texts, a
 * gift image and an xN count. setModel fills the row. startAnimation slides it in from the left,
 * counts up to the gift count, waits and fades out, then resets it to hidden. The showing flag is
 * true for that whole run, so callers can use isShowing to find an idle banner.
 */
package com.torvero.shaoerzhibo.GiftAnimation;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.torvero.shaoerzhibo.view.RoundImageView;

/**
 * 直播间送礼横条：头像、昵称、礼物和数量，滑入后淡出
 */
public class GiftFrameLayout extends FrameLayout {

    private RoundImageView ivAvatar;
    private TextView tvNickname;
    private TextView tvSig;
    private ImageView ivGift;
    private TextView tvCount;
    private boolean showing;

    public GiftFrameLayout(Context context) {
        super(context);
        init(context);
    }

    public GiftFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        // Sizes below are in dp multiplied by the density, e.g. 36 dp is 108 px at density 3.
        float dp = context.getResources().getDisplayMetrics().density;
        LinearLayout line = new LinearLayout(context);
        line.setOrientation(LinearLayout.HORIZONTAL);
        line.setGravity(Gravity.CENTER_VERTICAL);
        line.setBackgroundColor(0x88000000);
        line.setPadding((int) (4 * dp), (int) (2 * dp), (int) (8 * dp), (int) (2 * dp));

        ivAvatar = new RoundImageView(context);
        ivAvatar.setScaleType(ImageView.ScaleType.CENTER_CROP);
        line.addView(ivAvatar, new LinearLayout.LayoutParams((int) (36 * dp), (int) (36 * dp)));

        LinearLayout texts = new LinearLayout(context);
        texts.setOrientation(LinearLayout.VERTICAL);
        texts.setPadding((int) (4 * dp), 0, (int) (4 * dp), 0);
        tvNickname = new TextView(context);
        tvNickname.setTextColor(Color.WHITE);
        tvNickname.setTextSize(12);
        tvSig = new TextView(context);
        tvSig.setTextColor(Color.YELLOW);
        tvSig.setTextSize(11);
        texts.addView(tvNickname);
        texts.addView(tvSig);
        line.addView(texts);

        ivGift = new ImageView(context);
        line.addView(ivGift, new LinearLayout.LayoutParams((int) (36 * dp), (int) (36 * dp)));

        tvCount = new TextView(context);
        tvCount.setTextColor(Color.YELLOW);
        tvCount.setTextSize(18);
        tvCount.setPadding((int) (4 * dp), 0, 0, 0);
        line.addView(tvCount);

        addView(line, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        // Hidden until startAnimation runs, so an unused banner keeps its space but shows nothing.
        setVisibility(View.INVISIBLE);
    }

    public void setModel(GiftSendModel model) {
        tvNickname.setText(model.getNickname());
        tvSig.setText(model.getSig());
        // The count text is reset to x1 for every new model, matching the counter's start value.
        tvCount.setText("x1");
        ImageLoader.getInstance().displayImage(model.getUserAvatarRes(), ivAvatar);
        ImageLoader.getInstance().displayImage(model.getGift_id(), ivGift);
    }

    /** 正在播放动画 */
    public boolean isShowing() {
        return showing;
    }

    /** 滑入、数量从1数到giftCount、停留后淡出；返回已开始的动画 */
    public AnimatorSet startAnimation(final int giftCount) {
        showing = true;
        setAlpha(1f);
        setVisibility(View.VISIBLE);
        // Starts one own width off the left edge; before the first layout getWidth() is 0, so the
        // screen width is used instead.
        float from = -(getWidth() > 0 ? getWidth() : getResources().getDisplayMetrics().widthPixels);
        ObjectAnimator slideIn = ObjectAnimator.ofFloat(this, "translationX", from, 0f);
        slideIn.setDuration(400);

        // Counts at least from 1 to 1, so a zero or negative count still shows x1.
        ValueAnimator counter = ValueAnimator.ofInt(1, Math.max(1, giftCount));
        // The count runs at 100 ms per gift, capped at 1500 ms: 5 gifts take 500 ms and 30 gifts
        // take 1500 ms.
        counter.setDuration(Math.min(1500, 100L * Math.max(1, giftCount)));
        counter.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                tvCount.setText("x" + animation.getAnimatedValue());
            }
        });

        ObjectAnimator fadeOut = ObjectAnimator.ofFloat(this, "alpha", 1f, 0f);
        // The delay is the dwell time, and it starts only after the counter ends because the set
        // plays the three animators in sequence. For 5 gifts the run takes 400 + 500 + 1500 + 300
        // = 2700 ms.
        fadeOut.setStartDelay(1500);
        fadeOut.setDuration(300);

        AnimatorSet set = new AnimatorSet();
        set.playSequentially(slideIn, counter, fadeOut);
        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Restores the start state so the banner can be reused. This also runs if the
                // returned set is cancelled, because cancelling an AnimatorSet notifies
                // onAnimationEnd.
                setVisibility(View.INVISIBLE);
                setAlpha(1f);
                setTranslationX(0f);
                showing = false;
            }
        });
        set.start();
        return set;
    }
}
