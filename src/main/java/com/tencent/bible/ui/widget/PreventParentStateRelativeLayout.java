/*
 * RelativeLayout whose pressed state is not passed down to its children.
 */
package com.tencent.bible.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * 避免父控件按下时，子控件也进入按下状态
 */
public class PreventParentStateRelativeLayout extends RelativeLayout{


    public PreventParentStateRelativeLayout(Context context) {
        super(context);
    }

    public PreventParentStateRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PreventParentStateRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Leaving this empty stops setPressed on this layout from reaching the children, so children
     * change pressed state only through their own touches.
     */
    @Override
    protected void dispatchSetPressed(boolean pressed) {
        //do nothing
    }
}
