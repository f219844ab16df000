/*
 * Auto-advancing pager with a dot indicator pinned to its bottom right corner. The pager fills the
 * frame and is started at construction with a four second interval. The dots follow the selected
 * page and are refreshed when the adapter's data changes, when the adapter is replaced, and when
 * the view is attached to a window. SlideViewAdapter takes its page count from the size of its
 * item list.
 */
package com.tencent.bible.ui.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;

import com.tencent.bible.utils.Tools;

import java.util.List;

/**
 * 可以自动滚动的ViewPager
 */
public class SlideView extends FrameLayout {
    private AutoScrollViewPager viewPager;
    private DotNumberView dotView;
    private SlideViewAdapter adapter;

    public SlideView(Context context) {
        super(context);
        initView(context);
    }

    public SlideView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public SlideView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    private void initView(Context context) {
        // 全屏的ViewPager
        viewPager = new AutoScrollViewPager(context);
        // The pager is added first so that the dots, added after it, draw on top.
        addView(viewPager, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

        // 指示点
        dotView = new DotNumberView(context);
        LayoutParams dotLp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        dotLp.gravity = Gravity.BOTTOM | Gravity.RIGHT;
        dotLp.bottomMargin = Tools.dpToPx(8.0F, context);
        dotLp.rightMargin = Tools.dpToPx(8.0F, context);
        addView(dotView, dotLp);

        // 切换间隔
        viewPager.setInterval(4000L);
        // 启动滚动
        viewPager.startAutoScroll();

        // 监听切换事件
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            // Reads the adapter field directly, so an adapter must be set before any page is
            // selected.
            @Override
            public void onPageSelected(int position) {
                int count = adapter.getCount();
                dotView.update(position, count);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    public DotNumberView getDotView() {
        return dotView;
    }

    /**
     * Registered on whichever adapter is current, so both change and invalidation notifications
     * refresh the dots.
     */
    private DataSetObserver adapterObserver = new DataSetObserver() {

        @Override
        public void onChanged() {
            super.onChanged();
            updateDots();
        }

        @Override
        public void onInvalidated() {
            super.onInvalidated();
            updateDots();
        }
    };

    /**
     * Setting the same adapter again does nothing. Otherwise the observer moves from the old
     * adapter to the new one before the pager receives it; null simply detaches.
     */
    public void setAdapter(SlideViewAdapter adapter) {
        if (this.adapter != adapter) {
            if (this.adapter != null) {
                this.adapter.unregisterDataSetObserver(adapterObserver);
            }

            this.adapter = adapter;

            if (this.adapter != null) {
                this.adapter.registerDataSetObserver(adapterObserver);
            }

            viewPager.setAdapter(adapter);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        updateDots();
    }

    /**
     * Clamps the pager position into the adapter's range. With 3 pages and current item 5 the dots
     * show page 2; with no adapter or 0 pages the index becomes -1 and the dot row stays hidden.
     */
    private void updateDots() {
        // 更新指示点
        int count = adapter != null ? adapter.getCount() : 0;
        int currentIndex = viewPager.getCurrentItem();

        if (currentIndex >= count) {
            currentIndex = count - 1;
        }
        dotView.update(currentIndex, count);
    }


    public abstract static class SlideViewAdapter<T> extends RecyclingPagerAdapter {
        private Handler handler = new Handler(Looper.getMainLooper());
        private List<T> items;
        private int startIndex = 0;

        @Override
        public int getCount() {
            return items == null ? 0 : items.size();
        }

    }


}
