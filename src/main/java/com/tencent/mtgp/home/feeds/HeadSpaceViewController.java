/*
 * A refreshable view controller that only inflates the home_feed_head_space layout and adds
 * nothing else.
 */
package com.tencent.mtgp.home.feeds;

import com.tencent.bible.controller.RefreshableViewController;
import com.tencent.tgpmobile.R;

/**
 * 占位的headview
 */
public class HeadSpaceViewController extends RefreshableViewController {

    @Override
    protected void onCreate() {
        super.onCreate();
        inflateView(R.layout.home_feed_head_space);
    }
}
