/*
 * Empty-state view that reuses the base EmptyView and only swaps in a local icon and message text
 * color during construction. All three constructors end in the three-argument one, so the styling
 * applies however the view is created.
 */
package com.tencent.mtg.ui.ptr;

import android.content.Context;
import android.util.AttributeSet;

import com.tencent.bible.ui.widget.pulltorefresh.EmptyView;
import com.tencent.pullrefresh.R;

public class MtgpEmptyView extends EmptyView {


    public MtgpEmptyView(Context context) {
        this(context, null);
    }

    public MtgpEmptyView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MtgpEmptyView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setIcon(R.drawable.tips_img_noimgdate);
        getEmptyMsgView().setTextColor(getResources().getColor(R.color.mtgp_empty_txt_color));
    }

}
