/*
 * Keeps one SparseArray of scrap views per view type; setViewTypeCount replaces the whole array,
 * so views stored before the call are dropped.
 */
package com.tencent.bible.ui.widget;

import android.util.SparseArray;
import android.view.View;

/**
 * 按view type保存可复用的页面View
 */
public class RecycleBin {

    private SparseArray<View>[] scrapViews;

    @SuppressWarnings("unchecked")
    public void setViewTypeCount(int viewTypeCount) {
        // Each view type needs its own bucket, so a count below 1 is rejected.
        if (viewTypeCount < 1) {
            throw new IllegalArgumentException("Can't have a viewTypeCount < 1");
        }
        SparseArray<View>[] views = new SparseArray[viewTypeCount];
        for (int i = 0; i < viewTypeCount; i++) {
            views[i] = new SparseArray<View>();
        }
        scrapViews = views;
    }
}
