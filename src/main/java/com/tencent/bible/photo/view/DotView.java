/*
 * A centered horizontal row of ImageView dots used as a page indicator. setDotCount rebuilds the
 * dots, setDotDrawable restyles them, and setCurrentDot marks one as selected so a state-list
 * drawable can draw it differently. The last drawable and index are remembered so rebuilt dots
 * keep them.
 */
package com.tencent.bible.photo.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;

/**
 * 图片预览的页码圆点，当前页的圆点处于选中状态
 */
public class DotView extends LinearLayout {

    private int dotDrawable;
    private int dotCount;
    private int currentDot;

    public DotView(Context context) {
        this(context, null);
    }

    public DotView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
    }

    /**
     * @param resId 圆点图片，用选中状态区分当前页
     */
    public void setDotDrawable(int resId) {
        dotDrawable = resId;
        for (int i = 0; i < getChildCount(); i++) {
            ((ImageView) getChildAt(i)).setImageResource(resId);
        }
    }

    public void setDotCount(int count) {
        // Skips the rebuild when the count is unchanged and the children already match it.
        if (count == dotCount && getChildCount() == count) {
            return;
        }
        dotCount = count;
        removeAllViews();
        // Converts 3dp per side to pixels. At density 2.0 this is 6px, so adjacent dots sit 12px
        // apart.
        int margin = (int) (getResources().getDisplayMetrics().density * 3);
        for (int i = 0; i < count; i++) {
            ImageView dot = new ImageView(getContext());
            if (dotDrawable != 0) {
                dot.setImageResource(dotDrawable);
            }
            LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            params.leftMargin = margin;
            params.rightMargin = margin;
            addView(dot, params);
        }
        // Applies the remembered index to the new dots. An index beyond the new count leaves no
        // dot selected.
        setCurrentDot(currentDot);
    }

    public void setCurrentDot(int index) {
        currentDot = index;
        for (int i = 0; i < getChildCount(); i++) {
            // Exactly one dot is selected when the index is in range, and none otherwise.
            getChildAt(i).setSelected(i == index);
        }
    }
}
