/*
 * Makes an ImageView report raw touch-down and touch-up to a TouchEvent callback, for example to
 * start something while pressed and stop it on release.
 */
package com.torvero.shaoerzhibo.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

public class MyRecordVideo extends ImageView {
    private TouchEvent touchEvent;

    public MyRecordVideo(Context context) {
        super(context);
    }

    public MyRecordVideo(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyRecordVideo(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only down and up are forwarded; move and cancel events reach no callback.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (touchEvent != null) {
                    touchEvent.ACTION_DOWN();
                }
                break;
            case MotionEvent.ACTION_UP:
                if (touchEvent != null) {
                    touchEvent.ACTION_UP();
                }
                break;
        }
        // Returning true for every event, including ACTION_DOWN, keeps the rest of the gesture,
        // including ACTION_UP, coming to this view; returning false on down would stop later
        // events from arriving here.
        return true;
    }

    public void setTouchEvent(TouchEvent touchEvent) {
        this.touchEvent = touchEvent;
    }

    public interface TouchEvent {
        void ACTION_DOWN();

        void ACTION_UP();
    }
}
