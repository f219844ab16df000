/*
 * Base pager adapter that creates its RecycleBin and hands it the view type count. Subclasses may
 * override getViewTypeCount, which defaults to one.
 */
package com.tencent.bible.ui.widget;

import android.support.v4.view.PagerAdapter;

public abstract class RecyclingPagerAdapter extends PagerAdapter {

    private final RecycleBin recycleBin;

    public RecyclingPagerAdapter() {
        this(new RecycleBin());
    }

    RecyclingPagerAdapter(RecycleBin recycleBin) {
        this.recycleBin = recycleBin;
        this.recycleBin.setViewTypeCount(getViewTypeCount());
    }

    public int getViewTypeCount() {
        return 1;
    }
}
