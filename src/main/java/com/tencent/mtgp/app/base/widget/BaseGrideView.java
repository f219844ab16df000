/*
 * A GridView whose measured height comes from its rows rather than from the height spec its parent
 * passes.
 */
package com.tencent.mtgp.app.base.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class BaseGrideView extends GridView {
    public BaseGrideView(Context context) {
        super(context);
    }

    public BaseGrideView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseGrideView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // AT_MOST with Integer.MAX_VALUE >> 2 lets the rows set the height, and the shift keeps
        // the size within the 30 bits MeasureSpec leaves beside its two mode bits.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }

}
