/*
 * Plain video holder: all of the work is done by the base video holder. This class only names,
 * through getContentLayoutId, the layout that the base onCreate inflates.
 */
package com.lanvevan.appfeeds.gamedevmoments;

import com.lanvevan.appfeeds.R;
import com.lanvevan.appfeeds.model.Feed;

/**
 * Holder for video topics
 */
public class DevMomentVideoViewHolder extends DevMomentVideoBaseViewHolder {
    static final String TAG = DevMomentVideoViewHolder.class.getSimpleName();

    @Override
    protected void onCreate() {
        super.onCreate();
    }

    @Override
    public void bindData(int position, Feed item) {
        super.bindData(position, item);
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.list_item_dev_moment_video;
    }
}
