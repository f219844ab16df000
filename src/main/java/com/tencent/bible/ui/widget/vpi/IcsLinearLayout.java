/*
 * LinearLayout whose divider drawable, show-divider mode and divider padding come from the style
 * that a given theme attribute points to.
 */
package com.tencent.bible.ui.widget.vpi;

import android.content.Context;
import android.content.res.TypedArray;
import android.widget.LinearLayout;

/**
 * 从主题属性指定的样式中读取分隔线（divider、showDividers、dividerPadding）的LinearLayout
 */
public class IcsLinearLayout extends LinearLayout {

    /**
     * Attribute ids read in a single call. The LL_* constants are positions in this array and must
     * follow its order.
     */
    private static final int[] LL = new int[]{
            android.R.attr.divider,
            android.R.attr.showDividers,
            android.R.attr.dividerPadding,
    };
    private static final int LL_DIVIDER = 0;
    private static final int LL_SHOW_DIVIDER = 1;
    private static final int LL_DIVIDER_PADDING = 2;

    public IcsLinearLayout(Context context, int themeAttr) {
        super(context);
        // No AttributeSet is passed, so all three values come only from the style referenced by
        // themeAttr. A missing divider gives a null drawable, a missing showDividers gives
        // SHOW_DIVIDER_NONE, and a missing padding gives 0.
        TypedArray a = context.obtainStyledAttributes(null, LL, themeAttr, 0);
        setDividerDrawable(a.getDrawable(LL_DIVIDER));
        setShowDividers(a.getInt(LL_SHOW_DIVIDER, SHOW_DIVIDER_NONE));
        setDividerPadding(a.getDimensionPixelSize(LL_DIVIDER_PADDING, 0));
        a.recycle();
    }
}
