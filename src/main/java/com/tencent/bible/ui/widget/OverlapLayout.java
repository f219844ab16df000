/*
 * Adds no behaviour to FrameLayout; the three constructors pass straight to the superclass, so
 * children are stacked one over another as FrameLayout lays them out.
 */
package com.tencent.bible.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * 子View相互叠放的布局
 */
public class OverlapLayout extends FrameLayout {

    public OverlapLayout(Context context) {
        super(context);
    }

    public OverlapLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public OverlapLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
