/*
 * Plain video card that changes nothing in the base class except choosing the view_topic_video
 * layout. Its initViews and bindData overrides only delegate to the superclass, so all binding and
 * playback behavior is inherited unchanged.
 */
package com.lanvevan.appfeeds.views;

import android.content.Context;
import android.util.AttributeSet;

import com.lanvevan.appfeeds.R;
import com.lanvevan.appfeeds.model.Feed;

/**
 * 纯视频帖子的View
 */
public class TopicVideoView extends TopicVideoBaseView {

    static final String logTag = TopicVideoView.class.getSimpleName();

    public TopicVideoView(Context context) {
        super(context);
    }

    public TopicVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.view_topic_video;
    }

    @Override
    protected void initViews() {
        super.initViews();
    }

    @Override
    public void bindData(int position, Feed feed) {
        super.bindData(position, feed);
    }


}
