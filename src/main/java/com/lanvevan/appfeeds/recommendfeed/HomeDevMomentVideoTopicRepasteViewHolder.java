/*
 * Holder for forwarded video or game topic items. It reuses the base video setup with its own
 * layout, and keeps a typed reference to the video view when that view is a
 * TopicVideoTopicRepasteView.
 */
package com.lanvevan.appfeeds.recommendfeed;

import com.tencent.mtgp.app.base.util.ViewUtils;
import com.lanvevan.appfeeds.R;
import com.lanvevan.appfeeds.model.Feed;
import com.lanvevan.appfeeds.views.TopicVideoTopicRepasteView;

/**
 * 视频/游戏话题转发
 */
public class HomeDevMomentVideoTopicRepasteViewHolder extends HomeDevMomentVideoBaseViewHolder {
    static final String TAG = HomeDevMomentVideoTopicRepasteViewHolder.class.getSimpleName();

    TopicVideoTopicRepasteView repasteView;

    @Override
    protected void onCreate() {
        super.onCreate();

        // The cast is guarded, so a layout whose video view is another TopicVideoBaseView subclass
        // leaves repasteView null.
        if (videoView instanceof TopicVideoTopicRepasteView) {
            repasteView = (TopicVideoTopicRepasteView) videoView;

            ViewUtils.setClickableRecursive(repasteView, false);
        }
    }

    @Override
    public void bindData(int position, Feed feed) {
        super.bindData(position, feed);
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.list_item_dev_moment_video_topic_repaste;
    }
}
