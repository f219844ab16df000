/*
 * Arranges visible children into a fixed-column grid: each cell is the available width, minus the
 * gaps, split evenly, and each child is forced to an exact size. onMeasure sizes every non-GONE
 * child and sums row heights, using the tallest child in each row plus cellSpace between rows.
 * onLayout then places children in the same order and also skips GONE ones, so both passes number
 * visible children the same way. The setters change cellSpace, columnCount or widthHeightScale and
 * request a new layout, which runs both passes again.
 */
package com.tencent.mtgp.app.base.widget.common;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.bible.utils.DensityUtil;

public class GridLayout extends ViewGroup {
    static final String TAG = GridLayout.class.getSimpleName();

    /**
     * Gap in pixels between columns and between rows.
     */
    private int cellSpace;
    /**
     * Number of columns; it is also the divisor for cellWidth, so it must be positive before
     * measuring.
     */
    private int columnCount = 3;
    private float widthHeightScale = 1.0F;

    public GridLayout(Context context) {
        this(context, null);
    }

    public GridLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GridLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initCellSpace(attrs);
    }

    /**
     * The attrs argument is not read; the gap always starts as 8dp converted to pixels for the
     * current display density.
     */
    private void initCellSpace(AttributeSet attrs) {
        this.cellSpace = DensityUtil.dip2px(getContext(), 8.0F);
    }

    public void setCellSpace(int cellSpace) {
        this.cellSpace = cellSpace;
        requestLayout();
    }

    /**
     * Sets the column count; it takes effect in the measure pass started by requestLayout.
     */
    public void setColume(int columnCount) {
        this.columnCount = columnCount;
        requestLayout();
    }

    /**
     * 格子宽高比，未指定高度的格子高度为宽度除以该比例，默认1(正方形)
     */
    public void setWidthHeightScale(float widthHeightScale) {
        this.widthHeightScale = widthHeightScale;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int paddingLeft = getPaddingLeft();
        int paddingRight = getPaddingRight();
        int paddingTop = getPaddingTop();
        int paddingBottom = getPaddingBottom();

        // Only the size of the parent's width spec is used; its mode and the whole height spec are
        // ignored, and both parameter variables are reused below as child specs.
        int width = MeasureSpec.getSize(widthMeasureSpec) - paddingLeft - paddingRight;
        // For example, 320px of inner width, 3 columns and a 16px gap give (320 - 2 * 16) / 3 =
        // 96px per cell.
        int cellWidth = (width - (columnCount - 1) * cellSpace) / columnCount;

        int height = 0;
        int maxHeight = 0;
        int lastRowIndex = 0;
        int count = 0;

        for(int i = 0; i < getChildCount(); ++i) {
            View child = getChildAt(i);

            if(child.getVisibility() == View.GONE) {
                continue;
            }

            LayoutParams childLayoutParams = child.getLayoutParams();
            // An explicit pixel width is used as is, even if it is wider than cellWidth;
            // WRAP_CONTENT and MATCH_PARENT both mean one cell wide.
            int childWidthSpec = childLayoutParams.width == LayoutParams.WRAP_CONTENT || childLayoutParams.width == LayoutParams.MATCH_PARENT ?
                    cellWidth
                    : childLayoutParams.width;
            // Unsized heights take cellWidth / widthHeightScale, so default cells come out square.
            int childHeightSpec = childLayoutParams.height == LayoutParams.WRAP_CONTENT || childLayoutParams.height == LayoutParams.MATCH_PARENT ?
                    (int) (cellWidth / widthHeightScale)
                    : childLayoutParams.height;
            // EXACTLY forces the child to this size instead of letting it choose.
            widthMeasureSpec = MeasureSpec.makeMeasureSpec(childWidthSpec, MeasureSpec.EXACTLY);
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(childHeightSpec, MeasureSpec.EXACTLY);

            child.measure(widthMeasureSpec, heightMeasureSpec);

            // count includes visible children only, so count / columnCount is this child's row;
            // when the row changes, the previous row's tallest height plus one gap is added to
            // height.
            if(count / columnCount == lastRowIndex) {
                maxHeight = maxHeight > childHeightSpec ? maxHeight : childHeightSpec;
            } else {
                lastRowIndex = count / columnCount;
                height = height + maxHeight + cellSpace;
                // the first child of a new row starts that row's height
                maxHeight = childHeightSpec;
            }

            ++count;
        }

        // The last row is never added inside the loop, so it is added here; 5 children of height
        // 96 in 3 columns with a 16px gap give 0 + 96 + 16 = 112 at the second row and 112 + 96 =
        // 208 in total.
        height += maxHeight;

        // With no visible child the view shrinks to its padding in both directions instead of
        // taking the full available width.
        if(count == 0) {
            setMeasuredDimension(paddingLeft + paddingRight, paddingTop + paddingBottom);
        } else {
            // The measured width and height include padding, like the empty case.
            setMeasuredDimension(width + paddingLeft + paddingRight, height + paddingTop + paddingBottom);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int paddingLeft = getPaddingLeft();
        int paddingTop = getPaddingTop();

        int count = 0;
        int childCount = getChildCount();

        for (int i = 0; i < childCount; ++i) {
            // row and column come from the count of visible children, as in onMeasure; they are
            // computed before the GONE check, but count only grows for visible children, so a GONE
            // child takes no slot.
            int row = count / columnCount;
            int column = count % columnCount;

            View child = getChildAt(i);

            if (child.getVisibility() == View.GONE) {
                continue;
            }

            // The offset multiplies this child's own measured size by its column and row, so
            // children line up as a grid when each has the cell size.
            int left = paddingLeft + child.getMeasuredWidth() * column + cellSpace * column;
            int top = paddingTop + child.getMeasuredHeight() * row + cellSpace * row;

            child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());

            ++count;
        }
    }
}
