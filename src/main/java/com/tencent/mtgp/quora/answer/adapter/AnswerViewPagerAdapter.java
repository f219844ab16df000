/*
 * Feeds a ViewPager with fragments taken from a list the caller supplies, giving one page per
 * entry in list order.
 */
package com.tencent.mtgp.quora.answer.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.List;

/**
 * viewpager adapter
 */

public class AnswerViewPagerAdapter extends FragmentStatePagerAdapter {

    /**
     * The list is stored as given and not copied, so the page count and the pages follow the
     * caller's list at each call.
     */
    private List<Fragment> fragments;

    public AnswerViewPagerAdapter(FragmentManager fragmentManager, List<Fragment> fragments) {
        super(fragmentManager);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        // A position outside the list throws IndexOutOfBoundsException.
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }


}
