/*
 * Draws one dot per page of an attached ViewPager and fills the dot for the current page. It
 * registers itself as the pager's page-change listener, updates currentPage in onPageSelected,
 * redraws, and forwards every callback to an optional listener. The page count is read from the
 * adapter at each draw, so notifyDataSetChanged only needs to invalidate.
 */
package com.torvero.shaoerzhibo.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * 轮播图的圆点指示器
 */
public class CirclePageIndicator extends View implements PageIndicator {

    private final Paint pagePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ViewPager viewPager;
    private ViewPager.OnPageChangeListener listener;
    private int currentPage;
    private float radius;
    private boolean centered = true;
    private boolean alignLeft;

    public CirclePageIndicator(Context context) {
        this(context, null);
    }

    public CirclePageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The dot radius is 3dp in pixels; dot spacing and view height are both derived from it.
        radius = 3 * context.getResources().getDisplayMetrics().density;
        pagePaint.setColor(Color.LTGRAY);
        fillPaint.setColor(Color.WHITE);
    }

    public void setFillColor(int fillColor) {
        fillPaint.setColor(fillColor);
        invalidate();
    }

    public void setPageColor(int pageColor) {
        pagePaint.setColor(pageColor);
        invalidate();
    }

    /** 居中，或不居中时靠左(isAlignLeft)/靠右 */
    public void setCentered(boolean centered, boolean isAlignLeft) {
        this.centered = centered;
        this.alignLeft = isAlignLeft;
        invalidate();
    }

    @Override
    public void setViewPager(ViewPager pager) {
        if (viewPager != null) {
            // Detaches from the previous pager first, so that pager stops driving this indicator.
            viewPager.removeOnPageChangeListener(this);
        }
        viewPager = pager;
        viewPager.addOnPageChangeListener(this);
        invalidate();
    }

    @Override
    public void setViewPager(ViewPager pager, int initialPosition) {
        setViewPager(pager);
        setCurrentItem(initialPosition);
    }

    @Override
    public void notifyDataSetChanged() {
        invalidate();
    }

    @Override
    public void setCurrentItem(int item) {
        if (viewPager != null) {
            viewPager.setCurrentItem(item);
        }
        // Stored directly, so the filled dot is correct even with no pager attached.
        currentPage = item;
        invalidate();
    }

    @Override
    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        this.listener = listener;
    }

    private int getPageCount() {
        if (viewPager == null || viewPager.getAdapter() == null) {
            return 0;
        }
        return viewPager.getAdapter().getCount();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The wanted height is one dot diameter (truncated) plus vertical padding and 1px;
        // resolveSize then limits it by the parent's spec.
        int height = (int) (2 * radius) + getPaddingTop() + getPaddingBottom() + 1;
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = getPageCount();
        if (count == 0) {
            return;
        }
        // Centres are three radii apart. For example, 4 pages with a 6px radius give spacing 18
        // and 54px between the first and last centres, so in a 200px view the centred dots sit at
        // 73, 91, 109 and 127.
        float spacing = radius * 3;
        float total = spacing * (count - 1);
        float left;
        if (centered) {
            left = (getWidth() - total) / 2f;
        } else if (alignLeft) {
            left = getPaddingLeft() + radius;
        } else {
            // Right alignment places the last centre one radius inside the right padding.
            left = getWidth() - getPaddingRight() - radius - total;
        }
        float cy = getHeight() / 2f;
        for (int i = 0; i < count; i++) {
            // The modulo keeps a current page beyond the count in range; for example, page 5 of 4
            // fills dot 1.
            canvas.drawCircle(left + i * spacing, cy, radius, i == currentPage % count ? fillPaint : pagePaint);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (listener != null) {
            listener.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    @Override
    public void onPageSelected(int position) {
        currentPage = position;
        invalidate();
        if (listener != null) {
            listener.onPageSelected(position);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (listener != null) {
            listener.onPageScrollStateChanged(state);
        }
    }
}
