/*
 * Cross-fades a title and a subtitle view by swapping their alphas once the accumulated scroll
 * offset crosses a quarter of the given height, downward to show the subtitle and upward to
 * restore the title.
 */
package com.tencent.mtgp.show.photoshow;

import android.view.View;

public class ScrollShowTitleHelper {
    private View titleView;
    private View subtitleView;

    private int scrollOffset;

    public ScrollShowTitleHelper(View titleView, View subtitleView){
        this.titleView = titleView;
        this.subtitleView = subtitleView;
    }

    public void onScrolled(int dy, int height){
        // The offset is a running sum of every dy passed in, so callers must report each scroll
        // delta exactly once.
        scrollOffset += dy;

        // A dy of 0 counts as both down and up.
        boolean isScrollDown = dy >= 0;
        boolean isScrollUp = dy <= 0;

        // The threshold is a quarter of height; with height 400 it switches at
        // an offset of 100.
        boolean lessThanQuarter = scrollOffset < height/4;
        boolean moreThanQuarter = scrollOffset > height/4;

        // A swap happens only when the subtitle alpha is exactly 1 or 0. Any partial alpha blocks
        // both branches.
        boolean isTitleShowing = subtitleView.getAlpha() == 1.0f;
        boolean isTitleHiding = subtitleView.getAlpha() == 0.0f;

        // With title 1 and subtitle 0 at offset 150 (threshold 100), scrolling down swaps them to
        // title 0 and subtitle 1. At exactly the threshold neither branch fires.
        if((isScrollDown && moreThanQuarter && isTitleHiding) || (isScrollUp && lessThanQuarter && isTitleShowing)){
            titleView.setAlpha(1.0f - titleView.getAlpha());
            subtitleView.setAlpha(1.0f - subtitleView.getAlpha());
        }
    }
}
