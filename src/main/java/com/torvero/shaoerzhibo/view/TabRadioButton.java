/*
 * Draws a red circle with a white count in the upper middle of a RadioButton whenever num is
 * positive, sized from an eighth of the view width. The text is placed by hand with left
 * alignment, moved left by a fraction of the text size so that one or two digits sit near the
 * circle's centre.
 */
package com.torvero.shaoerzhibo.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.RadioButton;

/**
 * 修改文本框，显示消息通知的个数
 *
 */
public class TabRadioButton extends RadioButton {
    private int num = 0;                                //消息通知的个数，默认为零
    private int paddingRight = 80;                      //右边距
    private int paddingTop = 0;                         //上边距为零
    private float radius;                               //半径
    private float textSize;                             //字体大小

    public TabRadioButton(Context context) {
        super(context);
    }

    public TabRadioButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setNum(int n) {
        this.num = n;
        // Triggers a redraw so the new count, or no badge for 0, shows at once.
        invalidate();
    }

    public int getNum() {
        return this.num;
    }

    @Override
    protected void onDraw(Canvas canvas) {                                  //画布
        super.onDraw(canvas);
        if (num > 0) {
            // getWidth() / 8 is integer division before conversion to float: a width of 204 gives
            // a radius of 25.
            radius = getWidth() / 8;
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
            // The circle sits just right of centre, touching the top edge; paddingTop / 2 is
            // integer division and is 0 here.
            canvas.drawCircle((getWidth() / 2 + radius), radius + paddingTop / 2, radius, paint);

            paint.setColor(Color.WHITE);                                     //设置画笔颜色
            paint.setTextSize(textSize);


            // Example with width 200 and num 3: radius 25, text size 28, x = 100 + 25 − 7 = 118,
            // baseline = 25 + 9.33 ≈ 34.3.
            if (num < 10) {                         //一位数时文字向左偏移textSize/4
                canvas.drawText(num < 99 ? num + "" : 99 + "", (getWidth() / 2 + radius - textSize / 4),
                        radius + textSize / 3 + paddingTop / 2, paint);
            } else {                                //两位数时文字向左偏移textSize/2
                // Two-digit text is shifted twice as far left; counts of 99 and above are drawn as
                // "99".
                canvas.drawText((num < 99 ? num + "" : 99 + ""), (getWidth() / 2 + radius - textSize / 2),
                        radius + textSize / 3 + paddingTop / 2, paint);
            }
        }
    }
}
