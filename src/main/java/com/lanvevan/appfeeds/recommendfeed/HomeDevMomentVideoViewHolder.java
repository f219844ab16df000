/*
 * Plain video item holder that only supplies its layout to the base video holder; onCreate and
 * bindData just call the base versions.
 */
package com.lanvevan.appfeeds.recommendfeed;

import com.lanvevan.appfeeds.R;
import com.lanvevan.appfeeds.model.Feed;

/**
 * 热门话题中 视频类型的ViewHolder
 */
public class HomeDevMomentVideoViewHolder extends HomeDevMomentVideoBaseViewHolder {
    static final String TAG = HomeDevMomentVideoViewHolder.class.getSimpleName();

    @Override
    protected void onCreate() {
        super.onCreate();
    }

    @Override
    public void bindData(int position, Feed feed) {
        super.bindData(position, feed);
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.list_item_dev_moment_video;
    }
}
