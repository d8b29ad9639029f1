/*
 * Draws a red notification badge with a white count over a RadioButton whenever num is positive.
 * Its size and position are based on the width of a fixed four-character string measured with the
 * button's own text paint.
 */
package com.torvero.shaoerzhibo.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.RadioButton;

/**
 * 修改文本框，显示消息通知的个数
 *
 */
public class MyTabRadioButton extends RadioButton {
    private int num = 0;                                //消息通知的个数，默认为零
    private int paddingRight = 80;                      //右边距
    private int paddingTop = 0;                         //上边距为零
    private float radius;                               //半径
    private float textSize;                             //字体大小

    public MyTabRadioButton(Context context) {
        super(context);
    }

    public MyTabRadioButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setNum(int n) {
        // invalidate triggers a redraw, so a new count shows at once, and 0 removes the badge.
        this.num = n;
        invalidate();
    }

    public int getNum() {
        return this.num;
    }

    @Override
    protected void onDraw(Canvas canvas) {                                  //画布
        super.onDraw(canvas);
        if (num > 0) {
            // Example: if the string measures 70 pixels, radius is 10, and the text size is 13 for
            // a single digit or 8 for two digits.
            radius = getWidths() / 7;
            Log.i("lsw", "radius==" + radius);
            if (num < 10) {                                                 //消息通知个数小于10时，字体较大
                textSize = radius + 5;
            } else {
                textSize = radius;
            }
            textSize -= 2;

            Paint paint = new Paint();
            paint.setAntiAlias(true);                                       //设置画笔为抗锯齿
            paint.setColor(0xffff4444);                                     //设置画笔颜色
            paint.setStyle(Paint.Style.FILL);                               //设置填充样式
            // The centre x is half the view width plus half the measured string width, which puts
            // the badge at the right end of a centred label of that width.
            canvas.drawCircle((getWidth() / 2 + getWidths() / 2), radius * 1.75f + paddingTop / 2, radius, paint);

            paint.setColor(Color.WHITE);                                     //设置画笔颜色
            paint.setTextSize(textSize);
            paint.setTextAlign(Paint.Align.CENTER);
            // Counts of 99 and above are shown as "99"; the text is centred horizontally on the
            // circle with its baseline at twice the radius.
            canvas.drawText(num < 99 ? num + "" : 99 + "", (getWidth() / 2 + getWidths() / 2), radius * 2, paint);
        }
    }

    /**
     * 以“消息通知”四个字的宽度为基准
     */
    public float getWidths() {
        Paint paint = this.getPaint();
        // Measured on each call with the button's current paint, so a text size change also
        // resizes the badge.
        return paint.measureText("\u6d88\u606f\u901a\u77e5");
    }


}
