package com.lanvevan.appfeeds.gamedevmoments;

import com.lanvevan.appfeeds.R;
import com.lanvevan.appfeeds.feedsvideoplayer.FeedsVideoPlayHelper;
import com.lanvevan.appfeeds.model.Feed;
import com.lanvevan.appfeeds.views.CollapsibleTextView;
import com.lanvevan.appfeeds.views.TopicVideoBaseView;

/**
 * Base view holder for video feed items.
 */
public abstract class DevMomentVideoBaseViewHolder extends DevMomentBaseViewHolder {

    static final String TAG = DevMomentVideoBaseViewHolder.class.getSimpleName();


    protected TopicVideoBaseView videoView;


    /**
     * replaceContent must run before findView, because the video view lives in the subclass layout
     * returned by getContentLayoutId().
     */
    @Override
    protected void onCreate() {
        super.onCreate();
        replaceContent(getContentLayoutId());
        videoView = (TopicVideoBaseView) findView(R.id.topic_video_view);
        // Every subclass layout must contain R.id.topic_video_view. Construction fails fast
        // without it.
        if (videoView == null) {
            throw new RuntimeException("Content View must has a view id is R.id.topic_video_view");
        }
        videoView.setFeedItemRootView(getRootView());
        initCollapseListener();
    }

    // Repositions the playing video when the text above it collapses or expands
    private void initCollapseListener() {
        getContentText().setOnTextCollapsibleChangeListener(new CollapsibleTextView.OnTextCollapsibleChangeListener() {
            @Override
            public void onCollapseChanged(boolean collapsed) {
                if (videoView == null) {
                    return;
                }
                final FeedsVideoPlayHelper playHelper =
                        videoView.getVideoPlayHelper();
                if (playHelper != null) {
                    // Posting waits until the text has been laid out again, so the player position
                    // is fixed from the new layout, not the old one.
                    videoView.post(new Runnable() {
                        @Override
                        public void run() {
                            playHelper.fixVideoPlayerPosition();
                        }
                    });
                }
            }
        });
    }

    /**
     * onCreate must have run first, because videoView is set there.
     */
    public void setPlayHelper(FeedsVideoPlayHelper playHelper) {
        videoView.setVideoPlayHelper(playHelper);
    }

    @Override
    public void bindData(int position, Feed item) {
        super.bindData(position, item);
        videoView.bindData(position, item);
    }

    public TopicVideoBaseView getVideoView() {
        return videoView;
    }

    /**
     * Returns the layout resource id that replaces the content area. It must contain
     * R.id.topic_video_view.
     */
    protected abstract int getContentLayoutId();
}
