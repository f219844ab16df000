/*
 * ViewGroup that lays out its non-GONE children in one row with equal widths. onMeasure takes the
 * width from the spec and removes the horizontal padding and the gaps. It splits what remains
 * evenly among the visible children and measures each at that exact width; the tallest child sets
 * the height. onLayout then places the children left to right from the left padding, advancing by
 * each measured width plus cellSpace.
 */
package com.tencent.mtgp.app.base.widget.common;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * 水平排列、子View等宽的布局，子View之间留cellSpace的间距；GONE的子View不占位置
 */
public class AvgWidthHorizontalLayout extends ViewGroup {

    /**
     * Gap in px between neighbouring visible children; 0 by default.
     */
    private int cellSpace;

    public AvgWidthHorizontalLayout(Context context) {
        super(context);
    }

    public AvgWidthHorizontalLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AvgWidthHorizontalLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * @param cellSpace 子View之间的间距(px)
     */
    public void setCellSpace(int cellSpace) {
        if (this.cellSpace != cellSpace) {
            this.cellSpace = cellSpace;
            // Only a real change starts a new layout pass.
            requestLayout();
        }
    }

    public int getCellSpace() {
        return cellSpace;
    }

    private int getVisibleChildCount() {
        int count = 0;
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i).getVisibility() != GONE) {
                count++;
            }
        }
        return count;
    }

    private int getCellWidth(int width) {
        int count = getVisibleChildCount();
        if (count == 0) {
            return 0;
        }
        // Example: width 1000, padding 20 + 20, cellSpace 10 and four visible children give 1000 -
        // 40 - 30 = 930, then 930 / 4 = 232 per cell; the 2px remainder stays empty on the right.
        int contentWidth = width - getPaddingLeft() - getPaddingRight() - cellSpace * (count - 1);
        // When the padding and gaps exceed the width, the negative space clamps to zero-width
        // cells.
        return Math.max(0, contentWidth / count);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The spec size is used as the width whatever the mode, so an UNSPECIFIED spec of size 0
        // gives zero-width cells.
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int cellWidth = getCellWidth(width);
        int maxHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            ViewGroup.LayoutParams lp = child.getLayoutParams();
            // Each child's height comes from its own layout height resolved against the parent
            // spec; its width is forced to the cell width below.
            int childHeightSpec = getChildMeasureSpec(heightMeasureSpec, getPaddingTop() + getPaddingBottom(), lp.height);
            child.measure(MeasureSpec.makeMeasureSpec(cellWidth, MeasureSpec.EXACTLY), childHeightSpec);
            maxHeight = Math.max(maxHeight, child.getMeasuredHeight());
        }
        // With an EXACTLY height spec, the spec size wins over the tallest child.
        int height = resolveSize(maxHeight + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = getPaddingLeft();
        int top = getPaddingTop();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
            // Every child is placed at the top padding, so children shorter than the row are
            // top-aligned.
            left += child.getMeasuredWidth() + cellSpace;
        }
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }
}
