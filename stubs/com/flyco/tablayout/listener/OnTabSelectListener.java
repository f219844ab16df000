package com.flyco.tablayout.listener;

/**
 * Stand-in for OnTabSelectListener of the FlycoTabLayout library (not part of this build): told
 * when a tab of a SlidingTabLayout is tapped.
 */
public interface OnTabSelectListener {
    void onTabSelect(int position);

    void onTabReselect(int position);
}
