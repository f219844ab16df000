/*
 * Video holder for reposted topics. The base video holder inflates the layout named by
 * getContentLayoutId and wires the video view; this class only adds a negative top margin to the
 * comment list.
 */
package com.lanvevan.appfeeds.gamedevmoments;

import android.view.ViewGroup;

import com.tencent.bible.utils.DensityUtil;
import com.lanvevan.appfeeds.R;
import com.lanvevan.appfeeds.model.Feed;

/**
 * Holder for repasted video topics
 */
public class DevMomentVideoTopicRepasteViewHolder extends DevMomentVideoBaseViewHolder {
    static final String TAG = DevMomentVideoTopicRepasteViewHolder.class.getSimpleName();

    @Override
    protected void onCreate() {
        super.onCreate();
        // Runs after super.onCreate, which sets commentList. -1dp is converted to pixels and pulls
        // the list up by one dp.
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) commentList.getLayoutParams();
        params.topMargin = DensityUtil.dip2px(getContext(), -1);
    }

    @Override
    public void bindData(int position, Feed item) {
        super.bindData(position, item);
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.list_item_dev_moment_video_topic_repaste;
    }
}
