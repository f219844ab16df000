/*
 * Supplies a ViewPager with pages taken from a list of fragments, where FragmentStatePagerAdapter
 * asks getCount for the page total and getItem for each page it shows.
 */
package com.tencent.game;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 自定义 FragmentStatePagerAdapter
 *
 */
public class CustomFragmentPagerAdapter extends FragmentStatePagerAdapter {

    private List<Fragment> fragments;

    // stringArrayList is accepted but not used
    public CustomFragmentPagerAdapter(FragmentManager fm, List<Fragment> fragmentList, ArrayList<String> stringArrayList) {
        super(fm);
        this.fragments = fragmentList;
    }

    @Override
    public Fragment getItem(int position) {
        // The position must be below getCount; a null list reports zero pages, so this is not
        // reached then.
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        // With a null list the pager gets zero pages and shows nothing instead of throwing.
        return fragments == null ? 0 : fragments.size();
    }
}
