/*
 * Lays out children in a three-column grid of equal squares, with one fixed gap between columns
 * and between rows. onMeasure sizes every child that is not GONE to a third of the content width
 * after two gaps, and derives its own height from the number of rows. onLayout then places those
 * same children by their order among non-GONE siblings, using the sizes measured earlier, so it
 * relies on onMeasure having run first. GONE children take no cell, so the children after them
 * move up to fill the gap.
 */
package com.lanvevan.appfeeds.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.bible.utils.DensityUtil;

/**
 * 三列网格布局，每个可见子view都按正方形测量，列之间和行之间留出固定间距。
 */
public class MyGridLayout2 extends ViewGroup {

    static final String TAG = MyGridLayout2.class.getSimpleName();

    // 图间距
    private int spacing;
    public MyGridLayout2(Context context) {
        super(context);
        initSpacing();
    }

    public MyGridLayout2(Context context, AttributeSet attrs) {
        super(context, attrs);
        initSpacing();
    }

    public MyGridLayout2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initSpacing();
    }

    private void initSpacing() {
        spacing = DensityUtil.dip2px(getContext(), 4f);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        int paddingLeft = getPaddingLeft();
        int paddingRight = getPaddingRight();
        int paddingBottom = getPaddingBottom();
        int paddingTop = getPaddingTop();

        int width = MeasureSpec.getSize(widthMeasureSpec) - (paddingLeft + paddingRight);
        // Three columns share two gaps. For example, 1000 px of content width with a 12 px gap
        // gives (1000 - 24) / 3 = 325 px per cell, and integer division drops any remainder.
        int childWidth = (width - spacing * 2) / 3;
        int sizeMeasureSpec = MeasureSpec.makeMeasureSpec(childWidth, MeasureSpec.EXACTLY);

        // 要显示的view的数量
        int viewCount = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() != GONE) {
                child.measure(sizeMeasureSpec, sizeMeasureSpec);
                viewCount++;
            }
        }
        if (viewCount == 0) {
            setMeasuredDimension(paddingLeft + paddingRight, paddingTop + paddingBottom);
        } else {
            // This is the ceiling of viewCount / 3. Five children give (5 - 1) / 3 + 1 = 2 rows,
            // so with 325 px cells and 12 px gaps the content height is 2 * 325 + 12 = 662.
            int row = (viewCount - 1) / 3 + 1;
            setMeasuredDimension(width + paddingLeft + paddingRight, row * childWidth +(row - 1) * spacing + paddingTop + paddingBottom);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // 左空间间距
        int paddingLeft = getPaddingLeft();
        int paddingTop = getPaddingTop();

        int gone = 0;
        int count = getChildCount();
        for (int in = 0; in < count; in++) {
            View child = getChildAt(in);
            if (child.getVisibility() == GONE) {
                gone++;
                continue;
            }
            // This is the position among non-GONE children, the same order onMeasure counted. If
            // child 1 is GONE, child 5 takes slot 4, which is row 1, column 1, at left edge
            // paddingLeft + 325 + 12.
            int childIn = in - gone;
            int lineIn = childIn / 3;
            int inLineIn = childIn % 3;

            int childLeft = paddingLeft + child.getMeasuredWidth() * inLineIn + spacing * inLineIn;
            int childtop = paddingTop + child.getMeasuredHeight() * lineIn + spacing * lineIn;
            child.layout(childLeft, childtop, childLeft + child.getMeasuredWidth(), childtop + child.getMeasuredHeight());
        }
    }
}
