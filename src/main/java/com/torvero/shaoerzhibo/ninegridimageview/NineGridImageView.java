/*
 * Lays out up to maxSize images in a grid of square cells and leaves creating, loading and
 * clicking them to a NineGridImageViewAdapter. setImagesData picks column and row counts and adds
 * cached ImageViews, onMeasure turns the width into a cell size and total height, and onLayout
 * places each cell by index. The adapter must be set before the data, otherwise the view just
 * hides.
 */
package com.torvero.shaoerzhibo.ninegridimageview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * 九宫格图片：最多maxSize张，按行列排列
 */
public class NineGridImageView<T> extends ViewGroup {

    /** 固定三列（4张时两列） */
    public static final int STYLE_GRID = 0;
    /** 按张数铺满宽度 */
    public static final int STYLE_FILL = 1;

    private NineGridImageViewAdapter<T> adapter;
    private List<T> imgDataList;
    /**
     * Grows on demand and is never trimmed, so each index keeps its ImageView and click listener
     * across data changes.
     */
    private final List<ImageView> imageViews = new ArrayList<ImageView>();
    /**
     * A value of 0 or less removes the cap, because truncation happens only when maxSize > 0.
     */
    private int maxSize = 9;
    private int showStyle = STYLE_GRID;
    private int gap;
    private int columnCount;
    private int rowCount;
    private int gridSize;

    public NineGridImageView(Context context) {
        this(context, null);
    }

    public NineGridImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        gap = (int) (4 * context.getResources().getDisplayMetrics().density);
    }

    public void setAdapter(NineGridImageViewAdapter<T> adapter) {
        this.adapter = adapter;
    }

    public void setShowStyle(int showStyle) {
        this.showStyle = showStyle;
    }

    public void setMaxSize(int maxSize) {
        this.maxSize = maxSize;
    }

    public void setImagesData(List<T> lists) {
        removeAllViews();
        if (lists == null || lists.isEmpty() || adapter == null) {
            imgDataList = null;
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        // subList is a view of the caller's list; for 12 images and maxSize 9, only the first 9
        // are shown and passed to clicks.
        imgDataList = maxSize > 0 && lists.size() > maxSize ? lists.subList(0, maxSize) : lists;
        int count = imgDataList.size();
        if (showStyle == STYLE_FILL) {
            columnCount = Math.min(count, 3);
        } else {
            // Fill style with 2 images gives 2 columns; grid style gives 2 columns for 4 images
            // and 3 otherwise, so 5 images make 3 columns and then 2 rows.
            columnCount = count == 4 ? 2 : 3;
        }
        rowCount = (count + columnCount - 1) / columnCount;
        for (int i = 0; i < count; i++) {
            ImageView imageView = getImageView(i);
            addView(imageView);
            adapter.onDisplayImage(getContext(), imageView, imgDataList.get(i), count);
        }
        requestLayout();
    }

    private ImageView getImageView(final int position) {
        if (position < imageViews.size()) {
            return imageViews.get(position);
        }
        ImageView imageView = adapter.generateImageView(getContext());
        imageView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // position is fixed when the view is created, but imgDataList is read at click
                // time, so a click reports the current data.
                adapter.onItemImageClick(getContext(), position, imgDataList);
            }
        });
        imageViews.add(imageView);
        return imageView;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = 0;
        if (imgDataList != null && !imgDataList.isEmpty()) {
            int usable = width - getPaddingLeft() - getPaddingRight();
            // Grid style always divides by 3, even when 4 images sit in 2 columns, so cells keep
            // one size. With 300 px usable and an 8 px gap, cells are (300 - 16) / 3 = 94 px, and
            // 2 rows need 94 * 2 + 8 = 196 px plus padding.
            int columns = showStyle == STYLE_FILL ? columnCount : 3;
            gridSize = (usable - gap * (columns - 1)) / columns;
            height = gridSize * rowCount + gap * (rowCount - 1) + getPaddingTop() + getPaddingBottom();
            int spec = MeasureSpec.makeMeasureSpec(gridSize, MeasureSpec.EXACTLY);
            for (int i = 0; i < getChildCount(); i++) {
                getChildAt(i).measure(spec, spec);
            }
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); i++) {
            int left = getPaddingLeft() + (i % columnCount) * (gridSize + gap);
            int top = getPaddingTop() + (i / columnCount) * (gridSize + gap);
            getChildAt(i).layout(left, top, left + gridSize, top + gridSize);
        }
    }
}
