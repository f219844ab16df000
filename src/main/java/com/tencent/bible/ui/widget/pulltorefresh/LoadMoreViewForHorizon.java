/*
 * Reuses the default footer but stacks the spinner and text vertically for a horizontal list.
 */
package com.tencent.bible.ui.widget.pulltorefresh;

import android.content.Context;
import android.widget.LinearLayout;

/**
 * 横向列表的加载更多尾部：进度圈和文字竖排
 */
public class LoadMoreViewForHorizon extends LoadMoreDefaultFooterView {

    public LoadMoreViewForHorizon(Context context) {
        super(context);
    }

    @Override
    protected void setUpViews(Context context, int orientation) {
        super.setUpViews(context, LinearLayout.VERTICAL);
        // One em wide makes the text wrap about one character per line so it reads vertically.
        textView.setEms(1);
    }
}
