/*
 * Contract for a view that shows a ViewPager's current page and that also receives the pager's
 * page change callbacks.
 */
package com.tencent.bible.ui.widget.vpi;

import android.support.v4.view.ViewPager;

/**
 * 跟随ViewPager翻页的指示器
 */
public interface PageIndicator extends ViewPager.OnPageChangeListener {

    /**
     * 绑定ViewPager，指示器随之更新
     */
    void setViewPager(ViewPager view);

    void setCurrentItem(int item);

    /**
     * 指示器占用了ViewPager的翻页监听，其它监听通过这里设置
     */
    void setOnPageChangeListener(ViewPager.OnPageChangeListener listener);
}
