/*
 * RelativeLayout whose height is its measured width times a ratio read from the heightWidthRatio
 * attribute, which defaults to 1 and so gives a square.
 */
package com.tencent.bible.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * usage in xml
 * <com.tencent.bible.ui.widget.SquareRelativeLayout
 * android:layout_width="match_parent"
 * android:layout_height="wrap_content"
 * custom:heightWidthRatio="0.6643356643356644"
 * />
 */
public class SquareRelativeLayout extends RelativeLayout {
    private float heightWidthRatio = 1f;

    public SquareRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);
    }


    public SquareRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs);
    }

    private void initAttributes(Context context, AttributeSet attrs) {
        TypedArray array = context.obtainStyledAttributes(attrs, com.tencent.component.R.styleable.SquareRelativeLayout);
        heightWidthRatio = array.getFloat(com.tencent.component.R.styleable.SquareRelativeLayout_heightWidthRatio, 1f);
        array.recycle();
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The parent's height spec is measured here but then replaced. An UNSPECIFIED width spec
        // gives width 0, and so height 0.
        int measureWidth = getDefaultSize(0, widthMeasureSpec);
        int measureHeight = getDefaultSize(0, heightMeasureSpec);
        setMeasuredDimension(measureWidth, measureHeight);

        int size = getMeasuredWidth();
        // Children are measured against an exact width and an exact height of width times ratio,
        // truncated; for example, width 400 with ratio 0.75 gives height 300. super.onMeasure then
        // sets those as this layout's size.
        int childWidthMeasureSpec =
                MeasureSpec.makeMeasureSpec(size, MeasureSpec.EXACTLY);
        int childHeightMeasureSpec =
                MeasureSpec.makeMeasureSpec((int) (size * heightWidthRatio), MeasureSpec.EXACTLY);
        super.onMeasure(childWidthMeasureSpec, childHeightMeasureSpec);
    }

    public float getHeightWidthRatio() {
        return heightWidthRatio;
    }

    /**
     * The new ratio takes effect at the next measure pass; this setter does not request one.
     */
    public void setHeightWidthRatio(float heightWidthRatio) {
        this.heightWidthRatio = heightWidthRatio;
    }
}
