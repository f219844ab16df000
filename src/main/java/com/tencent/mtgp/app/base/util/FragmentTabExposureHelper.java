/*
 * Tells fragments in a ViewPager when their tab becomes visible or hidden. The constructor
 * registers a page listener that, on each page change, notifies the new page's fragment and then
 * the previous one; showCurrentTab and hideCurrentTab let the host notify the current page
 * directly. Only fragments implementing TabExposure are notified.
 */
package com.tencent.mtgp.app.base.util;

import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;

public class FragmentTabExposureHelper {

    static final String TAG = FragmentTabExposureHelper.class.getSimpleName();
    private PagerAdapter pagerAdapter;
    private ViewPager viewPager;
    /**
     * Last page reported by onPageSelected; starts at 0 and changes only there.
     */
    private int currentPosition;

    private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            // Example: moving from page 0 to 2 calls onTabShown on page 2, then onTabHidden on
            // page 0, and stores 2; reselecting the same page does nothing.
            if (position != currentPosition) {
                TabExposure currentTab = getTabExposure(position);
                TabExposure preTab = getTabExposure(currentPosition);
                if (currentTab != null) {
                    currentTab.onTabShown();
                }
                if (preTab != null) {
                    preTab.onTabHidden();
                }
                currentPosition = position;
            }
        }
    };

    public FragmentTabExposureHelper(@NonNull ViewPager viewPager) {
        PagerAdapter pagerAdapter = viewPager.getAdapter();
        if (pagerAdapter == null) {
            throw new RuntimeException("ViewPager not set Adapter");
        }

        // Only these two adapter types are accepted because getTabExposure needs their getItem to
        // obtain the fragment.
        if (!(pagerAdapter instanceof FragmentStatePagerAdapter) && !(pagerAdapter instanceof FragmentPagerAdapter)) {
            throw new RuntimeException("Adapter must be is FragmentStatePagerAdapter or FragmentPagerAdapter");
        }

        this.viewPager = viewPager;
        this.pagerAdapter = pagerAdapter;
        viewPager.addOnPageChangeListener(pageChangeListener);
    }

    private TabExposure getTabExposure(int position) {
        // Only positions inside the adapter's current count go on to getItem.
        if (position < 0 || position >= pagerAdapter.getCount())
            return null;

        Fragment fragment = null;

        // The two adapter classes are separate, so at most one of these branches runs; the
        // fragment is whatever the adapter's getItem returns for the position.
        if (pagerAdapter instanceof FragmentPagerAdapter) {
            fragment = ((FragmentPagerAdapter) pagerAdapter).getItem(position);
        }

        if (pagerAdapter instanceof FragmentStatePagerAdapter) {
            fragment = ((FragmentStatePagerAdapter) pagerAdapter).getItem(position);
        }

        if (fragment != null && fragment instanceof TabExposure) {
            return (TabExposure) fragment;
        }

        return null;
    }

    public void hideCurrentTab() {
        // Uses the pager's current item rather than currentPosition.
        TabExposure currentTab = getTabExposure(viewPager.getCurrentItem());
        if (currentTab != null) {
            currentTab.onTabHidden();
        }
    }

    public void showCurrentTab() {
        TabExposure currentTab = getTabExposure(viewPager.getCurrentItem());
        if (currentTab != null) {
            currentTab.onTabShown();
        }
    }

    public interface TabExposure {
        /**
         * Tab显示
         */
        void onTabShown();

        /**
         * Tab隐藏
         */
        void onTabHidden();
    }

}
