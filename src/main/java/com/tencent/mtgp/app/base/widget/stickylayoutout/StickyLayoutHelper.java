/*
 * Connects a StickyLayout to the fragments of a ViewPager. attach converts the pinned header
 * height from dp and installs two listeners. Both listeners look up the fragment at the pager's
 * current position each time they run: one asks it whether its content is ready, and the other
 * forwards fling-edge velocity to it. attach also binds every fragment that implements
 * IStickyContent to the layout. Only FragmentPagerAdapter and FragmentStatePagerAdapter are
 * handled; with any other adapter nothing is bound and the content never reports ready.
 */
package com.tencent.mtgp.app.base.widget.stickylayoutout;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;

import com.tencent.bible.utils.DensityUtil;

/**
 * 简化在使用StickyLayoutOut的时候，为了适配复杂关联对象的绑定，以及实现一些冲突条件。
 *
 */
public class StickyLayoutHelper
{
    private StickyLayout stickyLayout;
    private ViewPager viewPager;
    private PagerAdapter adapter;

    /**
     * 由于isReadyForScroll可能与ViewPager所持有的Fragment的用户行为有关联
     *
     * 还有就是在获取当前的fragment，也只可以从ViewPager中获取。
     */
    private StickyLayout.OnContentReadyForScrollListener contentReadyListener = new StickyLayout.OnContentReadyForScrollListener(){
        @Override
        public boolean isReadyForScroll() {
            StickyLayout.IStickyContent content = getCurrentContent();
            // No current content means not ready, so checks that need ready content refuse
            // interception.
            return content != null ? content.isContentReadyToScroll() : false;
        }
    };
    private StickyLayout.OnFlingEdgeListener flingEdgeListener = new StickyLayout.OnFlingEdgeListener(){
        @Override
        public void onFlingEdge(StickyLayout layout, float yVelocity) {
            StickyLayout.IStickyContent content = getCurrentContent();
            if (content != null){
                content.onFlingVelocity(yVelocity);
            }
        }
    };

    public StickyLayoutHelper(StickyLayout stickyLayout, ViewPager viewPager, PagerAdapter adapter) {
        this.stickyLayout = stickyLayout;
        this.viewPager = viewPager;
        this.adapter = adapter;
    }

    public void attach(int maxHeadHeight) {
        // maxHeadHeight is in dp and converted to px. The header view must already be inflated.
        stickyLayout.setHeadHeightReversedMaxScrollLength(DensityUtil.dip2px(stickyLayout.getContext(), maxHeadHeight));
        stickyLayout.setOnContentReadyForScrollListener(contentReadyListener);
        stickyLayout.setOnFlingEdgeListener(flingEdgeListener);
        bindContents(adapter);
    }

    /**
     * Fetches the fragment at the pager's current index through the adapter's getItem. It returns
     * null for unsupported adapters or fragments that do not implement IStickyContent.
     */
    private StickyLayout.IStickyContent getCurrentContent()
    {
        if (adapter == null
            || !(adapter instanceof FragmentPagerAdapter || adapter instanceof FragmentStatePagerAdapter))
        {
            return null;
        }

        Fragment fragment = null;
        if (adapter instanceof FragmentPagerAdapter)
        {
            fragment = ((FragmentPagerAdapter) adapter).getItem(viewPager.getCurrentItem());
        }
        else if (adapter instanceof FragmentStatePagerAdapter)
        {
            fragment = ((FragmentStatePagerAdapter) adapter).getItem(viewPager.getCurrentItem());
        }

        if (fragment instanceof StickyLayout.IStickyContent)
        {
            return ((StickyLayout.IStickyContent)fragment);
        }
        return null;
    }

    private void bindContents(PagerAdapter adapter)
    {
        if (adapter == null
            || !(adapter instanceof FragmentPagerAdapter || adapter instanceof FragmentStatePagerAdapter))
        {
            return;
        }

        // Binds every position from 0 to getCount() - 1.
        for (int i = 0; i < adapter.getCount(); i++)
        {
            Fragment fragment = null;
            if (adapter instanceof FragmentPagerAdapter)
            {
                fragment = ((FragmentPagerAdapter) adapter).getItem(i);
            }
            else if (adapter instanceof FragmentStatePagerAdapter)
            {
                fragment = ((FragmentStatePagerAdapter) adapter).getItem(i);
            }

            if (fragment instanceof StickyLayout.IStickyContent)
            {
                ((StickyLayout.IStickyContent)fragment).bindStickyLayout(stickyLayout);
            }
        }
    }


    /**
     * The installed listeners read this field, so they follow the new adapter at once. The
     * ViewPager's own adapter is not changed here.
     */
    public void setAdapter(PagerAdapter adapter) {
        this.adapter = adapter;
        bindContents(this.adapter);
    }
}
