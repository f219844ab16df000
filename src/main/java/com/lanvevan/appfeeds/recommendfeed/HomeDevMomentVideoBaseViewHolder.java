/*
 * Base holder for feed items that embed a video: onCreate adds the layout named by
 * getContentLayoutId, requires a TopicVideoBaseView with id topic_video_view inside it, and links
 * that view to the item root. The adapter then gives it a shared play helper through
 * bindPlayHelper, and each bindData passes position and feed to the video view after the base
 * holder has bound the common parts.
 */
package com.lanvevan.appfeeds.recommendfeed;

import com.tencent.mtgp.app.base.util.ViewUtils;
import com.lanvevan.appfeeds.R;
import com.lanvevan.appfeeds.feedsvideoplayer.FeedsVideoPlayHelper;
import com.lanvevan.appfeeds.model.Feed;
import com.lanvevan.appfeeds.views.TopicVideoBaseView;

/**
 * 热门话题中展示专供游戏或者视频话题的ViewHolder 基类
 */
public abstract class HomeDevMomentVideoBaseViewHolder extends HomeDevMomentBaseViewHolder {

    static final String TAG = HomeDevMomentVideoBaseViewHolder.class.getSimpleName();
    protected TopicVideoBaseView videoView;

    @Override
    protected void onCreate() {
        super.onCreate();
        // The subclass layout must be added before findView runs, or the video view cannot be
        // found in it.
        addContentView(getContentLayoutId());
        videoView = (TopicVideoBaseView) findView(R.id.topic_video_view);

        if (videoView == null) {
            // A layout without this id fails here, when the holder is created, instead of with a
            // null pointer on a later bind or bindPlayHelper call.
            throw new RuntimeException("Content View must has a view id is R.id.topic_video_view");
        }

        videoView.setFeedItemRootView(getRootView());
        ViewUtils.setClickableRecursive(videoView, false);
    }

    /**
     * 子类返回绑定的布局资源
     */
    protected abstract int getContentLayoutId();
    /**
     * 绑定视频播放辅助类
     */
    public void bindPlayHelper(FeedsVideoPlayHelper helper) {
        videoView.setVideoPlayHelper(helper);
    }

    @Override
    public void bindData(int position, Feed feed) {
        super.bindData(position, feed);
        videoView.bindData(position, feed);
    }

    public TopicVideoBaseView getVideoView() {
        return videoView;
    }
}
